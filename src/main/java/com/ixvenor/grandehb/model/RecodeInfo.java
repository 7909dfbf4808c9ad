/*
 * Serializable record of six string fields that Jackson binds by name, ignoring unknown keys.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String time, price, room, area, state, type;
}
