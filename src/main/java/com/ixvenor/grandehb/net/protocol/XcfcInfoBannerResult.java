/*
 * Reply envelope plus the banner array Jackson binds from the infoBanner field; it stays null when
 * the field is absent.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcInfoBanner;

/**
 * The banners above the info list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcInfoBannerResult extends BaseResult {
    private XcfcInfoBanner[] infoBanner;

    public XcfcInfoBanner[] getInfoBanner() {
        return infoBanner;
    }
}
