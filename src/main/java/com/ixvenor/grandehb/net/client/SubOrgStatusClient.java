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
 * SubOrgStatusClient_ implements this interface. Keep the template and the
 * parameter names matching, since each placeholder is filled from the parameter of the same name.
 */
@Rest(converters = { MappingJackson2HttpMessageConverter.class })
public interface SubOrgStatusClient extends RestClientErrorHandling, RestClientSupport, RestClientHeaders {
	// isDisabled is passed as a string and sent in the query unchanged.
	@Get("{url}/rest/broker/isDisabled?id={id}&isDisabled={isDisabled}")
	@Accept("application/json")
	@RequiresHeader("Content-Type")
	BaseResult getSubOrgStatus(String url, String id, String isDisabled);
}
