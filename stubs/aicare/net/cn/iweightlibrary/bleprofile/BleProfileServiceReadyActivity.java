// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// Base of a screen that scans for a scale and connects to it through WBYService.
// Scanning: the only scale a scan can find is the stand-in one (StandInScale): while it is in range
// and the host has Bluetooth, a scan reports it to getAicareDevice a second after it starts, on the
// main thread; otherwise nothing is found (the screen's "nothing found" path runs). Before scanning
// on Android 6+ without location permission it calls requestLocalPermission(), since a BLE scan
// needs it. startConncet(address) starts and binds WBYService, has it link to that address and
// hands its binder to onServiceBinded; the base unbinds in onDestroy and then calls onServiceUnbinded.
package aicare.net.cn.iweightlibrary.bleprofile;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import aicare.net.cn.iweightlibrary.StandInScale;
import aicare.net.cn.iweightlibrary.wby.WBYService;

public abstract class BleProfileServiceReadyActivity extends Activity
        implements WBYService.OnDeviceDataChangeListener, BleProfileService.OnDeviceStateListener {

    private WBYService.WBYBinder binder;
    private boolean bound;
    private boolean scanning;
    private String address;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable found = new Runnable() {
        @Override
        public void run() {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            if (scanning && StandInScale.inRange && adapter != null) {
                getAicareDevice(adapter.getRemoteDevice(StandInScale.ADDRESS), StandInScale.RSSI);
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (!(service instanceof WBYService.WBYBinder)) {
                return;
            }
            binder = (WBYService.WBYBinder) service;
            binder.getService().setOnDeviceStateListener(BleProfileServiceReadyActivity.this);
            binder.getService().setOnDeviceDataChangeListener(BleProfileServiceReadyActivity.this);
            ((BleProfileService) binder.getService()).connect(address);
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

    /** A scale that a scan found, with its signal strength. */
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
        main.removeCallbacks(found);
        main.postDelayed(found, 1000);
    }

    protected void stopScan() {
        scanning = false;
        main.removeCallbacks(found);
    }

    protected void startConncet(String address) {
        this.address = address;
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
        stopScan();
        if (bound) {
            bound = false;
            unbindService(connection);
            binder = null;
            onServiceUnbinded();
        }
    }
}
