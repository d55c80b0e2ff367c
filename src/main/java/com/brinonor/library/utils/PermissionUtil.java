/*
 * Asks for storage and camera permission at run time through RxPermissions, and answers a refusal
 * with a toast; a granted permission does nothing.
 */
package com.brinonor.library.utils;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请
 */
public class PermissionUtil {

    /**
     * 申请相机和存储权限. Same prompts and toasts as BaseFragment.requestCameraPermissions, for
     * activities. Each permission is judged on its own, so one denial gives one toast.
     */
    public static void requestCameraPermissions(final FragmentActivity activity) {
        // Bound to the given activity, which also supplies the context of the toasts below.
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .requestEach(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // There are three outcomes: granted ends quietly; refused but still
                        // askable gives the first toast; refused with asking turned off gives the
                        // second, which points to the settings.
                        if (permission.granted) {
                            // 用户已经同意该权限
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            ToastUtils.showMessage(activity, "拒绝了授权，无法访问图库以及拍照功能并可能导致程序闪退");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            ToastUtils.showMessage(activity, "无法访问图库以及拍照功能并可能导致程序闪退，请自行在设置中进行应用权限授权");
                        }
                    }
                });
    }
}
