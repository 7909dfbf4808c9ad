/*
 * Keeps the signIdAndTime string in the preference file ScoreSp. The getter returns a field
 * yielding an empty string when the key is absent; edit() returns a chained editor whose change is
 * stored once applied.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class ScoreSp_
    extends SharedPreferencesHelper
{

    private Context context_;

    public ScoreSp_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        super(context.getSharedPreferences("ScoreSp", 0));
        context_ = context;
    }

    public ScoreSpEditor_ edit() {
        // Each call creates a new editor over the same file.
        return new ScoreSpEditor_(getSharedPreferences());
    }

    public StringPrefField signIdAndTime() {
        // Both parts share one string; any split between them is left to callers.
        return stringField("signIdAndTime", "");
    }

    public final static class ScoreSpEditor_
        extends EditorHelper<ScoreSpEditor_>
    {

        ScoreSpEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<ScoreSpEditor_> signIdAndTime() {
            return stringField("signIdAndTime");
        }

    }

}
