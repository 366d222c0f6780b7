/*
 * Holds one page of BookUnitBean entries, with the total page count and the page size, as
 * Serializable public fields.
 */
package com.syvarix.project.module.funlevelreading.bean;

import java.io.Serializable;
import java.util.List;

public class HistoryUnitListBean implements Serializable{

    public int pageCount;
    public int pageSize;
    public List<BookUnitBean> list;
}
