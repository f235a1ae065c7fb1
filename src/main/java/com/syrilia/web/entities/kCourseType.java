/*
 * Course types, each carrying a fixed integer code from 1 to 3 that value() returns.
 */
package com.syrilia.web.entities;

public enum kCourseType {
    kCourseType_Me(1),//自主预约
    kCourseType_ITeach(2),//我是导师
    kCourseType_Agent(3);//我要代理


    private int value = 0;

    private kCourseType(int value) {
        this.value = value;
    }

    public int value(){
        return value;
    }
}
