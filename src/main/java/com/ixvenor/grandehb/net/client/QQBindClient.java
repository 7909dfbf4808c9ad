/*
 * Declares a GET call to the qqbind endpoint. It sends a token together with a phone number, a
 * password and an id, and reads the reply as XcfcUserResult carrying the account. Transport, error
 * handling and headers come from the inherited RestClient interfaces.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcUserResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

/**
 * QQBindClient_ implements this interface. token is sent as the mqq query parameter.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface QQBindClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// All four values travel in the query string of a GET. The Content-Type header, marked
	// required, has to be placed in the header store before calling.
	@Get("{url}/rest/broker/qqbind?mqq={token}&clientPhone={clientPhone}&password={password}&id={id}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcUserResult bindQQ(String url, String token, String clientPhone, String password, String id);
}
