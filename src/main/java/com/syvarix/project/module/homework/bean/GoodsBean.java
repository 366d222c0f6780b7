/*
 * Models a goods entry with its units. Goods compare ascending by goodsId and units ascending by
 * sortNum, so sorting a list of either with Collections.sort gives that order. clone copies the
 * goods header without its units.
 */
package com.syvarix.project.module.homework.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsBean implements Serializable, Cloneable, Comparable<GoodsBean> {

    public int goodsId;
    public String goodsName;

    public ArrayList<UnitBean> unit;

    /**
     * Explicit comparisons instead of subtraction avoid int overflow; for example, ids 3 and 7
     * give -1, and 7 and 3 give 1.
     */
    @Override
    public int compareTo(@NonNull GoodsBean o) {
        //升序
        if (goodsId < o.goodsId) {
            return -1;
        } else if (goodsId > o.goodsId) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only the id and name are copied; unit becomes a new empty list rather than the original
     * units, so a caller must fill it again itself.
     */
    @Override
    public GoodsBean clone() {
        GoodsBean cloned = new GoodsBean();
        cloned.goodsId = goodsId;
        cloned.goodsName = goodsName;
        cloned.unit = new ArrayList<>();
        return cloned;
    }

    public static class UnitBean implements Serializable, Comparable<UnitBean> {
        public int goodsId;
        public String goodsName;

        public int unitId;
        public String unitName;
        public int sortNum;
        public boolean isCheck;

        /**
         * Equal sortNum values compare as 0 whatever their unitId, so units with the same sortNum
         * keep no defined order by id.
         */
        @Override
        public int compareTo(@NonNull UnitBean o) {
            if (sortNum < o.sortNum)
                return -1;
            else if (sortNum > o.sortNum)
                return 1;
            return 0;
        }
    }


}
