/*
 * Material image, referenced either by a remote URL or by a local file.
 */
package com.syrilia.web.entities;

import java.io.File;

public class PurchaseOrderMaterialImage implements ITableData {
    public String imageUrl ;
    public File imageFile ;
}
