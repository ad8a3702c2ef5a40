/*
 * Wraps one app-wide SharedPreferences file behind typed get and set calls keyed by the string
 * constants below. getInstance builds a single shared instance from the first context it receives.
 * Every setter writes through one editor created in the constructor and commits at once, so the
 * value is saved when the call returns. Getters without a default fall back to an empty string,
 * zero or false. clearAll wipes the file, but first reads a fixed set of device and scanner
 * settings and writes them back afterwards, and it moves the user name and access id to their
 * temporary keys.
 */
package com.elnenia.reusablesmobilev2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences class that is used for getting and setting the required values into shared preferences
 * <p/>
 *
 * @see android.content.SharedPreferences
 */

public class AppPreferences {

    /**
     * Name of the preferences file on the device; changing it makes the app read a new, empty file
     * and lose everything saved under the old name.
     */
    public static final String PREF_NAME = "WaveReusables";

    /**
     * Each key's string value is what is stored on the device, so renaming a value orphans data
     * already saved under the old string, and two constants sharing a value would overwrite each
     * other.
     */
    public static final String PREF_USER_NAME = "USER_NAME";
    /**
     * Written only by clearAll, which copies the user name here because the clear empties
     * PREF_USER_NAME.
     */
    public static final String PREF_USER_NAME_TEMP = "USER_NAME_TEMP";
    public static final String PREF_LOCATION_NAME = "LOCATION_NAME";
    public static final String PREF_ACCESS_ID = "ACCESS_ID";
    /**
     * Written only by clearAll to carry the access id across a clear, as PREF_ACCESS_ID itself is
     * not restored.
     */
    public static final String PREF_ACCESS_ID_TEMP = "ACCESS_ID_TEMP";
    public static final String PREF_LOCATION_ID = "LOCATION_ID";
    public static final String PREF_AUDIT_DATA = "AUDIT_DATA";
    public static final String PREF_SHIP_LOCATION_RESPONSE = "SHIP_LOCATION_RESPONSE";
    public static final String PREF_CAN_AUDIT_RTI = "CAN_AUDIT_RTI";
    public static final String PREF_CHECK_STATUS = "CHECK_STATUS";
    public static final String PREF_CAN_COMMISSION = "CAN_COMMISSION";
    public static final String PREF_COMMISSION_SKU_RESPONSE = "COMMISSION_SKU_RESPONSE";
    public static final String PREF_NON_SKULIST = "NON_SKULIST";
    public static final String PREF_CAN_RECEIVE = "CAN_RECEIVE";
    public static final String PREF_RECEIVE_LOCATION_RESPONSE = "RECEIVE_LOCATION_RESPONSE";
    public static final String PREF_NON_SKULIST_COMPLIANCE = "NON_SKULIST_COMPLIANCE";
    public static final String PREF_SHIP_CUMMIN = "SHIP_CUMMIN";
    public static final String PREF_CAN_SHIP = "CAN_SHIP";
    public static final String PREF_CAN_SHIP_TO_LOCATION = "CAN_SHIP_TO_LOCATION";
    public static final String PREF_COMPLIANCE_TYPE_RESPONSE = "COMPLIANCE_TYPE_RESPONSE";
    public static final String PREF_COMPLIANCE_METHOD_RESPONSE = "COMPLIANCE_METHOD_RESPONSE";
    public static final String PREF_COMPLIANCE_PICKUP_RESPONSE = "COMPLIANCE_PICKUP_RESPONSE";
    public static final String PREF_COMPLIANCE_ISSUE_RESPONSE = "COMPLIANCE_ISSUE_RESPONSE";
    public static final String PREF_COMPLIANCE_CARRIER_RESPONSE = "COMPLIANCE_CARRIER_RESPONSE";
    public static final String PREF_COMPLIANCE_PERCENTAGE_RESPONSE = "COMPLIANCE_PERCENTAGE_RESPONSE";
    public static final String PREF_COMPLIANCE_DOCKDOOR_RESPONSE = "COMPLIANCE_DOCKDOOR_RESPONSE";
    public static final String PREF_IS_NEW_MESSAGE = "IS_NEW_MESSAGE";
    public static final String PREF_CAN_COMPLIANCE_RTI = "CAN_COMPLIANCE_RTI";
    public static final String PREF_CAN_SHIP_DELIVER = "CAN_SHIP_DELIVER";
    public static final String PREF_RECEIVE_BY_LOCATION = "RECEIVE_BY_LOCATION";
    public static final String PREF_CAN_DOCK_DOOR = "CAN_DOCK_DOOR";
    public static final String PREF_MESSAGE_LIST = "MESSAGE_LIST";
    public static final String PREF_HIDE_NS = "HIDE_NS";
    public static final String PREF_HIDE_HUMAN_READABLE = "HIDE_HUMAN_READABLE";
    public static final String PREF_IS_INVENTORY_MOVEMENT = "IS_INVENTORY_MOVEMENT";
    /**
     * Variable to store receive with dock option
     */
    public static final String PREF_RECEIVE_WITH_DOCK = "ReceiveWithDock";
    public static final String PREF_CAN_CHANGE_SKU = "CAN_CHANGE_SKU";
    public static final String PREF_CAN_FLAG = "CAN_FLAG";
    public static final String PREF_FLAG_TYPE_RESPONSE = "FLAG_TYPE_RESPONSE";
    public static final String PREF_CAN_COMPLIANCE_CONTAINER = "CAN_COMPLIANCE_CONTAINER";
    public static final String PREF_RECEIVE_BLANK_LOCATION = "RECEIVE_BLANK_LOCATION";
    /**
     * Screen size, FCM token and environment are among the few settings clearAll reads and writes
     * back, so they survive a clear.
     */
    public static final String PREF_SCREEN_HEIGHT = "HEIGHT";
    public static final String PREF_SCREEN_WIDTH = "WIDTH";
    public static final String PREF_REGISTRATION_TOKEN_FCM = "REGISTRATION_TOKEN_FCM";
    public static final String PREF_ENVIRONMENT = "ENVIRONMENT";
    public static final String PREF_OFFLINEMODE = "OFFLINEMODE";
    public static final String PREF_SHIP_ASN = "SHIP_ASN";
    public static final String PREF_DEVICE_ID = "DEVICE_ID";
    public static final String PREF_IS_MASTER_LABEL = "IS_MASTER_LABEL";

