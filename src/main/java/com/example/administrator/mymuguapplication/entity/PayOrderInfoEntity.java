/*
 * Holds the data for one payment order: md5_sign, order_sign, the encoded orderInfo and
 * out_trade_no.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 支付订单信息
 */
public class PayOrderInfoEntity {
    private String md5_sign;
    private String order_sign;
    private String orderInfo; //Base64编码的订单串
    private String out_trade_no;

    public String getMd5_sign() {
        return md5_sign;
    }

    public void setMd5_sign(String md5_sign) {
        this.md5_sign = md5_sign;
    }

    /**
     * order_sign and out_trade_no can be set but have no getters in this class.
     */
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }
}
