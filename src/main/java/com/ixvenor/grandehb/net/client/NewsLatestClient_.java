package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcStringResult;

import java.util.Collections;
import java.util.HashMap;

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
 * Client for the latest top-news time. It sends the stored Content-Type header with a JSON Accept
 * header. Failures become null only while an error handler is set.
 */
public final class NewsLatestClient_ implements NewsLatestClient {
	private RestTemplate restTemplate;
	private HttpAuthentication authentication;
	private RestErrorHandler restErrorHandler;
	private HashMap<String, String> availableCookies = new HashMap<String, String>();
	private HashMap<String, String> availableHeaders = new HashMap<String, String>();
	private String rootUrl;

	public NewsLatestClient_() {
		restTemplate = new RestTemplate();
		// The appended Jackson converter reads the JSON reply. The empty rootUrl means the url
		// argument supplies the whole base address.
		restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
		rootUrl = "";
	}

	@Override
	public RestTemplate getRestTemplate() {
		return restTemplate;
	}

	@Override
	public void setRestTemplate(RestTemplate restTemplate) {
		// The new template brings only its own converters. The Jackson converter from the
		// constructor does not move with it.
		this.restTemplate = restTemplate;
	}

	@Override
	public void setHttpBasicAuth(String username, String password) {
		this.authentication = new HttpBasicAuthentication(username, password);
	}

	@Override
	public void setAuthentication(HttpAuthentication authentication) {
		this.authentication = authentication;
	}

	@Override
	public String getCookie(String cookieName) {
		return availableCookies.get(cookieName);
	}

	@Override
	public String getHeader(String headerName) {
		return availableHeaders.get(headerName);
	}

	@Override
	public void setCookie(String cookieName, String cookieValue) {
		availableCookies.put(cookieName, cookieValue);
	}

	@Override
	public void setHeader(String headerName, String headerValue) {
		availableHeaders.put(headerName, headerValue);
	}

	@Override
	public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
		this.restErrorHandler = restErrorHandler;
	}

	@Override
	public XcfcStringResult getLatestTime(String url, String type) {
		HttpHeaders httpHeaders = new HttpHeaders();

		httpHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
		// The header value is null unless setHeader stored "Content-Type" beforehand.
		httpHeaders.set("Content-Type", availableHeaders.get("Content-Type"));

 		HttpEntity<?> httpRequestEntity = new HttpEntity<Object>(httpHeaders);

 		XcfcStringResult result;
 		try {

 			// Each value is bound to its brace by name. Example: type "1" gives url +
 			// "/rest/news/queryTopNewsTime?type=1".
 			HashMap<String, Object> urlVariables = new HashMap<String, Object>();
 			urlVariables.put("type", type);
 			urlVariables.put("url", url);
			ResponseEntity<XcfcStringResult> responseEntity = restTemplate.exchange(rootUrl+"{url}/rest/news/queryTopNewsTime?type={type}", HttpMethod.GET, httpRequestEntity, XcfcStringResult.class, urlVariables);

			result = responseEntity.getBody();
		} catch (RestClientException e) {
			// With a handler present, the caller receives null and must test for it. Otherwise the
			// exception is rethrown.
			if (restErrorHandler!= null) {
				restErrorHandler.onRestClientExceptionThrown(e);
				result = null;
			} else {
				throw(e);
			}
		}

		return result;
	}


}
