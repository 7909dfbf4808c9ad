/*
 * Holds the current user's profile and app-state values in the preference file UserSP. Each getter
 * returns a field bound to one key with a fixed default, used when that key is absent: most
 * strings default to empty, a few to preset text or "0", and the boolean flags default to false
 * except isUpdate. Writes go through edit(), which returns a chained editor with one method per
 * key; several values can be set in one chain and take effect together when the editor is applied.
 * Getter and editor methods pair up by key name, so renaming a key on one side alone would split
 * reads from writes.
 */
package com.ixvenor.grandehb.sp;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class UserSP_
    extends SharedPreferencesHelper
{

    private Context context_;

    public UserSP_(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        super(context.getSharedPreferences("UserSP", 0));
        context_ = context;
    }

    public UserSPEditor_ edit() {
        // Each call returns a fresh editor; values set on it are not seen by the getters until it
        // is applied.
        return new UserSPEditor_(getSharedPreferences());
    }

    public StringPrefField currUserId() {
        // Empty is the default for currUserId, so an empty id reads the same as no stored user.
        return stringField("currUserId", "");
    }

    public StringPrefField currBrokerType() {
        return stringField("currBrokerType", "");
    }

    public StringPrefField currPhone() {
        return stringField("currPhone", "");
    }

    public StringPrefField currUserType() {
        return stringField("currUserType", "");
    }

    public StringPrefField currUserApproveState() {
        return stringField("currUserApproveState", "");
    }

    public StringPrefField currUserCityName() {
        return stringField("currUserCityName", "");
    }

    public StringPrefField currGuestId() {
        return stringField("currGuestId", "");
    }

    public StringPrefField currUserDormantStatus() {
        return stringField("currUserDormantStatus", "");
    }

    public StringPrefField currUserVocation() {
        return stringField("currUserVocation", "");
    }

    public BooleanPrefField isEmp() {
        // isEmp and the other emp flags below all default to false when never written.
        return booleanField("isEmp", false);
    }

    public BooleanPrefField isEmpLogin() {
        return booleanField("isEmpLogin", false);
    }

    public BooleanPrefField isEmpFirstLogin() {
        return booleanField("isEmpFirstLogin", false);
    }

    public BooleanPrefField isEmpNobindingPhone() {
        return booleanField("isEmpNobindingPhone", false);
    }

    public StringPrefField empNo() {
        return stringField("empNo", "");
    }

    public StringPrefField empName() {
        return stringField("empName", "");
    }

    public StringPrefField empEmsNo() {
        return stringField("empEmsNo", "");
    }

    public StringPrefField empPhone() {
        return stringField("empPhone", "");
    }

    public StringPrefField empState() {
        // Unlike the other strings, empState defaults to the preset text 在职 rather than empty.
        return stringField("empState", "在职");
    }

    public StringPrefField waitAward() {
        // Award amounts are stored as strings; both waitAward and okAward default to "0", so
        // numeric parsing of an unset value gives zero.
        return stringField("waitAward", "0");
    }

    public StringPrefField okAward() {
        return stringField("okAward", "0");
    }

    public StringPrefField photosrc() {
        return stringField("photosrc", "");
    }

    public StringPrefField hasOpenApp() {
        // hasOpenApp is a string field, not a boolean, and reads as empty when unset.
        return stringField("hasOpenApp", "");
    }

    public BooleanPrefField isUpdate() {
        // The only boolean here that defaults to true.
        return booleanField("isUpdate", true);
    }

    public StringPrefField serverVersion() {
        // serverVersion and currVersion are both plain strings; any comparison between them
        // happens elsewhere.
        return stringField("serverVersion", "");
    }

    public StringPrefField currUserName() {
        return stringField("currUserName", "");
    }

    public StringPrefField currVersion() {
        return stringField("currVersion", "");
    }

    /**
     * Chained editor: each method returns a field whose setter returns this editor, so calls such
     * as currUserId then currPhone can be strung together before one apply.
     */
    public final static class UserSPEditor_
        extends EditorHelper<UserSPEditor_>
    {

        /**
         * Package-private, so editors are obtained only through edit().
         */
        UserSPEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<UserSPEditor_> currUserId() {
            // Key names here match the getters exactly; a mismatch would write to a key the getter
            // never reads.
            return stringField("currUserId");
        }

        public StringPrefEditorField<UserSPEditor_> currBrokerType() {
            return stringField("currBrokerType");
        }

        public StringPrefEditorField<UserSPEditor_> currPhone() {
            return stringField("currPhone");
        }

        public StringPrefEditorField<UserSPEditor_> currUserType() {
            return stringField("currUserType");
        }

        public StringPrefEditorField<UserSPEditor_> currUserApproveState() {
            return stringField("currUserApproveState");
        }

        public StringPrefEditorField<UserSPEditor_> currUserCityName() {
            return stringField("currUserCityName");
        }

        public StringPrefEditorField<UserSPEditor_> currGuestId() {
            return stringField("currGuestId");
        }

        public StringPrefEditorField<UserSPEditor_> currUserDormantStatus() {
            return stringField("currUserDormantStatus");
        }

        public StringPrefEditorField<UserSPEditor_> currUserVocation() {
            return stringField("currUserVocation");
        }

        public BooleanPrefEditorField<UserSPEditor_> isEmp() {
            // Boolean keys take boolean editor fields; writing a string to them instead would
            // conflict with the getter's type.
            return booleanField("isEmp");
        }

        public BooleanPrefEditorField<UserSPEditor_> isEmpLogin() {
            return booleanField("isEmpLogin");
        }

        public BooleanPrefEditorField<UserSPEditor_> isEmpFirstLogin() {
            return booleanField("isEmpFirstLogin");
        }

        public BooleanPrefEditorField<UserSPEditor_> isEmpNobindingPhone() {
            return booleanField("isEmpNobindingPhone");
        }

        public StringPrefEditorField<UserSPEditor_> empNo() {
            return stringField("empNo");
        }

        public StringPrefEditorField<UserSPEditor_> empName() {
            return stringField("empName");
        }

        public StringPrefEditorField<UserSPEditor_> empEmsNo() {
            return stringField("empEmsNo");
        }

        public StringPrefEditorField<UserSPEditor_> empPhone() {
            return stringField("empPhone");
        }

        public StringPrefEditorField<UserSPEditor_> empState() {
            return stringField("empState");
        }

        public StringPrefEditorField<UserSPEditor_> waitAward() {
            return stringField("waitAward");
        }

        public StringPrefEditorField<UserSPEditor_> okAward() {
            return stringField("okAward");
        }

        public StringPrefEditorField<UserSPEditor_> photosrc() {
            return stringField("photosrc");
        }

        public StringPrefEditorField<UserSPEditor_> hasOpenApp() {
            return stringField("hasOpenApp");
        }

        public BooleanPrefEditorField<UserSPEditor_> isUpdate() {
            // Written values replace the default of true even when false is stored.
            return booleanField("isUpdate");
        }

        public StringPrefEditorField<UserSPEditor_> serverVersion() {
            return stringField("serverVersion");
        }

        public StringPrefEditorField<UserSPEditor_> currUserName() {
            return stringField("currUserName");
        }

        public StringPrefEditorField<UserSPEditor_> currVersion() {
            return stringField("currVersion");
        }

    }

}
