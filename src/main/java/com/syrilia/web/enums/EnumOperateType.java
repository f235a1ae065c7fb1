/*
 * Access levels on owned resources, as final int constants: 0 none, 1 read, 2 write.
 */
package com.syrilia.web.enums;

public class EnumOperateType {

    /**
     * 对拥有的资源没有任何访问权利
     */
    public static final int TYPE_FOR_NONE = 0;

    /**
     * 对拥有的资源拥有可读的权力
     */
    public static final int TYPE_FOR_READ = 1;

    /**
     * 对拥有的资源拥有可写的权利
     */
    public static final int TYPE_FOR_WRITE = 2;

}
