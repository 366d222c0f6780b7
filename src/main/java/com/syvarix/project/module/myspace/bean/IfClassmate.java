/*
 * A serializable holder for one int flag; nothing here checks or interprets its values.
 */
package com.syvarix.project.module.myspace.bean;

import java.io.Serializable;

public class IfClassmate implements Serializable {
    /**
     * 是否是同学
     */
    public int ifClassmate;
}
