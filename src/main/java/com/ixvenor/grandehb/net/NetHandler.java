/*
 * Sends each server request of the app and turns the answer into its result object. The base
 * address is read after injection in initUrl, and every path is appended to it. Form posts share
 * one RestTemplate that is set up in the constructor. The rest-client calls build a fresh client
 * on each call and pass it through prepare first. Both paths fail the same way: post catches the
 * exception and nullOnError swallows it, so the caller gets null. Only getUserinfoSetTag writes
 * anywhere besides its return value: into the MainApp it is given and into the static
 * MainApp.hasLoadtag flag.
 */
package com.ixvenor.grandehb.net;

import android.content.Context;
import android.text.TextUtils;

import com.ixvenor.grandehb.MainApp;
import com.ixvenor.grandehb.R;
import com.ixvenor.grandehb.model.XcfcUser;
import com.ixvenor.grandehb.net.client.DayMarkClient_;
import com.ixvenor.grandehb.net.client.DistrictsClient_;
import com.ixvenor.grandehb.net.client.DormantClient_;
import com.ixvenor.grandehb.net.client.OrgBrokerDetailClient_;
import com.ixvenor.grandehb.net.client.TradeClient_;
import com.ixvenor.grandehb.net.client.UpdateVocationClient_;
import com.ixvenor.grandehb.net.protocol.BaseResult;
import com.ixvenor.grandehb.net.protocol.XcfcAwardResult;
import com.ixvenor.grandehb.net.protocol.XcfcBuildingsResult;
import com.ixvenor.grandehb.net.protocol.XcfcClientDetailsResult;
import com.ixvenor.grandehb.net.protocol.XcfcClientsResult;
import com.ixvenor.grandehb.net.protocol.XcfcDayMarkResult;
import com.ixvenor.grandehb.net.protocol.XcfcDistrictsResult;
import com.ixvenor.grandehb.net.protocol.XcfcDormantResult;
import com.ixvenor.grandehb.net.protocol.XcfcEmpInfosResult;
import com.ixvenor.grandehb.net.protocol.XcfcEmployeeResult;
import com.ixvenor.grandehb.net.protocol.XcfcFavBuildResult;
import com.ixvenor.grandehb.net.protocol.XcfcInfoBannerResult;
import com.ixvenor.grandehb.net.protocol.XcfcInfoesResult;
import com.ixvenor.grandehb.net.protocol.XcfcIsCollectResult;
import com.ixvenor.grandehb.net.protocol.XcfcOrgBrokerDetailResult;
import com.ixvenor.grandehb.net.protocol.XcfcTradeResult;
import com.ixvenor.grandehb.net.protocol.XcfcUserResult;
import com.ixvenor.grandehb.net.protocol.XcfcVersionResult;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.androidannotations.api.rest.RestClientHeaders;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The one way screens reach the server (R.string.server_url). Calls that a rest client of
 * net/client declares go through that client; the others post a form to {server_url}/rest/... or
 * {server_url}/sys/... and read the JSON answer. Any RestClientException (server unreachable, error
 * status, unreadable answer) gives null.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NetHandler implements INetHandler {

    /**
     * Filled with the application context by NetHandler_ before initUrl reads the server address
     * from it.
     */
    @RootContext
    Context context;

    /** The server root, e.g. http://127.0.0.1:18080. */
    String url;

    /**
     * Shared by all form posts. Its converters are added once, in the constructor, and are not
     * changed afterwards.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    /** Makes a rest client return null instead of throwing. */
    private final RestErrorHandler nullOnError = new RestErrorHandler() {
        // The empty body drops the exception without logging it, so a null result does not tell a
        // refused connection from a bad status or unreadable JSON.
        @Override
        public void onRestClientExceptionThrown(RestClientException e) {
        }
    };

    public NetHandler() {
        // Lets the template write the MultiValueMap that post builds as a form-encoded body.
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // Reads the JSON answers into the class passed to post as resultType, such as
        // XcfcBuildingsResult.
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
    }

    @AfterInject
    void initUrl() {
        // Runs once after the context is injected and before any request, because every request
        // path is appended to url.
        url = context.getString(R.string.server_url);
    }

    /**
     * Posts the name/value pairs as a form to url + path; a null value is left out.
     */
    private <T> T post(String path, Class<T> resultType, String... namesAndValues) {
        // LinkedMultiValueMap keeps insertion order, so the fields go out in the order they were
        // given.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        // Arguments come in name, value pairs: index i is a name and i + 1 is its value, so the
        // count has to be even. For example ("id", "7") gives the form id=7.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // A null value drops the whole pair. So ("type", null, "cityId", "3") sends only
            // cityId=3, and the server sees no type field at all.
            if (namesAndValues[i + 1] != null) {
                form.add(namesAndValues[i], namesAndValues[i + 1]);
            }
        }
        try {
            // resultType tells the JSON converter which class to build. With no pairs an empty
            // form is still posted, as for /sys/getVersion.
            return restTemplate.postForObject(url + path, form, resultType);
        } catch (RestClientException e) {
            return null;
        }
    }

    /**
     * Sets what every rest client of net/client needs: the Content-Type they require and a null
     * answer on errors.
     */
    private <C extends RestClientHeaders & RestClientErrorHandling> C prepare(C client) {
        // The clients declare this header as required, so it has to be set before their methods
        // run. It is set here on each client because every call creates a new one.
        client.setHeader("Content-Type", "application/json");
        // With this handler a failing client call returns null, matching what post returns on
        // failure, so callers check one case for both paths.
        client.setRestErrorHandler(nullOnError);
        // Returning the client lets the request be chained, as in prepare(new
        // TradeClient_()).getTrades(url).
        return client;
    }

    @Override
    public XcfcVersionResult postForGetVersion() {
        // Takes no parameters, so an empty form goes to /sys/getVersion.
        return post("/sys/getVersion", XcfcVersionResult.class);
    }

    /**
     * Runs in the background (see NetHandler_): loads the broker into mApp and, when the tags of a
     * signed-in broker are not set yet, replaces the push tags with the broker tags.
     */
    @Override
    @Background
    public void getUserinfoSetTag(String userId, MainApp mApp) {
        // userId goes out as the form field id; a null userId drops the field.
        XcfcUserResult result = post("/rest/broker/getUser", XcfcUserResult.class, "id", userId);
        // A missing answer, a refused request or an answer without a user all return here. mApp
        // and the tags stay untouched, and hasLoadtag stays false, so a later call tries again.
        if (result == null || !result.getResultSuccess() || result.getUser() == null) {
            return;
        }
        XcfcUser user = result.getUser();
        // The user is stored before the tag step, so it is refreshed on every successful call even
        // when the tags were already set.
        mApp.setCurrUser(user);
        // Once hasLoadtag is true, later calls only refresh the user and leave the tags alone.
        if (!MainApp.hasLoadtag) {
            // The delete comes before the adds, so the new tags are not cleared along with the old
            // ones.
            mApp.deleteTagAll();
            mApp.setTag(MainApp.XG_TAG_BROKER);
            // A broker type adds a second tag: the base tag with the type appended, so type 2
            // gives XG_TAG_BROKER followed by "2". An empty or null type sets only the base tag.
            if (!TextUtils.isEmpty(user.getBrokerType())) {
                mApp.setTag(MainApp.XG_TAG_BROKER + user.getBrokerType());
            }
            // Set only after the tags are sent, so an exception in the tag calls leaves it false.
            MainApp.hasLoadtag = true;
        }
    }

    @Override
    public BaseResult initInvite(String userId) {
        return post("/rest/broker/initInvite", BaseResult.class, "id", userId);
    }

    @Override
    public XcfcTradeResult postForGetTrades() {
        // Each call builds a fresh TradeClient_. Only the server root is passed in; the client
        // builds the full path itself.
        return prepare(new TradeClient_()).getTrades(url);
    }

    @Override
    public BaseResult postForGetUpdateVocation(String brokerId, String vocation) {
        // Uses the same client pattern as postForGetTrades; brokerId and vocation are passed
        // through unchanged.
        return prepare(new UpdateVocationClient_()).getUpdateVocation(url, brokerId, vocation);
    }

    @Override
    public XcfcInfoBannerResult postForGetInfoBanner(String type, String cityId) {
        // A null type or cityId is left out of the form rather than sent empty.
        return post("/rest/info/banners", XcfcInfoBannerResult.class, "type", type, "cityId", cityId);
    }

    @Override
    public XcfcInfoesResult postForGetInfoesResult(int page, String type, String keyword, String cityId) {
        // page is sent as text, so 1 becomes "1". A null keyword sends no keyword field.
        return post("/rest/info/list", XcfcInfoesResult.class, "page", String.valueOf(page), "type", type,
                "keyword", keyword, "cityId", cityId);
    }

    @Override
    public XcfcFavBuildResult postForGetFavBuild(String brokerId, String buildingId, String isLike, String type) {
        return post("/rest/broker/favBuilding", XcfcFavBuildResult.class, "brokerId", brokerId,
                "buildingId", buildingId, "isLike", isLike, "type", type);
    }

    @Override
    public XcfcIsCollectResult postForGetIsCollect(String brokerId, String buildingId) {
        return post("/rest/broker/isCollect", XcfcIsCollectResult.class, "brokerId", brokerId,
                "buildingId", buildingId);
    }

    @Override
    public XcfcEmployeeResult postForEmpLogin(String account, String password) {
        // Account and password go out as form fields in the request body.
        return post("/rest/emp/login", XcfcEmployeeResult.class, "account", account, "password", password);
    }

    @Override
    public XcfcEmpInfosResult postForEmpInfos(String empNo) {
        return post("/rest/emp/infos", XcfcEmpInfosResult.class, "empNo", empNo);
    }

    @Override
    public BaseResult postForUpdatePhone(String employeeNo, String phone) {
        // Field names follow the server: employeeNo here, but empNo in the other employee calls.
        return post("/rest/emp/updatePhone", BaseResult.class, "employeeNo", employeeNo, "phone", phone);
    }

    @Override
    public XcfcClientsResult postForClientInfos(String empNo, String type) {
        return post("/rest/emp/clients", XcfcClientsResult.class, "empNo", empNo, "type", type);
    }

    @Override
    public XcfcClientDetailsResult postForClientDetails(String hftCode, String roomGuid) {
        return post("/rest/emp/clientDetails", XcfcClientDetailsResult.class, "hftCode", hftCode,
                "roomGuid", roomGuid);
    }

    @Override
    public XcfcAwardResult postForAwardInfos(String empNo, String status) {
        return post("/rest/emp/awards", XcfcAwardResult.class, "empNo", empNo, "status", status);
    }

    @Override
    public XcfcOrgBrokerDetailResult postForOrgBrokerInfo(String brokerId) {
        // The org info, dormant status and day mark calls go through rest clients. They fail
        // through nullOnError rather than through post's catch.
        return prepare(new OrgBrokerDetailClient_()).getOrgBrokerInfo(url, brokerId);
    }

    @Override
    public XcfcDormantResult postForDormantStatus(String brokerId) {
        return prepare(new DormantClient_()).getDormantStatus(url, brokerId);
    }

    @Override
    public XcfcDayMarkResult postForDayMark(String brokerId) {
        return prepare(new DayMarkClient_()).getDayMark(url, brokerId);
    }

    @Override
    public XcfcBuildingsResult postForBuildings(int pageNo, String cityId) {
        // pageNo is sent as text. With 10 buildings a page and page 1 first, pageNo 3 asks for
        // buildings 21 to 30.
        return post("/rest/building/list", XcfcBuildingsResult.class, "pageNo", String.valueOf(pageNo),
                "cityId", cityId);
    }

    @Override
    public XcfcDistrictsResult postForExhibitions(String buildingId) {
        // Uses XcfcDistrictsResult, the same result type as the district and visit-place lookups.
        return post("/rest/building/exhibitions", XcfcDistrictsResult.class, "buildingId", buildingId);
    }

    @Override
    public XcfcDistrictsResult postForDistricts(String cityName) {
        // Unlike the other lookups, this one takes a city name rather than an id, and it goes
        // through DistrictsClient_.
        return prepare(new DistrictsClient_()).getDistricts(url, cityName);
    }

    @Override
    public XcfcDistrictsResult postForVisitAreas() {
        // Takes no parameters, so the form is empty; the areas come back as an
        // XcfcDistrictsResult, like districts.
        return post("/sys/getVisitAreas", XcfcDistrictsResult.class);
    }

    @Override
    public XcfcDistrictsResult postForVisitAddresses(String areaId) {
        // areaId picks one of the areas that postForVisitAreas returns.
        return post("/sys/getVisitAddresses", XcfcDistrictsResult.class, "areaId", areaId);
    }

    @Override
    public BaseResult postForCheckRepeated(String clientPhone, String buildingId) {
        return post("/rest/client/checkRepeated", BaseResult.class, "clientPhone", clientPhone,
                "buildingId", buildingId);
    }

    @Override
    public BaseResult postForRecommendEmp(String employeeNo, String clientName, String referralCardId,
            String clientPhone, String relation, String recommendMark, String recomendedBuildingId, String visitDate,
            String visiteCompanyId, String visitePlaceId, String visitePlaceType) {
        // recomendedBuildingId goes out under the field name buildingId, the name the broker
        // recommendation also uses. The other fields keep their parameter names, and null ones are
        // dropped.
        return post("/rest/client/recommendEmp", BaseResult.class, "employeeNo", employeeNo,
                "clientName", clientName, "referralCardId", referralCardId, "clientPhone", clientPhone,
                "relation", relation, "recommendMark", recommendMark, "buildingId", recomendedBuildingId,
                "visitDate", visitDate, "visiteCompanyId", visiteCompanyId, "visitePlaceId", visitePlaceId,
                "visitePlaceType", visitePlaceType);
    }

    @Override
    public BaseResult postForRecommend(String clientName, String clientPhone, String buildingId, String brokerId,
            String recommendMark, String fromApp, String exhibitionRoomId) {
        // fromApp and exhibitionRoomId are forwarded as given; a null exhibitionRoomId sends no
        // field.
        return post("/rest/client/recommend", BaseResult.class, "clientName", clientName,
                "clientPhone", clientPhone, "buildingId", buildingId, "brokerId", brokerId,
                "recommendMark", recommendMark, "fromApp", fromApp, "exhibitionRoomId", exhibitionRoomId);
    }

    @Override
    public BaseResult postForAppointment(String clientName, String clientPhone, String buildingId, String brokerId,
            String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId) {
        // Sends the same fields as postForRecommend, with bespeakMark and bespeakTime in place of
        // recommendMark; the time string goes out unchanged.
        return post("/rest/client/appointment", BaseResult.class, "clientName", clientName,
                "clientPhone", clientPhone, "buildingId", buildingId, "brokerId", brokerId,
                "bespeakMark", bespeakMark, "bespeakTime", bespeakTime, "fromApp", fromApp,
                "exhibitionRoomId", exhibitionRoomId);
    }
}
