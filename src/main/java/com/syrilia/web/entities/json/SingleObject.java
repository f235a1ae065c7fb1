/*
 * Table-data wrapper around a single string value.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class SingleObject implements ITableData {

    public String value;

}
