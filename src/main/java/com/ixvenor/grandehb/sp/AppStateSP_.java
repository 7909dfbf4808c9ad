/*
 * Reads and writes the isFirstStartUp flag in the preference file AppStateSP. Reads go through the
 * field returned by isFirstStartUp, which falls back to true when nothing is stored. Writes go
 * through edit(), whose editor methods chain and take effect when the editor is applied.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;

public final class AppStateSP_
    extends SharedPreferencesHelper
{

    private Context context_;

    public AppStateSP_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        super(context.getSharedPreferences("AppStateSP", 0));
        context_ = context;
    }

    public AppStateSPEditor_ edit() {
        // Each call returns a new editor over the same preferences.
        return new AppStateSPEditor_(getSharedPreferences());
    }

    public BooleanPrefField isFirstStartUp() {
        // Default true means a fresh install or cleared data reports a first start.
        return booleanField("isFirstStartUp", true);
    }

    public final static class AppStateSPEditor_
        extends EditorHelper<AppStateSPEditor_>
    {

        AppStateSPEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public BooleanPrefEditorField<AppStateSPEditor_> isFirstStartUp() {
            return booleanField("isFirstStartUp");
        }

    }

}
