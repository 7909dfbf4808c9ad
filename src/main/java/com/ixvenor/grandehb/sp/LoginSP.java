/*
 * Declares one stored flag, isFirstLogin, which reads as true until written.
 */
package com.ixvenor.grandehb.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface LoginSP {
    @DefaultBoolean(true)
    boolean isFirstLogin();
}
