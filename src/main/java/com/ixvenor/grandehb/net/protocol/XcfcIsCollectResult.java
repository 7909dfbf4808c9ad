package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * objValue is true when the broker keeps the building among the favourites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcIsCollectResult extends BaseResult {
    /**
     * False when the field is absent, the same answer as not a favourite.
     */
    private boolean objValue;

    public boolean isObjValue() {
        return objValue;
    }
}
