package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcDormant;

/**
 * A broker's account record with its dormant status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcDormantResult extends BaseResult {
    /**
     * With no setter, Jackson fills this private field because the public getter exposes the
     * property.
     */
    private XcfcDormant xcfcDormant;

    public XcfcDormant getXcfcDormant() {
        return xcfcDormant;
    }
}
