/*
 * Uploaded specification document with stored file path, original file name, upload time and
 * upload type.
 */
package com.syrilia.web.entities;

public class PurchaseOrderSpecification implements ITableData {

    public long id;
    public String documentsFilePath;
    public String documentsOldName;
    public String uploadTime;
    public String uploadType;
}
