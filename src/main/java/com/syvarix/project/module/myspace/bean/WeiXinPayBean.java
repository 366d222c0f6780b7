/*
 * Six string fields for a WeChat Pay request, kept as received with no checks.
 */
package com.syvarix.project.module.myspace.bean;

public class WeiXinPayBean {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String timestamp;
}
