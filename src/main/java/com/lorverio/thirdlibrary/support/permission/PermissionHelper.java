/*
 * Checks for, and asks the user for, a special permission through a lazily created singleton.
 * Below Android M, hasPermission uses a brand-specific check chosen by BrandDetector; otherwise it
 * checks through a Settings method reached by reflection. requestPermission reports onGranted at
 * once when the check passes. Otherwise requestPermissionDefault shows a confirmation dialog, and
 * a positive answer hands off to a brand-specific request or opens a Settings screen with
 * startActivityForResult. A negative answer notifies the stored PermissionCallback through
 * onDenied. The dialog and the callback are instance state shared by every request.
 */
package com.lorverio.thirdlibrary.support.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.security.runtime.text.cipher.StringDecryptor;
import com.lorverio.thirdlibrary.support.permission.rom.BrandDetector;
import com.lorverio.thirdlibrary.support.permission.rom.BrandFour;
import com.lorverio.thirdlibrary.support.permission.rom.BrandOne;
import com.lorverio.thirdlibrary.support.permission.rom.BrandThree;
import com.lorverio.thirdlibrary.support.permission.rom.BrandTwo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 权限请求helper
 */
public class PermissionHelper {
    /**
     * Passed to startActivityForResult when the Settings screen is opened, so the Activity's
     * onActivityResult can tell this result apart.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * volatile together with the double check in getInstance means a thread never sees a partly
     * built instance. The class lock is taken only while instance is still null.
     */
    private static volatile PermissionHelper instance = null;
    private static final String TAG = StringDecryptor.decrypt("");
    /**
     * Only the latest dialog is kept; showDialog dismisses it, if it is still showing, before
     * creating a new one.
     */
    private Dialog dialog;
    /**
     * Set through setCallback and may be null; every use checks for that. Because it lives on the
     * singleton, it stays in place until it is replaced.
     */
    private PermissionCallback callback;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }


    /**
     * onGranted is called synchronously, and only when the check already passes. On the dialog
     * path this class never calls onGranted after the user acts; it calls only onDenied, on a
     * negative answer.
     */
    public void requestPermission(Context context) {
        if (hasPermission(context)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        requestPermissionDefault(context);
    }

    public boolean hasPermission(Context context) {
        // Below M, the first brand that matches decides the result and later brands are not
        // checked. On M and above, or when no brand matches, checkOverlayPermission decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (BrandDetector.isBrandOne()) {
                return checkBrandOne(context);
            }
            if (BrandDetector.isBrandTwo()) {
                return checkBrandTwo(context);
            }
            if (BrandDetector.isBrandThree()) {
                return checkBrandThree(context);
            }
            if (BrandDetector.isBrandFour()) {
                return checkBrandFour(context);
            }
        }
        return checkOverlayPermission(context);
    }

    private boolean checkBrandThree(Context context) {
        return BrandThree.check(context);
    }

    private boolean checkBrandOne(Context context) {
        return BrandOne.check(context);
    }

    private boolean checkBrandTwo(Context context) {
        return BrandTwo.check(context);
    }

    private boolean checkBrandFour(Context context) {
        return BrandFour.check(context);
    }

    private boolean checkOverlayPermission(Context context) {
        boolean result;
        // BrandTwo uses its own check at every SDK level, so on M and above it never reaches the
        // reflection path.
        if (BrandDetector.isBrandTwo()) {
            result = checkBrandTwo(context);
        } else {
            // Starts as true, so below M, where no reflection is tried, the result is granted. If
            // the reflective call throws, the exception is logged and the result also stays true.
            Boolean granted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // 通过反射调用 Settings 的检查方法
                    Class cls = Settings.class;
                    // A static method is looked up by name and invoked with a null receiver; it
                    // takes the Context and its result is cast to Boolean.
                    Method declaredMethod = cls.getDeclaredMethod(StringDecryptor.decrypt(""), Context.class);
                    granted = (Boolean) declaredMethod.invoke(null, context);
                } catch (Exception e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            result = granted;
        }
        return result;
    }

    public void requestPermissionDefault(Context context) {
        // requestOverlayPermission still runs after any brand branch. Below M it does nothing
        // unless the device is BrandTwo. In that case the BrandTwo dialog is built a second time
        // and replaces the first, because showDialog dismisses a dialog that is still showing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (BrandDetector.isBrandOne()) {
                requestBrandOne(context);
            } else if (BrandDetector.isBrandTwo()) {
                requestBrandTwo(context);
            } else if (BrandDetector.isBrandThree()) {
                requestBrandThree(context);
            } else if (BrandDetector.isBrandFour()) {
                requestBrandFour(context);
            }
        }
        requestOverlayPermission(context);
    }

    /**
     * All four brand requests follow the same shape: confirm in the shared dialog, then call the
     * brand's request on yes, or log on no. context is final so the listener can use it.
     */
    private void requestBrandFour(final Context context) {
        requestWithDialog(context, new PermissionResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    BrandFour.request(context);
                } else
                {
                    Log.e(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }
        });
    }

    private void requestBrandThree(final Context context) {
        requestWithDialog(context, new PermissionResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    BrandThree.request(context);
                } else {
                    Log.e(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }
        });
    }

    private void requestBrandTwo(final Context context) {
        requestWithDialog(context, new PermissionResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    BrandTwo.request(context);
                } else {
                    Log.e(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }
        });
    }

    private void requestBrandOne(final Context context) {
        requestWithDialog(context, new PermissionResultListener() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    BrandOne.request(context);
                } else {
                    Log.e(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""));
                }
            }
        });
    }

    private void requestOverlayPermission(final Context context) {
        // BrandTwo goes through its own request at every SDK level, which matches
        // checkOverlayPermission.
        if (BrandDetector.isBrandTwo()) {
            requestBrandTwo(context);
            return;
        }
        // Below M, devices other than BrandTwo get no dialog from this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestWithDialog(context, new PermissionResultListener() {
                @Override
                public void onResult(boolean result) {
                    if (result) {
                        // The cast to Activity requires the Context to be an Activity. Any other
                        // Context throws ClassCastException, and the catch below logs it, so no
                        // screen opens.
                        try {
                            // 通过反射读取 Settings 中的 action 常量
                            Class cls = Settings.class;
                            // The intent action is the String value of a static Settings field
                            // found by name. The data Uri is a fixed prefix followed by this app's
                            // package name, so the screen targets this app.
                            Field field = cls.getDeclaredField(StringDecryptor.decrypt(""));
                            Intent intent = new Intent(field.get(null).toString());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(StringDecryptor.decrypt("") + context.getPackageName()));
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
                        } catch (Exception e) {
                            Log.e(StringDecryptor.decrypt(""), Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d(StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""));
                    }
                }
            });
        }
    }

    /**
     * Every request dialog shows the same message; only the listener decides what a positive
     * answer does.
     */
    private void requestWithDialog(Context context, PermissionResultListener listener) {
        showDialog(context, StringDecryptor.decrypt(""), listener);
    }

    private interface PermissionResultListener {
        void onResult(boolean result);
    }


    /**
     * Dismissing any showing dialog first keeps at most one of this helper's dialogs on screen.
     * Because the dialog is cancelable, back dismisses it without either button handler running,
     * so the listener gets no result and onDenied is not called.
     */
    private void showDialog(final Context context, String message, final PermissionResultListener listener) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResult(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A negative answer reports false to the listener and then calls onDenied
                        // on the stored callback, if one is set.
                        listener.onResult(false);
                        dialog.dismiss();
                        if (callback!=null){
                            callback.onDenied();
                        }
                    }
                }).create();
        dialog.show();
    }


    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Replaces any earlier callback. Since the helper is a singleton, the most recent caller's
     * callback receives all later results.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }
}
