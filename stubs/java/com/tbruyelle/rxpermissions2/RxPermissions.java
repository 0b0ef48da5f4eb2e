// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions), built on Android's
// own permission API: ContextCompat.checkSelfPermission, and Fragment.requestPermissions through a
// headless fragment that hands the system's answer back to the subscriber.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits one Permission for all the names together, then completes: granted only when every
     * permission is granted; otherwise the rationale flag is set when at least one refused
     * permission may still be asked for again. The system dialog is shown on subscribe.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return Observable.create(emitter -> {
            // Below API level M the answer comes from checkSelfPermission, which reports a
            // permission missing from the manifest as denied, whereas the library reports every
            // permission as granted on those levels.
            if (allGranted(permissions) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                emit(emitter, permissions);
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.emitter = emitter;
            fragment.owner = this;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void emit(ObservableEmitter<Permission> emitter, String[] permissions) {
        boolean rationale = false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                rationale = true;
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), allGranted(permissions), rationale));
            emitter.onComplete();
        }
    }

    /** Headless fragment: asks once when created, answers once, then removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ObservableEmitter<Permission> emitter;
        RxPermissions owner;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system after the request was lost: nobody is waiting
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            if (requestCode != 42 || owner == null) return;
            owner.emit(emitter, permissions);
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
