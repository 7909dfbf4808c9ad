package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.ClientInfo;

/**
 * An employee's clients of one type (推荐成功, 到访, 认购 or 签约).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcClientsResult extends BaseResult {
    /**
     * Public, so Jackson fills it directly without a setter; null if absent.
     */
    public ClientInfo[] clientInfos;
}
