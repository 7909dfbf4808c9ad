/*
 * Keeps a single houseId string in the preference file HouseIDTagSp. The getter returns a field
 * that yields an empty string when the key is absent. Writes go through edit(), which returns a
 * chained editor whose change is stored once applied.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class HouseIDTagSp_
    extends SharedPreferencesHelper
{

    private Context context_;

    public HouseIDTagSp_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("HouseIDTagSp", 0));
        context_ = context;
    }

    public HouseIDTagSpEditor_ edit() {
        // Each call creates a new editor over the same file.
        return new HouseIDTagSpEditor_(getSharedPreferences());
    }

    public StringPrefField houseId() {
        // An empty string is both the default and a storable value, so the two cannot be told
        // apart.
        return stringField("houseId", "");
    }

    public final static class HouseIDTagSpEditor_
        extends EditorHelper<HouseIDTagSpEditor_>
    {

        HouseIDTagSpEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<HouseIDTagSpEditor_> houseId() {
            return stringField("houseId");
        }

    }

}
