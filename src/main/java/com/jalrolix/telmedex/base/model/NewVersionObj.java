/*
 * Holds version info: a version string, description text, a download url and an int forceUpdate
 * flag; info and forceUpdate can only be read here.
 */
package com.jalrolix.telmedex.base.model;

/**
 * 版本信息: forceUpdate 1=强制更新
 */
public class NewVersionObj {

    private String version;
    private String info;
    private String downloadUrl;
    /**
     * An unset value reads 0, not the forcing value 1.
     */
    private int forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInfo() {
        return info;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
