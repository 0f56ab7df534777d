/*
 * Holds two customer service phone numbers and two more contact values, serverqq1 and serverqq2,
 * all as plain strings.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 客服联系方式
 */
public class CallServicerEntity {
    private String phone1;
    private String phone2;
    private String serverqq1;
    private String serverqq2;

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getServerqq1() {
        return serverqq1;
    }

    public void setServerqq1(String serverqq1) {
        this.serverqq1 = serverqq1;
    }

    public String getServerqq2() {
        return serverqq2;
    }

    public void setServerqq2(String serverqq2) {
        this.serverqq2 = serverqq2;
    }
}
