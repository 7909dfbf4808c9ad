package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcCity;

/**
 * A list of id/name items: districts, exhibition rooms, visit areas or visit addresses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcDistrictsResult extends BaseResult {
    /**
     * One item type, XcfcCity, serves all four list kinds; null when the field is absent.
     */
    private XcfcCity[] districts;

    public XcfcCity[] getDistricts() {
        return districts;
    }
}
