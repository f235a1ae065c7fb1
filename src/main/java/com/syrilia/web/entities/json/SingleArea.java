/*
 * One selectable area entry. It defaults to code 0 displayed as "全部".
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class SingleArea implements ITableData {

    /**
     * 编码
     */
    public int areaCode = 0;

    /**
     * 显示文本
     */
    public String areaDisplay = "全部";


}
