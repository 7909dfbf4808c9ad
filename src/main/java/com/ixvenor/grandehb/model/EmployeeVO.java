/*
 * Employee value bound by Jackson through public string fields; not Serializable.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmployeeVO {
    public String employeeName, employeeType, employeeNo,brokerId, id, isFirstLogin, phone, password, createTime, eMSCode;
}
