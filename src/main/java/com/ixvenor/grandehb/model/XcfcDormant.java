/*
 * Holds one account record bound from JSON by Jackson: every field is a String except a nested
 * XcfcApprovePO, and each is read and written through plain getters and setters that do no
 * checking or conversion. A property missing from the incoming JSON leaves its field null.
 * toString joins all fields, the nested object included, into one bracketed line.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, Jackson drops any JSON property that has no matching setter here instead
 * of failing the whole parse with an unrecognized-property error, so the payload may carry extra
 * keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcDormant {
    private String id;
    private String password;
    private String mphone;
    private String screenName;
    private String city;
    private String photo;
    private String iosDevice;
    private String androidDevice;
    private String buildId;
    private String brokerType;
    /**
     * Kept as text rather than a boolean, so callers must compare it as a String; its JSON key is
     * "isDisabled", taken from the getIsDisabled and setIsDisabled pair.
     */
    private String isDisabled;
    private String buildingName;
    /**
     * No date parsing happens here, so the value keeps whatever format the JSON sender used.
     */
    private String createTime;
    private String orgAccount;
    private String superiorId;
    private String dormantStatus;
    private String mweixin;
    private String mqq;
    private String accountType;
    /**
     * Filled from a nested JSON object; it stays null when the payload has no such key, so callers
     * must check before dereferencing.
     */
    private XcfcApprovePO brokerApprovePO;
    public XcfcApprovePO getBrokerApprovePO() {
		return brokerApprovePO;
	}

	public void setBrokerApprovePO(XcfcApprovePO brokerApprovePO) {
		this.brokerApprovePO = brokerApprovePO;
	}

	public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getIosDevice() {
        return iosDevice;
    }

    public void setIosDevice(String iosDevice) {
        this.iosDevice = iosDevice;
    }

    public String getAndroidDevice() {
        return androidDevice;
    }

    public void setAndroidDevice(String androidDevice) {
        this.androidDevice = androidDevice;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(String brokerType) {
        this.brokerType = brokerType;
    }

    public String getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(String isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrgAccount() {
        return orgAccount;
    }

    public void setOrgAccount(String orgAccount) {
        this.orgAccount = orgAccount;
    }

    public String getSuperiorId() {
        return superiorId;
    }

    public void setSuperiorId(String superiorId) {
        this.superiorId = superiorId;
    }

    public String getDormantStatus() {
        return dormantStatus;
    }

    public void setDormantStatus(String dormantStatus) {
        this.dormantStatus = dormantStatus;
    }

    public String getMweixin() {
        return mweixin;
    }

    public void setMweixin(String mweixin) {
        this.mweixin = mweixin;
    }

    public String getMqq() {
        return mqq;
    }

    public void setMqq(String mqq) {
        this.mqq = mqq;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * Each null field prints as the text "null" through string concatenation, and brokerApprovePO
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "XcfcDormant [id=" + id + ", password=" + password + ", mphone=" + mphone + ", screenName=" + screenName + ", city=" + city + ", photo=" + photo + ", iosDevice=" + iosDevice + ", androidDevice=" + androidDevice + ", buildId=" + buildId + ", brokerType=" + brokerType + ", isDisabled=" + isDisabled + ", buildingName=" + buildingName + ", createTime=" + createTime + ", orgAccount=" + orgAccount + ", superiorId=" + superiorId + ", dormantStatus=" + dormantStatus + ", mweixin=" + mweixin + ", mqq=" + mqq + ", accountType=" + accountType + ", brokerApprovePO=" + brokerApprovePO + "]";
    }
}
