package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.BuildingInfo;

/**
 * A page of a city's buildings; empty past the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcBuildingsResult extends BaseResult {
    /**
     * Null, not an empty array, when the JSON lacks the buildings field.
     */
    private BuildingInfo[] buildings;

    public BuildingInfo[] getBuildings() {
        return buildings;
    }
}
