/*
 * Declares one stored string, houseId, read as empty when unset.
 */
package com.ixvenor.grandehb.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface HouseIDTagSp {
    @DefaultString("")
    String houseId();
}
