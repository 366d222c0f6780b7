/*
 * A serializable summary of one order: an int id, with number, date and total price as strings,
 * the item names, and an int status whose codes are not defined here.
 */
package com.syvarix.project.module.myspace.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseHistoryBean implements Serializable {

    /**
     * 订单的id
     */
    public int orderId;
    /**
     * 订单编号
     */
    public String orderNumber;
    /**
     * 下单时间
     */
    public String orderDate;
    /**
     * 订单总价格
     */
    public String orderPrice;
    /**
     * 订单的所有商品名称
     */
    public List<String> orderList;
    /**
     * 订单状态
     */
    public int orderStatus;
}
