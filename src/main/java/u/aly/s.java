/*
 * Sends a payload over HTTP to each address in a shared, ordered list until one of them answers,
 * and reports progress to an optional listener of type q. The constructor builds the
 * identification string once and reorders the shared list com.umeng.analytics.d.i using cached
 * configuration and the device's region, so a(byte[]) relies on construction having finished. Each
 * attempt may go through an HTTP proxy chosen by b(), writes the payload, and accepts the reply
 * only on status 200 with a matching response header. The listener gets a() before each
 * connection, b() once the body is written, d() for each failed address and c() on success.
 */
package u.aly;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import analytics.upload.AppLogger;
import analytics.upload.ConfigCache;
import analytics.upload.DeviceInfo;
import analytics.upload.FileUtil;
import analytics.upload.SampleConfig;

import com.guard.strings.codec.runtime.StringDecryptor;
import com.umeng.analytics.AnalyticsConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;

public class s {
    private Context d_3;
    /**
     * Optional progress listener; every call on it is guarded by a null check, so uploads also run
     * without one.
     */
    private q e_3;
    /**
     * Identification string built once by a(Context) and sent as a request header on every
     * attempt.
     */
    private String a;
    /**
     * Proxy host; together with port 80 it is used only when b() reports the matching network
     * condition.
     */
    private String b_3;
    private int c;

    public s(Context context) {
        this.b_3 = StringDecryptor.decrypt("");
        this.c = 80;
        this.d_3 = context;
        // Both steps must finish here, because a(byte[]) reads the header string and the reordered
        // address list.
        this.a = this.a(context);
        this.a();
    }

    public void a(q listener) {
        this.e_3 = listener;
    }

    /**
     * Replaces the shared primary and secondary addresses with non-empty values from the config
     * cache, refreshed before each getter, then orders them. A device judged to be in China puts
     * the secondary first. Elsewhere a sample level of 1 puts the secondary first, while -1, 0 or
     * any other level keeps the primary first.
     */
    private void a() {
        AppLogger.debug(StringDecryptor.decrypt(""));
        String primaryUrl = ConfigCache.getInstance(this.d_3).update().getPrimaryUrl("");
        String secondaryUrl = ConfigCache.getInstance(this.d_3).update().getSecondaryUrl("");
        if (!TextUtils.isEmpty(primaryUrl)) {
            com.umeng.analytics.d.f = com.umeng.analytics.e.b(primaryUrl);
        }

        if (!TextUtils.isEmpty(secondaryUrl)) {
            com.umeng.analytics.d.g = com.umeng.analytics.e.b(secondaryUrl);
        }

        // Default order, which stays in place for level -1, 0 or any unrecognised level.
        com.umeng.analytics.d.i = new String[]{com.umeng.analytics.d.f, com.umeng.analytics.d.g};
        if (DeviceInfo.isInChina(this.d_3)) {
            com.umeng.analytics.d.i = new String[]{com.umeng.analytics.d.g, com.umeng.analytics.d.f};
        } else {
            int level = SampleConfig.getInstance(this.d_3).getLevel();
            if (level != -1) {
                if (level == 0) {
                    com.umeng.analytics.d.i = new String[]{com.umeng.analytics.d.f, com.umeng.analytics.d.g};
                } else if (level == 1) {
                    com.umeng.analytics.d.i = new String[]{com.umeng.analytics.d.g, com.umeng.analytics.d.f};
                }
            }
        }

        AppLogger.debug(StringDecryptor.decrypt("") + com.umeng.analytics.d.i.length);
    }

    // Tries each upload address in turn until one returns a response.
    public byte[] a(byte[] payload) {
        // Stays null when every address fails or the list is empty. Example with two addresses:
        // the first attempt returns null and d() fires once; the second succeeds, c() fires and
        // the loop breaks, so c() runs at most once per call.
        byte[] result = null;

        for (int i = 0; i < com.umeng.analytics.d.i.length; ++i) {
            result = this.a(payload, com.umeng.analytics.d.i[i]);
            if (result == null) {
                if (this.e_3 != null) {
                    this.e_3.d();
                }
            } else {
                if (this.e_3 != null) {
                    this.e_3.c();
                }
                break;
            }
        }

        return result;
    }

