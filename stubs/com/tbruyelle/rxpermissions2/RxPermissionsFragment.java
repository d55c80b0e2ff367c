// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): written from the app's calls, not from the library's source.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment without a view, added to the activity to ask the system for permissions and to
 * receive the user's answers.
 */
public class RxPermissionsFragment extends Fragment {

    interface ResultListener {
        void onResult(List<Permission> permissions);
    }

    private final SparseArray<ResultListener> mListeners = new SparseArray<>();
    private int mNextCode = 1;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ResultListener listener) {
        int code = mNextCode++;
        if (mNextCode > 0xff) {
            mNextCode = 1;
        }
        mListeners.put(code, listener);
        requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultListener listener = mListeners.get(requestCode);
        if (listener == null) {
            return;
        }
        mListeners.remove(requestCode);
        List<Permission> result = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            result.add(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
        }
        listener.onResult(result);
    }
}
