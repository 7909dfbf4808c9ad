/*
 * Asks the getDistricts endpoint for the districts of a city name with HTTP GET and maps the JSON
 * reply onto XcfcDistrictsResult. Setters prepare shared state before use: the RestTemplate
 * holding a Jackson converter, a header map whose Content-Type entry is sent, and an optional
 * error handler. getDistricts puts the city name into the path and performs the exchange. It
 * returns the body, or on a RestClientException defers to the handler or rethrows.
 */
package com.ixvenor.grandehb.net.client;

import com.ixvenor.grandehb.net.protocol.XcfcDistrictsResult;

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

public final class DistrictsClient_
        implements DistrictsClient  {

    /**
     * Executes the getDistricts request. The constructor appends a Jackson converter so the reply
     * can be read as XcfcDistrictsResult.
     */
    private RestTemplate restTemplate;

    private HttpAuthentication authentication;

    private HashMap<String, String> availableCookies;

    /**
     * Filled by setHeader, where a later call with the same name replaces the earlier value.
     * Requests read only the Content-Type entry.
     */
    private HashMap<String, String> availableHeaders;

    /**
     * Left null unless setRestErrorHandler is called. A null value means request failures are
     * rethrown.
     */
    private RestErrorHandler restErrorHandler;

    private String rootUrl;

    public DistrictsClient_() {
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
        // The old template and its Jackson converter are dropped, so the template passed in needs
        // its own JSON converter.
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
    public XcfcDistrictsResult getDistricts(String url, String cityName) {
        HttpHeaders headers_ = new HttpHeaders();
        List<MediaType> acceptableMediaTypes_ = Collections.singletonList(MediaType.parseMediaType("application/json"));
        headers_.setAccept(acceptableMediaTypes_);
        // Without an earlier setHeader("Content-Type", ...), this map lookup yields null.
        headers_.set("Content-Type", availableHeaders.get("Content-Type"));
        HttpEntity<Object> httpRequest_ = new HttpEntity<Object>(headers_);
        HashMap<String, Object> urlVariables = new HashMap<String, Object>();
        urlVariables.put("cityName", cityName);
        urlVariables.put("url", url);
        XcfcDistrictsResult result_ = null;
        try {
            result_ = restTemplate.exchange(rootUrl+"{url}/sys/getDistricts/{cityName}", HttpMethod.GET, httpRequest_, XcfcDistrictsResult.class, urlVariables).getBody();
        } catch (RestClientException e) {
            // If a handler is set, it receives the exception and the method returns null.
            // Otherwise the exception is rethrown.
            if (restErrorHandler!= null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw e;
            }
        }
        return result_;
    }

}
