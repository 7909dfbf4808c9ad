/*
 * Declares a single REST call that fetches one client's detail for a broker as a GET expecting
 * JSON. The Jackson converter reads the reply into XcfcCustomerDetailResult. The generated class
 * gets its RestTemplate, error handler and header store from the three inherited RestClient
 * interfaces.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCustomerDetailResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * CustomerDetailClient_ implements this interface. brokerId, clientId and status fill the query placeholders of the same names.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface CustomerDetailClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// url is expanded in front of the path, so it supplies scheme and host. Content-Type is marked
	// required and has to be placed with setHeader before the call.
	@Get("{url}/rest/broker/getBrokerClientinfo?brokerId={brokerId}&clientId={clientId}&status={status}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcCustomerDetailResult getCustomerDetail(String url, String brokerId, String clientId, String status);
}
