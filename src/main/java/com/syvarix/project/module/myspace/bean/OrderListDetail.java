/*
 * Holds an order's goods list; it has no logic and does not implement Serializable.
 */
package com.syvarix.project.module.myspace.bean;

import com.syvarix.project.module.home.bean.GoodsBean;

import java.util.List;

public class OrderListDetail {

    /**
     * 订单商品详情列表
     */
    public List<GoodsBean> goodsNamesList;


}