    // Uses the proxy only on a non-Wi-Fi network whose extra info matches one of the expected values.
    private boolean b() {
        // A result of 0 means the permission is granted; without it the proxy is never used.
        if (this.d_3.getPackageManager().checkPermission(StringDecryptor.decrypt(""), this.d_3.getPackageName()) != 0) {
            return false;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) this.d_3.getSystemService(StringDecryptor.decrypt(""));
                if (!DeviceInfo.hasPermission(this.d_3, StringDecryptor.decrypt(""))) {
                    return false;
                }

                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Type 1 is Wi-Fi in ConnectivityManager, so Wi-Fi connections always go direct.
                if (info != null && info.getType() != 1) {
                    String extraInfo = info.getExtraInfo();
                    if (extraInfo != null && (extraInfo.equals(StringDecryptor.decrypt("")) || extraInfo.equals(StringDecryptor.decrypt("")) || extraInfo.equals(StringDecryptor.decrypt("")))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                // Any failure while inspecting the network falls back to a direct connection.
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * Makes a single attempt against urlStr and returns the response body, or null on a non-200
     * status, a missing or mismatched check header, or any exception.
     */
    private byte[] a(byte[] payload, String urlStr) {
        byte[] response = null;

        HttpURLConnection conn = null;


        try {
            if (this.e_3 != null) {
                this.e_3.a();
            }

            if (this.b()) {
                Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(this.b_3, this.c));
                conn = (HttpURLConnection) new URL(urlStr).openConnection(proxy);
            } else {
                conn = (HttpURLConnection) new URL(urlStr).openConnection();
            }

            // The first header carries the current time in milliseconds; the second carries the
            // identification string from the constructor.
            conn.setRequestProperty(StringDecryptor.decrypt(""), String.valueOf(System.currentTimeMillis()));
            conn.setRequestProperty(StringDecryptor.decrypt(""), this.a);
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // An unreachable address fails after up to 10 s of connecting; each read may wait up
            // to 30 s before the attempt fails.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(StringDecryptor.decrypt(""));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // SDK is parsed as an integer, and only API levels below 8 set the extra property,
            // which applies to the whole process.
            int ver = Integer.parseInt(Build.VERSION.SDK);
            if (ver < 8) {
                System.setProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            OutputStream out = conn.getOutputStream();
            out.write(payload);
            out.flush();
            out.close();
            // Signals that the body has been fully sent, before the reply is awaited.
            if (this.e_3 != null) {
                this.e_3.b();
            }

            int code = conn.getResponseCode();
            String headerValue = conn.getHeaderField(StringDecryptor.decrypt(""));
            // Both conditions are required; a 200 reply without the expected header value counts
            // as a failure, and the caller moves on to the next address.
            boolean headerMatches = !TextUtils.isEmpty(headerValue) && headerValue.equalsIgnoreCase(StringDecryptor.decrypt(""));
            if (code != 200 || !headerMatches) {

                return null;
            } else {
                AppLogger.info(StringDecryptor.decrypt("") + urlStr);
                InputStream data = conn.getInputStream();

                try{
                    response = FileUtil.readBytes(data);
                } finally {
                    // Closes the stream even when reading fails; that exception then reaches the
                    // outer catch and the attempt returns null.
                    FileUtil.closeQuietly(data);
                }

            }
        } catch (Exception e) {
            AppLogger.error(StringDecryptor.decrypt(""), e);
            return null;
        } finally {
            // Runs on every path, including the early returns, so the connection is released after
            // each attempt.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Builds three fixed parts plus a space, then the package name, version name, model, OS
     * release and encoded app key, URL-encoded as one block. If gathering or encoding the details
     * throws, only the fixed prefix and the space are returned.
     */
    private String a(Context context) {
        StringBuffer userAgent = new StringBuffer();
        userAgent.append(StringDecryptor.decrypt(""));
        userAgent.append(StringDecryptor.decrypt(""));
        userAgent.append(StringDecryptor.decrypt(""));
        userAgent.append(" ");

        try {
            StringBuffer details = new StringBuffer();
            details.append(DeviceInfo.getPackageName(context));
            details.append(StringDecryptor.decrypt(""));
            details.append(DeviceInfo.getVersionName(context));
            details.append(" ");
            details.append(Build.MODEL);
            details.append(StringDecryptor.decrypt(""));
            details.append(Build.VERSION.RELEASE);
            details.append(" ");
            details.append(FileUtil.encode(AnalyticsConfig.getAppKey(context)));
            userAgent.append(URLEncoder.encode(details.toString(), StringDecryptor.decrypt("")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userAgent.toString();
    }
}
