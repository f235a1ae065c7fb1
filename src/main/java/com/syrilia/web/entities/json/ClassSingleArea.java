/*
 * Table-data group of SingleArea entries under a class name, which starts as "全部" with an empty
 * list.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

import java.util.ArrayList;

public class ClassSingleArea implements ITableData {

    public String className = "全部";

    public ArrayList<SingleArea> areaList = new ArrayList<SingleArea>();

}
