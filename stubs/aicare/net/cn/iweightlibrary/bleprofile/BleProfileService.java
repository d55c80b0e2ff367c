// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The Bluetooth LE link to one scale. The scale's radio protocol can't be had here: the only scale
// that answers is the stand-in one (StandInScale, at StandInScale.ADDRESS, while in range). Given its
// address (by the start intent, the bind intent or the scan screen) the service links to it and
// reports the states 1 connected, 2 services discovered and 3 ready in turn, on the main thread; any
// other address stays disconnected (0). Dropping the link reports 0.
package aicare.net.cn.iweightlibrary.bleprofile;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import aicare.net.cn.iweightlibrary.StandInScale;

public abstract class BleProfileService extends Service {

    public static final String EXTRA_DEVICE_ADDRESS = "aicare.net.cn.EXTRA_DEVICE_ADDRESS";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnDeviceStateListener stateListener;
    private String deviceAddress;
    private boolean connected;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readDeviceAddress(intent);
        return START_NOT_STICKY;
    }

    /** Links to the device an intent names, if it names one. */
    protected void readDeviceAddress(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_DEVICE_ADDRESS)) {
            connect(intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
        }
    }

    /** Links to the scale at that address (nothing happens if already linked to it). */
    void connect(String address) {
        if (address == null || (connected && address.equals(deviceAddress))) {
            return;
        }
        deviceAddress = address;
        if (!StandInScale.inRange || !StandInScale.ADDRESS.equals(address)) {
            return;
        }
        connected = true;
        for (int state = 1; state <= 3; state++) {
            reportState(state);
        }
    }

    private void reportState(final int state) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.onStateChanged(deviceAddress, state);
                }
            }
        });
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

    /** Drops the link (if there is one) and reports state 0. */
    protected void disconnect() {
        if (connected) {
            connected = false;
            reportState(0);
        }
    }

    public interface OnDeviceStateListener {
        void onStateChanged(String deviceAddress, int state);

        void onError(String message, int errorCode);
    }
}
