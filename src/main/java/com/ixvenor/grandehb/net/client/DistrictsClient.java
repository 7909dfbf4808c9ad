/*
 * Declares a JSON GET call that looks up districts by city name under the sys path, which
 * DistrictsClient_ implements.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDistrictsResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Names Jackson as the converter, which DistrictsClient_ also adds to its RestTemplate.
 */
@Rest(converters = {
        MappingJackson2HttpMessageConverter.class
})
public interface DistrictsClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {

    // The Content-Type header is required and comes from setHeader. cityName is placed into the
    // path, not into a query string.
    @Accept("application/json")
    @Get("{url}/sys/getDistricts/{cityName}")
    @RequiresHeader("Content-Type")
    public XcfcDistrictsResult getDistricts(String url, String cityName);

}
