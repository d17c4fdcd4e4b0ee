/*
 * Plain holder of feedback metadata, plus one static slot that carries a filled instance from the
 * screen that builds it to the screen that shows it. productName and platform are fixed when the
 * object is created; the other five fields stay null until their setters run.
 */
package com.zego.videolive.bean;

/**
 * Device and version info attached to feedback. SettingActivity fills it and publishes it through
 * setFeedbookInfo; FeedbackActivity reads it back.
 */
public class FeedbookInfo {

    /**
     * Holds the last instance passed to setFeedbookInfo. It is null until the first call, and each
     * call replaces the previous instance rather than merging fields.
     */
    private static FeedbookInfo sFeedbookInfo;

    /**
     * These two fields have no setters, so every instance reports the same product and platform.
     */
    private String productName = "videolive";
    private String platform = "android";
    private String device_id;
    private String app_version;
    private String sdk_version;
    private String system_version;
    private String client;

    public static void setFeedbookInfo(FeedbookInfo info) {
        sFeedbookInfo = info;
    }

    /**
     * Returns the shared instance itself, so later setter calls on it are seen by every reader.
     */
    public static FeedbookInfo getFeedbookInfo() {
        return sFeedbookInfo;
    }

    public String getProductName() {
        return productName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
