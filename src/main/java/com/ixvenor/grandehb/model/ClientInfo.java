/*
 * Client record that Jackson fills from JSON keys matching the public field names, which keep
 * their leading capitals. Every value except headerRes is held as a string, and unknown keys are
 * ignored. The fixed serialVersionUID keeps the serialized form stable across compatible field
 * changes.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 我的客户/抢客实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String HFTCode, ReferralName, ReferralTel, ReferralType, ReferralTime,
            IsDate, NewoOwnerBuilding, BldCjPrice, BuildingRoom, HtTotal,
            ProjGuid, BldArea, FirstDfDate, RgDate, QyDate, CstName, RoomGuid, SurplusDate;
    /**
     * An int, unlike the other fields; a missing key leaves it at 0.
     */
    public int headerRes;

    /**
     * Lists most fields but leaves out ReferralTel and headerRes; null fields print as null.
     */
    @Override
    public String toString() {
        return "ClientInfo [HFTCode=" + HFTCode + ", ReferralName="
                + ReferralName + ", NewoOwnerBuilding=" + NewoOwnerBuilding
                + ", ReferralTime=" + ReferralTime + ", RoomGuid=" + RoomGuid
                + ", BuildingRoom=" + BuildingRoom + ", ReferralType="
                + ReferralType + ", IsDate=" + IsDate + ", ProjGuid="
                + ProjGuid + ", FirstDfDate=" + FirstDfDate + ", RgDate="
                + RgDate + ", QyDate=" + QyDate + ", CstName=" + CstName
                + ", BldArea=" + BldArea + ", BldCjPrice=" + BldCjPrice
                + ", HtTotal=" + HtTotal + ", SurplusDate=" + SurplusDate + "]";
    }

}
