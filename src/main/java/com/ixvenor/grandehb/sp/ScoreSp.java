/*
 * Declares one stored string, signIdAndTime, read as empty when unset.
 */
package com.ixvenor.grandehb.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface ScoreSp {
    @DefaultString("")
    String signIdAndTime();
}
