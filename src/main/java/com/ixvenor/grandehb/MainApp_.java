/*
 * Records the running app in a static field and creates both preference wrappers before
 * Application.onCreate, so getInstance returns null until onCreate has run.
 */
package com.ixvenor.grandehb;

import com.ixvenor.grandehb.sp.CitySP_;
import com.ixvenor.grandehb.sp.UserSP_;

public final class MainApp_
    extends MainApp
{

    private static MainApp INSTANCE_;

    public static MainApp getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
        citySP = new CitySP_(this);
        userSP = new UserSP_(this);
    }

}
