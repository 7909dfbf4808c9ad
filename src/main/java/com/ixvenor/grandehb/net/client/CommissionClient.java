/*
 * Declares the request for a broker's commission list, one page at a time, as a GET whose JSON
 * answer is read into XcfcCommissionResult.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCommissionResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * CommissionClient_ implements this interface. pageNo is a path segment; brokerId and status go into the query.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface CommissionClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	@Get("{url}/rest/broker/brokerageList/{pageNo}?brokerId={brokerId}&status={status}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcCommissionResult getCommissions(String url, int pageNo, String brokerId, String status);
}
