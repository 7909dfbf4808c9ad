/*
 * Reply envelope plus the trades array Jackson reads from the trades field; null when the field is
 * missing.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcTrade;

/**
 * The vocations a broker can choose.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcTradeResult extends BaseResult {
    private XcfcTrade[] trades;

    public XcfcTrade[] getTrades() {
        return trades;
    }
}
