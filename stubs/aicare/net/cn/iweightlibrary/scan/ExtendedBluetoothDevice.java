// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// A scanned device with the name and signal strength it was seen with.
package aicare.net.cn.iweightlibrary.scan;

import android.bluetooth.BluetoothDevice;

public class ExtendedBluetoothDevice {

    public final BluetoothDevice device;
    public final String name;
    public int rssi;

    public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    boolean sameDevice(ExtendedBluetoothDevice other) {
        return other != null && device != null && other.device != null
                && device.getAddress().equals(other.device.getAddress());
    }
}
