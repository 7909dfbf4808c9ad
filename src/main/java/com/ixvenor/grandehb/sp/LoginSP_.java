/*
 * Keeps the isFirstLogin flag in the preference file LoginSP. The getter returns a field that
 * yields true when nothing is stored; writes go through edit(), a chained editor whose change is
 * stored once applied.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class LoginSP_
    extends SharedPreferencesHelper
{

    private Context context_;

    public LoginSP_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("LoginSP", 0));
        context_ = context;
    }

    public LoginSPEditor_ edit() {
        // Each call creates a new editor over the same file.
        return new LoginSPEditor_(getSharedPreferences());
    }

    public BooleanPrefField isFirstLogin() {
        // Default true, so the flag stays true until false is explicitly written.
        return booleanField("isFirstLogin", true);
    }

    public final static class LoginSPEditor_
        extends EditorHelper<LoginSPEditor_>
    {

        LoginSPEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<LoginSPEditor_> isFirstLogin() {
            return booleanField("isFirstLogin");
        }

    }

}
