/*
 * Reply envelope plus one EmpInfos object bound from the empInfos field; it stays null when the
 * reply omits it.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.EmpInfos;

/**
 * An employee's client counts and award totals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcEmpInfosResult extends BaseResult {
    private EmpInfos empInfos;

    public EmpInfos getEmpInfos() {
        return empInfos;
    }
}
