package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 行业: a vocation a broker can choose; value is the name shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcTrade {
    /**
     * Read-only; both come only from the JSON.
     */
    private String id, value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
