package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcParamMap;

/**
 * The envelope of every server answer: whether the call succeeded, a message for the user, a status
 * code (ChooseTradeActivity shows the message of 4 and 5) and the optional parameter map.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResult {
    /**
     * Java's default false stays when the JSON lacks this field, so a missing flag reads as
     * failure. Unknown server fields are ignored, so new ones do not break parsing.
     */
    private boolean resultSuccess;
    private String resultMsg;
    /**
     * 0 when the JSON has no status.
     */
    private int status;
    /**
     * Null when the server sends no map.
     */
    private XcfcParamMap xcfcParamMap;

    public boolean getResultSuccess() {
        return resultSuccess;
    }

    public void setResultSuccess(boolean resultSuccess) {
        this.resultSuccess = resultSuccess;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public XcfcParamMap getXcfcParamMap() {
        return xcfcParamMap;
    }

    public void setXcfcParamMap(XcfcParamMap xcfcParamMap) {
        this.xcfcParamMap = xcfcParamMap;
    }
}
