/*
 * Lists the ways score is earned. A single request at start fetches the rule entries, and each
 * entry is shown as one line of text. The adapter reads rows from its own list, which the reply
 * fills before the list view is notified.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.wallet.ScoreRuleBean;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取规则说明
 */
public class WalletScoreRuleActivity extends AppActivity {
    @Bind(R.id.listView)
    ListView listView;

    private RuleAdapter adapter;
    private List<ScoreRuleBean.ConBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_score_rule);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initHeader("如何获取" + Constants.scoreName + "?");
        adapter = new RuleAdapter(this, dataList);
        listView.setAdapter(adapter);
        // Called after the adapter is attached, so results can be shown as soon as they arrive.
        initData();
    }

    private void initData() {
        new WalletApi().getScoreRule(this, new CallBack<ScoreRuleBean>(this) {
            @Override
            public void onResultOk(ScoreRuleBean result) {
                super.onResultOk(result);
                if (result.getCon() != null) {
                    // Appends to the adapter's own list; a null con list leaves the screen empty.
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class RuleAdapter extends YAdapter<ScoreRuleBean.ConBean> {
        public RuleAdapter(Context context, List<ScoreRuleBean.ConBean> dataList) {
            super(context, dataList, R.layout.item_simple_txt, null);

            setBinder(new ViewBind() {
                @Override
                public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                    ViewHolder holder;
                    // Row views are reused: a new view gets a holder stored as its tag and a
                    // recycled one reads the holder back, so findViewById runs once per view.
                    if (viewIsNull) {
                        holder = new ViewHolder();
                        holder.txt = (TextView) view.findViewById(R.id.txt);
                        view.setTag(holder);
                    } else {
                        holder = (ViewHolder) view.getTag();
                    }

                    ScoreRuleBean.ConBean bean = getList().get(position);
                    // Example: type "A", number 5 and score name "pts" give "A奖励5pts".
                    String str = bean.getIntegralType() + "奖励" + bean.getIntrgralNum() + Constants.scoreName;
                    holder.txt.setText(str);
                }
            });
        }

        class ViewHolder {
            TextView txt;
        }
    }

}
