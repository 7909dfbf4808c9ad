/*
 * Fetches a paged list from the brokerageList endpoint with HTTP GET and maps the JSON reply onto
 * XcfcCommissionResult. Callers configure the instance first: a RestTemplate with a Jackson
 * converter, a header map whose Content-Type entry is copied onto the request, and an optional
 * error handler. getCommissions then builds the request headers and expands the URL template from
 * its arguments. It either returns the reply body or passes a RestClientException to the handler.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCommissionResult;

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

public final class CommissionClient_
        implements CommissionClient  {

    /**
     * Used by getCommissions for its request. The constructor appends a Jackson converter to it so
     * JSON bodies can be read into the result class.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    private HashMap<String, String> availableHeaders;

    /**
     * Stays null until setRestErrorHandler is called. While it is null, a request failure is
     * rethrown to the caller.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public CommissionClient_() {
        restTemplate = new RestTemplate();
        availableCookies = new HashMap<String, String>();
        availableHeaders = new HashMap<String, String>();
        rootUrl = "";

        // Gives the template a Jackson converter for mapping JSON replies onto
        // XcfcCommissionResult.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @Override
    public  RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public  void setRestTemplate(RestTemplate restTemplate) {
        // The new template replaces the one built in the constructor, so it must carry its own
        // JSON converter for replies to be mapped.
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
    public XcfcCommissionResult getCommissions(String url, int pageNo, String brokerId, String status) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // Copies the value stored by setHeader under Content-Type, or null when none was stored,
        // so setHeader must be called before this method.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("brokerId", brokerId);
        urlVariables.put("pageNo", pageNo);
        urlVariables.put("url", url);
        urlVariables.put("status", status);
        XcfcCommissionResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/rest/broker/brokerageList/{pageNo}?brokerId={brokerId}&status={status}", HttpMethod.GET, httpRequest_, XcfcCommissionResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // With a handler set, the exception is only reported and the method goes on to return
            // null. Otherwise it propagates unchanged.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
