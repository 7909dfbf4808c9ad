/*
 * Stores the chosen city's id and name in the preference file CitySP. Getters return fields that
 * read an empty string when a key is absent; edit() returns a chained editor, so both values can
 * be set together and applied once, keeping id and name consistent.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class CitySP_
    extends SharedPreferencesHelper
{

    private Context context_;

    public CitySP_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("CitySP", 0));
        context_ = context;
    }

    public CitySPEditor_ edit() {
        // A new editor per call; changes from one editor are not visible through the getters until
        // applied.
        return new CitySPEditor_(getSharedPreferences());
    }

    public StringPrefField cityId() {
        // An empty string stands for no stored city id; callers cannot tell it from an explicitly
        // saved empty id.
        return stringField("cityId", "");
    }

    public StringPrefField cityName() {
        return stringField("cityName", "");
    }

    public final static class CitySPEditor_
        extends EditorHelper<CitySPEditor_>
    {

        CitySPEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Setting only one of the two fields leaves the other at its previous stored value.
         */
        public StringPrefEditorField<CitySPEditor_> cityId() {
            return stringField("cityId");
        }

        public StringPrefEditorField<CitySPEditor_> cityName() {
            return stringField("cityName");
        }

    }

}
