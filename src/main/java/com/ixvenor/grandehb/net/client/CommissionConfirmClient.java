/*
 * Declares one JSON GET call on the updateBrokerageState path, which CommissionConfirmClient_
 * implements by expanding the path from the call's arguments.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCommissionConfirmResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Registers Jackson as the body converter, the same converter the implementing class adds in its
 * constructor.
 */
@Rest(converters = {
        MappingJackson2HttpMessageConverter.class
})
public interface CommissionConfirmClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {

    // Requires a Content-Type header, which the implementation reads from setHeader. The url,
    // brokerId and id arguments fill the placeholders by name.
    @Accept("application/json")
    @Get("{url}/rest/broker/updateBrokerageState/{brokerId}/{id}")
    @RequiresHeader("Content-Type")
    public XcfcCommissionConfirmResult getCommissionsConfirm(String url, String brokerId, String id);

}
