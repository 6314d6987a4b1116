/*
 * Gathers device, network and app facts from Android system services, Build fields and the
 * PackageManager, through one lazily created instance that holds the application context. Several
 * getters fetch their service through getSystemService2, which turns a failed lookup into null,
 * and return null or a preset string when the service or data is missing. getDeviceUniqueId tries
 * getDeviceId first and then getFallbackId. getNetworkType classifies the label built by
 * getNetworkName, which asks isMobileNetwork how to name a cellular link. The debug flag gates
 * every console print, and a few static helpers take a Context argument instead of using the
 * instance.
 */
package com.lorverio.thirdlibrary.support.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

import com.strings.codec.runtime.core.StringDecryptor;

public class DeviceInfo {

    /**
     * Only the constructor assigns this, and it sets false, so every debug print branch below is
     * skipped.
     */
    private boolean debug;
    /**
     * Holds the application context rather than the caller's, so the long-lived instance does not
     * keep an Activity reachable.
     */
    private Context context;

    private static DeviceInfo instance;

    /**
     * The first call builds the instance from its argument; every later call ignores its context
     * and returns that same object.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;
    }

    private DeviceInfo(Context context) {
        this.debug = false;
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null when the service or its connection info is unavailable; otherwise returns
     * whatever WifiInfo reports.
     */
    public String getMacAddress3() {
        String macAddress = null;
        WifiManager wifiMan = (WifiManager) context.getApplicationContext()
                .getSystemService(StringDecryptor.decrypt(""));

        if (wifiMan == null) {
            return macAddress;
        }
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
            if (debug) {
                System.out.println(StringDecryptor.decrypt("") + macAddress);
            }
        }
        return macAddress;
    }

    public String getModel() {
        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + Build.MODEL);
        }
        return Build.MODEL;
    }

    /**
     * 获取UUID
     */
    public String getUuid() {
        // Produces a new random value on every call, so it cannot serve as a stable identifier.
        return UUID.randomUUID().toString();
    }

    public String getManufacturer() {
        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + Build.MANUFACTURER);
        }

        return Build.MANUFACTURER;
    }

    /**
     * The fallback runs only when getDeviceId yields null: no telephony service, a
     * SecurityException, or an ID that is empty after stripping. The fallback can itself return
     * null.
     */
    public String getDeviceUniqueId() {
        String dId = getDeviceId();
        if (dId == null) {
            dId = getFallbackId();
        }

        return dId;
    }

    /**
     * Opens the installed APK as a zip and walks its entries in order, keeping the first name that
     * contains a fixed marker. matchedName stays "" when the APK cannot be read or nothing
     * matches, and the method then returns "".
     */
    public static String getApkEntrySuffix(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String matchedName = "";

        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains(StringDecryptor.decrypt(""))) {
                    matchedName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, and the method carries on with whatever was matched
            // so far.
            e.printStackTrace();
        } finally {
            // The finally block closes the zip whether the scan finished, broke early or failed.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // keep the part after the first separator, or nothing if there is none
        String[] split = matchedName.split(StringDecryptor.decrypt(""));
        // The +1 skips exactly one character after split[0], so this assumes the separator matches
        // a single character. For example, if split[0] has length 3, the result starts at index 4.
        // An empty name splits to one element and gives "". A name with nothing after its
        // separator also gives "", because split drops trailing empty strings.
        if (split != null && split.length >= 2) {
            matchedName = matchedName.substring(split[0].length() + 1);
        } else {
            matchedName = "";
        }
        return matchedName;
    }

    public String getDeviceId() {
        String deviceId = null;

        TelephonyManager tm = (TelephonyManager) getSystemService2(StringDecryptor.decrypt(""));
        if (tm == null) {
            return deviceId;
        }

        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            return deviceId;
        }
        // Removes every occurrence of a fixed substring; if nothing is left, the ID counts as
        // absent. An ID made only of that substring therefore becomes null.
        String tmp = deviceId != null ? new String(deviceId).replace(StringDecryptor.decrypt(""), "") : "";
        if (deviceId == null || tmp.length() <= 0) {
            deviceId = null;
        } else {
            if (debug) {
                System.out.println(StringDecryptor.decrypt("") + deviceId);
            }
        }

        return deviceId;
    }

    public String getFallbackId() {
        String value = null;

        // Below API 9 no lookup is tried and null is returned.
        if (Build.VERSION.SDK_INT >= 9) {
            try {
                // static String method taking two String arguments, looked up by reflection
                Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
                Method method = clazz.getMethod(StringDecryptor.decrypt(""), String.class, String.class);
                // The class object is passed as the receiver, which a static method ignores. Any
                // failure is caught by the catch below: a missing class or method, an invocation
                // error, or a non-String result. It is logged and value stays null.
                value = (String) method.invoke(clazz, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + value);
        }
        return value;
    }

    public String getSdkVersion() {
        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + Build.VERSION.SDK_INT);
        }

        // Returns the API level as a decimal string, for example 28 gives "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getOsVersion() {
        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + Build.VERSION.RELEASE);
        }
        return Build.VERSION.RELEASE;
    }

    /**
     * DisplayMetrics follows the current orientation, so the sides are swapped in landscape. A
     * 1080×1920 screen therefore yields 1080, separator, 1920 in both portrait and landscape. An
     * undefined orientation takes the landscape branch.
     */
    public String getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String size;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            size = dm.widthPixels + StringDecryptor.decrypt("") + dm.heightPixels;
        } else {
            if (debug) {
                System.out.println(StringDecryptor.decrypt("") + dm.heightPixels
                        + StringDecryptor.decrypt("") + dm.widthPixels);
            }

            size = dm.heightPixels + StringDecryptor.decrypt("") + dm.widthPixels;
        }
        return size;
    }

    public int getDensityDpi() {
        // Returns the raw densityDpi value without mapping it to a density bucket.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * Starts from a preset value for a missing service. TextUtils.isEmpty catches both null and ""
     * from the manager, which are also replaced by a preset.
     */
    public String getSimOperator() {
        String simOperator = StringDecryptor.decrypt("");
        TelephonyManager tm = (TelephonyManager) getSystemService2(StringDecryptor.decrypt(""));
        if (tm == null) {
            return simOperator;
        }

        simOperator = tm.getSimOperator();
        if (TextUtils.isEmpty(simOperator)) {
            simOperator = StringDecryptor.decrypt("");
        }
        if (debug) {
            System.out.println(StringDecryptor.decrypt("") + simOperator);
        }

        return simOperator;
    }

    /**
     * Catches any exception from the lookup and returns null, so every caller must null-check the
     * result.
     */
    private Object getSystemService2(String name) {
        Object service = null;
        try {
            service = context.getSystemService(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    /**
     * A missing manager, no active network or an unavailable one each yield a preset label;
     * otherwise the label is chosen from the connection type.
     */
    public String getNetworkName() {
        String networkName = StringDecryptor.decrypt("");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService2(StringDecryptor.decrypt(""));
        if (connectivityManager == null) {
            return networkName;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    String proxySuffix = "";
                    String defaultHost;
                    defaultHost = Proxy.getDefaultHost();
                    // The proxy suffix is added to the cellular label only when a non-empty
                    // default proxy host is set.
                    if (defaultHost != null && defaultHost.length() > 0) {
                        proxySuffix = StringDecryptor.decrypt("");
                    }

                    // Picks one of two cellular labels according to isMobileNetwork, and both
                    // labels carry the proxy suffix.
                    if (isMobileNetwork()) {
                        networkName = StringDecryptor.decrypt("") + proxySuffix;
                    } else {
                        networkName = StringDecryptor.decrypt("") + proxySuffix;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    networkName = StringDecryptor.decrypt("");
                    break;
                case ConnectivityManager.TYPE_WIMAX:
                    networkName = StringDecryptor.decrypt("");
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    networkName = StringDecryptor.decrypt("");
                    break;
                case ConnectivityManager.TYPE_BLUETOOTH:
                    networkName = StringDecryptor.decrypt("");
                    break;
                case ConnectivityManager.TYPE_DUMMY:
                    networkName = StringDecryptor.decrypt("");
                    break;
                // Any connection type not listed above, including newer ones, falls back to a
                // single generic label.
                default:
                    networkName = StringDecryptor.decrypt("");
                    break;
            }
        } else {
            networkName = StringDecryptor.decrypt("");
        }

        return networkName;
    }

    /**
     * Empty names and one fixed name take the final result. Otherwise the prefixes are tested in
     * order: the first two share a result, the third has its own, and anything else gets a
     * default. That makes four possible outcomes.
     */
    public String getNetworkType() {
        String name = this.getNetworkName();
        return !TextUtils.isEmpty(name) && !StringDecryptor.decrypt("").equals(name) ?
                name.startsWith(StringDecryptor.decrypt("")) || name.startsWith(StringDecryptor.decrypt("")) ?
                        StringDecryptor.decrypt("") : name.startsWith(StringDecryptor.decrypt("")) ?
                        StringDecryptor.decrypt("") : StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
    }

    /**
     * Returns a constant that nothing in this class changes.
     */
    public int getLibraryVersion() {
        return 1;
    }

    /**
     * True only for UMTS, EVDO_0/A/B, HSDPA, HSUPA, HSPA, HSPAP, LTE and EHRPD. Every other code
     * is false, including UNKNOWN and codes not listed here, and so is a missing telephony
     * service.
     */
    private boolean isMobileNetwork() {
        boolean mobile;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService2(StringDecryptor.decrypt(""));
        if (telephonyManager == null) {
            mobile = false;
        } else {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    mobile = false;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    mobile = true;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    mobile = true;
                    break;
                default:
                    mobile = false;
                    break;
            }
        }

        return mobile;
    }

    /**
     * Collects the name of every running process the system reports, in list order and keeping
     * duplicates. The array is empty when the manager or the list is null.
     */
    public JSONArray getRunningProcesses() {

        JSONArray jsonArray = new JSONArray();
        ActivityManager activityManager = (ActivityManager) getSystemService2(StringDecryptor.decrypt(""));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningAppProcesses) {
                    jsonArray.put(appProcessInfo.processName);
                }
            }
        }
        return jsonArray;
    }

    private String getMacAddressFallback() {
        WifiManager wifiMan = (WifiManager) context.getApplicationContext()
                .getSystemService(StringDecryptor.decrypt(""));
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Reads back the char array that writeCachedString stores under a fixed folder and file on
     * external storage. It returns null when storage is not mounted, the folder or file is absent,
     * or the stored object is not a char[]. Read and class errors propagate to the caller.
     */
    private String readCachedString() throws IOException, ClassNotFoundException {
        String cachedValue = null;
        if (!isExternalStorageAvailable()) {
            return cachedValue;
        }

        String externalStorageDir = getExternalStorageDir();
        File folder = new File(externalStorageDir, StringDecryptor.decrypt(""));
        if (!folder.exists()) {
            return cachedValue;
        }

        File file = new File(folder, StringDecryptor.decrypt(""));
        if (!file.exists()) {
            return cachedValue;
        }

        ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(file));
        Object objectValue = objectInputStream.readObject();
        if (objectValue == null || !(objectValue instanceof char[])) {
            cachedValue = null;
        } else {
            char[] chars = (char[]) objectValue;
            cachedValue = String.valueOf(chars);
        }
        objectInputStream.close();

        return cachedValue;
    }

    /**
     * Does nothing when storage is not mounted. Otherwise it creates the folder, replaces any
     * existing file and serializes the value as a char[], the form readCachedString expects. A
     * null value throws at toCharArray.
     */
    private void writeCachedString(String value) throws IOException {
        if (!isExternalStorageAvailable()) {
            return;
        }

        String externalStorageDir = getExternalStorageDir();
        File folder = new File(externalStorageDir, StringDecryptor.decrypt(""));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, StringDecryptor.decrypt(""));
        if (file.exists()) {
            file.delete();
        }
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                new FileOutputStream(file));
        objectOutputStream.writeObject(value.toCharArray());
        objectOutputStream.flush();
        objectOutputStream.close();
    }

    public String getPackageName2() {
        return context.getPackageName();

    }

    /**
     * Uses ApplicationInfo.name when it is set, and otherwise resolves labelRes. It returns null
     * when name is null and labelRes is 0.
     */
    public String getAppName() {
        String applicationName = context.getApplicationInfo().name;

        if (applicationName == null) {
            int labelRes = context.getApplicationInfo().labelRes;
            if (labelRes > 0) {
                applicationName = context.getString(labelRes);
            }
        }

        return applicationName;
    }

    /**
     * Scans the running processes linearly for the given pid. It returns "" when the system list
     * is null and null when no entry matches.
     */
    public String getProcessName(int pid) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return "";
        }
        Iterator<ActivityManager.RunningAppProcessInfo> i = processInfoList.iterator();
        context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo = i.next();

            try {

                if (runningAppProcessInfo.pid == pid) {
                    processName = runningAppProcessInfo.processName;
                    return processName;
                }
            } catch (Exception e) {

            }
        }
        return processName;
    }

    /**
     * 获取当前程序的版本号
     */
    public int getVersionCode() {
        // Stays 0 when the package lookup fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前程序的版本名
     */
    public String getVersionName() {
        // Returns a preset string when the lookup throws; a successful lookup can still return a
        // null versionName.
        try {
            String version = "";
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            version = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return StringDecryptor.decrypt("");
        }
    }


    /**
     * Builds one map per package, under three fixed keys, holding the package name, loaded label
     * and version name. Packages that isSystemPackage flags are skipped unless includeSystemApps
     * is true. Any exception discards the partial results and returns an empty list.
     */
    public ArrayList<HashMap<String, String>> getInstalledAppList(boolean includeSystemApps) {

        ArrayList<HashMap<String, String>> appsList;
        HashMap<String, String> mapAppName;

        try {
            PackageManager pm = context.getPackageManager();

            int GET_ANY_FLG = 0;
            List<PackageInfo> pkgList = pm.getInstalledPackages(GET_ANY_FLG);


            appsList = new ArrayList<HashMap<String, String>>();

            for (PackageInfo pkgInfo : pkgList) {

                if (includeSystemApps || !isSystemPackage(pkgInfo)) {

                    mapAppName = new HashMap<String, String>();

                    mapAppName.put(StringDecryptor.decrypt(""), pkgInfo.packageName);
                    mapAppName.put(StringDecryptor.decrypt(""), pkgInfo.applicationInfo.loadLabel(pm).toString());
                    mapAppName.put(StringDecryptor.decrypt(""), pkgInfo.versionName);
                    appsList.add(mapAppName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appsList = new ArrayList<HashMap<String, String>>();
        }
        return (appsList);
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        // FLAG_SYSTEM is bit value 1, so comparing the masked value with 1 is the same as testing
        // it for non-zero.
        boolean isSystemApp = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
        boolean isUpdatedSystemApp = ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
        // Updated system apps count as system packages as well.
        return isSystemApp || isUpdatedSystemApp;
    }

    /**
     * Returns null when the service is missing; otherwise returns the manager's value unchanged.
     */
    public String getNetworkOperator() {
        String operator = null;
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService2(StringDecryptor.decrypt(""));
        if (telephonyManager == null) {
            return operator;
        }
        operator = telephonyManager.getNetworkOperator();
        return operator;
    }

    /**
     * 基于PackageManager机制校验权限
     *
     * @param permission permission
     * @return boolean
     */
    public boolean hasPermission(String permission) {
        // Checks the grant for this app's own package only, not for the caller of the app.
        return context.getPackageManager().checkPermission(
                permission, getPackageName2()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获得前台应用的包名
     */
    public String getForegroundPackage() {

        // A failed permission check counts as not granted, which makes the method return null.
        boolean hasPermission = false;
        try {
            hasPermission = hasPermission(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!hasPermission) {
            return null;
        }

        try {
            ActivityManager am = (ActivityManager) getSystemService2(StringDecryptor.decrypt(""));
            if (am == null) {
                return null;
            }
            // Asks for one task and reads the top activity of the first. An empty list or a null
            // component throws and is turned into null.
            ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
            return componentName.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断外部存储是否准备OK
     */
    public boolean isExternalStorageAvailable() {
        boolean mounted = false;
        try {
            // An exception while reading the state leaves mounted false.
            if (StringDecryptor.decrypt("").equals(Environment.getExternalStorageState())) {
                mounted = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mounted;
    }

    /**
     * 获得外部存储目录
     */
    public String getExternalStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Scans every installed package for an exact, case-sensitive name match, and returns false
     * when the list is null.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList == null) {
            return false;
        }
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
