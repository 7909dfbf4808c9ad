/*
 * Reply envelope plus the awards array that Jackson fills from the awards field; unknown fields
 * are skipped.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.AwardInfo;

/**
 * An employee's awards of one status.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcAwardResult extends BaseResult {
    private AwardInfo[] awards;

    public AwardInfo[] getAwards() {
        return awards;
    }
}
