package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcStringResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Declares the request for the latest top-news time. The reply is read as JSON into
 * XcfcStringResult.
 */
@Rest(converters = {MappingJackson2HttpMessageConverter.class})
public interface NewsLatestClient 
                    extends RestClientErrorHandling, RestClientSupport, RestClientHeaders          {



        // {url} and {type} are filled from the same-named arguments. The Content-Type header must
        // already be stored through setHeader.
        @Get("{url}/rest/news/queryTopNewsTime?type={type}")
        @Accept("application/json")

        @RequiresHeader({"Content-Type"})
        XcfcStringResult getLatestTime(String url,String type);

}
