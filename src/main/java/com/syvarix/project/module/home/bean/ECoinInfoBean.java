/*
 * Serializable holder of the coin rules, with one public int for each named action; any field left
 * unset reads as 0.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

/**
 * @info 金币规则
 */
public class ECoinInfoBean implements Serializable {
    public int new_user_register;
    public int invite_user_login_success;
    public int login_every_day;
    public int sign_every_day;
    public int share_to_qq_weixin_weibo;
    public int complete_homework;
    public int kouyu_stu_first_login;
    public int kouyu_teacher_first_login;
    public int phonics_study;
    public int levelread_study;
}
