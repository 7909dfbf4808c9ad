/*
 * Reply envelope plus one XcfcUser bound from the user field; missing in the reply leaves it null.
 */
package com.ixvenor.grandehb.net.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ixvenor.grandehb.model.XcfcUser;

/**
 * A broker's account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class XcfcUserResult extends BaseResult {
    private XcfcUser user;

    public XcfcUser getUser() {
        return user;
    }
}
