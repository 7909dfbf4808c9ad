package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of TeamClient (a broker's team); only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcTeamResult extends BaseResult {
}
