/*
 * Reads a broker's dormant status with an HTTP GET to getDormantStatus and maps the JSON reply
 * onto XcfcDormantResult. The instance is configured through setters: a RestTemplate with a
 * Jackson converter, a header map whose Content-Type entry is sent, and an optional error handler.
 * getDormantStatus fills the brokerId query parameter and runs the exchange. It returns the body,
 * or on a RestClientException reports to the handler or rethrows.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDormantResult;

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

public final class DormantClient_
        implements DormantClient  {

    /**
     * Handles getDormantStatus's request. The constructor gives it a Jackson converter so the JSON
     * body can become XcfcDormantResult.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    /**
     * Header values stored by setHeader. Only the Content-Type entry is placed on a request.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Null until setRestErrorHandler is called. While it is null, request failures reach the
     * caller as exceptions.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public DormantClient_() {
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
        // Replacing the template discards the Jackson converter added in the constructor, so the
        // new instance must supply its own.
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
    public XcfcDormantResult getDormantStatus(String url, String brokerId) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // A missing Content-Type entry makes this value null, so setHeader must run before the
        // call.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("brokerId", brokerId);
        urlVariables.put("url", url);
        XcfcDormantResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/rest/broker/getDormantStatus?brokerId={brokerId}", HttpMethod.GET, httpRequest_, XcfcDormantResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // With a handler, the exception is reported and null comes back. With none, it
            // propagates unchanged.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
