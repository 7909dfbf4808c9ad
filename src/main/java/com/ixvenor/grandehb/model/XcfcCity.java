package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A plain id/name item: a city, and also a district, visit area, visit address or exhibition room.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcCity implements Serializable {
    /**
     * Fixed version, so serialized instances stay readable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    /**
     * Needed so the JSON libraries can create instances.
     */
    public XcfcCity() {
    }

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
}
