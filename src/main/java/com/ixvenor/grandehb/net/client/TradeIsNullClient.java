/*
 * Declares the GET that asks selectVocation about one broker, answered as an XcfcStringResult and
 * implemented by TradeIsNullClient_.
 */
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

@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface TradeIsNullClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// brokerId fills the query placeholder and url the leading one; the required Content-Type
	// header must be set with setHeader before calling.
	@Get("{url}/rest/broker/selectVocation?brokerId={brokerId}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcStringResult getTradeIsNull(String url, String brokerId);
}
