/*
 * Table-data type whose only member is a private id with no accessor.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class EmptyObject implements ITableData {

    private long id;

}
