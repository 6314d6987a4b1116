/*
 * Sends two kinds of reports: usage events packed as one text body, and AMapException details
 * forwarded to CrashReporter2. logEvent formats the group name, duration and flag, creates one
 * shared RequestPacket on first use, sets the body as its payload and passes it to UsageReporter,
 * catching and logging every Throwable. reportError turns the exception into a code string with
 * formatErrorCode and drops the report when an input is null or the code is empty.
 */
package com.amap.api.services.cache;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class ErrorLogger
{
    /**
     * Created by the first logEvent call and reused afterwards; each later call overwrites its
     * payload before sending.
     */
    static RequestPacket logger = null;

    public static void logEvent(Context context, String groupName, long duration, boolean isEnabled)
    {
        try {
            String packetBody = buildLogEntry(groupName, duration, isEnabled);
            // buildLogEntry returns null if it throws, so a failed or empty body sends nothing.
            if ((packetBody == null) || (packetBody.length() < 1)) {
                return;
            }

            if (logger == null) {
                logger = new RequestPacket(context, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util
                        .StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            }

            logger.setPayload(packetBody);
            UsageReporter.sendPacket(logger, context);
        } catch (Throwable e) {
            CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util.StringDecryptor
                    .decrypt(""));
        }
    }

    /**
     * Appends fixed fragments around the group name, duration and flag, in that order; any
     * Throwable is logged and yields null.
     */
    private static String buildLogEntry(String groupName, long duration, boolean isEnabled)
    {
        String result = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(com.textcrypt.lib.core.util.StringDecryptor
                    .decrypt("")).append(groupName).append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(duration);
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt("")).append(isEnabled);
            sb.append(com.textcrypt.lib.core.util.StringDecryptor.decrypt(""));
            result = sb.toString();
        } catch (Throwable e) {
            CloudUtil.logError(e, com.textcrypt.lib.core.util.StringDecryptor.decrypt(""), com.textcrypt.lib.core.util
                    .StringDecryptor.decrypt(""));
        }

        return result;
    }

    public static void reportError(String endpoint, String classAndMethod, AMapException error)
    {
        // Nothing is reported without an endpoint or an exception; classAndMethod may be null.
        if ((endpoint == null) || (error == null)) {
            return;
        }

        String errorType = error.getErrorType();

        String errorCode = formatErrorCode(error);

        if ((errorCode == null) || (errorCode.length() < 1)) {
            return;
        }

        CrashReporter2.reportMessage(CloudRequestUtil.createRequest(true), endpoint, errorType, classAndMethod, errorCode);
    }

    /**
     * At error level 0, code 0 maps to a fixed string and other codes get their leading digit set
     * to 4; at any other level the code is used as it is, e.g. 1802 stays 1802.
     */
    private static String formatErrorCode(AMapException error)
    {
        String errorCode = null;
        if (error != null) {
            if (error.getErrorLevel() == 0) {
                int code = error.getErrorCode();
                if (code == 0) {
                    errorCode = com.textcrypt.lib.core.util.StringDecryptor.decrypt("");
                } else {
                    // replaces the leading digit of the code with 4
                    int divisor = (int)Math.pow(10.0D, Math.floor(Math.log10(code)));
                    // For 1802, log10 floors to 3, divisor is 1000, mantissa 802 and shifted 4802;
                    // for 7, divisor 1, mantissa 0, result 4. A negative code makes log10 NaN, the
                    // divisor casts to 0 and the modulo throws ArithmeticException.
                    int mantissa = code % divisor;
                    int shifted = mantissa + 4 * divisor;
                    errorCode = new StringBuilder().append(shifted).toString();
                }
            } else {
                errorCode = new StringBuilder().append(error.getErrorCode()).toString();
            }
        }

        return errorCode;
    }
}