    /**
     * This key and the next are stored under mixed-case strings, unlike most keys here; they are
     * not kept by clearAll.
     */
    public static final String PREF_DONOT_PROMPTNSQUANTITY = "doNotPromptNSQuantity";

    public static final String PREF_NON_SERIAL_DEFAULT = "nonSerialDefault";

    public static final String PREF_HIDE_FLAG_TYPE = "HIDE_FLAG_TYPE";

    /**
     * Error sound and vibration, together with the decode, encrypt, raw EPC, mask, scan method,
     * dBm, quantity and max-tag settings below, are restored by clearAll.
     */
    public static final String PREF_ERROR_SOUND = "ERROR_SOUND";
    public static final String PREF_ERROR_VIBRATION = "ERROR_VIBRATION";
    /**
     * Device type and admin flags are not on clearAll's keep list, so a clear resets them to
     * false.
     */
    public static final String PREF_IS_ALIEN_DEVICE = "IS_ALIEN_DEVICE";
    public static final String PREF_IS_ZYBRA_DEVICE = "IS_ZYBRA_DEVICE";
    public static final String PREF_IS_ADMIN = "IS_ADMIN";
    public static final String PREF_IS_DECODE_EPC = "IS_DECODE_EPC";
    public static final String PREF_CHECK_STATUS_AFTER_RECEIVE = "CHECK_STATUS_AFTER_RECEIVE";
    public static final String PREF_CAN_SHIP_BY_TRAILER = "CAN_SHIP_BY_TRAILER";
    public static final String PREF_CAN_SERVICE_RTI = "CAN_SERVICE_RTI";
    public static final String PREF_CAN_FLAG_CLEAR = "CAN_FLAG_CLEAR";
    public static final String PREF_IS_ENCRYPT_BARCODE = "IS_ENCRYPT_BARCODE";
    public static final String PREF_SHIP_AGAINST_SHIPMENT = "SHIP_AGAINST_SHIPMENT";
    public static final String PREF_RECEIVE_BY_TRAILER = "RECEIVE_BY_TRAILER";
    public static final String PREF_CAN_CHANGE_RTI = "CAN_CHANGE_RTI";
    public static final String PREF_CAN_ASSOCIATE_RTI = "CAN_ASSOCIATE_RTI";
    public static final String PREF_IS_RAW_EPC = "IS_RAW_EPC";
    public static final String PREF_MASK = "MASK";
    public static final String PREF_SCAN_METHOD = "SCAN_METHOD";
    public static final String PREF_DBM_STRENTH = "DBM_STRENTH";
    public static final String PREF_RFID_QUANTITY = "RFID_QUANTITY";
    public static final String PREF_RFID_MAXTAG = "RFID_MAXTAG";
    public static final String PREF_SCRAP_RTI = "SCRAP_RTI";

