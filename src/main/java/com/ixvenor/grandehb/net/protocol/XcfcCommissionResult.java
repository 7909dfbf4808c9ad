package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of CommissionClient (a broker's commissions); only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcCommissionResult extends BaseResult {
}
