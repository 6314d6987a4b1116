/*
 * Answers questions about the device and the running app for the rest of the SDK: installed
 * packages, app version, locale, granted permissions, a device identifier, the network type and
 * connectivity, and external storage state. Every method is static and receives its Context as an
 * argument. getDeviceId builds the identifier from a fallback chain: the phone manager, then
 * getMacAddress, then the secure settings store, then getSystemProperty, each tried only when the
 * step before gave an empty result. Most failures are caught and logged through SocializeLog under
 * TAG instead of being thrown.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.guard.strings.runtime.codec.StringDecryptor;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 当前设备配置信息工具类
 */
public class DeviceUtils {

    public static Context appContext;
    public final static int MAX_RETRIES = 8;
    public final static boolean DEBUG = false;
    /**
     * TAG labels every warning and error that this class logs through SocializeLog.
     */
    protected static final String TAG = StringDecryptor.decrypt("");
    /**
     * NETWORK_NONE, NETWORK_MOBILE and NETWORK_WIFI are the only values that getNetworkTypeInfo
     * places in the first slot of its result, and callers such as isWifiConnected compare against
     * them with equals.
     */
    protected static final String NETWORK_NONE = StringDecryptor.decrypt("");
    private final static String NETWORK_MOBILE = StringDecryptor.decrypt("");
    private final static String NETWORK_WIFI = StringDecryptor.decrypt("");

    /**
     * 是否已经安装该应用?
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        // A null context gives false instead of throwing.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when no package has that name, so
                // reaching the return means the package exists; the returned info is not used.
                pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 获取指定应用版本名称versionName，失败时返回null
     */
    public static String getAppVersionName(String packagename, Context context) {
        String versionName = null;
        try {
            // Any failure, including a null context or an unknown package, leaves versionName
            // null.
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packagename, 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            // 获取失败时返回null
        }
        return versionName;
    }

    public static boolean isChineseLocale(Context paramContext) {
        // Compares full locale strings, so only the exact China locale matches; for example zh_TW
        // or plain zh gives false.
        return paramContext.getResources().getConfiguration().locale.toString().equals(Locale.CHINA.toString());
    }

    /**
     * 检测是否具有相关权限?
     */
    public static boolean hasPermission(Context context, String permission) {
        // The permission is checked against this app's own package name.
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * 获取设备ID，依次尝试电话设备ID、getMacAddress()、系统安全设置项和getSystemProperty()
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";

        // If tm is null and the permission is granted, tm.getDeviceId() throws; the catch below
        // logs that and leaves deviceId empty, so the fallbacks run.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (tm == null) {
            SocializeLog.warn(TAG, StringDecryptor.decrypt(""));
        }

