// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// Base of a screen that scans for a scale and connects to it through WBYService.
// Scanning: the scale's advertisement format can't be had here, so a scan recognises no device and
// getAicareDevice is never called (the screen's "nothing found" path runs). Before scanning on
// Android 6+ without location permission it calls requestLocalPermission(), since a BLE scan needs it.
// startConncet(address) starts and binds WBYService for that address and hands its binder to
// onServiceBinded; the base unbinds in onDestroy and then calls onServiceUnbinded.
package aicare.net.cn.iweightlibrary.bleprofile;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import aicare.net.cn.iweightlibrary.wby.WBYService;

public abstract class BleProfileServiceReadyActivity extends Activity
        implements WBYService.OnDeviceDataChangeListener, BleProfileService.OnDeviceStateListener {

    private WBYService.WBYBinder binder;
    private boolean bound;
    private boolean scanning;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof WBYService.WBYBinder)) {
                return;
            }
            binder = (WBYService.WBYBinder) service;
            binder.getService().setOnDeviceStateListener(BleProfileServiceReadyActivity.this);
            binder.getService().setOnDeviceDataChangeListener(BleProfileServiceReadyActivity.this);
            onServiceBinded(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
            onServiceUnbinded();
        }
    };

    protected abstract void onServiceBinded(WBYService.WBYBinder binder);

    protected abstract void onServiceUnbinded();

    /** A scanned scale; never called by this stand-in (no device is recognised). */
    protected abstract void getAicareDevice(BluetoothDevice device, int rssi);

    /** Called before a scan when location permission is missing (Android 6+). */
    public abstract void requestLocalPermission();

    protected void startScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocalPermission();
        }
        scanning = true;
    }

    protected void stopScan() {
        scanning = false;
    }

    protected void startConncet(String address) {
        Intent intent = new Intent(this, WBYService.class);
        intent.putExtra(BleProfileService.EXTRA_DEVICE_ADDRESS, address);
        startService(intent);
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    protected boolean isDeviceConnected() {
        return binder != null && binder.isConnected();
    }

    @Override
    public void onStateChanged(String deviceAddress, int state) {
        // nothing to do in the base; screens add their own handling
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scanning = false;
        if (bound) {
            bound = false;
            unbindService(connection);
            binder = null;
            onServiceUnbinded();
        }
    }
}
