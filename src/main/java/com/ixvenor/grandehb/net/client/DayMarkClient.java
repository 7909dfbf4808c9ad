/*
 * Declares a single JSON GET call on the dayMark path, keyed by one id, which DayMarkClient_
 * implements.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDayMarkResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Names Jackson as the converter, matching the one DayMarkClient_ appends to its RestTemplate.
 */
@Rest(converters = {
        MappingJackson2HttpMessageConverter.class
})
public interface DayMarkClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {

    // The required Content-Type header is read from setHeader values. The url and id arguments
    // fill the placeholders of the same names.
    @Accept("application/json")
    @Get("{url}/rest/broker/dayMark/{id}")
    @RequiresHeader("Content-Type")
    public XcfcDayMarkResult getDayMark(String url, String id);

}
