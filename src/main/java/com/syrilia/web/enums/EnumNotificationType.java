/*
 * Final int codes for notification types, compared by value. 0 marks an undefined message and 1 to
 * 25 cover personal registration, company review results, user and role changes, goods review,
 * package assignment, the bidding lifecycle, invoices, acceptance and payment. Value 15 is not
 * assigned, so the codes are not contiguous, and a received code with no constant falls outside
 * every named type. Constants without a description are known here only by their names.
 */
package com.syrilia.web.enums;

public class EnumNotificationType {

    /**
     * 未定义的信息
     */
    public static final int TYPE_DEFAULT = 0;

    /**
     * 个人注册
     */
    public static final int TYPE_PERSON_REGISTER = 1;

    /**
     * 公司的审核通过
     */
    public static final int TYPE_COMPANY_AUDIT_THROUGH = 2;

    /**
     * 公司的审核不通过
     */
    public static final int TYPE_COMPANY_AUDIT_DISMISSED = 3;

    /**
     * 管理员注册用户
     */
    public static final int TYPE_COMPANY_ADMIN_REGISTER_USER = 4;

    /**
     * 管理员删除用户
     */
    public static final int TYPE_COMPANY_ADMIN_DELETE_USER = 5;

    /**
     * 用户角色变更
     */
    public static final int TYPE_USER_ROLE_UPDATE = 6;

    /**
     * 对上架物品的审核被打回
     */
    public static final int TYPE_GOODS_lllEGAL_OFF_FRAME = 7;

    /**
     * 购买套餐被生效
     */
    public static final int TYPE_PURC_PACAGE_ASSIGNMENT = 8;

    /**
     * 开启计划
     */
    public static final int TYPE_START_QUOTE = 9;

    /**
     * 竞价即将开标
     */
    public static final int TYPE_WILL_BID_OPEN = 10;

    /**
     * 竞价已经开标
     */
    public static final int TYPE_BID_OPEN = 11;

    /**
     * 销售报竞价开标放弃
     */
    public static final int TYPE_BUY_BID_OPEN_GIVE_UP = 12;

    /**
     * 销售报价过期
     */
    public static final int TYPE_SALE_OUTOF_QUOTE = 13;

    /**
     * 受邀竞标
     */
    public static final int TYPE_COMPANY_BID = 14;

    /**
     * 开票申请
     */
    public static final int TYPE_INVOICE_GENERATION = 16;

    /**
     * 票指派
     */
    public static final int TYPE_INVOICE_ASSIGNMENT = 17;

    /**
     * 验收意见
     */
    public static final int TYPE_ACCEPTANCE_OPINION = 18;

    /**
     * 支付
     */
    public static final int TYPE_APYMENT_ORDER = 19;

    /**
     * Code 20 lies between payment (19) and bid time change (21) and has no description.
     */
    public static final int TYPE_PURC_PACAGE_ASSIGNMENT_TO_CURRE_USER = 20;

    /**
     * 变更竞价时间
     */
    public static final int TYPE_UPDATE_BID_OPEN_TIME = 21;

    /**
     * 废标
     */
    public static final int TYPE_UPDATE_AGAIN_OPEN_BID = 22;

    /**
     * 邀请加入部门
     */
    public static final int TYPE_PLAEASE_ADD_ROLE_USER = 23;

    public static final int TYPE_RETIRE_FROM_OFFICE = 24;

    /**
     * Highest code is 25. A new type must take a value not listed above so that it stays distinct.
     */
    public static final int TYPE_QUOTATION_PACAGE_ASSIGNMENT = 25;

}
