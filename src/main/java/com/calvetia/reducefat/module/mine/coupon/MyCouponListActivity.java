/*
 * Lists the coupons held in the user's gift boxes. InitView binds dataList to a YAdapter and
 * requests the gift boxes once. The callback keeps only entries whose type is "4" and refreshes
 * the adapter. Tapping a row opens CouponActivity with that item's id, title, use rule and type
 * "1". The binder, the click listener and the callback all read the same dataList, so it is
 * changed in place and never reassigned.
 */
package com.calvetia.reducefat.module.mine.coupon;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.giftbox.GiftBox;
import com.calvetia.reducefat.Api.giftbox.GiftBoxApi;
import com.calvetia.reducefat.Api.giftbox.GiftBoxBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：礼包中的优惠券（type "4"），点击打开 CouponActivity（type "1"）。
 * 没有单独的“我的优惠券”接口，优惠券只来自礼包。
 */
public class MyCouponListActivity extends AppActivity {
    private YAdapter<GiftBox> adapter;
    /**
     * The one list behind the adapter. The callback clears and refills this same object, so the
     * adapter and both listeners see the current rows.
     */
    private List<GiftBox> dataList = new ArrayList<>();

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_mine_list);
    }

    @Override
    protected void InitView() {
        initHeader("我的优惠券");
        ListView listView = (ListView) findViewById(R.id.listView);
        TextView emptyTxt = (TextView) findViewById(R.id.empty_txt);
        emptyTxt.setText("暂无优惠券");
        // The empty text also shows before the request returns and whenever no type "4" box is
        // found.
        listView.setEmptyView(emptyTxt);
        adapter = new YAdapter<>(this, dataList, R.layout.item_mine_picture, new YAdapter.ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                // Indexes dataList directly. Positions match because the adapter was built on this
                // same list.
                GiftBox item = dataList.get(position);
                ((TextView) v.findViewById(R.id.item_title_txt)).setText(item.getTitle());
                ((TextView) v.findViewById(R.id.item_info_txt)).setText(item.getUseRule());
                YPic.with(MyCouponListActivity.this).into((ImageView) v.findViewById(R.id.item_pic_img)).placeHolder(R.drawable.default_no).load(item.getLogo());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBox item = dataList.get(position);
                Intent intent = new Intent(MyCouponListActivity.this, CouponActivity.class);
                intent.putExtra("contentId", item.getId());
                intent.putExtra("name", item.getTitle());
                intent.putExtra("useRule", item.getUseRule());
                // Type "1" marks the coupon as opened from this list rather than from a gift box.
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        new GiftBoxApi().getGiftBox(this, new CallBack<GiftBoxBean>(this) {
            @Override
            public void onResultOk(GiftBoxBean result) {
                // Clearing first makes a repeated response replace the rows instead of appending
                // duplicates.
                dataList.clear();
                // A null con leaves the list empty, so the empty text is shown.
                if (result.getCon() != null) {
                    for (GiftBox box : result.getCon()) {
                        // Only type "4" boxes count as coupons; gift boxes of any other type are
                        // dropped.
                        if ("4".equals(box.getType())) {
                            dataList.add(box);
                        }
                    }
                }
                // Required after every refill, because the list was changed behind the adapter.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
