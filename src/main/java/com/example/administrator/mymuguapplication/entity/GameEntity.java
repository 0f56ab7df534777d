/*
 * Holds one game's listing data and download bookkeeping as a serializable bean. In the adapter,
 * game_apk_url is the key for download records and listener tags, apk_pck_name drives the
 * installed check and opening the app, and the whole object is put into the detail-screen Intent
 * as an extra. The no-argument constructor gives each instance a random priority. The full
 * constructor sets every field directly.
 */
package com.example.administrator.mymuguapplication.entity;

import java.io.Serializable;
import java.util.Random;

public class GameEntity implements Serializable {

    /**
     * Fixed stream id, so serialized copies, such as the Intent extra, stay readable after fields
     * change, as long as the changes are compatible.
     */
    private static final long serialVersionUID = 2072893447591548402L;

    /**
     * Public with no accessor. It is set randomly by the no-argument constructor or passed to the
     * full one.
     */
    public int priority;
    private String apk_pck_name;
    private String dow_mynum;
    private String game_name;
    private String game_size;
    private String icon;
    private String id;
    private String introduction;
    private String version;
    private String version_num;
    private String game_type;
    private String game_type_id;
    /**
     * Starts at 1 unless the full constructor gives another value.
     */
    private int downStatus = 1;

    /**
     * Key that the adapter uses to look up saved download records and to build listener tags. Rows
     * sharing a URL share a record.
     */
    private String game_apk_url;

    /**
     * Defaults to 0. It is independent of the OkDownload progress the adapter paints from.
     */
    private float progress = 0;
    private String filePath;
    private String fileName;
    /**
     * Public and also reachable through its getter and setter.
     */
    public String and_dow_address;

    /**
     * Draws priority from Random.nextInt(100), so it is between 0 and 99 inclusive. Two instances
     * may get the same value.
     */
    public GameEntity() {
        Random random = new Random();
        priority = random.nextInt(100);
    }

    /**
     * Parameters follow their own order, not the field order: downStatus, game_apk_url and
     * priority come after game_type_id, then progress, filePath, fileName and and_dow_address.
     * Match this order carefully when calling with positional arguments.
     */
    public GameEntity(String apk_pck_name, String dow_mynum, String game_name, String game_size, String icon, String id, String introduction, String version, String version_num, String game_type, String game_type_id, int downStatus, String game_apk_url, int priority, float progress, String filePath, String fileName, String and_dow_address) {
        this.apk_pck_name = apk_pck_name;
        this.dow_mynum = dow_mynum;
        this.game_name = game_name;
        this.game_size = game_size;
        this.icon = icon;
        this.id = id;
        this.introduction = introduction;
        this.version = version;
        this.version_num = version_num;
        this.game_type = game_type;
        this.game_type_id = game_type_id;
        this.downStatus = downStatus;
        this.game_apk_url = game_apk_url;
        // The given priority is used as is, with no range check, unlike the random 0 to 99 of the
        // no-argument constructor.
        this.priority = priority;
        this.progress = progress;
        this.filePath = filePath;
        this.fileName = fileName;
        this.and_dow_address = and_dow_address;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getAnd_dow_address() {
        return and_dow_address;
    }

    public void setAnd_dow_address(String and_dow_address) {
        this.and_dow_address = and_dow_address;
    }


    public String getGame_apk_url() {
        return game_apk_url;
    }

    public void setGame_apk_url(String game_apk_url) {
        this.game_apk_url = game_apk_url;
    }

    /**
     * Package name that the adapter passes to its installed check and to open the game.
     */
    public String getApk_pck_name() {
        return apk_pck_name;
    }

    public void setApk_pck_name(String apk_pck_name) {
        this.apk_pck_name = apk_pck_name;
    }

    public String getDow_mynum() {
        return dow_mynum;
    }

    public void setDow_mynum(String dow_mynum) {
        this.dow_mynum = dow_mynum;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_type_id() {
        return game_type_id;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public int getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }


    /**
     * Lists all eighteen fields, including the public priority and and_dow_address. Strings appear
     * quoted, numbers do not.
     */
    @Override
    public String toString() {
        return "GameEntity{" +
                "apk_pck_name='" + apk_pck_name + '\'' +
                ", dow_mynum='" + dow_mynum + '\'' +
                ", game_name='" + game_name + '\'' +
                ", game_size='" + game_size + '\'' +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", introduction='" + introduction + '\'' +
                ", version='" + version + '\'' +
                ", version_num='" + version_num + '\'' +
                ", game_type='" + game_type + '\'' +
                ", game_type_id='" + game_type_id + '\'' +
                ", downStatus=" + downStatus +
                ", game_apk_url='" + game_apk_url + '\'' +
                ", priority=" + priority +
                ", progress=" + progress +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", and_dow_address='" + and_dow_address + '\'' +
                '}';
    }
}
