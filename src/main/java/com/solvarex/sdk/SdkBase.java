/*
 * What every channel SDK adapter shares: the activity it works in, the role
 * report operations, and the game's maps read into role and payment records, whose field names
 * are the maps' keys.
 */
package com.solvarex.sdk;

import android.app.Activity;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQUnityContext;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class SdkBase {
    /**
     * These are the strOper values of a role report; RoleTest shows that an unknown or missing
     * operation is reported to U8 like eRoleEnter (dataType 3).
     */
    public static final String ROLE_REPORT_CREATE = "eRoleCreate";
    public static final String ROLE_REPORT_ENTER = "eRoleEnter";
    public static final String ROLE_REPORT_LEVEL_UP = "eRoleLevelUp";

    /**
     * Null until MainActivity.onCreate calls setActivity.
     */
    private Activity activity;

    /**
     * parse fills these by reflection, using each field's name as the map key, so renaming a field
     * changes which key it reads; every value stays a string, including numeric ones such as
     * nRoleLevel.
     */
    public static class RoleExtraInfo {
        public String strOper;
        public String strSex;
        public String nPartyID;
        public String strPartyName;
        public String nRoleID;
        public String strRoleName;
        public String nRoleLevel;
        public String nRoleCTime;
        public String nMoneyNum;
        public String nServerID;
        public String strServerName;
    }

    /**
     * All twelve fields are required by ParsePayParms, so a map lacking any one key (for example
     * nPrice) gives null.
     */
    public static class PayParms {
        public String strOrderID;
        public String nProductID;
        public String strProductName;
        public String strProductDesc;
        public String nPrice;
        public String nMoneyNum;
        public String nRoleID;
        public String strRoleName;
        public String nRoleLevel;
        public String nVipLevel;
        public String nServerID;
        public String strServerName;
    }

    /**
     * The default reports success without doing anything; an adapter that needs application-level
     * setup overrides it.
     */
    public boolean initApp(TQApplication app) {
        return true;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * The default shows nothing and answers success (0) at once, returning the caller's map and
     * callback id unchanged.
     */
    public void showAccountCenter(HashMap<String, String> parms, int pfnNotify) {
        TQUnityContext.getInstance().CallNotify(0, parms, pfnNotify);
    }

    /** Null when a field other than the operation, sex and party is missing. */
    public RoleExtraInfo ParseRoleExtraInfo(HashMap<String, String> parms) {
        // These four keys may be absent and leave their fields null; for example, a role map
        // without strOper still parses.
        return parse(new RoleExtraInfo(), parms, "strOper", "strSex", "nPartyID", "strPartyName");
    }

    /** Null when any field is missing. */
    public PayParms ParsePayParms(HashMap<String, String> parms) {
        return parse(new PayParms(), parms);
    }

    /**
     * Walks the public fields of info's class and reads each field's name from the map; the first
     * missing non-optional key returns null and discards the partly filled object. Keys without a
     * matching field are ignored, and an empty string counts as present. The order of getFields
     * does not matter, because any missing key gives the same null.
     */
    private static <T> T parse(T info, HashMap<String, String> parms, String... optional) {
        List<String> optionalFields = Arrays.asList(optional);
        try {
            for (Field field : info.getClass().getFields()) {
                String value = parms.get(field.getName());
                if (value == null && !optionalFields.contains(field.getName())) return null;
                field.set(info, value);
            }
        } catch (IllegalAccessException e) {
            return null;
        }
        return info;
    }
}
