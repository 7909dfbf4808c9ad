package com.ixvenor.grandehb.net;

import com.ixvenor.grandehb.MainApp;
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
import com.ixvenor.grandehb.net.protocol.XcfcVersionResult;

/**
 * Every call to the server. Each method blocks, so callers run it off the UI thread, and returns
 * null when the server cannot be reached or answers with an error; a refused request comes back
 * with getResultSuccess() false and the reason in getResultMsg().
 */
public interface INetHandler {

    /** The start data (h5_version, coupon and share settings in the parameter map). */
    XcfcVersionResult postForGetVersion();

    /**
     * Loads the broker into mApp and sets the push tags. Returns at once: the work runs in the
     * background.
     */
    void getUserinfoSetTag(String userId, MainApp mApp);

    /** The broker's name and approval state in the parameter map, for the invitation. */
    BaseResult initInvite(String userId);

    /**
     * All vocations a broker can pick from.
     */
    XcfcTradeResult postForGetTrades();

    /**
     * Only reports whether the server accepted the vocation.
     */
    BaseResult postForGetUpdateVocation(String brokerId, String vocation);

    /**
     * The banners above the info list, for one type and one city.
     */
    XcfcInfoBannerResult postForGetInfoBanner(String type, String cityId);

    /** Page 1 is the first page. */
    XcfcInfoesResult postForGetInfoesResult(int page, String type, String keyword, String cityId);

    /** isLike "0" adds the building to the favourites, "1" removes it. */
    XcfcFavBuildResult postForGetFavBuild(String brokerId, String buildingId, String isLike, String type);

    /**
     * Whether the building is already among the broker's favourites.
     */
    XcfcIsCollectResult postForGetIsCollect(String brokerId, String buildingId);

    /** Fails with a message for a wrong account or password. */
    XcfcEmployeeResult postForEmpLogin(String account, String password);

    /**
     * The employee's details, looked up by employee number.
     */
    XcfcEmpInfosResult postForEmpInfos(String empNo);

    /**
     * Replaces the phone stored for that employee.
     */
    BaseResult postForUpdatePhone(String employeeNo, String phone);

    /** type is the client state: 推荐成功, 到访, 认购 or 签约. */
    XcfcClientsResult postForClientInfos(String empNo, String type);

    /**
     * One client's detail; both codes are needed together.
     */
    XcfcClientDetailsResult postForClientDetails(String hftCode, String roomGuid);

    /** status 已审核 (waiting) or 已发放 (paid). */
    XcfcAwardResult postForAwardInfos(String empNo, String status);

    /**
     * The figures for XcfcOrgBrokerDetail on the mine tab.
     */
    XcfcOrgBrokerDetailResult postForOrgBrokerInfo(String brokerId);

    XcfcDormantResult postForDormantStatus(String brokerId);

    /** Once a day per broker; a second sign-in the same day fails with a message. */
    XcfcDayMarkResult postForDayMark(String brokerId);

    /** 10 buildings a page, page 1 first; an empty array past the last page. */
    XcfcBuildingsResult postForBuildings(int pageNo, String cityId);

    /** The exhibition rooms of a building; empty when it has none. */
    XcfcDistrictsResult postForExhibitions(String buildingId);

    /**
     * Looked up by city name, not by city id.
     */
    XcfcDistrictsResult postForDistricts(String cityName);

    /**
     * All visit areas; takes no arguments.
     */
    XcfcDistrictsResult postForVisitAreas();

    /**
     * The addresses inside one area returned by postForVisitAreas.
     */
    XcfcDistrictsResult postForVisitAddresses(String areaId);

    /**
     * Fails with a message when a client with that phone was already recommended to that
     * building.
     */
    BaseResult postForCheckRepeated(String clientPhone, String buildingId);

    /** An employee's recommendation. */
    BaseResult postForRecommendEmp(String employeeNo, String clientName, String referralCardId, String clientPhone,
            String relation, String recommendMark, String recomendedBuildingId, String visitDate,
            String visiteCompanyId, String visitePlaceId, String visitePlaceType);

    /** A broker's recommendation. */
    BaseResult postForRecommend(String clientName, String clientPhone, String buildingId, String brokerId,
            String recommendMark, String fromApp, String exhibitionRoomId);

    /** A broker's appointment for a visit. */
    BaseResult postForAppointment(String clientName, String clientPhone, String buildingId, String brokerId,
            String bespeakMark, String bespeakTime, String fromApp, String exhibitionRoomId);
}
