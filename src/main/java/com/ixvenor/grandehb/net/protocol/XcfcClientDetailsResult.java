package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.ClientInfo;

/**
 * One client of an employee, read by MineClientActivity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcClientDetailsResult extends BaseResult {
    /**
     * Public, so Jackson fills it directly without a setter; null if absent.
     */
    public ClientInfo clientInfo;
}
