/*
 * Declares a JSON GET call that reads a broker's dormant status, with the broker id passed as a
 * query parameter. DormantClient_ implements it.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDormantResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Lists Jackson as the converter, the one DormantClient_ appends to its RestTemplate.
 */
@Rest(converters = {
        MappingJackson2HttpMessageConverter.class
})
public interface DormantClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {

    // Content-Type must be present among the setHeader values. brokerId is sent in the query
    // string, not in the path.
    @Accept("application/json")
    @Get("{url}/rest/broker/getDormantStatus?brokerId={brokerId}")
    @RequiresHeader("Content-Type")
    public XcfcDormantResult getDormantStatus(String url, String brokerId);

}
