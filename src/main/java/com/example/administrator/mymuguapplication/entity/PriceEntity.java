/*
 * Pairs a price, kept as text, with a boolean checked flag. The no-argument constructor leaves
 * price null and the flag false, and nothing here keeps only one entry checked across a list.
 */
package com.example.administrator.mymuguapplication.entity;

public class PriceEntity {

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    private String price;
    private boolean ischeck;

    public PriceEntity() {

    }

    public PriceEntity(String price, boolean ischeck) {
        this.price = price;
        this.ischeck = ischeck;
    }

    @Override
    public String toString() {
        return "PriceEntity{" +
                "price='" + price + '\'' +
                ", ischeck=" + ischeck +
                '}';
    }
}
