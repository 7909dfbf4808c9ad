/*
 * Adds nothing to BaseResult; the annotation lets unknown response keys pass.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.net.protocol.BaseResult;

@JsonIgnoreProperties(ignoreUnknown=true)
public class HftDeviceInfoResult extends BaseResult{
}
