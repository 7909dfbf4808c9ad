/*
 * Calls the addShareIntegral endpoint with a GET and reads its JSON reply into a BaseResult. The
 * constructor equips a RestTemplate with a Jackson converter. Before getShareIntegral runs,
 * setHeader must store a Content-Type, and each call then builds fresh headers and URI variables.
 * A RestClientException goes to the error handler when one is set and is rethrown otherwise.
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

public final class ShareIntegralClient_ implements ShareIntegralClient {

	private RestTemplate restTemplate;

	private HttpAuthentication authentication;

	private HashMap<String, String> availableCookies;

	private HashMap<String, String> availableHeaders;

	/**
	 * Stays empty, so the full address comes from the url argument placed in the {url}
	 * placeholder.
	 */
	private String rootUrl;

	private RestErrorHandler restErrorHandler;

	public ShareIntegralClient_() {
		restTemplate = new RestTemplate();
		availableCookies = new HashMap<String, String>();
		availableHeaders = new HashMap<String, String>();
		rootUrl = "";
		MappingJackson2HttpMessageConverter jackson2HttpConverter = new MappingJackson2HttpMessageConverter();
		// Appended to the template's converters so the JSON body can be read into BaseResult.
		restTemplate.getMessageConverters().add(jackson2HttpConverter);
	}

	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	/**
	 * A replacement template lacks the converter added in the constructor unless it brings its
	 * own.
	 */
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

	public void setHeader(String headerName, String value) {
		availableHeaders.put(headerName, value);
	}

	public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
		this.restErrorHandler = restErrorHandler;
	}

	@Override
	public BaseResult getShareIntegral(String url, String brokerId, String sourceId) {
		BaseResult _result = null;
		HttpHeaders _headers = new HttpHeaders();
		List<MediaType> accept = Collections.singletonList(MediaType.parseMediaType("application/json"));
		_headers.setAccept(accept);
		// Read from the header map, where HashMap.get yields null if "Content-Type" was never set.
		_headers.set("Content-Type", availableHeaders.get("Content-Type"));
		HttpEntity<?> _httpEntity = new HttpEntity<Object>(_headers);
		HashMap<String, Object> urlVariables = new HashMap<String, Object>();
		urlVariables.put("sourceId", sourceId);
		urlVariables.put("brokerId", brokerId);
		urlVariables.put("url", url);
		try {
			ResponseEntity<BaseResult> _responseEntity = restTemplate.exchange(rootUrl + "{url}/rest/broker/addShareIntegral?brokerId={brokerId}&sourceId={sourceId}", HttpMethod.GET, _httpEntity, BaseResult.class, urlVariables);
			_result = _responseEntity.getBody();
		} catch (RestClientException e) {
			// A set handler swallows the exception and the method returns null, so callers must
			// allow for a null result.
			if (restErrorHandler != null) {
				restErrorHandler.onRestClientExceptionThrown(e);
			} else {
				throw e;
			}
		}
		return _result;
	}

}
