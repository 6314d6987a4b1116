/*
 * Device-level helpers that ask the user to exempt the app from battery optimization, start and
 * stop a repeating vibration through the app context, and check whether a service class is
 * running. The two vibration methods each fetch the Vibrator separately, and stopVibration cancels
 * the looping pattern that startVibration began.
 */
package com.fentatec.mascotclock.support.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;

import com.strings.crypto.runtime.decode.StringDecryptor;
import com.fentatec.mascotclock.App;

import java.util.List;

public class DeviceHelper {
    public static final int REQUEST_CODE_BATTERY = 1200;

    public static void requestIgnoreBatteryOptimization(Activity activity) {
        // isIgnoringBatteryOptimizations exists only from API 23, so earlier versions skip the
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {
            Intent intent = new Intent();
            String packageName = activity.getPackageName();
            PowerManager pm = (PowerManager) activity.getSystemService(StringDecryptor.decrypt(""));
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(StringDecryptor.decrypt(""));
                intent.setData(Uri.parse(StringDecryptor.decrypt("") + packageName));
                // The result comes back to the activity's onActivityResult under
                // REQUEST_CODE_BATTERY. Any failure, such as no activity handling the intent, is
                // only printed.
                activity.startActivityForResult(intent, REQUEST_CODE_BATTERY);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void startVibration() {
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(StringDecryptor.decrypt(""));
        // The pattern is off 400 ms, on 800 ms, off 1600 ms. Repeat index 0 loops it from the
        // start until stopVibration is called.
        long[] pattern = {400, 800, 1600};
        vibrator.vibrate(pattern, 0);
    }

    public static void stopVibration() {
        Vibrator vibrator = (Vibrator) App.getContext().getSystemService(StringDecryptor.decrypt(""));
        vibrator.cancel();
    }

    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
