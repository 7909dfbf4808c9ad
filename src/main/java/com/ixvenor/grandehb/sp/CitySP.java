/*
 * Declares two stored strings, cityId and cityName, each empty when unset.
 */
package com.ixvenor.grandehb.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface CitySP {

    @DefaultString("")
    String cityId();

    @DefaultString("")
    String cityName();
}
