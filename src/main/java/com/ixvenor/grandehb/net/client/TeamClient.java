/*
 * Declares the GET that fetches a broker's team as an XcfcTeamResult; TeamClient_ implements it by
 * expanding the template below with the same-named arguments.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcTeamResult;

import org.androidannotations.annotations.rest.Accept;
import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.RequiresHeader;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestClientSupport;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface TeamClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// Both placeholders come from the parameters url and id, so renaming either breaks the
	// expansion.
	@Get("{url}/rest/broker/myTeam?id={id}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	XcfcTeamResult getTeamResult(String url, String id);
}
