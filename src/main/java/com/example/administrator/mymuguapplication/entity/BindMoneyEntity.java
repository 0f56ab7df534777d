/*
 * Holds a bound balance together with the name and icon of its game, all as strings.
 */
package com.example.administrator.mymuguapplication.entity;

/**
 * 绑定余额
 */
public class BindMoneyEntity {
    private String bind_balance;
    private String game_name;
    private String icon;

    public String getBind_balance() {
        return bind_balance;
    }

    public void setBind_balance(String bind_balance) {
        this.bind_balance = bind_balance;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
