/*
 * Holds one page of history entries as plain strings, with the page size and the total page count.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryListBean implements Serializable{

    public int pageSize;
    public int pageCount;
    public List<String> list;
}
