/*
 * Screen for logging foods to one meal, whose kind comes in as an intent extra and is passed on to
 * the list adapter and the search screen. Two tabs switch the list between the user's recent foods
 * and a shared common-food list. Pull-to-refresh reloads whichever tab is active. The field status
 * records the active tab (1 recent, 2 common). Each load's callback checks status before replacing
 * the adapter, so a reply for the other tab is dropped. Every load builds a fresh
 * RecordMealAdapter and installs it on the RecyclerView.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.diet.RecordDietApi;
import com.calvetia.reducefat.Api.diet.RecordMealBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

public class RecordMealActivity extends BaseActivity {

    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.xrefreshview)
    XRefreshView xRefreshView;
    @Bind(R.id.recycleview)
    RecyclerView recyclerView;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.ll_recently)
    LinearLayout llRecently;
    @Bind(R.id.ll_comment)
    LinearLayout llCommon;
    @Bind(R.id.iv_recently)
    ImageView ivRecently;
    @Bind(R.id.iv_common)
    ImageView ivCommon;
    @Bind(R.id.tv_recently)
    TextView tvRecently;
    @Bind(R.id.tv_common)
    TextView tvCommon;


    private RecordMealAdapter mAdapter;
    /**
     * Holds the recent-food rows, and is also used by initCommonData as a scratch copy of the full
     * common-food reply.
     */
    private List<RecordMealBean.MealBean> listRecently = new ArrayList<>();
    private List<RecordMealBean.MealBean> listCommon = new ArrayList<>();
    /**
     * Meal kind from the intent, 0 to 3; it is forwarded unchanged to the adapter and to the
     * search screen.
     */
    private int type;
    /**
     * Starts at 1 because the recent tab is loaded and highlighted first.
     */
    private int status = 1;

    /**
     * The overrides down to getContentViewLayoutID configure the base activity: no translucency,
     * no custom transition, no event bus and no loading target view.
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_meal;
    }

    @Override
    protected void initViewsAndEvents() {
        // With no extra the value is 0, so the title falls back to breakfast.
        type = getIntent().getIntExtra("type", 0);
        // 0 to 3 select the breakfast, lunch, dinner and snack titles; any other value leaves the
        // layout's title text as it is.
        switch (type) {
            case 0:
                tvTitle.setText("记录早餐");
                break;
            case 1:
                tvTitle.setText("记录午餐");
                break;
            case 2:
                tvTitle.setText("记录晚餐");
                break;
            case 3:
                tvTitle.setText("记录加餐");
                break;
            default:
                break;
        }

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RecordMealActivity.this.finish();
            }
        });

        initialXRecyclerView(xRefreshView, true, false);
        initialRecyclerViewLinearLayout(recyclerView);

        // Initial load for the default recent tab; status is already 1, so the callback accepts
        // the reply.
        initRecentlyData();


        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meal kind travels with the intent so the search screen records into the same
                // meal.
                RecordMealActivity.this.startActivity(new Intent(mContext, RecordSearchActivity.class).putExtra("type", type));
            }
        });

        llRecently.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the recent tab and resets the common tab's icon and colour to the
                // unselected state.
                ivRecently.setImageResource(R.drawable.icon_recently_check);
                tvRecently.setTextColor(getResources().getColor(R.color.text_color_green));
                ivCommon.setImageResource(R.drawable.icon_common_normal);
                tvCommon.setTextColor(getResources().getColor(R.color.white));
                initRecentlyData();
                // Assigned after the request starts; the callback reads status only when the reply
                // arrives, and compares against it then.
                status = 1;
            }
        });
        llCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivRecently.setImageResource(R.drawable.icon_recently_normal);
                tvRecently.setTextColor(getResources().getColor(R.color.white));
                ivCommon.setImageResource(R.drawable.icon_common_check);
                tvCommon.setTextColor(getResources().getColor(R.color.text_color_green));
                initCommonData();
                status = 2;
            }
        });

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only the active tab; status holds 1 or 2, so at most one branch runs.
                if (status == 1) {
                    initRecentlyData();
                }if (status == 2) {
                    initCommonData();
                }
            }

            // Loading more is not handled; both data sources return their whole list in one reply.
            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    /**
     * Loads the current user's recent foods. A null or empty result leaves the list and the adapter
     * as they were.
     */
    public void initRecentlyData() {
        // The request is scoped to the logged-in user's id held in Constants.userMode.
        new RecordDietApi().getRecentlyFood(mContext, Constants.userMode.getId(), new CallBack<RecordMealBean>(this) {
            @Override
            public void onResultOk(RecordMealBean result) {
                // A reply arriving after the user switched to the common tab is ignored here, so
                // it cannot overwrite that tab's list.
                if (status == 1 && result.getCon() != null && result.getCon().size() > 0) {
                    listRecently.clear();
                    listRecently.addAll(result.getCon());
                    // A new adapter is built each time rather than updating the existing one, so
                    // the list restarts from its first row.
                    mAdapter = new RecordMealAdapter(mContext, type);
                    mAdapter.setDatas(listRecently);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                // Runs after every successful reply, including ignored or empty ones, so the
                // refresh indicator always stops.
                xRefreshView.stopRefresh();
            }
        });

    }

    /**
     * Loads the shared common-food list, which unlike the recent list is not requested per user,
     * and shows only its entries whose type is 1.
     */
    public void initCommonData() {
        new RecordDietApi().getCommonFood(mContext, new CallBack<RecordMealBean>(this) {
            @Override
            public void onResultOk(RecordMealBean result) {
                // Same tab guard as the recent load: the reply is used only while status is 2.
                if (status == 2 && result.getCon() != null && result.getCon().size() > 0) {
                    listRecently.clear();
                    listCommon.clear();
                    listRecently.addAll(result.getCon());
                    // Filters by item type; a reply of types [1, 2, 1] leaves the first and third
                    // items in listCommon.
                    for (int i = 0; i< listRecently.size();i++){
                        if (listRecently.get(i).getType() == 1){
                            listCommon.add(listRecently.get(i));
                        }
                    }
                    mAdapter = new RecordMealAdapter(mContext, type);
                    mAdapter.setDatas(listCommon);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                // Stops the refresh indicator whether or not the reply was used.
                xRefreshView.stopRefresh();
            }
        });

    }

}
