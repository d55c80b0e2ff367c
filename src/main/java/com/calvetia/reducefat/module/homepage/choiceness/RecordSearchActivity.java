/*
 * Lets the user search foods for a diet record and shows the matches in a list. A search starts
 * from the keyboard's search action or from pull-down refresh on the XRefreshView, and both call
 * initData with the text of the search box. initData asks RecordDietApi for matches for the
 * current user. Its callback then refills the shared list, builds a new RecordMealAdapter and sets
 * it on the RecyclerView. A clear button beside the search box is shown only while the box has
 * text.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.diet.RecordDietApi;
import com.calvetia.reducefat.Api.diet.RecordMealBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

// 饮食记录的搜索
public class RecordSearchActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;

    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;

    @Bind(R.id.recycleview)
    RecyclerView recyclerView;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.iv_clear)
    ImageView ivClear;

    private RecordMealAdapter mAdapter;

    /**
     * Backing list given to every adapter made in initData; each result clears and refills it
     * rather than replacing it.
     */
    private List<RecordMealBean.MealBean> list = new ArrayList<>();

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_meal_search;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initialXRecyclerView(xRefreshView, true, false);
        initialRecyclerViewLinearLayout(recyclerView);

        // Only pull-down refresh is handled; onLoadMore does nothing, so results are not paged.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh() {
                initData(etSearch.getText().toString());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button's listener is set again on every non-empty change. Clearing the
                // text calls this method again with empty text, which hides the button.
                if (!TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.VISIBLE);
                    ivClear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            etSearch.setText("");
                        }
                    });
                }else {
                    ivClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the system handles them. An empty query
                // shows a toast and also returns false; a non-empty one starts the search and
                // returns true to consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String s = etSearch.getText().toString();
                    if (s.isEmpty()) {
                        YToast.shortToast(mContext, "搜索内容不能为空");
                        return false;
                    }

                    initData(s);
                    return true;
                }
                return false;
            }
        });

    }


    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    public void initData(String keyWord) {

        // The request carries the keyword and the id of the user in Constants.userMode.
        // stopRefresh is called only in onResultOk, on both of its branches.
        new RecordDietApi().getSearchFood(mContext, keyWord, Constants.userMode.getId(), new CallBack<RecordMealBean>(this) {
            @Override
            public void onResultOk(RecordMealBean result) {
                if (result.getCon() != null && result.getCon().size() > 0) {
                    xRefreshView.stopRefresh();
                    list.clear();
                    list.addAll(result.getCon());
                    // The adapter type comes from the intent extra "type", or 0 if it is absent;
                    // each non-empty result gets a new adapter.
                    mAdapter = new RecordMealAdapter(mContext, getIntent().getIntExtra("type", 0));
                    mAdapter.setDatas(list);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                } else {
                    xRefreshView.stopRefresh();
                    YToast.shortToast(mContext, "什么也没搜到哦~");

                    list.clear();
                    // With no matches the list is emptied and an adapter of type 0 is set.
                    // removeAllViews also drops the rows still attached to the RecyclerView, so
                    // the old results disappear.
                    mAdapter = new RecordMealAdapter(mContext, 0);
                    mAdapter.setDatas(list);
                    recyclerView.setAdapter(mAdapter);
                    recyclerView.removeAllViews();
                    mAdapter.notifyDataSetChanged();

                }

            }
        });
    }

}
