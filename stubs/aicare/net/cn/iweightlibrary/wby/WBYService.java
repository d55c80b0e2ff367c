// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The scale service the screens bind to, over the link of BleProfileService. Once linked, syncUser
// sends the user to the scale, which then reports its readings (see StandInScale) to the data
// listener on the main thread: a weight, then the body-fat figures. The stand-in scale keeps no
// history and no firmware version, so syncHistory and queryBleVersion report nothing.
package aicare.net.cn.iweightlibrary.wby;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import aicare.net.cn.iweightlibrary.StandInScale;
import aicare.net.cn.iweightlibrary.bleprofile.BleProfileService;
import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.entity.User;
import aicare.net.cn.iweightlibrary.entity.WeightData;
import aicare.net.cn.iweightlibrary.utils.AicareBleConfig;

public class WBYService extends BleProfileService {

    private final WBYBinder binder = new WBYBinder();
    private OnDeviceDataChangeListener dataListener;
    private User user;

    @Override
    public IBinder onBind(Intent intent) {
        readDeviceAddress(intent);
        return binder;
    }

    public void setOnDeviceDataChangeListener(OnDeviceDataChangeListener listener) {
        this.dataListener = listener;
    }

    @Override
    protected void disconnect() {
        StandInScale.userOff(this);
        super.disconnect();
    }

    /** A reading of the scale this service is linked to, passed on to the data listener. */
    public void reportReading(final BodyFatData reading) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dataListener != null) {
                    dataListener.onGetWeightData(new WeightData(reading.getWeight()));
                    dataListener.onGetFatData(false, reading);
                }
            }
        });
    }

    public class WBYBinder extends Binder {

        public WBYService getService() {
            return WBYService.this;
        }

        public boolean isConnected() {
            return WBYService.this.isConnected();
        }

        public String getDeviceAddress() {
            return WBYService.this.getDeviceAddress();
        }

        public void disconnect() {
            WBYService.this.disconnect();
        }

        /** Asks the scale for its firmware version (the stand-in scale has none to report). */
        public void queryBleVersion() {
        }

        /** Asks the scale for its stored readings (the stand-in scale stores none). */
        public void syncHistory() {
        }

        /** Sends the user to the linked scale, which then reports the readings it takes. */
        public void syncUser(User user) {
            WBYService.this.user = user;
            if (isConnected()) {
                StandInScale.userOn(WBYService.this);
            }
        }
    }

    public interface OnDeviceDataChangeListener {
        void onGetWeightData(WeightData weightData);

        void onGetSettingStatus(AicareBleConfig.SettingStatus status);

        void onGetResult(int index, String result);

        void onGetFatData(boolean isHistoryData, BodyFatData bodyFatData);
    }
}
