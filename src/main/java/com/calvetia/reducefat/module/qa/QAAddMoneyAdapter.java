/*
 * Grid adapter for extra-payment amounts: each cell shows a "+amount元" tag, except the last cell,
 * which shows an EditText for a custom amount. moneyMap keeps one selection flag per position. Tag
 * taps and typing in the edit cell set at most one flag, refresh the grid and report the chosen
 * amount through OnChargeChangeListener, or 0 on deselect. Each bind restyles its cell from that
 * flag, so every selection change goes through notifyDataSetChanged, which also seeds the flags
 * the first time.
 */
package com.calvetia.reducefat.module.qa;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YAdapter;
import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.FormatUtil;

import java.util.HashMap;
import java.util.List;

public class QAAddMoneyAdapter extends YAdapter<Double> {

    /**
     * Selection flag per position, with at most one entry true; bindData unboxes the entry for
     * every drawn position, so all positions need an entry before the grid draws.
     */
    public HashMap<Integer, Boolean> moneyMap = new HashMap<>();
    private boolean isMoneyTag = false;
    private OnChargeChangeListener mListener;

    public interface OnChargeChangeListener {

        void onChangeChange(Double money);
    }

    public QAAddMoneyAdapter(Context context, List<Double> dataList, OnChargeChangeListener listener) {
        super(context, dataList, R.layout.qa_item_add_money, null);
        this.mListener = listener;

        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, final boolean viewIsNull) {
                // Views are recycled: a new view gets a holder stored as its tag, and a reused
                // view hands back the holder from its earlier bind.
                final ViewHolder holder;
                if (viewIsNull) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                holder.moneyTagTxt.setText("+" + FormatUtil.getFormatMoney(getList().get(position)) + "元");
                // The last position is the custom-amount slot, so its own list value is never
                // shown as a tag.
                if (position == getList().size() - 1) {
                    holder.moneyTagTxt.setVisibility(View.GONE);
                    holder.moneyEdit.setVisibility(View.VISIBLE);
                } else {
                    holder.moneyTagTxt.setVisibility(View.VISIBLE);
                    holder.moneyEdit.setVisibility(View.GONE);
                }
                if (moneyMap.get(position)) {
                    holder.moneyTagTxt.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.moneyTagTxt.setBackgroundResource(R.drawable.shape_square_primary_empty);

                } else {
                    // An unselected edit cell is emptied on each rebind, so selecting a tag wipes
                    // any typed amount.
                    if (holder.moneyEdit.getVisibility() == View.VISIBLE) {
                        holder.moneyEdit.setText("");
                    }
                    holder.moneyTagTxt.setTextColor(context.getResources().getColor(R.color.font_gray_dark));
                    holder.moneyTagTxt.setBackgroundResource(R.drawable.shape_square_gray_empty);
                }

                // Tapping the selected tag clears it and reports 0; tapping another clears every
                // flag, selects this one and reports its amount, e.g. tapping position 1 of 5, 10,
                // 20 reports 10.0.
                holder.moneyTagTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YLog.i("position=" + position);
                        if (moneyMap.get(position)) {
                            moneyMap.put(position, false);
                            mListener.onChangeChange(0d);
                        } else {
                            for (int i = 0; i < getList().size(); i++) {
                                moneyMap.put(i, false);
                            }
                            moneyMap.put(position, true);
                            mListener.onChangeChange(getList().get(position));
                        }
                        notifyDataSetChanged();
                    }
                });
                // The holder keeps its watcher so a recycled EditText can drop the one from its
                // previous bind; otherwise watchers would pile up and keep firing for their old
                // positions.
                if (holder.moneyWatcher != null) {
                    holder.moneyEdit.removeTextChangedListener(holder.moneyWatcher);
                    holder.moneyWatcher = null;
                }
                if (position == getList().size() - 1) {
                    holder.moneyWatcher = new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            // Text inserted at index 0, such as the first character typed into an
                            // empty field, selects the edit slot. A deletion (after is 0) of
                            // existing text while the slot is selected first reports 0, and
                            // afterTextChanged then reports whatever value remains.
                            YLog.i("s=" + s.toString() + "      start=" + start + "     count=" + count + "       after=" + after);
                            //选中editText
                            if (start == 0 && after != 0) {
                                for (int i = 0; i < getList().size(); i++) {
                                    moneyMap.put(i, false);
                                }
                                moneyMap.put(position, true);
                                notifyDataSetChanged();
                            }
                            //选中editText且清空值
                            if (!TextUtils.isEmpty(s.toString()) && after == 0 && moneyMap.get(position)) {
                                mListener.onChangeChange(0d);
                            }
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int cunt) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                //保留两位小数
                                String str = s.toString();
                                if (str.contains(".")) {
                                    int pos = str.indexOf(".");
                                    if (str.substring(pos + 1).length() > 2) {
                                        // E.g. "12.345": the dot is at 2, so delete(5, 6) drops
                                        // the third decimal and leaves "12.34"; that edit calls
                                        // this method again, which then parses and reports 12.34.
                                        s.delete(pos + 3, pos + 4);
                                    }
                                }
                                if (!s.toString().startsWith(".")) {
                                    // Text starting with "." is not reported until a digit
                                    // precedes it; a trailing dot as in "5." parses as 5.0.
                                    double money = Double.parseDouble(s.toString());
                                    mListener.onChangeChange(money);
                                }
                                holder.moneyEdit.setBackgroundResource(R.drawable.shape_square_primary_empty);
                            } else {
                                holder.moneyEdit.setBackgroundResource(R.drawable.shape_square_gray_empty);
                            }
                        }
                    };
                    holder.moneyEdit.addTextChangedListener(holder.moneyWatcher);
                }
            }
        });
    }

    static class ViewHolder {

        @Bind(R.id.money_tag_txt)
        TextView moneyTagTxt;
        @Bind(R.id.money_edit)
        EditText moneyEdit;
        TextWatcher moneyWatcher;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public HashMap<Integer, Boolean> getMoneyMap() {
        return moneyMap;
    }

    @Override
    public void notifyDataSetChanged() {
        // Seeds a false flag for every position only while the map is empty, so the first refresh
        // after the amounts are added creates all the flags, and later refreshes keep the
        // selection.
        if (moneyMap.size() == 0) {
            for (int i = 0; i < getList().size(); i++) {
                moneyMap.put(i, false);
            }
        }
        super.notifyDataSetChanged();
    }
}
