/*
 * Collects device, SIM, Wi-Fi, cell and display details through static methods. Each method asks
 * an Android system service after a permission check, and turns failures into a default value
 * instead of throwing. Several identifiers are cached in static fields once a non-empty value is
 * read, so later calls skip the system query, while an empty result is retried on the next call.
 * Plain public wrappers only print a caught Throwable, whereas the Checked variants and most other
 * methods send it to CrashReporter. Service names, permission names, separators and report labels
 * all come from StringDecryptor.decrypt, and no locking guards the caches, so concurrent first
 * calls may each query the system.
 */
package com.amap.api.services.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.shared.core.common.text.StringDecryptor;

/**
 * 设备与网络信息获取工具类
 */
public class DeviceInfo {

    /**
     * Cached value from system settings or the external XML file; only a non-empty value counts as
     * cached.
     */
    private static String settingsId = "";

    private static boolean enabled = false;

    private static String cachedValue = null;

    private static String cachedBssid = "";

    /**
     * Cached Build.SERIAL, filled only on API 9 and above.
     */
    private static String serial = "";

    /**
     * Cached MAC address; it may hold null after a query, which is treated as uncached.
     */
    private static String macAddress = "";

    /**
     * Cached display size with the shorter side first.
     */
    private static String screenSize = "";

    /**
     * Cached device id; an empty string means it has not been read yet.
     */
    private static String deviceId = "";

    /**
     * Cached subscriber id shared by getSubscriberId, getImsi and getMnc through
     * querySubscriberId.
     */
    private static String subscriberId = "";

    public static String getCachedValue() {
        return cachedValue;
    }

    /**
     * 获取运营商名称，异常时返回空串
     */
    public static String getSimOperatorName(Context context) {
        // Starts as an empty string but is replaced by whatever querySimOperatorName returns,
        // which is null when the permission check fails; only a thrown Throwable leaves the empty
        // default, after printing its stack trace.
        String operatorName = "";

        try {
            operatorName = querySimOperatorName(context);
        } catch (Throwable uninitialized) {
            uninitialized.printStackTrace();
        }

        return operatorName;
    }

    /**
     * 从IMSI中截取MNC
     */
    public static String getMnc(Context context) {
        String mnc = "";
        try {
            // queryMnc reads the IMSI through getImsi and takes the characters at indices 3 and 4,
            // e.g. an IMSI of 123456789012345 gives 45; an IMSI shorter than five characters gives
            // an empty string.
            mnc = queryMnc(context);
        } catch (Throwable uninitialized) {
            uninitialized.printStackTrace();
        }

        return mnc;
    }

    /**
     * 获取网络类型，失败时返回-1
     */
    public static int getNetworkType(Context context) {
        // Stays -1 when the permission is missing, no TelephonyManager is available or the query
        // throws; the throwable is only printed, unlike getNetworkTypeChecked which reports it.
        int networkType =  - 1;
        try {
            networkType = queryNetworkType(context);
        } catch (Throwable uninitialized) {
            uninitialized.printStackTrace();
        }

        return networkType;
    }

    /**
     * 获取活跃网络类型，失败时返回-1
     */
    public static int getActiveNetworkType(Context context) {
        // Same -1 default as getNetworkType, but the value is the ConnectivityManager type of the
        // active network, also -1 for a null context or when no network is active.
        int activeNetworkType =  - 1;
        try {
            activeNetworkType = queryActiveNetworkType(context);
        } catch (Throwable uninitialized) {
            uninitialized.printStackTrace();
        }

        return activeNetworkType;
    }

    /**
     * 获取IMSI，异常时返回空串
     */
    public static String getSubscriberId(Context context) {
        String result = "";
        try {
            // Shares the cached subscriber id with getImsi through querySubscriberId, so whichever
            // runs first fills the cache for both.
            result = querySubscriberId(context);
        } catch (Throwable uninitialized) {
            uninitialized.printStackTrace();
        }

        return result;
    }

