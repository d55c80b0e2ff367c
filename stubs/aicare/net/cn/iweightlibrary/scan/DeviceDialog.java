// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The list of scanned scales to pick from. The first device listed tells the listener to stop()
// waiting (something was found); picking one sets isClickItem, asks the listener to connect() and
// closes the list; every close is reported with dismiss().
package aicare.net.cn.iweightlibrary.scan;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DeviceDialog extends Dialog {

    public boolean isClickItem;

    private final OnDeviceScanListener listener;
    private final List<ExtendedBluetoothDevice> devices = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public DeviceDialog(Context context, final OnDeviceScanListener listener) {
        super(context);
        this.listener = listener;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isClickItem = true;
                listener.connect(devices.get(position).device);
                dismiss();
            }
        });
        setTitle("选择设备");
        setContentView(list);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                devices.clear();
                adapter.clear();
                listener.dismiss();
            }
        });
    }

    @Override
    public void show() {
        if (!isShowing()) {
            isClickItem = false;
        }
        super.show();
    }

    /** Adds a scanned device, or updates its signal strength if it is listed already. */
    public void setDevice(ExtendedBluetoothDevice device) {
        if (devices.isEmpty()) {
            listener.stop();
        }
        boolean listed = false;
        for (ExtendedBluetoothDevice d : devices) {
            if (d.sameDevice(device)) {
                d.rssi = device.rssi;
                listed = true;
                break;
            }
        }
        if (!listed) {
            devices.add(device);
        }
        adapter.clear();
        for (ExtendedBluetoothDevice d : devices) {
            adapter.add((d.name == null ? "" : d.name) + "  " + d.device.getAddress() + "  " + d.rssi + " dBm");
        }
    }

    public interface OnDeviceScanListener {
        void connect(BluetoothDevice device);

        void dismiss();

        void stop();
    }
}
