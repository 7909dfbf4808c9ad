package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcOrgBrokerDetailResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * Declares the organisation broker detail request. Its JSON reply is read into
 * XcfcOrgBrokerDetailResult.
 */
@Rest(converters = {MappingJackson2HttpMessageConverter.class})
public interface OrgBrokerDetailClient 
                    extends RestClientErrorHandling, RestClientSupport, RestClientHeaders          {



        // {url} and {id} take the arguments of the same names. Content-Type has to be stored
        // through setHeader before getOrgBrokerInfo is called.
        @Get("{url}/rest/broker/getOrgBrokerInfo?id={id}")
        @Accept("application/json")

        @RequiresHeader({"Content-Type"})
        XcfcOrgBrokerDetailResult getOrgBrokerInfo(String url,String id);

}
