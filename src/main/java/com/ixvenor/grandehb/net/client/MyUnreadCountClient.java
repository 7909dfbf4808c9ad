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
 * Declares the unread message count request. Its JSON response is read into XcfcStringResult.
 */
@Rest(converters = {MappingJackson2HttpMessageConverter.class})
public interface MyUnreadCountClient 
                    extends RestClientErrorHandling, RestClientSupport, RestClientHeaders          {



        // {url} and {userId} take the arguments of the same names. Content-Type must be stored
        // through setHeader before getUnreadCount is called.
        @Get("{url}/rest/msg/getMyUnreadMsgNum?id={userId}")
        @Accept("application/json")

        @RequiresHeader({"Content-Type"})
        XcfcStringResult getUnreadCount(String url,String userId);

}
