/*
 * Holds one top-up payment record as plain text fields. It can be built with the no-argument
 * constructor plus setters, or with a constructor that fills all fourteen fields at once, and
 * toString prints every field. No field is checked or converted: amounts, times, statuses and ids
 * are all kept as Strings exactly as given.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 充值记录
 */
public class PayRecordEntity {
    /**
     * Kept as a String, so no date parsing happens here, and sorting by this field compares text,
     * not time.
     */
    private String create_time;
    private String id;
    /**
     * Separate from pay_order_number; the two are stored independently and nothing here keeps them
     * in step.
     */
    private String order_number;
    /**
     * Stored as text, not a number, so "10.5" and "10.50" are different values to equals, and any
     * sum needs the value parsed first.
     */
    private String pay_amount;
    private String pay_ip;
    private String pay_order_number;
    private String pay_source;
    /**
     * Free text; this class does not limit it to any set of status codes.
     */
    private String pay_status;
    private String pay_way;
    private String promote_account;
    private String promote_id;
    private String user_account;
    private String user_id;
    private String user_nickname;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getPay_ip() {
        return pay_ip;
    }

    public void setPay_ip(String pay_ip) {
        this.pay_ip = pay_ip;
    }

    public String getPay_order_number() {
        return pay_order_number;
    }

    public void setPay_order_number(String pay_order_number) {
        this.pay_order_number = pay_order_number;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getPromote_account() {
        return promote_account;
    }

    public void setPromote_account(String promote_account) {
        this.promote_account = promote_account;
    }

    public String getPromote_id() {
        return promote_id;
    }

    public void setPromote_id(String promote_id) {
        this.promote_id = promote_id;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * Leaves every field null until its setter runs; toString then prints such a field as 'null'
     * in quotes.
     */
    public PayRecordEntity() {
    }

    /**
     * Arguments are assigned in field-declaration order. Since all fourteen are Strings, swapping
     * user_account and user_id still compiles but stores each value in the other field, so
     * positional callers must keep this order.
     */
    public PayRecordEntity(String create_time, String id, String order_number, String pay_amount, String pay_ip, String pay_order_number, String pay_source, String pay_status, String pay_way, String promote_account, String promote_id, String user_account, String user_id, String user_nickname) {
        this.create_time = create_time;
        this.id = id;
        this.order_number = order_number;
        this.pay_amount = pay_amount;
        this.pay_ip = pay_ip;
        this.pay_order_number = pay_order_number;
        this.pay_source = pay_source;
        this.pay_status = pay_status;
        this.pay_way = pay_way;
        this.promote_account = promote_account;
        this.promote_id = promote_id;
        this.user_account = user_account;
        this.user_id = user_id;
        this.user_nickname = user_nickname;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, e.g. an id of 7 and a null nickname print as
        // id='7' and user_nickname='null'.
        return "PayRecordEntity{" +
                "create_time='" + create_time + '\'' +
                ", id='" + id + '\'' +
                ", order_number='" + order_number + '\'' +
                ", pay_amount='" + pay_amount + '\'' +
                ", pay_ip='" + pay_ip + '\'' +
                ", pay_order_number='" + pay_order_number + '\'' +
                ", pay_source='" + pay_source + '\'' +
                ", pay_status='" + pay_status + '\'' +
                ", pay_way='" + pay_way + '\'' +
                ", promote_account='" + promote_account + '\'' +
                ", promote_id='" + promote_id + '\'' +
                ", user_account='" + user_account + '\'' +
                ", user_id='" + user_id + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                '}';
    }
}
