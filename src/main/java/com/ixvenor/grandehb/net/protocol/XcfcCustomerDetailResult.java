package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of CustomerDetailClient; only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcCustomerDetailResult extends BaseResult {
}
