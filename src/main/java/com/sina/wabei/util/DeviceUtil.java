/*
 * Reads device identifiers and phone state through the application context from App: Android ID,
 * IMEI behind a permission check, SIM readiness, operator name, Wi-Fi MAC address, and a JSON
 * object with the MAC and a device_id. Several getters catch exceptions and return null or false
 * instead of throwing.
 */
package com.sina.wabei.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sina.wabei.App;

import org.json.JSONObject;

public class DeviceUtil {

    private static String cachedValue = null;

    public static String getAndroidId() {
        Context context = App.getAppContext();
        // The ANDROID_ID lookup runs only while cachedValue is empty.
        return TextUtils.isEmpty(cachedValue) ? Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID)
                : null;
    }

    public static String getImei() {
        String result = null;
        Context context = App.getAppContext();
        // READ_PHONE_STATE is checked first so getDeviceId is only called when granted; without
        // it, or without a context, the result is null.
        if (null != context && DeviceUtil.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            result = tm.getDeviceId();
        }
        return result;
    }

    public static boolean hasPermission(String permission) {
        boolean valid = false;
        Context context = App.getAppContext();
        try {
            PackageManager pm = context.getPackageManager();
            // Checks the app's own package; any exception, such as from a null context, leaves the
            // result false.
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                valid = true;
            }
        } catch (Exception ignored) {
            // ignore
        }
        return valid;
    }

    public static boolean isSimReady() {
        TelephonyManager telManager = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than SIM_STATE_READY, such as absent or locked, gives false.
        return TelephonyManager.SIM_STATE_READY == telManager.getSimState();
    }

    public static String getNetworkOperatorName2() {
        String operatorName = null;
        try {
            TelephonyManager telManager = (TelephonyManager) App.getAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telManager) {
                operatorName = telManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
            // ignore
        }
        return operatorName;
    }

    public static String getMacAddress2() {
        String result = null;
        try {
            WifiManager wm = (WifiManager) App.getAppContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = (null == wm) ? null : wm.getConnectionInfo();
            // An empty MAC string becomes null, as do a missing WifiManager or missing connection
            // info.
            result = null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getMacAddress()) ? wifiInfo.getMacAddress() : null;
        } catch (Exception e) {
            // ignore this exception
        }

        return result;
    }

    public static String buildDeviceInfoJson(Context context) {
        String result = null;
        try {
            JSONObject deviceInfo = new JSONObject();
            String imei = null;
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();

            String macAddr = info.getMacAddress();
            deviceInfo.put("mac", macAddr);
            // device_id prefers the IMEI, then the MAC, then ANDROID_ID when both are empty.
            deviceInfo.put("device_id",
                    TextUtils.isEmpty(imei) ? (TextUtils.isEmpty(macAddr) ? Settings.Secure.getString(
                            context.getContentResolver(), Settings.Secure.ANDROID_ID) : macAddr) : imei);

            result = deviceInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
