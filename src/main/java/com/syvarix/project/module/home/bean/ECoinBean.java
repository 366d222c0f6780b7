/*
 * Serializable holder for a named coin entry, with the amount kept both as a string and as an int.
 */
package com.syvarix.project.module.home.bean;

import java.io.Serializable;

public class ECoinBean implements Serializable {
    public String name;
    public String eCoinNum;
    public int eCoin;

    public ECoinBean() {
    }

    public ECoinBean(String name, String eCoinNum, int eCoin) {
        this.name = name;
        this.eCoinNum = eCoinNum;
        this.eCoin = eCoin;
    }

    /**
     * This constructor leaves eCoin at 0.
     */
    public ECoinBean(String name, String eCoinNum) {
        this.name = name;
        this.eCoinNum = eCoinNum;
    }
}
