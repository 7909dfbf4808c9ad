/*
 * Declares a GET call that asks for one page of messages for a user and reads the JSON reply into
 * XcfcMyMessageResult through the Jackson converter. Transport, error handling and headers come
 * from the inherited RestClient interfaces.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcMyMessageResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * MyMessageClient_ implements this interface. pageNo is a path segment; userId is sent as the id query parameter.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface MyMessageClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// pageNo is written into the path as a decimal number: page 3 gives .../getMyMsg/3?id=...
	// Content-Type must be set with setHeader first.
	@Get("{url}/rest/msg/getMyMsg/{pageNo}?id={userId}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcMyMessageResult getMyMessages(String url, int pageNo, String userId);
}
