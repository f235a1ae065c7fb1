/*
 * Serializable base for a province, city or district entry: an id, the real area name, and the
 * name shown in the app.
 */
package com.syrilia.web.entities.json;

import java.io.Serializable;

/**
 * 省市区的基类
 *
 */
public class Area implements Serializable{

    public int id;

    /**
     * 真实的名称
     */
    public String areaName;

    /**
     * 展示到应用端时的名称
     */
    public String displayName;

}
