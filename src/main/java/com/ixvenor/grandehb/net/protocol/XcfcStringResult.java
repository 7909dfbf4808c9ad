package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A one-value answer (unread count, latest news time, vocation check); only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcStringResult extends BaseResult {
}
