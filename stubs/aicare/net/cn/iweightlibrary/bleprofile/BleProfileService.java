// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The Bluetooth LE link to one scale. The scale's radio protocol can't be had here, so no link is
// ever made: a device address given to the service is kept, the state stays "disconnected" (0) and
// no state change is reported. Connection states the app reads: 0 disconnected, 1 connected,
// 2 services discovered, 3 ready.
package aicare.net.cn.iweightlibrary.bleprofile;

import android.app.Service;
import android.content.Intent;

public abstract class BleProfileService extends Service {

    public static final String EXTRA_DEVICE_ADDRESS = "aicare.net.cn.EXTRA_DEVICE_ADDRESS";

    private OnDeviceStateListener stateListener;
    private String deviceAddress;
    private boolean connected;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readDeviceAddress(intent);
        return START_NOT_STICKY;
    }

    /** Keeps the device address an intent names, if it names one. */
    protected void readDeviceAddress(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_ADDRESS)) {
            deviceAddress = intent.getStringExtra(EXTRA_DEVICE_ADDRESS);
        }
    }

    public void setOnDeviceStateListener(OnDeviceStateListener listener) {
        this.stateListener = listener;
    }

    protected String getDeviceAddress() {
        return deviceAddress;
    }

    protected boolean isConnected() {
        return connected;
    }

    /** Drops the link (if there were one) and reports state 0. */
    protected void disconnect() {
        if (connected) {
            connected = false;
            if (stateListener != null) {
                stateListener.onStateChanged(deviceAddress, 0);
            }
        }
    }

    public interface OnDeviceStateListener {
        void onStateChanged(String deviceAddress, int state);

        void onError(String message, int errorCode);
    }
}
