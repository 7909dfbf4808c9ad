/*
 * Keeps latestHouseNewsDate as a string in the preference file NewsSP. The getter returns a field
 * that yields a zero-valued timestamp when nothing is stored, and edit() returns a chained editor
 * whose change is stored once applied.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class NewsSP_
    extends SharedPreferencesHelper
{

    private Context context_;

    public NewsSP_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("NewsSP", 0));
        context_ = context;
    }

    public NewsSPEditor_ edit() {
        return new NewsSPEditor_(getSharedPreferences());
    }

    public StringPrefField latestHouseNewsDate() {
        // Unset reads as this all-zero stamp in yyyy-MM-dd HH:mm:ss shape rather than an empty
        // string, so callers always get a value of that shape.
        return stringField("latestHouseNewsDate", "0000-00-00 00:00:00");
    }

    public final static class NewsSPEditor_
        extends EditorHelper<NewsSPEditor_>
    {

        NewsSPEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<NewsSPEditor_> latestHouseNewsDate() {
            // The value is stored as given; nothing here checks its format.
            return stringField("latestHouseNewsDate");
        }

    }

}
