/*
 * Employee record bound by Jackson by field name, with every value, flags and counts included,
 * held as a string.
 */
package com.ixvenor.grandehb.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EmpInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public String recommend, isFirstLogin, employeeName, employeeNo, id, createTime, order, isAward,
            eMSCode, employeeType, password, visited, signed, phone, photosrc, brokerId, isNotAward, total;

}
