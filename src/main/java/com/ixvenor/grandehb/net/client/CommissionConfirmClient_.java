/*
 * Sends an HTTP GET to the updateBrokerageState endpoint for one broker and record id, and maps
 * the JSON reply onto XcfcCommissionConfirmResult. Setters fill per-instance state before the
 * call: the RestTemplate carrying a Jackson converter, a header map whose Content-Type entry goes
 * onto the request, and an optional error handler. getCommissionsConfirm assembles headers and
 * path variables, runs the exchange, and either returns the body or hands a RestClientException to
 * the handler.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcCommissionConfirmResult;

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

public final class CommissionConfirmClient_
        implements CommissionConfirmClient  {

    /**
     * Carries the Jackson converter added by the constructor, which lets the JSON reply be
     * deserialized into the result class.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    /**
     * Filled by setHeader, where a repeated name overwrites the earlier value. The request method
     * reads only its Content-Type entry.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Null by default. In that case a failed request throws straight to the caller instead of
     * returning null.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public CommissionConfirmClient_() {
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
        // Swapping the template discards the converter set up in the constructor, so the
        // replacement needs its own JSON converter.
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
    public XcfcCommissionConfirmResult getCommissionsConfirm(String url, String brokerId, String id) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // The value is null when setHeader was never called for Content-Type, so callers set that
        // header first.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("brokerId", brokerId);
        urlVariables.put("id", id);
        urlVariables.put("url", url);
        XcfcCommissionConfirmResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/rest/broker/updateBrokerageState/{brokerId}/{id}", HttpMethod.GET, httpRequest_, XcfcCommissionConfirmResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // When a handler is present, it receives the exception and the method returns null.
            // Without one, the exception is rethrown.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
