package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcInfo;

/**
 * A page of infos; the page holds no item past the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcInfoesResult extends BaseResult {
    /**
     * The infos sit one level down, under pageResult.infoes; null if pageResult is absent.
     */
    private PageResult pageResult;

    public PageResult getPageResult() {
        return pageResult;
    }

    /**
     * Static, so Jackson can create it without an enclosing XcfcInfoesResult instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class PageResult {
        private XcfcInfo[] infoes;

        public XcfcInfo[] getInfoes() {
            return infoes;
        }
    }
}
