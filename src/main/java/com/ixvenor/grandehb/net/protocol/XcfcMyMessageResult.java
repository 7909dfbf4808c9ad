package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of MyMessageClient (a page of messages); only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcMyMessageResult extends BaseResult {
}
