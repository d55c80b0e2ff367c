/*
 * Runs the pairing screen for a Bluetooth scale on top of BleProfileServiceReadyActivity. onCreate
 * starts the wv animation, starts scanning and arms a 10-second timeout, which is message 0 on
 * handler. Each device found is added to a DeviceDialog, and picking one calls connect, which
 * cancels the timeout and starts the connection. When the base class reports a bound service
 * through onServiceBinded, the screen opens either the measuring screen or the profile-entry
 * screen and closes itself. The timeout opens a retry dialog, and the retry button and dismiss
 * both re-arm the same message; location permission and location settings are requested as well.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import aicare.net.cn.iweightlibrary.bleprofile.BleProfileServiceReadyActivity;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.scan.DeviceDialog;
import aicare.net.cn.iweightlibrary.scan.ExtendedBluetoothDevice;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;
import aicare.net.cn.iweightlibrary.wby.WBYService;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.WhewView;
import com.brinonor.library.helper.dialog.CommonDialog;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

public class BluetoothConnectActivity extends BleProfileServiceReadyActivity implements View.OnClickListener, DeviceDialog.OnDeviceScanListener {

    @Bind(R.id.iv_icon_head)
    CircleImageView iv_icon_head;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.wv)
    WhewView wv;

    /**
     * Built lazily by dialogCreateDialog and reused for every timeout.
     */
    CommonDialog commonDialog;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;
    private static final int REQUEST_CODE_LOCATION_SETTINGS = 2;
    private WBYService.WBYBinder binder;
    /**
     * 10 * 1000 = 10000 ms, the delay used each time the timeout message is armed.
     */
    private static final int SCAN_DURATION = 10 * 1000;
    DeviceDialog devicesDialog;
    private User user = null;
    private List<User> userList = new ArrayList<>();


    /**
     * Message 0 is the scan timeout. It is sent delayed from onCreate, dismiss and the retry
     * button, and removed by connect, stop, the retry button and onDestroy. When it fires, the
     * scan stops and the retry dialog opens.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopScan();
                    tv_description.setText("设备匹配中...");
                    dialogCreateDialog("没有搜索到蓝牙设备").show();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in, R.anim.push_activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_connect);
        // Binding has to come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        // The dialog must exist before startScan, because getAicareDevice shows it for each device
        // found.
        devicesDialog = new DeviceDialog(this, this);// 初始化dialog
        startScan();// 开始扫描
        handler.sendEmptyMessageDelayed(0, SCAN_DURATION);
        user = new User(1, 1, 28, 170, 768.0, 551);
        userList.add(user);
    }

    private void initData() {
        // The name and avatar are filled only for a logged-in user; otherwise the layout's
        // defaults stay.
        if (UserInfo.getUser() != null && Constants.isLogin) {
            tv_name.setText(Utils.getDataStatus() + UserInfo.getUser().getNickName());
            // A null or empty icon URL falls to the else branch, where def_head_img is shown as
            // the placeholder.
            if (UserInfo.getUser().getIcon() != null && !TextUtils.isEmpty(UserInfo.getUser().getIcon())) {
                Glide.with(this).load(UserInfo.getUser().getIcon()).into(iv_icon_head);
            } else {
                Glide.with(this).load(UserInfo.getUser().getIcon()).placeholder(R.mipmap.def_head_img).into(iv_icon_head);
            }
        }
    }


    private void initView() {
        wv.start();
        iv_back.setOnClickListener(this);
        tv_description.setText("设备匹配中...");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order matters here: the pending timeout is removed before ButterKnife.unbind nulls the
        // views, since the timeout handler writes to tv_description.
        stopScan();
        wv.stop();
        if (isDeviceConnected()) {
            binder.disconnect();
        }
        handler.removeMessages(0);
        ButterKnife.unbind(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish, so every way of closing gets the bottom_out exit, including
        // the back button and onServiceBinded.
        overridePendingTransition(R.anim.push_activity, R.anim.bottom_out);
    }

    @Override
    protected void onServiceBinded(WBYService.WBYBinder binder) {
        // Stored even when null, so onStateChanged and onDestroy always use the current binder.
        this.binder = binder;
        if (binder != null) {
            // The profile counts as complete only if weight and height are non-null and non-zero
            // and birthday is non-empty. For example, height 0 sends the user to
            // MeasureStepUserInfoActivity with type "2" instead of MeasureBodyActivity.
            Constants.tzc_bluetooth = binder.getDeviceAddress();
            // 先判断用户信息是否完善
            if (UserInfo.getUser().getWeight() != null && UserInfo.getUser().getWeight() != 0 &&
                    UserInfo.getUser().getHeight() != null && UserInfo.getUser().getHeight() != 0 &&
                    UserInfo.getUser().getBirthday() != null && !TextUtils.isEmpty(UserInfo.getUser().getBirthday())) {
                // 开始测量
                Intent intent = new Intent(BluetoothConnectActivity.this, MeasureBodyActivity.class);
                startActivity(intent);
            } else {
                startActivity(new Intent(this, MeasureStepUserInfoActivity.class).putExtra("type", "2"));
            }
            // The screen closes on both routes, so going back from the next screen does not return
            // to pairing.
            finish();
        }
    }

    @Override
    protected void onServiceUnbinded() {
        // Cleared so the null check in onStateChanged skips queryBleVersion after the service is
        // unbound.
        binder = null;
    }

    @Override
    protected void getAicareDevice(final BluetoothDevice device, final int rssi) {// 当扫描到设备的回调。
        // runOnUiThread keeps the dialog work on the main thread, whichever thread delivers the
        // scan result; each device is added with its name and rssi.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                devicesDialog.show();
                devicesDialog.setDevice(new ExtendedBluetoothDevice(device, device.getName(), rssi));
            }
        });
    }

    @Override
    public void requestLocalPermission() {// 开启定位权限
        // Coarse location is requested first; if neither the network nor the GPS provider is on,
        // the system location settings open.
        requestLocalPermissions();
        if (!isLocationEnable(this)) {
            setLocationService();
        }
    }

    @Override
    public void onGetWeightData(WeightData weightData) {
        LogUtils.i("发送消息=" + weightData.getWeight());

    }

    @Override
    public void onGetSettingStatus(AicareBleConfig.SettingStatus settingStatus) {

        LogUtils.i("SettingStatus = " + settingStatus);
    }

    @Override
    public void onGetResult(int index, String result) {
        LogUtils.i("index = " + index + "; result = " + result);
    }

    @Override
    public void onGetFatData(boolean isTourist, BodyFatData data) {
        LogUtils.i("isHistory = " + isTourist + "; BodyFatData = " + data.toString());
    }

    @Override
    public void onError(String message, int errorCode) {
        LogUtils.i("Message = " + message + " errorCode = " + errorCode
        );
    }

    //连接状态
    @Override
    public void onStateChanged(final String deviceAddress, final int state) {
        // super runs first, so the base class sees every state; only state 3 does work here, and
        // only while a binder is held.
        super.onStateChanged(deviceAddress, state);
        switch (state) {
            case 0:
                LogUtils.i("连接断开");
                break;
            case 1:
                LogUtils.i("已连接");
                break;
            case 2:
                LogUtils.i("发现服务");
                break;
            case 3:
                LogUtils.i("连接成功");
                //连接成功后可调用binder中的方法。
                if (binder != null) {
                    binder.queryBleVersion();
                }
                break;
        }
    }

    @Override
    public void connect(BluetoothDevice device) {// 连接设备
        LogUtils.i("连接设备");
        // Choosing a device stops the scan and cancels the timeout, so the no-device dialog cannot
        // appear during the connection.
        stopScan();
        handler.removeMessages(0);
        tv_description.setText("设备匹配中...");
        startConncet(device.getAddress());
    }

    @Override
    public void dismiss() {// dialog 的Diss
        // If the dialog closed without a device being picked, a new timeout is armed; the scan
        // restarts either way.
        if (!devicesDialog.isClickItem) {
            handler.sendEmptyMessageDelayed(0, SCAN_DURATION);
        }
        startScan();
        tv_description.setText("设备匹配中...");
    }

    @Override
    public void stop() {
        handler.removeMessages(0);
    }

    private CommonDialog dialogCreateDialog(String context) {
        // Created only once; later calls reuse the same dialog and set its content again.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, context, "再试一次");
            commonDialog.setOkClick(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The retry button restarts the scan and leaves exactly one pending timeout,
                    // because removeMessages runs before the new delayed send.
                    startScan();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0, SCAN_DURATION);
                    tv_description.setText("设备匹配中...");
                    commonDialog.dismiss();
                }
            });
        } else {
            commonDialog.setContent("没有搜索到蓝牙设备");
        }
        return commonDialog;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocalPermissions() {
        //自Android 6.0开始需要打开位置权限才可以搜索到Ble设备
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This runs only on API 23 and up, and only while the permission is not granted. The
            // toast appears when the system says a rationale should be shown, and the request is
            // made either way.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    ToastUtils.showMessage(this, "自Android 6.0开始需要打开位置权限才可以搜索到Ble设备");
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            // An empty result array counts as a denial and shows the warning toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                ToastUtils.showMessage(this, "拒绝授权可能造成搜索不到Ble设备");
            }
        } else {
            // Request codes other than the location one go to the base class unchanged.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        // Returns true when either provider is on; only both off gives false.
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) {
            return true;
        }
        return false;
    }

    private void setLocationService() {
        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result so that onActivityResult can check location again on return.
        startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOCATION_SETTINGS) {
            // resultCode is ignored; location is read again from LocationManager, and a toast
            // warns if it is still off.
            if (isLocationEnable(this)) {
            } else {
                ToastUtils.showMessage(this, "没有开启定位可能造成搜索不到Ble设备");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
