package com.example.administrator.mymuguapplication.entity;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives the stream id from the class shape.
 * Adding, removing or retyping a field changes it and makes older serialized copies unreadable.
 */
public class AdEntity implements Serializable {

    /**
     * All seven fields are plain strings, stored and returned as given without parsing or checks.
     */
    private String adv_jump_id;
    private String adId;
    private String image_url;
    private String adv_url;
    private String adv_type;
    private String location;
    private String title;

    public String getAdv_jump_id() {
        return adv_jump_id;
    }

    public void setAdv_jump_id(String adv_jump_id) {
        this.adv_jump_id = adv_jump_id;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAdv_url() {
        return adv_url;
    }

    public void setAdv_url(String adv_url) {
        this.adv_url = adv_url;
    }

    public String getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(String adv_type) {
        this.adv_type = adv_type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Arguments follow the field declaration order. Any field may be null.
     */
    public AdEntity(String adv_jump_id, String adId, String image_url, String adv_url, String adv_type, String location, String title) {
        this.adv_jump_id = adv_jump_id;
        this.adId = adId;
        this.image_url = image_url;
        this.adv_url = adv_url;
        this.adv_type = adv_type;
        this.location = location;
        this.title = title;
    }

    /**
     * Leaves every field null for callers that fill the object through setters.
     */
    public AdEntity() {
    }

    /**
     * Prints every field in declaration order, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "AdEntity{" +
                "adv_jump_id='" + adv_jump_id + '\'' +
                ", adId='" + adId + '\'' +
                ", image_url='" + image_url + '\'' +
                ", adv_url='" + adv_url + '\'' +
                ", adv_type='" + adv_type + '\'' +
                ", location='" + location + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
