/*
 * Decides whether to offer an upgrade. compareToVersion checks the server's UpdateItem against the
 * running version with compareVersion. On automatic checks it skips a version the user chose to
 * ignore, and otherwise shows DialogShow.updateDialog. The dialog callback either starts
 * UpdateService with the item's URL or records the version under KEY_IGNORE_VERSION through
 * SharePreferenceDataUtil, which the next automatic call reads back.
 */
package com.calvetia.reducefat.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvetia.reducefat.Api.service.UpdateItem;
import com.calvetia.reducefat.components.service.UpdateService;
import com.calvetia.reducefat.view.DialogShow;

/**
 * 版本更新检查
 */
public class UpdateUtil {

    /** 用户选了“不再提醒”的版本号 */
    private static final String KEY_IGNORE_VERSION = "update_ignore_version";

    /**
     * 比较服务器上的最新版本和当前版本，有新版本时弹出升级对话框，确认后用 UpdateService 下载安装包。
     *
     * @param activity        当前页面
     * @param curVersion      当前版本名，如 "1.2.0"
     * @param showLatestToast 没有新版本时是否提示“已是最新版本”
     * @param manual          是否手动检查：手动检查总会提示新版本；自动检查时对话框带“不再提醒”选项，
     *                        用户勾选后这个版本不再自动提示
     * @param item            服务器返回的最新版本信息
     */
    public static void compareToVersion(final Activity activity, String curVersion, boolean showLatestToast,
                                        boolean manual, final UpdateItem item) {
        if (activity == null) {
            return;
        }
        // A missing item, an empty version, or a server version that is not newer than curVersion
        // all count as "up to date". For example, server "1.2" and current "1.2.0" compare equal
        // and return here.
        if (item == null || TextUtils.isEmpty(item.getVersion()) || compareVersion(item.getVersion(), curVersion) <= 0) {
            if (showLatestToast) {
                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final String newVersion = item.getVersion();
        // The match is by exact string equality, so ignoring "1.3.0" does not hide a later
        // "1.3.1". Manual checks skip this test.
        if (!manual && newVersion.equals(SharePreferenceDataUtil.getSharedStringData(activity, KEY_IGNORE_VERSION))) {
            return;
        }
        DialogShow.updateDialog(activity, true, !manual, newVersion, new DialogShow.ICheckedCallBack() {
            @Override
            public void OnCheckedCallBackDispath(boolean bChoseOk, boolean isChecked) {
                if (bChoseOk) {
                    if (!TextUtils.isEmpty(item.getUrl())) {
                        new UpdateService().startDownload(activity, item.getUrl(), newVersion);
                    }
                } else if (isChecked) {
                    // The ignored version is written only on the cancel path with the box checked;
                    // confirming never stores it.
                    SharePreferenceDataUtil.setSharedStringData(activity, KEY_IGNORE_VERSION, newVersion);
                }
            }
        });
    }

    /**
     * 按数字逐段比较版本号，如 "1.10.0" 大于 "1.9.3"：v1 新返回正数，相同返回 0，旧返回负数
     */
    private static int compareVersion(String v1, String v2) {
        // Splitting on runs of non-digits keeps only the numbers, so "1.2.0-beta3" gives segments
        // 1, 2, 0, 3.
        String[] a = v1 == null ? new String[0] : v1.trim().split("[^0-9]+");
        String[] b = v2 == null ? new String[0] : v2.trim().split("[^0-9]+");
        int length = Math.max(a.length, b.length);
        // Missing segments count as 0, so "1.2" against "1.2.0" gives 0. "1.10.0" against "1.9.3"
        // stops at the second segment, where 10 > 9, and returns 1.
        for (int i = 0; i < length; i++) {
            long x = i < a.length ? toNumber(a[i]) : 0;
            long y = i < b.length ? toNumber(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Empty segments, such as the one a leading non-digit produces, become 0. So do numbers too
     * large for a long, instead of throwing.
     */
    private static long toNumber(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