        try {
            if (hasPermission(context, StringDecryptor.decrypt(""))) {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            SocializeLog.warn(TAG, StringDecryptor.decrypt(""), e);
        }

        // TextUtils.isEmpty treats both null and "" as missing, so each fallback runs only when
        // every earlier source gave nothing; for example, no permission plus no readable MAC file
        // leads to the secure setting. The final result can still be null when getSystemProperty
        // fails.
        if (TextUtils.isEmpty(deviceId)) {
            SocializeLog.warn(TAG, StringDecryptor.decrypt(""));
            deviceId = getMacAddress(context);
            if (TextUtils.isEmpty(deviceId)) {
                SocializeLog.warn(TAG, StringDecryptor.decrypt(""));
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        StringDecryptor.decrypt(""));

                SocializeLog.warn(TAG, StringDecryptor.decrypt("") + deviceId);

                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getSystemProperty();
                }
            }
        }

        return deviceId;
    }

    /**
     * 读取系统安全设置中的设备标识
     */
    public static String getAndroidId(Context context) {
        // Returns whatever the secure settings store holds for the constant key, which can be
        // null.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                StringDecryptor.decrypt(""));
        return androidId;
    }

    /**
     * 通过反射调用获取设备标识，失败时返回null
     */
    public static String getSystemProperty() {
        try {
            Class clz = Class.forName(StringDecryptor.decrypt(""));
            // Looks up a method that takes two String arguments and invokes it with clz as the
            // receiver, which a static call ignores; a missing class or method, or any other
            // failure, returns null.
            String serial = (String) clz.getMethod(StringDecryptor.decrypt(""), String.class, String.class)
                    .invoke(clz, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return serial;
        } catch (Exception e) {
            // 失败时返回null
        }
        return null;
    }

    /**
     * 返回联网的类型 [ network type, sub network type ]<br/>
     * 无权限或未连接时网络类型为 NETWORK_NONE
     */
    public static String[] getNetworkTypeInfo(Context context) {
        // Both slots start as NETWORK_NONE and the second changes only for a connected mobile
        // network, so a Wi-Fi result is [NETWORK_WIFI, NETWORK_NONE].
        String networkType[] = new String[]{
                NETWORK_NONE, NETWORK_NONE
        };
        // Without the permission the method returns early and never queries ConnectivityManager.
        if (context.getPackageManager().checkPermission(StringDecryptor.decrypt(""),
                context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            networkType[0] = NETWORK_NONE;
            return networkType;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (manager == null) {
            networkType[0] = NETWORK_NONE;
        } else {
            // Wi-Fi is checked first and wins, so when Wi-Fi and mobile are both connected the
            // result reports Wi-Fi.
            NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (netInfo != null
                    && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                networkType[0] = NETWORK_WIFI;
            } else {
                netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (netInfo != null) {
                    if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                        networkType[0] = NETWORK_MOBILE;
                        // A connected mobile network yields [NETWORK_MOBILE, subtype name]. A
                        // mobile network that exists but is not connected leaves both slots as
                        // NETWORK_NONE.
                        networkType[1] = netInfo.getSubtypeName();
                    }
                } else {
                    networkType[0] = NETWORK_NONE;
                }
            }
        }
        return networkType;
    }

    /**
     * 当前wifi是否已经连接?
     */
    public static boolean isWifiConnected(Context context) {
        String[] ss = getNetworkTypeInfo(context);
        // The constant is on the left, so a null first slot simply gives false.
        if (NETWORK_WIFI.equals(ss[0])) {
            return true;
        }
        return false;
    }

    /**
     * 网络是否已连接? 出现异常时返回true
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives false, while a null manager or any other exception falls
            // through to return true, so callers treat failures as connected.
            return info != null ? info.isConnectedOrConnecting() : false;
        } catch (Exception e) {
            // 出现异常时按已连接处理
        }
        return true;
    }

    /**
     * 具有相关权限且网络已连接?
     */
    public static boolean isNetworkAvailable(Context context) {
        // The permission check short-circuits, so isNetworkConnected runs only when the permission
        // is granted.
        return DeviceUtils.hasPermission(context, StringDecryptor.decrypt("")) && isNetworkConnected(context);
    }

    /**
     * 检查外部存储状态
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // Returns true only when the state string equals the constant exactly; any other state
        // gives false.
        if (state.equals(StringDecryptor.decrypt(""))) {
            return true;
        }
        return false;
    }

    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            // readMacFromFiles catches its own read errors and returns null when no file worked,
            // so the result here can be null as well as a line of text.
            mac = readMacFromFiles();
            if (TextUtils.isEmpty(mac)) {
                SocializeLog.warn(TAG, StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            SocializeLog.warn(TAG, StringDecryptor.decrypt("") + e.toString());
        }
        return mac;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static String readMacFromFiles() {
        // Candidate paths are tried in array order.
        final String files[] = new String[]{
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };
        for (int i = 0; i < files.length; i++) {
            try {
                final String macStr = readFirstLine(files[i]);
                // Only null moves on to the next path; an empty first line is returned as "" and
                // ends the search, which getDeviceId then treats as missing.
                if (macStr != null) {
                    return macStr;
                }
            } catch (final Exception e) {
                SocializeLog.error(TAG, StringDecryptor.decrypt(""), e);
            }
        }
        return null;
    }

    private static String readFirstLine(String filePath) throws FileNotFoundException {
        // FileNotFoundException reaches the caller. The reader is non-null once the constructor
        // returns, so the check below always passes.
        FileReader reader = new FileReader(filePath);
        BufferedReader br = null;
        String text = null;
        if (reader != null) {
            try {
                br = new BufferedReader(reader, 1024);
                // Only the first line is read; an empty file gives null.
                text = br.readLine();
            } catch (IOException e) {
                SocializeLog.error(TAG, StringDecryptor.decrypt("") + filePath, e);
            } finally {
                // Both readers are closed in finally, so the file handle is released even when
                // readLine throws.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return text;
    }


}
