/*
 * Final int codes for a company's state: 0 for visitor mode, 1 for under review, 2 for online and
 * 3 for offline.
 */
package com.syrilia.web.enums;

public class EnumCompanyState {

    /**
     * 游客模式
     */
    public static final int NONE = 0;

    /**
     * 审核介质
     */
    public static final int EDIT = 1;

    /**
     * 上线使用
     */
    public static final int ONLINE = 2;

    /**
     * 下线使用
     */
    public static final int OFFLINE = 3;

}
