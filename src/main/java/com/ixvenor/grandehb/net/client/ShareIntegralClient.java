/*
 * Declares a GET call to addShareIntegral for a broker and a source. The reply is read as a bare
 * BaseResult, so only resultSuccess, resultMsg and status tell the outcome.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.BaseResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * ShareIntegralClient_ implements this interface. brokerId and sourceId fill the query placeholders of the same names.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface ShareIntegralClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// Both ids are expanded into the query string. The required Content-Type header has to be set
	// with setHeader before each use of this client.
	@Get("{url}/rest/broker/addShareIntegral?brokerId={brokerId}&sourceId={sourceId}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	BaseResult getShareIntegral(String url, String brokerId, String sourceId);
}
