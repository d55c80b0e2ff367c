/*
 * Lists the user's welfare items with name, picture and exchange state, and lets the user exchange
 * any item not yet exchanged. InitView wires the list, its empty view and a YAdapter over
 * dataList, then calls getWelfareList, which refills dataList in place from the server. Tapping an
 * unexchanged row opens a form dialog; its confirm button calls exchange, which on success marks
 * the item exchanged locally and refreshes the list, and on error toasts the server's description.
 */
package com.calvetia.reducefat.module.mine.anchorwelfare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.User.welfare.WelfareApi;
import com.calvetia.reducefat.Api.User.welfare.WelfareBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播福利：我得到的福利（WelfareApi.getMyWelfarelList）。点未兑换的福利，填收货人、电话、地址后兑换
 * （WelfareApi.exchangeWelfare），成功后标为已兑换。
 */
public class AnchorWelfareActivity extends AppActivity {
    private YAdapter<WelfareBean.Welfare> adapter;
    /**
     * bindData reads rows from this field and the adapter was built with it, so it is cleared and
     * refilled rather than reassigned.
     */
    private List<WelfareBean.Welfare> dataList = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_mine_list);
    }

    @Override
    protected void InitView() {
        initHeader("主播福利");
        ListView listView = (ListView) findViewById(R.id.listView);
        TextView emptyTxt = (TextView) findViewById(R.id.empty_txt);
        emptyTxt.setText("暂无福利");
        // The empty text shows whenever dataList is empty, including before the first response
        // arrives.
        listView.setEmptyView(emptyTxt);
        adapter = new YAdapter<>(this, dataList, R.layout.item_mine_picture, new YAdapter.ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                // Views are looked up on every bind, with no holder cache.
                WelfareBean.Welfare item = dataList.get(position);
                ((TextView) v.findViewById(R.id.item_title_txt)).setText(item.getWelfareName());
                ((TextView) v.findViewById(R.id.item_right_txt)).setText(item.getExchangeStatus() == 1 ? "已兑换" : "兑换");
                YPic.with(AnchorWelfareActivity.this).into((ImageView) v.findViewById(R.id.item_pic_img)).placeHolder(R.drawable.default_no).load(item.getWelfarePic());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows already exchanged ignore taps, so an item cannot be submitted twice from
                // this screen.
                if (dataList.get(position).getExchangeStatus() != 1) {
                    showExchangeDialog(dataList.get(position));
                }
            }
        });
        getWelfareList();
    }

    private void getWelfareList() {
        new WelfareApi().getMyWelfarelList(this, new CallBack<WelfareBean>(this) {
            @Override
            public void onResultOk(WelfareBean result) {
                // Clearing first makes a reload replace the rows; a null con leaves the list empty
                // and shows the empty text.
                dataList.clear();
                if (result.getCon() != null) {
                    dataList.addAll(result.getCon());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showExchangeDialog(final WelfareBean.Welfare welfare) {
        // The form is inflated before the dialog, so the confirm handler can read its fields
        // through the captured view.
        final View form = View.inflate(this, R.layout.dialog_welfare_exchange, null);
        new AlertDialog.Builder(this)
                .setTitle(welfare.getWelfareName())
                .setView(form)
                .setNegativeButton(R.string.confirm_cancel_btn, null)
                .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Values are trimmed and passed on as typed, empty ones included.
                        String name = ((EditText) form.findViewById(R.id.welfare_name_edt)).getText().toString().trim();
                        String phone = ((EditText) form.findViewById(R.id.welfare_phone_edt)).getText().toString().trim();
                        String address = ((EditText) form.findViewById(R.id.welfare_address_edt)).getText().toString().trim();
                        exchange(welfare, address, name, phone);
                    }
                })
                .show();
    }

    private void exchange(final WelfareBean.Welfare welfare, String address, String name, String phone) {
        // The API takes address, name and phone in that order, then the welfare id, which differs
        // from the dialog's read order.
        new WelfareApi().exchangeWelfare(this, address, name, phone, welfare.getId(), new CallBack<BaseBean>(this) {
            @Override
            public void onResultOk(BaseBean result) {
                // Only the local item is marked exchanged and redrawn; the list is not reloaded
                // from the server.
                welfare.setExchangeStatus(1);
                adapter.notifyDataSetChanged();
                YToast.shortToast(AnchorWelfareActivity.this, "兑换成功");
            }

            @Override
            public void onResultError(BaseBean result) {
                // The server's description is shown as the failure message.
                YToast.shortToast(AnchorWelfareActivity.this, result.getDes());
            }
        });
    }
}
