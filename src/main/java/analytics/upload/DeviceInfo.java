/*
 * Gathers device, app, locale, network, screen, date and ROM facts through static helpers that
 * each return a plain value. When a lookup fails or a permission is missing, each helper falls
 * back to an empty string, null, a default or another source. Telephony, connectivity and Wi-Fi
 * lookups call hasPermission before using their system service. getDeviceIdentifier picks one of
 * two fallback chains by the configured scenario type; each chain tries some of telephony device
 * id, first lines of files, a secure setting, Build.SERIAL and the Wi-Fi MAC, in its own order.
 * ROM checks load a properties file under the system root on every call and also probe Build by
 * reflection.
 */
package analytics.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.protect.runtime.strings.support.StringDecryptor;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every member is static, so callers never create an instance and pass a Context wherever system
 * services or package data are needed.
 */
public class DeviceInfo {
    /**
     * The class's full name, used as the log tag for every AppLogger call below.
     */
    protected static final String TAG = DeviceInfo.class.getName();
    /**
     * These labels are what getNetworkType writes into slot 0; isWifiConnected compares against
     * NETWORK_WIFI, so changing one value changes both results.
     */
    public static final String NETWORK_NONE = StringDecryptor.decrypt("");
    public static final String NETWORK_MOBILE = StringDecryptor.decrypt("");
    public static final String NETWORK_WIFI = StringDecryptor.decrypt("");

    /**
     * Key looked up first by both getRomProperty and getRomVersion; a non-empty value under it
     * skips their fallback checks.
     */
    private static final String ROM_PROPERTY_KEY = StringDecryptor.decrypt("");

    /**
     * Installed means the package manager can resolve the name; NameNotFoundException gives false
     * and any other exception propagates to the caller.
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares whole locale strings, so only an exact language and country match passes, e.g.
     * "zh_CN" is true while "zh_TW" or plain "zh" are false; this reads the resources
     * configuration, not getSystemLocale.
     */
    public static boolean isLocaleChina(Context context) {
        String locale = context.getResources().getConfiguration().locale.toString();
        return locale.equals(Locale.CHINA.toString());
    }

