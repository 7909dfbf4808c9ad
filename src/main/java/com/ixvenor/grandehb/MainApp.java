/*
 * Keeps app-wide state: the current user is cached in memory with its id persisted in UserSP, the
 * current city is rebuilt from CitySP on every call, and push tags go through XGPushManager. The
 * two preference fields are assigned by the MainApp_ subclass in onCreate, so the getters that use
 * them must not run before that.
 */
package com.ixvenor.grandehb;

import android.app.Application;
import android.text.TextUtils;

import com.ixvenor.grandehb.model.XcfcCity;
import com.ixvenor.grandehb.model.XcfcUser;
import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;
import com.tencent.android.tpush.XGPushManager;

import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 应用全局状态：当前用户、当前城市、H5版本和信鸽推送标签。
 */
@EApplication
public class MainApp extends Application {

    /**
     * 经纪人登录后设置的信鸽标签
     */
    public static final String XG_TAG_BROKER = "broker";

    public static boolean hasLoadtag = false;

    @Pref
    CitySP_ citySP;

    @Pref
    UserSP_ userSP;

    private String h5Version = "";

    /**
     * Filled lazily by getCurrUser from the stored id, and replaced by setCurrUser.
     */
    private XcfcUser currUser;

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    /**
     * 当前城市取自CitySP；未选择城市时id为空。
     */
    public XcfcCity getCurrCity() {
        XcfcCity city = new XcfcCity();
        city.setId(citySP.cityId().get());
        city.setName(citySP.cityName().get());
        return city;
    }

    /**
     * 未设置过当前用户时，用UserSP中保存的用户id建一个。
     */
    public XcfcUser getCurrUser() {
        if (currUser == null) {
            currUser = new XcfcUser();
            currUser.setId(userSP.currUserId().get());
        }
        return currUser;
    }

    public void setCurrUser(XcfcUser user) {
        this.currUser = user;
        // Persisting the id lets getCurrUser rebuild the user after a restart.
        userSP.currUserId().put(user.getId());
    }

    public boolean isLogined() {
        // TextUtils.isEmpty counts both a null and an empty id as logged out.
        return !TextUtils.isEmpty(getCurrUser().getId());
    }

    public void setTag(String tag) {
        XGPushManager.setTag(this, tag);
    }

    public void deleteTagAll() {
        for (String tag : XGPushManager.getTags(this)) {
            XGPushManager.deleteTag(this, tag);
        }
    }
}
