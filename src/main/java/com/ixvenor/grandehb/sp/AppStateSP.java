/*
 * Declares one stored flag, isFirstStartUp, which reads as true until something writes it.
 */
package com.ixvenor.grandehb.sp;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface AppStateSP {
    @DefaultBoolean(true)
    boolean isFirstStartUp();
}
