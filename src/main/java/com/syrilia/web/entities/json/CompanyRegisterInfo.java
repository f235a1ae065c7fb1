/*
 * Table-data record of a company's registration details. It holds the same company fields as
 * CompanyInfo plus the organization code, tax registration number and business license number,
 * each with its certificate or registration value. addrArea, orgCertificate, taxRegister and
 * businessRegister each pair with a matching ...Display field that holds the text shown to the
 * user. registerCapital is a boxed Double and can be null.
 */
package com.syrilia.web.entities.json;

import com.syrilia.web.entities.ITableData;

public class CompanyRegisterInfo implements ITableData {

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
     * 公司的地址所属区域
     */
    public String addrAreaDisplay;

    /**
     * 公司的地址所属区域
     */
    public String addrArea;

    /**
     * 名称
     */
    public String companyName;

    /**
     * 组织机构代码
     */
    public String orgNum;

    /**
     * 组织机构代码证
     */
    public String orgCertificate;

    /**
     * 组织机构代码证
     */
    public String orgCertificateDisplay;

    /**
     * 税务登记号
     */
    public String taxRegisterNum;

    /**
     * 税务登记码
     */
    public String taxRegister;

    /**
     * 税务登记码
     */
    public String taxRegisterDisplay;

    /**
     * 营业执照号
     */
    public String businessNum;

    /**
     * 营业执照
     */
    public String businessRegister;

    /**
     * 营业执照
     */
    public String businessRegisterDisplay;

}
