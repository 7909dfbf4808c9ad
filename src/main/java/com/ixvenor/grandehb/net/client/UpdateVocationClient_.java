/*
 * Sends a broker's vocation to the server as a GET with both values in the query string, and reads
 * the JSON reply into BaseResult. State kept between calls comes from the setters: the
 * RestTemplate, the header and cookie maps, an empty root URL prefix and an optional error
 * handler. getUpdateVocation builds the request headers from that state and expands the URL
 * template from a variable map. It then returns the body, or, when a handler is set, passes a
 * RestClientException to it and returns null.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.BaseResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Implements UpdateVocationClient over a RestTemplate, with the url, brokerId and vocation variables.
 */
public final class UpdateVocationClient_ implements UpdateVocationClient {

	/**
	 * Performs the exchange. If setRestTemplate swaps it, the Jackson converter added in the
	 * constructor goes with the old instance, so the replacement needs its own.
	 */
	private RestTemplate restTemplate;

	private HttpAuthentication authentication;

	private HashMap<String, String> availableCookies;

	/**
	 * Header values kept across calls; getUpdateVocation copies only the Content-Type entry into
	 * each request.
	 */
	private HashMap<String, String> availableHeaders;

	/**
	 * Placed before the template; it starts empty, so by default the url argument alone supplies
	 * scheme and host.
	 */
	private String rootUrl;

	/**
	 * While null, request failures reach the caller as RestClientException. Once set, it receives
	 * them instead and the call returns null.
	 */
	private RestErrorHandler restErrorHandler;

	public UpdateVocationClient_() {
		restTemplate = new RestTemplate();
		availableCookies = new HashMap<String, String>();
		availableHeaders = new HashMap<String, String>();
		rootUrl = "";
		MappingJackson2HttpMessageConverter jackson2HttpConverter = new MappingJackson2HttpMessageConverter();
		// The Jackson converter is appended so BaseResult can be read from JSON.
		restTemplate.getMessageConverters().add(jackson2HttpConverter);
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	public void setRestTemplate(RestTemplate restTemplate) {
		this.restTemplate = restTemplate;
	}

	public void setHttpBasicAuth(String username, String password) {
		authentication = new HttpBasicAuthentication(username, password);
	}

	public void setAuthentication(HttpAuthentication authentication) {
		this.authentication = authentication;
	}

	public String getCookie(String cookieName) {
		return availableCookies.get(cookieName);
	}

	public String getHeader(String headerName) {
		return availableHeaders.get(headerName);
	}

	public void setCookie(String cookieName, String value) {
		availableCookies.put(cookieName, value);
	}

	/**
	 * "Content-Type" must be set here before calling getUpdateVocation.
	 */
	public void setHeader(String headerName, String value) {
		availableHeaders.put(headerName, value);
	}

	public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
		this.restErrorHandler = restErrorHandler;
	}

	@Override
	public BaseResult getUpdateVocation(String url, String brokerId, String vocation) {
		BaseResult _result = null;
		HttpHeaders _headers = new HttpHeaders();
		List<MediaType> accept = Collections.singletonList(MediaType.parseMediaType("application/json"));
		_headers.setAccept(accept);
		// Content-Type comes only from what setHeader stored under that exact key.
		_headers.set("Content-Type", availableHeaders.get("Content-Type"));
		// The entity carries headers only, since the GET sends no body.
		HttpEntity<?> _httpEntity = new HttpEntity<Object>(_headers);
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("vocation", vocation);
		urlVariables.put("brokerId", brokerId);
		// The keys must match the {url}, {brokerId} and {vocation} placeholders.
		urlVariables.put("url", url);
		try {
			ResponseEntity<BaseResult> _responseEntity = restTemplate.exchange(rootUrl + "{url}/rest/broker/updateVocation?brokerId={brokerId}&vocation={vocation}", HttpMethod.GET, _httpEntity, BaseResult.class, urlVariables);
			_result = _responseEntity.getBody();
		} catch (RestClientException e) {
			// With a handler the exception is reported and not rethrown, and _result is still
			// null, so callers have to check for null.
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return _result;
	}

}
