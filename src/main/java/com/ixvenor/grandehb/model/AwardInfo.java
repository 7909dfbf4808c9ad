/*
 * Award entry bound by Jackson; each public string field maps to the JSON key of the same name,
 * and unknown keys are skipped.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AwardInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String HFTCode, ReferralName, ReferralType, AwardAmount,
			ReferralTime, AwardType, IsDate, NewoOwnerBuilding, BldCjPrice,
			BuildingRoom, HtTotal, ProjGuid, BldArea, RoomGuid;
}
