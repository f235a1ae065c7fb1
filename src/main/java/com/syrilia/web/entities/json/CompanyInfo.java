/*
 * Table-data record for one company: id, main business, registered capital, staff size, contact
 * person, phone, address, the area of that address, name, and a CompanyStatus with the review
 * status code and its display text. registerCapital is a boxed Double, so it can be null when
 * unset.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class CompanyInfo implements ITableData {

    public long id;

    /**
     * 公司的主营业务
     */
    public String operatRange;

    /**
     * 公司的注册资金
     */
    public Double registerCapital;

    /**
     * 公司的人员规模
     */
    public String staffSize;

    /**
     * 公司的联系人员
     */
    public String businessContacts;

    /**
     * 公司的联系方式
     */
    public String companyPhone;

    /**
     * 公司的地址
     */
    public String companyAddress;

    /**
     * 地址所属的区域
     */
    public String addrArea;

    /**
     * 名称
     */
    public String companyName;

    /**
     * 审核状态
     */
    public CompanyStatus companyStatus;

}
