/*
 * Holds one ad group entry: its name and its display type, both as strings.
 */
package com.selrinia.aprilIdiom.dto;

public class AdConfigData {
    /*
    广告组名字
    * */
    public String adName;
    /*
    广告展示类型
    * */
    public String adShowType;
}
