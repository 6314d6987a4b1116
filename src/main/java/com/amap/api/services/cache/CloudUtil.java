/*
 * Shared helpers for the cloud requests. checkResponse reads a status code, either directly or
 * behind a flag field, and hands it to throwByCode, which returns for success codes and throws
 * AMapException otherwise. Coordinates pass through formatCoordinate, a DecimalFormat round trip
 * with fixed locale, before being joined into point strings for URLs. Dates are parsed and
 * formatted with decrypted patterns, and errors are logged through CrashReporter2 when a reporter
 * instance exists.
 */
package com.amap.api.services.cache;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.lib.util.text.StringDecryptor;

public class CloudUtil {

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, as well as null.
        return s == null || s.trim().length() == 0;
    }

    public static void checkResponse(String rawData) throws AMapException {
        try {
            // Text that is not valid JSON, or a status that is not an int, raises JSONException.
            // That is logged and rethrown as an AMapException with a fixed message.
            JSONObject res = new JSONObject(rawData);

            // When the direct status key is present it is checked with its info text, and the flag
            // branch is never consulted.
            if (res != null && res.has(StringDecryptor.decrypt(""))) {
                int status = res.getInt(StringDecryptor.decrypt(""));
                String info = res.getString(StringDecryptor.decrypt(""));
                throwByCode(status, info);
            } else if (res.has(StringDecryptor.decrypt(""))) {
                String flag = res.getString(StringDecryptor.decrypt(""));

                // One flag value skips all checking. Another flag value with a required key
                // missing throws at once. Otherwise the status is read, but throwByCode runs only
                // for the flag value tested below. A response with neither key passes without any
                // exception.
                if (!flag.equals(StringDecryptor.decrypt(""))) {
                    if (flag.equals(StringDecryptor.decrypt("")) && !res.has(StringDecryptor.decrypt("")))
                        throw new AMapException(StringDecryptor.decrypt(""));
                    int status = res.getInt(StringDecryptor.decrypt(""));
                    if (flag.equals(StringDecryptor.decrypt(""))) {
                        throwByCode(status, res.getString(StringDecryptor.decrypt("")));
                    }
                }
            }
        } catch (JSONException e) {
            CloudUtil.logError(e,StringDecryptor.decrypt(""),
                              StringDecryptor.decrypt(""));
            throw new AMapException(StringDecryptor.decrypt(""));
        }
    }

    private static void throwByCode(int status, String msg) throws AMapException, JSONException {

        // Codes 0 and 10000 both return normally. Each other listed code throws with its own
        // decrypted message, error type 2 and the server's text. Any unlisted code uses the
        // server's text as the message too, so 10003 gets that case's message while 12345 gets the
        // response text.
        switch (status) {
            case 0:
            case 10000:
                return;
            case 10001:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10002:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);

            case 10003:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10004:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10005:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10006:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10007:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);

            case 10008:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10009:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10010:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10011:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10012:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 10013:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20000:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20001:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20002:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20003:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20800:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20801:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20802:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 20803:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 22000:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 30000:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 30001:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 30002:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 30003:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 32000:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 32001:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 32002:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 32200:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            case 32201:
                throw new AMapException(StringDecryptor.decrypt(""), 2, msg);
            default:
                throw new AMapException(msg, 2, msg);
        }
    }

    public static double formatCoordinate(double c) {
        //格式化对象Symbols指定格式中使用的小数点字符和分组分隔符
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat df = new DecimalFormat(StringDecryptor.decrypt(""), symbols);
        // DecimalFormat rounds half-even by default, so the precision and rounding of every
        // coordinate follow the decrypted pattern.
        String result = df.format(c);
        return Double.parseDouble(result);
    }

    public static String formatPoint(LatLonPoint p) {
        // A null point gives an empty string. Otherwise latitude comes before longitude, matching
        // joinPoints.
        String point = "";
        if (p == null) {
            return point;
        }
        double x = formatCoordinate(p.getLatitude());
        double y = formatCoordinate(p.getLongitude());
        point = x + StringDecryptor.decrypt("") + y;
        return point;
    }

    public static Date parseDate(String s) {
        if (s != null && !s.trim().equals("")) {
            // A new SimpleDateFormat is made on each call, so no formatter state is shared between
            // threads. Blank input returns null, and unparseable input is logged and also returns
            // null.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
            Date date = null;
            try {
                date = sdf.parse(s);
            } catch (ParseException e) {
                CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return date;
        }
        return null;
    }

    public static String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
        // A null date gives an empty string rather than null.
        if (date != null)
            return sdf.format(date);
        return "";
    }

    public static Date parseDateLenient(String s) {
        if (s != null && !s.trim().equals("")) {
            // Same flow as parseDate, using the pattern decrypted at this call.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
            Date date = null;
            try {
                date = sdf.parse(s);
            } catch (ParseException e) {
                CloudUtil.logError(e, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
            return date;
        }
        return null;
    }

    public static String formatPoints(List<LatLonPoint> ps) {
        return joinPoints(ps, StringDecryptor.decrypt(""));
    }

    public static String joinPoints(List<LatLonPoint> ps, String separator) {
        // A null list gives an empty string. Null entries are skipped without adding a separator.
        if (ps == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < ps.size(); i++) {
            LatLonPoint p = ps.get(i);
            if (p == null)
                continue;
            double x = formatCoordinate(p.getLatitude());
            double y = formatCoordinate(p.getLongitude());
            // Each point is written as latitude, pair separator, longitude, then the list
            // separator.
            sb.append(x).append(StringDecryptor.decrypt("")).append(y);
            sb.append(separator);
        }
        // 去掉末尾的分隔符
        if (sb.length() > 0) {
            // Drops the buffer's last character, which follows the final point written. If every
            // point was null the buffer is empty and nothing is removed.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static void logError(Throwable throwable, String msg, String tag){
        // Errors raised while reporting are caught and printed, so logging never throws to the
        // caller. The stack trace is printed whether or not a reporter instance exists.
        try{
            CrashReporter2 reporter2 = CrashReporter2.getInstance();
            if(reporter2 != null) {
                reporter2.handleException(throwable,msg,tag);
            }
            throwable.printStackTrace();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

}
