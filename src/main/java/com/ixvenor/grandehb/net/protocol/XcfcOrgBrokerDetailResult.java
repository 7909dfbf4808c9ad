/*
 * Reply envelope plus one broker detail object bound from the broker field; null when the reply
 * leaves it out.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcOrgBrokerDetail;

/**
 * A broker's figures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcOrgBrokerDetailResult extends BaseResult {
    private XcfcOrgBrokerDetail broker;

    public XcfcOrgBrokerDetail getBroker() {
        return broker;
    }
}
