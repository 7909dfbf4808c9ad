/*
 * Requests the dayMark resource for one id with HTTP GET and maps the JSON reply onto
 * XcfcDayMarkResult. Before the call, setters configure the RestTemplate that carries a Jackson
 * converter, a header map whose Content-Type entry is copied onto the request, and an optional
 * error handler. getDayMark expands the two-variable path, runs the exchange, and returns the
 * body. A RestClientException either reaches the handler or is rethrown.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDayMarkResult;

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
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public final class DayMarkClient_
        implements DayMarkClient  {

    /**
     * Runs getDayMark's request. The constructor's Jackson converter lets it turn the JSON reply
     * into XcfcDayMarkResult.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    /**
     * Header values set by name through setHeader. Only Content-Type is copied into a request.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Null until setRestErrorHandler is called. Then a failure is rethrown rather than turned into
     * a null result.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public DayMarkClient_() {
        restTemplate = new RestTemplate();
        availableCookies = new HashMap<String, String>();
        availableHeaders = new HashMap<String, String>();
        rootUrl = "";

        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public  RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public  void setRestTemplate(RestTemplate restTemplate) {
        // The replacement drops the Jackson converter added in the constructor unless it carries
        // one of its own.
        this.restTemplate = restTemplate;
    }

    @Override
    public  void setHttpBasicAuth(String username, String password) {
        this.authentication = new HttpBasicAuthentication(username, password);
    }

    @Override
    public  void setAuthentication(HttpAuthentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public  String getCookie(String cookieName) {
        return availableCookies.get(cookieName);
    }

    @Override
    public  String getHeader(String headerName) {
        return availableHeaders.get(headerName);
    }

    @Override
    public  void setCookie(String cookieName, String cookieValue) {
        availableCookies.put(cookieName, cookieValue);
    }

    @Override
    public  void setHeader(String headerName, String headerValue) {
        availableHeaders.put(headerName, headerValue);
    }

    @Override
    public  void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public XcfcDayMarkResult getDayMark(String url, String id) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // This is null when no Content-Type was stored with setHeader, so the header should be set
        // beforehand.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("id", id);
        urlVariables.put("url", url);
        XcfcDayMarkResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/rest/broker/dayMark/{id}", HttpMethod.GET, httpRequest_, XcfcDayMarkResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // With a handler, the exception is reported and null is returned. Without one, it is
            // rethrown as is.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
