// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): written from the app's calls, not from the library's source.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions and reports each answer as a {@link Permission}. Permissions that
 * are already granted (ContextCompat.checkSelfPermission) are reported at once; the others are
 * asked from the system through a fragment without a view, and reported when the user answers.
 * Subscribe on the main thread.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsStandIn";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /** Emits one Permission per name (granted ones first), then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) throws Exception {
                List<String> pending = new ArrayList<>();
                for (String name : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        pending.add(name);
                    }
                }
                if (pending.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                RxPermissionsFragment fragment = findOrAddFragment();
                if (fragment == null) {
                    // The activity can not ask any more (finishing): report the current state.
                    for (String name : pending) {
                        emitter.onNext(new Permission(name, false,
                                ActivityCompat.shouldShowRequestPermissionRationale(mActivity, name)));
                    }
                    emitter.onComplete();
                    return;
                }
                fragment.request(pending.toArray(new String[0]), new RxPermissionsFragment.ResultListener() {
                    @Override
                    public void onResult(List<Permission> result) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        for (Permission permission : result) {
                            emitter.onNext(permission);
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private RxPermissionsFragment findOrAddFragment() {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return null;
        }
        FragmentManager manager = mActivity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
