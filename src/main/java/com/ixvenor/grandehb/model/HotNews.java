/*
 * Gives the JSON shape of a notice; the outer class only nests the entry type.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 公告: the notices BulletinView scrolls, one ResultListEntity each.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotNews {

    /**
     * Read-only: only getters are exposed, and unknown JSON fields are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResultListEntity {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