    /**
     * Landscape, square and undefined orientations all give false.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The int version code is turned into text, e.g. 42 becomes "42"; if the app's own package
     * can't be found the result is "".
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageInfo pinfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Returns "" when the package lookup fails, but can also return null because
     * PackageInfo.versionName is null when the manifest sets no version name.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pinfo =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * On API 23 and above a method is looked up by name on a class, both from StringDecryptor, and
     * invoked on the context; below 23 PackageManager.checkPermission is used, where 0 is
     * PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
                Method checkSelfMethod = clazz.getMethod(StringDecryptor.decrypt(""),
                        String.class);
                // Only a return value of 0 counts as granted; any reflection or invocation failure
                // is swallowed and leaves the result false.
                result = (Integer) checkSelfMethod.invoke(context, permission) == 0;
            } catch (Exception e) {
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == 0) {
                result = true;
            }
        }
        return result;
    }


    /**
     * Yields "" when the application info can't be found, otherwise the label from the package
     * manager.
     */
    public static String getAppName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        final String applicationName =
                (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo)
                        : "");
        return applicationName;
    }

    /**
     * Returns {vendor, renderer} on success but an empty array on any exception, so callers must
     * check the length before reading index 0 or 1.
     */
    public static String[] getGlStrings(GL10 gl) {
        String[] glstrs = new String[]{};
        try {
            String vendor = gl.glGetString(GL10.GL_VENDOR);
            String renderer = gl.glGetString(GL10.GL_RENDERER);
            glstrs = new String[]{vendor, renderer};
        } catch (Exception e) {
            AppLogger.error(TAG, StringDecryptor.decrypt(""), e);
        }
        return glstrs;
    }

    /**
     * Nothing is read and null is returned while the static flag d.e is false.
     */
    private static String readFirstAvailableLine() {
        if (!com.umeng.analytics.d.e) return null;
        String[] privatePhoneFiles = {StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
        // Paths are tried in array order and the first non-null first line wins; a missing file
        // throws FileNotFoundException, which is logged before the next path is tried, and an
        // empty first line "" counts as found.
        for (int i = 0; i < privatePhoneFiles.length; i++) {
            try {
                String value = readFirstLine(privatePhoneFiles[i]);
                if (value != null) {
                    return value;
                }
            } catch (Exception e) {
                AppLogger.error(TAG, StringDecryptor.decrypt(""), e);
            }
        }
        return null;
    }

    /**
     * A file that can't be opened throws FileNotFoundException to the caller; a read error is
     * logged and gives null, and an empty file also gives null from readLine.
     */
    private static String readFirstLine(String fileName) throws FileNotFoundException {
        String firstLine = null;
        FileReader reader = null;
        reader = new FileReader(fileName);
        if (reader != null) {
            BufferedReader r = null;
            try {
                r = new BufferedReader(reader, 1024);
                firstLine = r.readLine();
            } catch (IOException e) {
                AppLogger.error(TAG, StringDecryptor.decrypt("") + fileName, e);
            } finally {
                // Both the FileReader and its BufferedReader wrapper are closed in finally, each
                // guarded so one close failure does not stop the other.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (r != null) {
                    try {
                        r.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return firstLine;
    }

    /**
     * Only the first line is read; text after the first colon is returned trimmed, e.g. "name :
     * value" gives "value".
     */
    public static String readCpuInfoValue() {
        FileReader contentReader = null;
        String line = null;
        try {
            contentReader = new FileReader(StringDecryptor.decrypt(""));
            if (null != contentReader) {
                try {
                    BufferedReader buffer = new BufferedReader(contentReader, 1024);
                    line = buffer.readLine();
                    buffer.close();
                    contentReader.close();
                } catch (IOException e) {
                    AppLogger.error(TAG, StringDecryptor.decrypt(""), e);
                }
            }
        } catch (FileNotFoundException e) {
            AppLogger.error(TAG, StringDecryptor.decrypt(""), e);
        }
        // When the line has no colon, indexOf gives -1 and substring(0) returns the whole trimmed
        // line; a missing file, read error or empty file gives "".
        return line != null ? line.substring(line.indexOf(':') + 1).trim() : "";
    }

    /**
     * The two OEM scenario types use the legacy chain, which tries the secure setting first; every
     * other scenario type uses the chain that tries the telephony device id first.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceId;
        if ((MobclickAgent.EScenarioType.E_UM_ANALYTICS_OEM.toValue() == com.umeng.analytics.AnalyticsConfig
                .getScenarioType(context)) || (MobclickAgent.EScenarioType.E_UM_GAME_OEM.toValue() == com.umeng.analytics.AnalyticsConfig
                .getScenarioType(context))) {
            deviceId = getDeviceIdInternalLegacy(context);
        } else {
            deviceId = getDeviceIdInternal(context);
        }
        return deviceId;
    }

    /**
     * The identifier may be "" or null depending on the chain taken, and it goes to
     * FileUtil.encode in that state.
     */
    public static String getEncodedDeviceId(Context context) {
        return FileUtil.encode(getDeviceIdentifier(context));
    }

    /**
     * A value is built only when a subscriber id is readable and the configuration mcc is
     * non-zero; otherwise null.
     */
    public static String getMccMnc(Context context) {
        String mMccMnc = null;
        if (getSubscriberId(context) != null) {
            int mcc = context.getResources().getConfiguration().mcc;
            int mnc = context.getResources().getConfiguration().mnc;
            if (mcc != 0) {
                String nmc = String.valueOf(mnc);
                // Only single-digit mnc values pass through the format string; e.g. mcc 460 with
                // mnc 11 skips it and gives "46011".
                if (mnc < 10) {
                    nmc = String.format(StringDecryptor.decrypt(""), mnc);
                }
                mMccMnc = String.valueOf(mcc) + nmc;
            }
        }
        return mMccMnc;
    }

    /**
     * Null when the permission check fails; otherwise whatever TelephonyManager.getSubscriberId
     * returns, which may itself be null.
     */
    public static String getSubscriberId(Context context) {
        String subscriberId = null;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        final boolean hasPermission =
                hasPermission(context, StringDecryptor.decrypt(""));
        if (hasPermission) {
            subscriberId = telephonyManager.getSubscriberId();
        }
        return subscriberId;
    }

    /**
     * Gated by the same kind of permission check as getSubscriberId; the returned value is
     * getNetworkOperator's result or null.
     */
    public static String getNetworkOperator(Context context) {
        String subscriberId = null;
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        final boolean hasPermission =
                hasPermission(context, StringDecryptor.decrypt(""));
        if (hasPermission) {
            subscriberId = telephonyManager.getNetworkOperator();
        }
        return subscriberId;
    }

    /**
     * Gives "" when the permission is missing, the service is null or any exception occurs.
     */
    public static String getCarrierName(Context context) {
        String carrier = "";
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            final boolean hasPermission =
                    hasPermission(context, StringDecryptor.decrypt(""));
            if (!hasPermission) {
                carrier = "";
            } else {
                if (telephonyManager == null) {
                    carrier = "";
                } else {
                    carrier = telephonyManager.getNetworkOperatorName();
                }
            }
        } catch (Exception e) {
            carrier = "";
            e.printStackTrace();
        }
        return carrier;
    }

    /**
     * Height comes first, then a separator, then width, e.g. 1920 and 1080 pixels give "1920",
     * separator, "1080"; any exception gives "".
     */
    public static String getScreenResolution(Context context) {
        String resolution = "";
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            resolution = String.valueOf(height) + StringDecryptor.decrypt("") + String.valueOf(width);
        } catch (Exception e) {
            e.printStackTrace();
            resolution = "";
        }

        return resolution;
    }

    /**
     * Get network type: wifi, mobile, none
     */
    public static String[] getNetworkType(Context context) {
        // Slot 0 holds a network label and slot 1 the mobile subtype; both stay "" when permission
        // is missing, the service is null, neither network is connected, or an exception is
        // caught.
        String[] network = {"", ""};

        try {
            boolean hasPermission =
                    hasPermission(context, StringDecryptor.decrypt(""));
            if (!hasPermission) {
                network[0] = "";
            } else {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(StringDecryptor.decrypt(""));
                if (manager == null) {
                    network[0] = "";
                } else {
                    // Wi-Fi is checked first, so with both links up the result is the Wi-Fi label
                    // and slot 1 stays ""; getNetworkInfo gives null for a type the device lacks,
                    // and the resulting exception is caught below.
                    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        network[0] = NETWORK_WIFI;

                    } else {
                        networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            network[0] = NETWORK_MOBILE;
                            // The mobile subtype name, such as "LTE", is filled in only for the
                            // mobile case.
                            network[1] = networkInfo.getSubtypeName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return network;
    }

    /**
     * True only when getNetworkType put NETWORK_WIFI into slot 0, so a missing permission reads as
     * not on Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        String[] networkinfo = DeviceInfo.getNetworkType(context);
        return DeviceInfo.NETWORK_WIFI.equals(networkinfo[0]);
    }

    public static boolean isNetworkConnected(Context context) {
        // Starts as true, so an exception while reaching the service reports connected; only a
        // null active network or one neither connected nor connecting gives false.
        boolean connected = true;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                connected = network.isConnectedOrConnecting();
            } else {
                connected = false;
            }
        } catch (Exception e) {
        }
        return connected;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecryptor.decrypt(""));
    }

    /**
     * Hours returned when the offset can't be computed.
     */
    public static final int DEFAULT_TZ_OFFSET = 8;

    public static int getTimezoneOffsetHours(Context context) {
        Calendar cal;
        try {
            cal = Calendar.getInstance(getSystemLocale(context));
            if (cal != null) {
                // The raw offset ignores daylight saving and integer division truncates toward
                // zero, e.g. UTC+5:30 (19,800,000 ms) gives 5 and UTC-3:30 gives -3.
                return cal.getTimeZone().getRawOffset() / (60 * 60 * 1000);
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, StringDecryptor.decrypt(""), e);
        }
        return DEFAULT_TZ_OFFSET;
    }

    /**
     * The cached value from ConfigCache after update() decides when non-empty; otherwise the SIM
     * and locale rules below apply.
     */
    public static boolean isInChina(Context context) {
        boolean inChina = false;
        String inchinaCache =
                ConfigCache.getInstance(context).update().getValue("");
        if (!TextUtils.isEmpty(inchinaCache)) {
            // Only a match with the decrypted string gives true; any other non-empty cache value
            // gives false even if the SIM says otherwise.
            inChina = inchinaCache.equals(StringDecryptor.decrypt("")) ? true : false;
        } else {
            // Without a readable subscriber id, only the locale country is checked.
            if (getSubscriberId(context) == null) {
                String countryCode = getCountryLanguage(context)[0];
                if (!TextUtils.isEmpty(countryCode)) {
                    if (countryCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                        inChina = true;
                    }
                }
            } else {
                int mcc = context.getResources().getConfiguration().mcc;
                // Mcc 460 or 461 gives true; mcc 0 means no usable mcc and falls back to the
                // locale country; any other mcc gives false.
                if ((mcc == 460) || (mcc == 461)) {
                    inChina = true;
                } else {
                    if (mcc == 0) {
                        String countryCode = getCountryLanguage(context)[0];
                        if (!TextUtils.isEmpty(countryCode)) {
                            if (countryCode.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                                inChina = true;
                            }
                        }
                    }
                }
            }
        }
        return inChina;
    }

    /**
     * Returns {country, language}; getSystemLocale falls back to Locale.getDefault and never
     * returns null, and empty entries are replaced with strings from StringDecryptor.
     */
    public static String[] getCountryLanguage(Context context) {
        String[] localeInfo = new String[2];
        try {
            Locale locale = getSystemLocale(context);
            if (locale != null) {
                localeInfo[0] = locale.getCountry();
                localeInfo[1] = locale.getLanguage();
            }
            if (TextUtils.isEmpty(localeInfo[0])) {
                localeInfo[0] = StringDecryptor.decrypt("");
            }
            if (TextUtils.isEmpty(localeInfo[1])) {
                localeInfo[1] = StringDecryptor.decrypt("");
            }
        } catch (Exception e) {
            AppLogger.error(TAG, StringDecryptor.decrypt(""), e);
        }
        return localeInfo;
    }

    /**
     * Reads the system-wide configuration from Settings.System into a defaulted Configuration; if
     * that throws or leaves the locale null, the JVM default locale is used.
     */
    private static Locale getSystemLocale(Context context) {
        Locale locale = null;
        try {
            Configuration config = new Configuration();
            config.setToDefaults();
            Settings.System.getConfiguration(context.getContentResolver(), config);
            if (config != null) {
                locale = config.locale;
            }
        } catch (Exception e1) {
            AppLogger.warn(TAG, StringDecryptor.decrypt(""));
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * 读取Application标签meta-data里面的String值
     */
    public static String getMetaDataString(Context context) {
        // Returns the trimmed string value, or null when the key is missing or its value is not a
        // String; if the app has no meta-data, metaData is null and the exception is logged as an
        // error.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                String v = appInfo.metaData.getString(StringDecryptor.decrypt(""));
                if (v != null) {
                    return v.trim();
                } else {
                    AppLogger.warn(TAG,
                            StringDecryptor.decrypt(""));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG,
                    StringDecryptor.decrypt(""), e);
        }
        return null;
    }

    /**
     * 读取Application标签meta-data里面的String值
     */
    public static String getMetaDataStringChecked(Context context) {
        // Same lookup as getMetaDataString, except that a null metaData bundle returns null
        // quietly without going through the exception path.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                String v = appInfo.metaData.getString(StringDecryptor.decrypt(""));
                if (v != null) {
                    return v.trim();
                } else {
                    AppLogger.warn(TAG,
                            StringDecryptor.decrypt(""));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG,
                    StringDecryptor.decrypt(""), e);
        }
        return null;
    }

    public static String getWifiMacAddress(Context context) {
        String address = "";
        // wifi mac地址
        if (Build.VERSION.SDK_INT >= 23) {
            address = readFirstAvailableLine();
            if (address == null) {
                address = getMacAddressFromWifi(context);
            }
        } else {
            address = getMacAddressFromWifi(context);
        }

        return address;
    }

    /**
     * Without the permission, an error is logged and "" is returned; exceptions from a null
     * service or connection info are logged and also give "".
     */
    private static String getMacAddressFromWifi(Context context) {
        String mac = "";
        try {
            WifiManager wifi =
                    (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
            boolean wifiManagerState =
                    hasPermission(context, StringDecryptor.decrypt(""));
            if (wifiManagerState) {
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            } else {
                AppLogger.error(TAG,
                        StringDecryptor.decrypt(""));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, StringDecryptor.decrypt("") + e.toString());
        }
        return mac;
    }

    /**
     * Smaller side first, then a separator, then the larger side, e.g. 1080 and 1920 give "1080",
     * separator, "1920"; a null size gives the fallback string from StringDecryptor.
     */
    public static String getScreenSizeString(Context context) {
        int[] size = getScreenSize(context);
        return size != null ? new StringBuffer().append(size[0]).append(StringDecryptor.decrypt(""))
                .append(size[1]).toString() : StringDecryptor.decrypt("");
    }

    /**
     * 通过WindowManager获取手机的尺寸，较小的一边在前
     */
    public static int[] getScreenSize(Context context) {
        // The reflective field read runs only when the application flags lack bit 0x2000;
        // otherwise the -1 sentinels force the widthPixels and heightPixels fallback.
        try {
            DisplayMetrics dMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
            wm.getDefaultDisplay().getMetrics(dMetrics);
            boolean notFull = (context.getApplicationInfo().flags & 0x2000) != 0;
            int mWidth = -1;
            int mHeight = -1;
            if (!notFull) {
                mWidth = getDisplayMetricsField(dMetrics, StringDecryptor.decrypt(""));
                mHeight = getDisplayMetricsField(dMetrics, StringDecryptor.decrypt(""));
            }
            // 反射读取失败时退回到widthPixels/heightPixels
            if (mWidth == -1 || mHeight == -1) {
                mWidth = dMetrics.widthPixels;
                mHeight = dMetrics.heightPixels;
            }
            int[] size = new int[2];
            // Sides are ordered smaller first, e.g. 1920 by 1080 gives {1080, 1920}; equal sides
            // keep their order.
            if (mWidth > mHeight) {
                size[0] = mHeight;
                size[1] = mWidth;
            } else {
                size[0] = mWidth;
                size[1] = mHeight;
            }
            return size;
        } catch (Exception e) {
            AppLogger.error(TAG,
                    StringDecryptor.decrypt(""), e);
            // Any failure is logged and gives null, which getScreenSizeString turns into its
            // fallback string.
            return null;
        }
    }

    /**
     * Reads a named int field of DisplayMetrics, made accessible in case it isn't public; a
     * missing or non-int field gives -1, and because callers treat -1 as failure, a real value of
     * -1 also triggers their fallback.
     */
    private static int getDisplayMetricsField(Object target, String name) {
        int value = -1;
        try {
            Field declaredField = DisplayMetrics.class.getDeclaredField(name);
            declaredField.setAccessible(true);
            value = declaredField.getInt(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Unlike getCarrierName this runs no permission check; an exception is logged and a fallback
     * string from StringDecryptor is returned.
     */
    public static String getNetworkOperatorName2(Context context) {
        String operatorName = "";
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
            operatorName = telephonyManager.getNetworkOperatorName();
        } catch (Exception e) {
            AppLogger.warn(TAG, StringDecryptor.decrypt(""), e);
            operatorName = StringDecryptor.decrypt("");
        }
        return operatorName;
    }

    public static String formatDate(Date date) {
        // A new SimpleDateFormat per call means no formatter is shared between threads, which
        // matters because SimpleDateFormat is not thread-safe; Locale.US keeps output independent
        // of the device locale.
        return new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US).format(date);
    }

    public static String getCurrentDateString() {
        Date date = new Date();
        return new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US).format(date);
    }

    /**
     * Returns null when the text doesn't match the pattern or str is null, since both exceptions
     * are swallowed.
     */
    public static Date parseDate(String str) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.US);
            date = sdf.parse(str);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * Order of arguments doesn't matter; milliseconds are truncated, e.g. 2,500 ms gives 2, and a
     * gap above Integer.MAX_VALUE seconds (about 68 years) wraps on the int cast.
     */
    public static int secondsBetween(Date a, Date b) {
        Date min;
        Date max;
        if (a.after(b)) {
            min = b;
            max = a;
        } else {
            min = a;
            max = b;
        }
        long secondsBetween = max.getTime() - min.getTime();

        return (int) (secondsBetween / 1000);
    }

    /**
     * 读取Application标签meta-data里面的String值，不局限于只是值，读取对象,并强制转为String
     */
    public static String getMetaDataObjectString(Context context) {
        // Starts from a fallback string from StringDecryptor; any meta-data type is turned into
        // text with toString, e.g. an integer 123 becomes "123".
        String ret = StringDecryptor.decrypt("");
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object v = appInfo.metaData.get(StringDecryptor.decrypt(""));
                if (v != null) {
                    String value = v.toString();
                    if (value != null) {
                        ret = value;
                    } else {
                        AppLogger.info(TAG,
                                StringDecryptor.decrypt(""));
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.info(TAG, StringDecryptor.decrypt(""));
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取应该用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取app签名证书的摘要值，以冒号分隔的十六进制字符串表示
     */
    public static String getSignatureHash(Context context) {
        String mSignatureHash = null; // 存放签名信息
        Signature[] signatures; // 签名
        PackageManager pm;
        PackageInfo packageInfo = null;
        // Takes the package's signatures, parses the first one as an X.509 certificate with the
        // factory, hashes the certificate encoding with a MessageDigest and formats the digest
        // with bytesToHex.
        pm = context.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(getPackageName(context), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only signatures[0] is used, so any further signers do not affect the hash.
        signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        // 将签名转换为字节数组流
        InputStream input = new ByteArrayInputStream(cert);

        // 证书工厂类
        CertificateFactory cf = null;

        try {
            cf = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        // X509 证书，X.509 是一种非常通用的证书格式
        X509Certificate c = null;

        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt(""));
            // The digest covers the certificate's encoding from getEncoded, not the raw signature
            // bytes directly.
            byte[] certbyteArray = digest.digest(c.getEncoded());
            mSignatureHash = bytesToHex(certbyteArray);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return mSignatureHash;
    }

    /**
     * Returns upper-case hex pairs joined by colons, e.g. {-1, 0x7F} gives "FF:7F"; an empty array
     * gives "".
     */
    private static String bytesToHex(byte[] bytes) {
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, e.g. -1 gives "ffffffff", which the
            // truncation below cuts to its last two characters "ff".
            String hexString = Integer.toHexString(bytes[i]);
            final int length = hexString.length();
            // A single hex digit, e.g. 0x0A giving "a", gets the prefix string from
            // StringDecryptor in front.
            if (length == 1)
                hexString = StringDecryptor.decrypt("") + hexString;
            // Truncate.
            if (length > 2)
                hexString = hexString.substring(length - 2, length);
            // Add separator and uppercase.
            builder.append(hexString.toUpperCase());
            if (i < bytes.length - 1)
                builder.append(':');
        }
        return builder.toString();
    }

    /**
     * Uses the context's own ApplicationInfo, so there is no package lookup that can fail, and any
     * CharSequence label is turned into text.
     */
    public static String getAppLabel(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * True when FLAG_DEBUGGABLE is set in the application flags; any exception leaves it false.
     */
    public static boolean isDebuggable(Context ctx) {
        boolean debuggable = false;

        try {
            debuggable = (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            // ignore
        }
        return debuggable;
    }

    /**
     * Null when the lookup fails; the exception is logged at info level.
     */
    public static String getAppLabelFromInfo(Context context) {
        String appLabel = null;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appLabel = pinfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            AppLogger.info(TAG, e);
        }
        return appLabel;
    }

    /**
     * On API 23 and above the order is telephony device id, first file line, secure setting, then
     * Build.SERIAL; below 23 it is device id, Wi-Fi MAC, then secure setting, whose result may
     * still be null.
     */
    private static String getDeviceIdInternal(Context context) {
        String deviceid = "";
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (tm != null
                        && hasPermission(context, StringDecryptor.decrypt(""))) {
                    deviceid = tm.getDeviceId();
                    AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                }
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        StringDecryptor.decrypt(""), e);
            }
            // TextUtils.isEmpty treats null and "" alike, so a null from getDeviceId or from the
            // file read falls through to the next source.
            if (TextUtils.isEmpty(deviceid)) {
                deviceid = DeviceInfo.readFirstAvailableLine();
                AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                if (TextUtils.isEmpty(deviceid)) {
                    deviceid =
                            Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
                    AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                    if (TextUtils.isEmpty(deviceid)) {
                        // Always true inside this branch, since it already requires API 23.
                        if (Build.VERSION.SDK_INT >= 9) {
                            deviceid = Build.SERIAL;
                        }
                        AppLogger.info(TAG,
                                StringDecryptor.decrypt("") + deviceid);
                    }
                }
            }

        } else {
            try {
                if (tm != null
                        && hasPermission(context, StringDecryptor.decrypt(""))) {
                    deviceid = tm.getDeviceId();
                }
            } catch (Exception e) {
                AppLogger.debug(TAG,
                        StringDecryptor.decrypt(""), e);
            }

            if (TextUtils.isEmpty(deviceid)) {
                AppLogger.error(TAG,
                        StringDecryptor.decrypt(""));
                deviceid = DeviceInfo.getWifiMacAddress(context);
                if (TextUtils.isEmpty(deviceid)) {
                    AppLogger.error(TAG,
                            StringDecryptor.decrypt(""));
                    deviceid =
                            Settings.Secure
                                    .getString(context.getContentResolver(), StringDecryptor.decrypt(""));
                    AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                }
            }
        }

        return deviceid;
    }

    /**
     * Prefers the secure setting first on every API level; on API 23 and above it then tries the
     * first file line, the device id, then Build.SERIAL, and below 23 it tries the Wi-Fi MAC and
     * then the device id.
     */
    private static String getDeviceIdInternalLegacy(Context context) {
        String deviceid = "";
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= 23) {
            deviceid =
                    Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
            AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
            if (TextUtils.isEmpty(deviceid)) {
                deviceid = DeviceInfo.readFirstAvailableLine();
                AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                if (TextUtils.isEmpty(deviceid)) {
                    try {
                        if (tm != null
                                && hasPermission(context, StringDecryptor.decrypt(""))) {
                            deviceid = tm.getDeviceId();
                            AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
                        }
                    } catch (Exception e) {
                        AppLogger.debug(TAG,
                                StringDecryptor.decrypt(""), e);
                    }

                    if (TextUtils.isEmpty(deviceid)) {
                        if (Build.VERSION.SDK_INT >= 9) {
                            deviceid = Build.SERIAL;
                        }
                        AppLogger.info(TAG,
                                StringDecryptor.decrypt("") + deviceid);
                    }
                }

            }
        } else {
            deviceid =
                    Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
            AppLogger.info(TAG, StringDecryptor.decrypt("") + deviceid);
            if (TextUtils.isEmpty(deviceid)) {
                AppLogger.error(TAG,
                        StringDecryptor.decrypt(""));
                deviceid = DeviceInfo.getWifiMacAddress(context);
                // The device id is tried only when the service exists, because this branch has no
                // earlier null check on it.
                if (TextUtils.isEmpty(deviceid) && tm != null) {
                    try {
                        if (hasPermission(context, StringDecryptor.decrypt(""))) {
                            deviceid = tm.getDeviceId();
                        }
                    } catch (Exception e) {
                        AppLogger.debug(TAG,
                                StringDecryptor.decrypt(""), e);
                    }
                }
            }

        }
        return deviceid;
    }

    /**
     * Returns one of three labels from StringDecryptor: one when the key property is non-empty,
     * one when Build has the probed method, one when the simple property is non-empty; null if
     * none apply or an exception occurs.
     */
    public static String getRomProperty(Context context) {
        String customerId = null;
        // An IOException while loading gives an empty Properties, so getProperty returns null and
        // the fallback checks run.
        Properties buildProp = loadBuildProperties();
        try {
            customerId = buildProp.getProperty(ROM_PROPERTY_KEY);
            if (TextUtils.isEmpty(customerId)) {
                if (hasBuildMethod()) {
                    customerId = StringDecryptor.decrypt("");
                } else if (!TextUtils.isEmpty(getSimpleProperty(buildProp))) {
                    customerId = StringDecryptor.decrypt("");
                }
            } else {
                customerId = StringDecryptor.decrypt("");
            }
        } catch (Exception ex) {
            customerId = null;
            ex.printStackTrace();
        }
        return customerId;
    }

    /**
     * A non-empty value under the shared key is returned as is; otherwise the version comes from
     * parseVersionProperty when the Build method exists, else from getSimpleProperty, with
     * failures leaving null.
     */
    public static String getRomVersion(Context context) {

        String version = null;
        Properties props = loadBuildProperties();
        try {
            String key = ROM_PROPERTY_KEY;
            version = props.getProperty(key);
            if (TextUtils.isEmpty(version)) {
                if (hasBuildMethod()) {
                    try {
                        version = parseVersionProperty(props);
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        version = getSimpleProperty(props);
                    } catch (Exception ex) {
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return version;
    }

    private static String getSimpleProperty(Properties props) {
        String version = props.getProperty(StringDecryptor.decrypt(""));
        // Maps "" to null so callers only have one empty case to test.
        version = TextUtils.isEmpty(version) ? null : version;
        return version;
    }

    private static String parseVersionProperty(Properties props) {
        String command = props.getProperty(StringDecryptor.decrypt(""));
        if (command == null)
            return null;
        // Lower-cases with the default locale before the contains test, so the match ignores case
        // by that locale's rules.
        command = command.toLowerCase(Locale.getDefault());
        try {
            String infoKey = StringDecryptor.decrypt("");
            if (command.contains(infoKey)) {
                // Returns the third space-separated token, e.g. "a b c d" gives "c"; fewer than
                // three tokens throws ArrayIndexOutOfBoundsException, caught to give null, and
                // double spaces add empty tokens that shift the index.
                return command.split(" ")[2];
            }
        } catch (Exception ex) {

        }
        return null;
    }

    private static Properties loadBuildProperties() {
        Properties props = new Properties();
        try {
            // The file sits under Environment.getRootDirectory(); a missing or unreadable file is
            // logged and leaves the Properties empty.
            File romFile = new File(Environment.getRootDirectory(), StringDecryptor.decrypt(""));
            props.load(new FileInputStream(romFile));
        } catch (IOException err) {
            err.printStackTrace();
        }
        return props;
    }

    /**
     * getMethod finds public methods only, including inherited ones, and the probe looks for a
     * no-argument method; any exception means false.
     */
    private static boolean hasBuildMethod() {
        boolean flag = false;
        try {
            Build.class.getMethod(StringDecryptor.decrypt(""));
            flag = true;
        } catch (Exception ex) {
            // ignore
        }
        return flag;
    }
}
