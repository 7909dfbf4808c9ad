/*
 * Holds one building read from a JSON answer and can be passed between screens as a Serializable;
 * unknown JSON fields are skipped.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 楼盘: the list item of the building picker and the values shared from a building page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BuildingInfo implements Serializable {
    /**
     * Fixed at 1 so a serialized copy still reads back after compatible changes to the fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All four are plain strings and stay null when the answer lacks them.
     */
    private String id, name, picSrc, salePoint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }
}
