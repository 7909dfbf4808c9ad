/*
 * Declares a GET that sends a broker id and a vocation value to updateVocation and reads the reply
 * as a BaseResult.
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

@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface UpdateVocationClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// The three parameters fill the three placeholders by name, and Content-Type is required, so
	// it is read from the headers stored through the RestClientHeaders setters.
	@Get("{url}/rest/broker/updateVocation?brokerId={brokerId}&vocation={vocation}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	BaseResult getUpdateVocation(String url, String brokerId, String vocation);
}
