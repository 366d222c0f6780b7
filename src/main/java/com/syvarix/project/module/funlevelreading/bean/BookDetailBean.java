/*
 * Holds one book's detail as public fields, with a nested list of user entries; both classes are
 * Serializable, so they can be written with Java serialization while every field value is
 * serializable too.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.io.Serializable;
import java.util.List;

public class BookDetailBean implements Serializable {

    public String bookName;
    public String bookDesc;
    public String coverUrl;
    public int bookType;
    public int ecoin;
    public int practice;
    public int favorite;
    public int listen;
    public String bestSound;
    /**
     * Entries of type UserListBean; null until something assigns it.
     */
    public List<UserListBean> userList;


    public static class UserListBean implements Serializable{

        public long userId;
        public String headerImg;
        public String nickName;
        public String userType;
        public String followStatusDesc;
        public int followStatus;
        public int platformType;
    }
}