    /**
     * 通过反射为当前线程设置流量统计标记
     */
    public static void enableTrafficStatsTag() {
        try {
            // The reflective lookup runs only above API level 14, so older versions do nothing;
            // the method name is decrypted and resolved on TrafficStats with one int parameter.
            int versionCode = Build.VERSION.SDK_INT;
            if (versionCode > 14) { // ICE_CREAM_SANDWICH_MR1
                Method methodSetThreadStatsTag = TrafficStats.class.getDeclaredMethod(StringDecryptor.decrypt(""), Integer.TYPE);
                // Invoked with a null receiver, so the resolved method must be static; the tag
                // passed is 0xA004 (40964), and a missing method or failed call is reported, never
                // thrown to the caller.
                methodSetThreadStatsTag.invoke(null, Integer.valueOf(0xA004));
            }
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    /**
     * 先从系统设置中读取，取不到时从外部存储的文件中读取
     */
    public static String getSettingsId(Context context) {
        try {
            // A non-empty cached value short-circuits every later call; null or empty falls
            // through to a fresh lookup.
            if (settingsId != null && !settingsId.equals("")) {
                return settingsId;
            }
            else {
                // The system setting is read only when the decrypted permission is granted;
                // otherwise settingsId keeps its old value and the file fallback below runs.
                if (hasPermission(context, StringDecryptor.decrypt(""))) {
                    settingsId = Settings.System.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
                }
                if (settingsId != null && !settingsId.equals("")) {
                    return settingsId;
                }
            }
        } catch (Throwable e) {
        }

        // 回退到外部存储中的文件
        try {
            // readValueFromXml returns an empty string on any failure, which overwrites settingsId
            // with "" and leaves the cache unfilled, so the next call tries both sources again.
            settingsId = readValueFromXml(context);
        } catch (Throwable e) {
        }
        return settingsId == null ? "" : settingsId;
    }

    /**
     * 获取设备序列号，结果会被缓存
     */
    public static String getSerialNumber() {
        // Cached once non-empty; older devices below API 9 always get "" and repeat the check on
        // every call.
        if ( ! TextUtils.isEmpty(serial)) {
            return serial;
        }
        try {
            if (Build.VERSION.SDK_INT >= 9) {
                serial = Build.SERIAL;
            }
        } catch (Throwable uninitialized) {}

        return serial == null ? "" : serial;
    }

    /**
     * 从外部存储中的XML文件读取带有指定属性的元素文本
     */
    private static String readValueFromXml(Context context) {
        InputStream fileInputStream = null;
        try {
            // Uses AppUtil.hasPermission rather than the local hasPermission; without the
            // permission, or when the storage state does not equal the decrypted expected state,
            // the method falls through to return "".
            if (AppUtil.hasPermission(context, StringDecryptor.decrypt(""))) {
                String filePath = Environment.getExternalStorageState();
                if (StringDecryptor.decrypt("").equals(filePath)) {
                    // The path is the external storage root joined with a decrypted relative
                    // suffix; a missing file makes FileInputStream throw, which the outer catch
                    // turns into "".
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecryptor.decrypt("");
                    File file = new File(filePath);
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    // The event type is read once before setInput and then advanced with next() at
                    // the end of each pass, so the loop walks events up to END_DOCUMENT unless a
                    // match returns first.
                    int eventType = xmlPullParser.getEventType();
                    fileInputStream = new FileInputStream(file);
                    xmlPullParser.setInput(fileInputStream, StringDecryptor.decrypt(""));

                    // Set when any attribute of a start tag equals either of two decrypted values
                    // and cleared at every end tag, so only text inside a matching element before
                    // its first closing tag is taken.
                    boolean isBodyContent = false;
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        switch (eventType) {
                            case XmlPullParser.START_TAG:
                                if (xmlPullParser.getAttributeCount() > 0) {
                                    int s = xmlPullParser.getAttributeCount();
                                    for (int i = 0; i < s; i++) {
                                        String attributeValue = xmlPullParser.getAttributeValue(i);
                                        // One matching attribute is enough; the loop keeps
                                        // scanning the rest but nothing here clears the flag.
                                        if (StringDecryptor.decrypt("").equals(attributeValue) || StringDecryptor.decrypt("").equals(attributeValue)) {
                                            isBodyContent = true;
                                        }
                                    }
                                }
                                break;

                            case XmlPullParser.TEXT:
                                if (isBodyContent) {
                                    // Returns the first TEXT event seen while the flag is set,
                                    // even whitespace before a child element; the finally block
                                    // still closes the stream.
                                    return xmlPullParser.getText();
                                }
                                break;

                            case XmlPullParser.END_TAG:
                                isBodyContent = false;
                                break;

                            default:
                                break;
                        }
                        eventType = xmlPullParser.next();
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            // Runs on every exit path, including the early return inside the loop, so the stream
            // is released whenever it was opened.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Throwable e1) {}
            }
        }
        return "";
    }

    private static boolean hasPermission(Context context, String permission) {
        // A null context counts as not granted; otherwise checkCallingOrSelfPermission must return
        // 0, the PackageManager.PERMISSION_GRANTED value.
        if (context != null && context.checkCallingOrSelfPermission(permission) == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前连接WiFi的BSSID
     */
    static String getWifiBssid(Context context) {
        try {
            // Gives "" for a null context, a missing permission, no WifiManager or Wi-Fi switched
            // off; reported failures also give "".
            if (context == null) {
                return "";
            }

            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return "";
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (wifiManager == null) {
                return "";
            }

            if (wifiManager.isWifiEnabled()) {
                WifiInfo config = wifiManager.getConnectionInfo();
                // Passed through unchanged, so the result can be null when the connection info
                // carries no BSSID.
                String bssid = config.getBSSID();
                return bssid;
            }
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return "";
    }

    /**
     * 获取附近BSSID列表（最多7个）
     */
    static String getNearbyBssids(Context context) {
        // The builder is returned on every early exit, so callers get "" rather than null; an
        // exception mid-loop returns whatever was appended before it.
        StringBuilder nearbySB = new StringBuilder();
        try {
            if (context == null) {
                return nearbySB.toString();
            }

            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return nearbySB.toString();
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (wifiManager == null) {
                return "";
            }
            if (wifiManager.isWifiEnabled()) {
                List<ScanResult> scanResults = wifiManager.getScanResults();
                if (scanResults == null || scanResults.size() == 0) {
                    return nearbySB.toString();
                }
                // Strongest signals come first, so the cap below keeps the seven strongest access
                // points.
                scanResults = sortByLevel(scanResults);

                boolean first = true;
                for (int i = 0; i < scanResults.size(); i++) {
                    // Indices 0 to 6 are kept: ten scan results give seven BSSIDs joined by six
                    // separators, and three results give three BSSIDs.
                    if (i > 6) {
                        break;
                    }
                    ScanResult scanResult = scanResults.get(i);
                    // The separator goes before every entry except the first, so the string never
                    // starts or ends with one.
                    if (first) {
                        first = false;
                    }
                    else {
                        nearbySB.append(StringDecryptor.decrypt(""));
                    }
                    nearbySB.append(scanResult.BSSID);
                }
            }
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return nearbySB.toString();
    }

    /**
     * 按信号强度由高到低对扫描结果排序
     */
    private static List<ScanResult> sortByLevel(List<ScanResult> scanResults) {
        // Bubble sort in descending level order that reorders the given list in place with set()
        // and returns that same list; only a strictly lower left level swaps, so equal levels keep
        // their order. Example: levels -70, -50, -60 become -50, -70, -60 after the first
        // comparison and -50, -60, -70 after the second, and the second pass swaps nothing.
        int size = scanResults.size();
        for (int i = 0; i < size - 1; i++) {
            for (int j = 1; j < size - i; j++) {
                ScanResult temp;
                if (scanResults.get(j - 1).level < scanResults.get(j).level) { // 交换两数位置
                    temp = scanResults.get(j - 1);
                    scanResults.set(j - 1, scanResults.get(j));
                    scanResults.set(j, temp);
                }
            }
        }
        return scanResults;
    }

    /**
     * 获取Mac
     */
    public static String getMacAddress2(Context context) {

        try {
            // Return already calculated value
            if (macAddress != null && ! ("".equals(macAddress))) {
                return macAddress;
            }
            // Without permission the current cached value is returned and nothing new is cached.
            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return macAddress;
            }

            WifiManager wifi = (WifiManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (wifi == null) {
                return "";
            }
            WifiInfo info = wifi.getConnectionInfo();
            // Stored into the cache before the check below; a null result is returned and retried
            // next time, and a null connection info throws here and is reported, leaving the cache
            // unchanged.
            macAddress = info.getMacAddress();

            // When the reported address equals either of two decrypted values, the address is read
            // from the network interface instead, and that result replaces the cache.
            if (StringDecryptor.decrypt("").equals(macAddress) || 
                    StringDecryptor.decrypt("").equals(macAddress)) {
              macAddress = getMacFromInterfaces();
            }
        } catch (Throwable ex) {
            CrashReporter.reportException(ex, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
            );
        }

        return macAddress;
    }

    private static String getMacFromInterfaces() {
        try {
            NetworkInterface networkInterface;
            // A null enumeration makes Collections.list throw, which the catch below reports
            // before returning "".
            Iterator<NetworkInterface> interfaces = Collections.list(
                    NetworkInterface.getNetworkInterfaces()).iterator();

            while (interfaces.hasNext()) {
                networkInterface = interfaces.next();
                // Only the first interface whose name matches the decrypted name
                // case-insensitively is used; if none matches, "" is returned.
                if (networkInterface.getName().equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                    byte[] macBytes = null;
                    // Hardware addresses are read only on API 9 and above, so older versions and
                    // interfaces without an address both return "".
                    if (Build.VERSION.SDK_INT >= 9) {
                        macBytes = networkInterface.getHardwareAddress();
                    }
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Masking with 0xFF maps a signed byte to 0..255, so 0xFF gives FF rather
                        // than a negative value; a one-digit result such as A for 0x0A gets the
                        // decrypted padding prepended, and every byte is followed by the decrypted
                        // separator.
                        String hex = Integer.toHexString(b & 0xFF)
                                .toUpperCase();
                        if (hex.length() == 1) {
                            res1.append(StringDecryptor.decrypt(""));
                        }
                        res1.append(hex).append(StringDecryptor.decrypt(""));
                    }

                    // Deletes the last appended character, so with a one-character separator bytes
                    // 0x0A 0xFF give padding, A, separator, FF with no trailing separator.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            CrashReporter.reportException(ex,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return "";
    }

    /**
     * 获取基站位置信息
     */
    static String[] getCellLocation(Context context) {
        try {
            // Two decrypted permissions must both be granted; either missing yields two empty
            // strings, as do a missing TelephonyManager and a cell location that is neither GSM
            // nor CDMA, including null.
            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return new String[] {"",""};
            }
            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return new String[] {"",""};
            }

            TelephonyManager telephonyManager = getTelephonyManager(context);
            if (telephonyManager == null) {
                return new String[] {"",""};
            }

            CellLocation cellLocation = telephonyManager.getCellLocation();
            // Gsm 网络-> GSM基站需要LAC、CID两个值来确定
            if (cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                int cid = gsmCellLocation.getCid();

                int lac = gsmCellLocation.getLac();
                
                // The first element joins LAC and CID with a decrypted separator, e.g. LAC 4101
                // and CID 12345 give 4101, separator, 12345; the second element is this branch's
                // decrypted tag.
                return new String[] { lac + StringDecryptor.decrypt("") + cid, StringDecryptor.decrypt("") };
            }

            // 电信网络-> CDMA基站需要用到SID、NID、BID三个值来确定
            if (cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                
                // 1.SID:系统识别码
                int systemId = cdmaCellLocation.getSystemId();
                // 2.NID:网络识别码
                int networkId = cdmaCellLocation.getNetworkId();
                // 3.BID:基站识别码
                int baseStationId = cdmaCellLocation.getBaseStationId();
                // The first element joins SID, NID and BID in that order with decrypted
                // separators; the second element is the CDMA branch's own decrypted tag.
                return new String[] { systemId + StringDecryptor.decrypt("") + networkId + StringDecryptor.decrypt("") + baseStationId, StringDecryptor.decrypt("") };
            }

        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }
        return new String[] {"",""};
    }

    /**
     * 获取运营商MNC
     */
    static String getNetworkMnc(Context context) {
        String networkMnc = "";
        try {
            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return networkMnc;
            }
            TelephonyManager telephonyManager = getTelephonyManager(context);
            if (telephonyManager == null) {
                return networkMnc;
            }

            String operator = telephonyManager.getNetworkOperator();
            // Operators shorter than three characters give ""; otherwise everything after the
            // first three characters is returned, e.g. 12345 gives 45 and exactly three characters
            // give "".
            if (TextUtils.isEmpty(operator) || operator.length() < 3) {
                return networkMnc;
            }

            networkMnc = operator.substring(3);
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

        }

        return networkMnc;
    }

    /**
     * 获取完整的网络类型
     */
    public static int getNetworkTypeChecked(Context context) {
        int networkType =  - 1;
        try {
            // Same query as getNetworkType; the only difference is that a throwable goes to
            // CrashReporter instead of being printed.
            networkType = queryNetworkType(context);
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

        }

        return networkType;
    }

    /**
     * 获取活跃网络类型 </br>
     */
    public static int getActiveNetworkTypeChecked(Context context) {
        int activeNetworkType =  - 1;
        try {
            // Same as getActiveNetworkType except that failures are reported through
            // CrashReporter.
            activeNetworkType = queryActiveNetworkType(context);
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        return activeNetworkType;
    }

    /**
     * 当前活跃网络信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo info = null;
        // Has no try block, so an exception from the system service reaches the caller; null is
        // returned when the permission is missing, no ConnectivityManager exists or no network is
        // active.
        if (hasPermission(context, StringDecryptor.decrypt(""))) {
            ConnectivityManager connManager = getConnectivityManager(context);
            if (connManager != null) {
                info = connManager.getActiveNetworkInfo();
            }
        }
        return info;
    }

    /**
     * 当前活跃网络的附加信息</br>
     */
    static String getNetworkExtraInfo(Context context) {
        String extraInfo = null;
        try {
            // Null whenever getActiveNetworkInfo gives null or the network has no extra
            // information; a thrown exception is reported and also gives null.
            NetworkInfo info = getActiveNetworkInfo(context);
            if (info != null) {
                extraInfo = info.getExtraInfo();
            }
        } catch (Throwable uninitialized) {
            CrashReporter.reportException(uninitialized,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        return extraInfo;
    }

    /**
     * 获取屏幕分辨率</br>
     */
    static String getScreenSize(Context context) {
        try {
            // A non-empty cached value is returned without touching the display; failures are
            // reported and leave the previous cached value.
            if (screenSize != null && ! ("".equals(screenSize))) {
                return screenSize;
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(StringDecryptor.decrypt(""));
            if (wm == null) {
                return "";
            }
            wm.getDefaultDisplay().getMetrics(displayMetrics);

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // The shorter side is always written first, so portrait 1080x1920 and landscape
            // 1920x1080 both give 1080, separator, 1920; equal sides take the else branch with the
            // same result.
            if (screenHeight > screenWidth) {
                screenSize = screenWidth + StringDecryptor.decrypt("") + screenHeight;
            }
            else {
                screenSize = screenHeight + StringDecryptor.decrypt("") + screenWidth;
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        return screenSize;
    }

    /**
     * 获取DeviceId</br>
     */
    public static String getDeviceId(Context context) {
        try {
            //缓存处理
            if (deviceId != null && ! ("".equals(deviceId))) {
                return deviceId;
            }
            // Without permission the cached value, still empty, is returned and nothing is stored.
            if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
                return deviceId;
            }

            TelephonyManager telephonyManager = getTelephonyManager(context);
            if (telephonyManager == null) {
                return "";
            }
            deviceId = telephonyManager.getDeviceId();
            
            // A null id becomes "" so callers never get null, but "" counts as uncached and
            // triggers a fresh query next time.
            if (deviceId == null) {
              deviceId = "";
            }
        } catch (Throwable e) {
            CrashReporter.reportException(e, 
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));
        }

        return deviceId;
    }

    /**
     * 获取IMSI</br>
     */
    public static String getImsi(Context context) {
        String subscriberId = "";
        try {
            // Unlike getSubscriberId this reports failures to CrashReporter; the local
            // subscriberId shadows the static cache field of the same name.
            subscriberId = querySubscriberId(context);
        } catch (Throwable e) {
            CrashReporter.reportException(e, StringDecryptor.decrypt(""),
                   StringDecryptor.decrypt(""));
        }

        return subscriberId;
    }

    /**
     * 获取运营商名称</br>
     */
    static String getSimOperatorNameChecked(Context context) {
        String operaterName = null;

        try {
            // Can return null when the permission is missing, since querySimOperatorName returns
            // its null default then; only a thrown exception becomes "" after reporting.
            operaterName = querySimOperatorName(context);

        } catch (Throwable e) {
            
            CrashReporter.reportException(e, StringDecryptor.decrypt(""),
                  StringDecryptor.decrypt(""));
            operaterName = "";
        }

        return operaterName;
    }

    private static String querySubscriberId(Context context) {
        // The static field is both cache and result; once it holds a non-empty IMSI, permission
        // and TelephonyManager are not consulted again.
        if (subscriberId != null && ! ("".equals(subscriberId))) {
            return subscriberId;
        }

        if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
            return subscriberId;
        }

        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return "";
        }

        // A null IMSI is stored as "", which the check above treats as uncached, so a later call
        // retries.
        subscriberId = telephonyManager.getSubscriberId();
        if (subscriberId == null) {
            subscriberId = "";
        }
        return subscriberId;
    }

    private static String querySimOperatorName(Context context) {
        String operatorName = null;
        // Returns null without permission but "" for a missing TelephonyManager, so callers can
        // see either.
        if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
            return operatorName;
        }

        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return "";
        }
        operatorName = telephonyManager.getSimOperatorName();

        // When the SIM reports no operator name, the network operator name is used instead, which
        // may itself be empty.
        if (TextUtils.isEmpty(operatorName)) {

            operatorName = telephonyManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    private static int queryActiveNetworkType(Context context) {
        int activeNetworkType =  - 1;
        // The null check comes first because hasPermission tolerates null but
        // getConnectivityManager would throw.
        if (context == null
                || ! (hasPermission(context, StringDecryptor.decrypt("")))) {
            return activeNetworkType;
        }

        ConnectivityManager connManager = getConnectivityManager(context);
        if (connManager != null) {
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                // Yields the ConnectivityManager type constant of the active network; -1 remains
                // when no network is active.
                activeNetworkType = activeNetInfo.getType();

            }
        }
        return activeNetworkType;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        // The service name is decrypted on every call; a null context throws here, so callers must
        // guard or catch.
        return (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt(""));
    }

    private static String queryMnc(Context context) {
        String mnc = "";
        // Goes through getImsi and thus the cached subscriber id; failures are reported there and
        // give "".
        String imsi = getImsi(context);
        if (imsi != null && imsi.length() >= 5) {
            mnc = imsi.substring(3, 5);
        }

        return mnc;
    }

    private static int queryNetworkType(Context context) {
        int networkType =  - 1;

        // Without the decrypted permission the -1 default is returned; otherwise the value is a
        // TelephonyManager network type constant.
        if ( ! (hasPermission(context, StringDecryptor.decrypt("")))) {
            return networkType;
        }

        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            networkType = telephonyManager.getNetworkType();

        }
        return networkType;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // The service name is decrypted on each call, and the cast throws if that name selects a
        // service other than TelephonyManager.
        return (TelephonyManager) context.getSystemService(StringDecryptor.decrypt(""));
    }
}
