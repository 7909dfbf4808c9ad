/*
 * Holds the broker's account fields read from JSON. It is Serializable, so it can be stored or
 * passed as a whole.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The signed-in broker MainApp keeps; an empty id means nobody is signed in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcUser implements Serializable {
    /**
     * Kept at 1 so stored copies still read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String screenName;
    private String mphone;
    /**
     * NetHandler.getUserinfoSetTag appends a non-empty value to the broker push tag.
     */
    private String brokerType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public String getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(String brokerType) {
        this.brokerType = brokerType;
    }
}
