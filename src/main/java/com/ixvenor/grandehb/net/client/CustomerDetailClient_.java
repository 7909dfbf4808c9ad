/*
 * Looks up one client record for a broker with HTTP GET on getBrokerClientinfo and maps the JSON
 * reply onto XcfcCustomerDetailResult. State set through the setters is shared by the call: a
 * RestTemplate with a Jackson converter, a header map whose Content-Type entry is copied onto the
 * request, and an optional error handler. getCustomerDetail fills the query placeholders from its
 * arguments and returns the body. A RestClientException is either rethrown or reported to the
 * handler.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCustomerDetailResult;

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

public final class CustomerDetailClient_
        implements CustomerDetailClient  {

    /**
     * Performs the exchange in getCustomerDetail. The constructor adds a Jackson converter so the
     * JSON body can become an XcfcCustomerDetailResult.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    /**
     * Holds header values keyed by name from setHeader. Only Content-Type is read when a request
     * is built.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Remains null until setRestErrorHandler is called. While it is null, request failures
     * propagate to the caller.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public CustomerDetailClient_() {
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
        // This replaces the template that received the Jackson converter in the constructor, so
        // the new one must be able to read JSON itself.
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
    public XcfcCustomerDetailResult getCustomerDetail(String url, String brokerId, String clientId, String status) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // Takes the Content-Type stored by setHeader, or null if nothing was stored under that
        // name.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("brokerId", brokerId);
        urlVariables.put("clientId", clientId);
        urlVariables.put("url", url);
        urlVariables.put("status", status);
        XcfcCustomerDetailResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/rest/broker/getBrokerClientinfo?brokerId={brokerId}&clientId={clientId}&status={status}", HttpMethod.GET, httpRequest_, XcfcCustomerDetailResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // A registered handler only receives the exception, so the caller gets null back. With
            // no handler, the exception is thrown on.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
