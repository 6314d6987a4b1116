// Stand-in for RxPermissions for RxJava 1 (outside code not served by Maven Central).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.permissions.model.PermissionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (RxJava 1), which is not served by Maven Central: requests runtime permissions
 * through a headless fragment and emits one PermissionResult per permission.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<PermissionResult> requestEach(String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        RequestFragment fragment = null;
        for (String permission : permissions) {
            // The library answers a permission revoked by device policy as denied without asking,
            // but this stub has no such check and asks for it like any other.
            if (isGranted(permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
            } else {
                if (fragment == null) {
                    fragment = getFragment();
                }
                PublishSubject<PermissionResult> subject = PublishSubject.create();
                fragment.subjects.put(permission, subject);
                results.add(subject);
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Unlike the library, which waits until the returned Observable is subscribed before
            // asking, this stub asks for the missing permissions as soon as requestEach is called.
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
        }
        return Observable.concat(Observable.from(results));
    }

    private boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RequestFragment getFragment() {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<PermissionResult>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<PermissionResult> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new PermissionResult(permissions[i], granted,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onCompleted();
                }
            }
        }
    }
}
