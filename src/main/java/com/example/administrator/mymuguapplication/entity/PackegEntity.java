/*
 * Holds one gift-pack record for a game as plain string fields with getters, setters, two
 * constructors and toString. It does not implement Serializable, unlike the other entities here,
 * so it cannot be put into an Intent as a Serializable extra without changing that. Status and
 * both times are kept as raw strings, and nothing here parses or checks them.
 */
package com.example.administrator.mymuguapplication.entity;

public class PackegEntity {

    /**
     * All twelve fields are strings with no defaults, so each is null until set.
     */
    private String desribe;
    private String digest;
    private String game_id;
    private String game_name;
    private String gift_code_num;
    private String gift_id;
    private String giftbag_name;
    /**
     * Kept as text, so any comparison has to be done on strings by the caller.
     */
    private String status;
    private String end_time;
    private String start_time;
    /**
     * Icon reference kept separately from game_id and game_name, so none of the three is looked up
     * from the others.
     */
    private String game_icon;
    private String gift_receive_code;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGift_receive_code() {
        return gift_receive_code;
    }

    public void setGift_receive_code(String gift_receive_code) {
        this.gift_receive_code = gift_receive_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getDesribe() {
        return desribe;
    }

    public void setDesribe(String desribe) {
        this.desribe = desribe;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGift_code_num() {
        return gift_code_num;
    }

    public void setGift_code_num(String gift_code_num) {
        this.gift_code_num = gift_code_num;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGiftbag_name() {
        return giftbag_name;
    }

    public void setGiftbag_name(String giftbag_name) {
        this.giftbag_name = giftbag_name;
    }

    /**
     * Leaves all fields null for callers that fill the object through setters.
     */
    public PackegEntity() {
    }

    /**
     * Parameter order differs from the field order: end_time comes before start_time, and both
     * follow status. Keep this in mind when passing positional arguments.
     */
    public PackegEntity(String desribe, String digest, String game_id, String game_name, String gift_code_num, String gift_id, String giftbag_name, String status, String end_time, String start_time, String game_icon, String gift_receive_code) {
        this.desribe = desribe;
        this.digest = digest;
        this.game_id = game_id;
        this.game_name = game_name;
        this.gift_code_num = gift_code_num;
        this.gift_id = gift_id;
        this.giftbag_name = giftbag_name;
        this.status = status;
        this.end_time = end_time;
        this.start_time = start_time;
        this.game_icon = game_icon;
        this.gift_receive_code = gift_receive_code;
    }

    /**
     * Prints every field in declaration order, each quoted, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "PackegEntity{" +
                "desribe='" + desribe + '\'' +
                ", digest='" + digest + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", gift_code_num='" + gift_code_num + '\'' +
                ", gift_id='" + gift_id + '\'' +
                ", giftbag_name='" + giftbag_name + '\'' +
                ", status='" + status + '\'' +
                ", end_time='" + end_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", game_icon='" + game_icon + '\'' +
                ", gift_receive_code='" + gift_receive_code + '\'' +
                '}';
    }
}
