/*
 * Declares one GET that fetches the list of vocations as an XcfcTradeResult; TradeClient_ supplies
 * the implementation.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcTradeResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * The Jackson converter listed here is the one TradeClient_ adds to its RestTemplate.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface TradeClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// Only {url} is a placeholder, filled from the single parameter; the endpoint takes no query
	// string.
	@Get("{url}/rest/broker/getVocation")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcTradeResult getTrades(String url);
}
