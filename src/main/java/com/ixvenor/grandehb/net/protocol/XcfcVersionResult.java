package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The start data: version, coupon and share settings come in the parameter map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcVersionResult extends BaseResult {
}
