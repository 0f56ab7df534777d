/*
 * Describes an installed app: name, icon, path and package name are public fields, while the
 * version code and version name are private with accessors.
 */
package com.example.administrator.mymuguapplication.entity;

import android.graphics.drawable.Drawable;

/**
 * 本机已安装的应用
 */
public class AppInfo {
    public String name;
    public Drawable icon;
    public String path;
    public String packageName;
    private String versionCode; //版本号，文本
    /**
     * Has a setter but no getter.
     */
    private String versionName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
