package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A banner above the info list; its id is the id of the info it opens.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcInfoBanner {
    /**
     * Read-only; a key missing from the JSON leaves null.
     */
    private String id, title, bannerSrc;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerSrc() {
        return bannerSrc;
    }
}
