/*
 * Final int codes, 1 to 5, for what an uploaded file belongs to: company registration, a new
 * inquiry, a reply to an inquiry, and the image or audio material of a new pre-purchase request.
 */
package com.syrilia.web.enums;

public class EnumFileBelongs {

    /**
     * 注册企业时的文件
     */
    public static final int REGISTER_COMPANY = 1;

    /**
     * 在垂询建议时的文件
     */
    public static final int CREATE_QUESTION = 2;

    /**
     * 回复垂询建议时的文件
     */
    public static final int REPLY_QUESTION = 3;

    /**
     * 新建预采需求时的图片材料
     */
    public static final int CREATE_PURCHASE_MATERIAL = 4;

    /**
     * 新建预采需求时音频文件
     */
    public static final int CREATE_PURCHASE_AUDIO = 5;
}
