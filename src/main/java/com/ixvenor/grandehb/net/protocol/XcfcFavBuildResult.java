package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to adding or removing a favourite building; only the envelope is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcFavBuildResult extends BaseResult {
}
