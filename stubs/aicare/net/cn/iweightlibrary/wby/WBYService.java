// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The scale service the screens bind to. With no link to a scale (see BleProfileService) the binder
// reports "not connected" and no reading (weight, body fat, history, settings) ever arrives; the
// commands that need a scale do nothing. syncUser keeps the user to be sent.
package aicare.net.cn.iweightlibrary.wby;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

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

        /** Asks the scale for its firmware version; needs a link. */
        public void queryBleVersion() {
        }

        /** Asks the scale for its stored readings; needs a link. */
        public void syncHistory() {
        }

        /** Keeps the user the scale should measure for. */
        public void syncUser(User user) {
            WBYService.this.user = user;
        }
    }

    public interface OnDeviceDataChangeListener {
        void onGetWeightData(WeightData weightData);

        void onGetSettingStatus(AicareBleConfig.SettingStatus status);

        void onGetResult(int index, String result);

        void onGetFatData(boolean isHistoryData, BodyFatData bodyFatData);
    }
}
