package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of CommissionConfirmClient; only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcCommissionConfirmResult extends BaseResult {
}
