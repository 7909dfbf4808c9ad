/*
 * Receives a broker's figures from the server as read-only values; unknown fields are skipped.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The figures of a broker shown on the employee's mine tab. All values arrive as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcOrgBrokerDetail {
    /**
     * Counts, commissions, points and level all come as strings, so a value such as "12" has to be
     * parsed before any arithmetic. A field the answer lacks stays null rather than zero.
     */
    private String screenName, recommendNum, confirmNum, importantNum, dealNum, seaHouseNum,
            waitCommission, earnedCommission, grantCommission, totalCommission, integral, level;

    public String getScreenName() {
        return screenName;
    }

    public String getRecommendNum() {
        return recommendNum;
    }

    public String getConfirmNum() {
        return confirmNum;
    }

    public String getImportantNum() {
        return importantNum;
    }

    public String getDealNum() {
        return dealNum;
    }

    public String getSeaHouseNum() {
        return seaHouseNum;
    }

    public String getWaitCommission() {
        return waitCommission;
    }

    public String getEarnedCommission() {
        return earnedCommission;
    }

    public String getGrantCommission() {
        return grantCommission;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public String getIntegral() {
        return integral;
    }

    public String getLevel() {
        return level;
    }
}
