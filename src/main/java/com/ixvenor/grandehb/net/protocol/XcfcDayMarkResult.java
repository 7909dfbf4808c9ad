package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to the daily sign-in: the points it earned. Fails with a message when the broker already
 * signed in today.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcDayMarkResult extends BaseResult {
    /**
     * Kept as the String the server sends, so parse it before any sum; null if absent.
     */
    private String integral;

    public String getIntegral() {
        return integral;
    }
}
