package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 资讯: one row of the info list; the id opens its detail page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * createTime stays the server's text; nothing here parses it as a date.
     */
    private String id, title, picSrc, summary, createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreateTime() {
        return createTime;
    }
}
