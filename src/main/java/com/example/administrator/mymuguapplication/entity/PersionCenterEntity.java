/*
 * Holds one user's profile: account, balance, points, nickname, two separate phone fields,
 * identity fields and two boolean flags. Values are set through the eleven-argument constructor or
 * per-field setters and read back unchanged; nothing is validated or derived.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 个人详情
 */
public class PersionCenterEntity {
    public String getMyphone() {
        return myphone;
    }

    public void setMyphone(String myphone) {
        this.myphone = myphone;
    }

    /**
     * Kept apart from phone; the two fields are set and read separately and neither is filled from
     * the other.
     */
    private String myphone;
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    private String account;
    private String balance;
    /**
     * Primitive boolean, so it reads false until set and, unlike the String fields, can never be
     * null.
     */
    private boolean bind_phone;
    private String id;
    private String idcard;
    private boolean is_person;
    private String nickname;
    private String phone;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Uses a get prefix for a boolean, while is_person's reader is named is_person(), so code
     * reading these flags must call the methods by these exact names.
     */
    public boolean getBind_phone() {

        return bind_phone;
    }

    public void setBind_phone(boolean bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public boolean is_person() {
        return is_person;
    }

    public void setIs_person(boolean is_person) {
        this.is_person = is_person;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    private String points;


    private String real_name;

    /**
     * The order differs from the field declarations: myphone comes last although it is declared
     * first, and both booleans sit among the Strings. Positional callers must follow this
     * parameter list.
     */
    public PersionCenterEntity(String account, String balance, boolean bind_phone, String id, String idcard, boolean is_person, String nickname, String phone, String points, String real_name, String myphone) {
        this.account = account;
        this.balance = balance;
        this.bind_phone = bind_phone;
        this.id = id;
        this.idcard = idcard;
        this.is_person = is_person;
        this.nickname = nickname;
        this.phone = phone;
        this.points = points;
        this.real_name = real_name;
        this.myphone = myphone;
    }

    public PersionCenterEntity() {
    }

    @Override
    public String toString() {
        // Booleans print bare (bind_phone=true) while Strings print quoted, e.g. points='0'.
        return "PersionCenterEntity{" +
                "account='" + account + '\'' +
                ", balance='" + balance + '\'' +
                ", bind_phone=" + bind_phone +
                ", id='" + id + '\'' +
                ", idcard='" + idcard + '\'' +
                ", is_person=" + is_person +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", points='" + points + '\'' +
                ", real_name='" + real_name + '\'' +
                ", myphone='" + myphone + '\'' +
                '}';
    }
}
