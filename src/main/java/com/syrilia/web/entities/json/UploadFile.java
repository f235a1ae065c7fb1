/*
 * Uploaded file, described by the path the business server returned and the file name. It can be
 * built empty or with both values set.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class UploadFile implements ITableData{

    /**
     * 业务服务器返回的地址
     */
    public String path;

    /**
     * 文件名
     */
    public String name;

    public UploadFile() {
    }

    public UploadFile(String path, String name) {
        this.path = path;
        this.name = name;
    }
}
