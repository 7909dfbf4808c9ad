package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of PushMessageClient; only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcPushMessageResult extends BaseResult {
}
