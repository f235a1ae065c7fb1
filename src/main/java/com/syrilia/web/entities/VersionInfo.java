/*
 * Update notice data: download URL, message, title and numeric version code.
 */
package com.syrilia.web.entities;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionInfo implements Serializable {

    public String url;
    public String message;
    public String title;
    public int versionCode;
}
