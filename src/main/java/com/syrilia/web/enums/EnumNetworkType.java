package com.syrilia.web.enums;

/**
 * 网络的类型
 *
 */
public enum EnumNetworkType {

    /**
     * 无网络
     */
    NetworkTypeNone,

    /**
     * 通过蜂窝移动网络的形式
     */
    NetworkTypeMobile,

    /**
     * 通过Wifi的形式
     */
    NetworkTypeWifi

}