    /**
     * Not kept by clearAll, unlike PREF_IS_OFFLINE below, which is read before the clear and
     * written back after it.
     */
    public static final String PREF_PROXY = "PROXY";

    public static final String PREF_IS_OFFLINE = "IS_OFFLINE";

    /**
     * Lazily created by getInstance and shared for the life of the process.
     */
    private static AppPreferences instance;
    /**
     * Not final because clearAll fetches it again from the context it is given.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One editor reused for all writes; it is created once here and never replaced, even by
     * clearAll.
     */
    private final SharedPreferences.Editor edit;

    /**
     * Private default constructor.
     *
     * @param context is the  context
     */
    private AppPreferences(Context context) {
        // Uses the context passed to the first getInstance call; MODE_PRIVATE keeps the file to
        // this app.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // All later puts go through this single editor, so each setter's commit also saves any
        // uncommitted change from another caller.
        edit = sharedPreferences.edit();
    }

    /**
     * Returns the instance of AppPreferences class.
     *
     * @param context
     * @return AppPreferences instance
     */
    public static synchronized AppPreferences getInstance(Context context) {
        // The synchronized method stops two threads from building separate instances; once one
        // exists, the context argument is ignored.
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Clears all preferences while keeping device and scanner settings;
     * the user name and access id are kept under their temporary keys.
     */
    public void clearAll(Context context) {

        // Every kept value must be read before the clear wipes it. A key that was never set comes
        // back as its getter default ("", 0 or false) and is then written back as that value: for
        // example, an unset PREF_MASK becomes a stored "", so getString(PREF_MASK, "x") returns ""
        // afterwards.
        int width = getInt(PREF_SCREEN_WIDTH);
        int height = getInt(PREF_SCREEN_HEIGHT);
        String registrationToken = getString(PREF_REGISTRATION_TOKEN_FCM);
        int environment = getInt(PREF_ENVIRONMENT);

        // Read here, but restored only under the _TEMP keys, so getString(PREF_USER_NAME) returns
        // "" after a clear.
        String userName = getString(PREF_USER_NAME);
        String accessId = getString(PREF_ACCESS_ID);
        boolean isOffline = getBoolean(PREF_IS_OFFLINE);

        boolean isDecodeEpc = getBoolean(PREF_IS_DECODE_EPC);
        boolean isEncryptBarcode = getBoolean(PREF_IS_ENCRYPT_BARCODE);

        boolean errorSound = getBoolean(PREF_ERROR_SOUND);
        boolean errorVibration = getBoolean(PREF_ERROR_VIBRATION);
        // The scan method is stored and restored as a boolean, not as a string or int.
        boolean scanMethod = getBoolean(PREF_SCAN_METHOD);
        boolean isRawEpc = getBoolean(PREF_IS_RAW_EPC);

        String mask = getString(PREF_MASK);
        int dbmStrength = getInt(PREF_DBM_STRENTH);
        int rfidQuantity = getInt(PREF_RFID_QUANTITY);
        int rfidMaxTag = getInt(PREF_RFID_MAXTAG);

        // clear() marks every key for removal, and commit() writes that to disk before any
        // restore; the restores then go through the same editor in separate commits.
        edit.clear().commit();

        // Points reads at the preferences file with the same name, looked up through the context
        // supplied to this call.
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        // Each restore commits on its own, so this block makes one disk write per key.
        setInt(PREF_SCREEN_WIDTH, width);
        setInt(PREF_SCREEN_HEIGHT, height);
        setString(PREF_REGISTRATION_TOKEN_FCM, registrationToken);
        setInt(PREF_ENVIRONMENT, environment);
        setBoolean(PREF_IS_OFFLINE, isOffline);

        setBoolean(PREF_IS_DECODE_EPC, isDecodeEpc);
        setBoolean(PREF_IS_ENCRYPT_BARCODE, isEncryptBarcode);
        setBoolean(PREF_ERROR_SOUND, errorSound);
        setBoolean(PREF_ERROR_VIBRATION, errorVibration);
        setBoolean(PREF_IS_RAW_EPC, isRawEpc);
        setBoolean(PREF_SCAN_METHOD, scanMethod);
        setString(PREF_MASK, mask);
        setInt(PREF_DBM_STRENTH, dbmStrength);
        setInt(PREF_RFID_QUANTITY, rfidQuantity);
        setInt(PREF_RFID_MAXTAG, rfidMaxTag);

        // Leaves PREF_USER_NAME and PREF_ACCESS_ID empty while keeping their old values available
        // under the temporary keys.
        setString(PREF_USER_NAME_TEMP, userName);
        setString(PREF_ACCESS_ID_TEMP, accessId);
    }

    /**
     * Setter method for storing String
     *
     * @param key   identifier key
     * @param value input value
     */
    public void setString(String key, String value) {
        // commit() writes synchronously and its boolean result is dropped, so a failed write goes
        // unreported.
        edit.putString(key, value).commit();
    }

    /**
     * Getter method for retrieving String
     *
     * @param key identifier key
     * @return <code>string</code>
     */
    public String getString(String key) {
        // A missing key returns an empty string, so an unset value and a stored "" cannot be told
        // apart.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Getter method for retrieving String
     *
     * @param key   identifier key
     * @param value default value
     * @return <code>string</code>
     */
    public String getString(String key, String value) {
        // The given default is returned only when the key is absent; a stored "" is returned as
        // "".
        return sharedPreferences.getString(key, value);
    }

    /**
     * Setter method for storing Int
     *
     * @param key   identifier key
     * @param value input value
     */
    public void setInt(String key, int value) {
        // Stores the value and commits it at once through the shared editor.
        edit.putInt(key, value).commit();
    }

    /**
     * Getter method for retrieving Int
     *
     * @param key identifier key
     * @return <code>int</code>
     */
    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored zero.
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Getter method for retrieving Int
     *
     * @param key   identifier key
     * @param value default value
     * @return <code>int</code>
     */
    public int getInt(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }

    /**
     * Setter method for storing boolean
     *
     * @param key   identifier key
     * @param value input value
     */
    public void setBoolean(String key, boolean value) {
        // Stores the value and commits it at once through the shared editor.
        edit.putBoolean(key, value).commit();
    }

    /**
     * Getter method for retrieving boolean
     *
     * @param key identifier key
     * @return <code>boolean</code>
     */
    public boolean getBoolean(String key) {
        // A missing key reads as false, so an unset flag behaves as switched off.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * Like getBoolean(key), but returns b when the key has never been stored or has been removed
     * by a clear.
     */
    public boolean getBoolean(String key, boolean b) {
        return sharedPreferences.getBoolean(key, b);
    }

}
