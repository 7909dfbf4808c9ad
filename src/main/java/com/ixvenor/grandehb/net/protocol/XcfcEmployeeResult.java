package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.EmployeeVO;

/**
 * The employee who signed in. Fails with a message for a wrong account or password.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcEmployeeResult extends BaseResult {
    /**
     * The JSON key must be "employee", matching the field name, for Jackson to fill it.
     */
    private EmployeeVO employee;

    public EmployeeVO getEmployee() {
        return employee;
    }
}
