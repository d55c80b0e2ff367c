/*
 * Shows a paged list of the answers one expert has given, loaded from QAApi for the expert id
 * stored in the fragment arguments. onCreateView binds the views, registers with EventBus, builds
 * the adapter and listeners, and then requests page 0. Pull-to-refresh, the empty view's retry and
 * a QAEvent of type "1" or "3" all reset pageIndex to 0 and reload. An idle scroll to the last row
 * loads the next page. initData shares pageIndex and loadComplete with those listeners, and each
 * successful response posts an AnswerRefreshEvent carrying the answered count.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.module.qa.event.AnswerRefreshEvent;
import com.calvetia.reducefat.module.qa.event.QAEvent;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QAExpertAnswerFragment extends AppFragment {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Page number sent with the next request. It starts at 0 and is incremented only after a
     * non-empty page has been added to the list.
     */
    private int pageIndex = 0;
    private List<QAExpertQuestionListBean.ConBean> dataList = new ArrayList<>();
    private QAExpertAnswerAdapter adapter;
    /**
     * False while a request is running. Only the scroll listener checks it, so the refresh paths
     * can start a request even while another one is in flight.
     */
    private boolean loadComplete = true;
    private EmptyViewHelper emptyViewHelper;

    /**
     * Stores expertId under the "expertId" key. initView and initData read it back from
     * getArguments(), so the fragment needs arguments carrying this key.
     */
    public static QAExpertAnswerFragment getInstance(String expertId){
        Bundle args = new Bundle();
        QAExpertAnswerFragment pageFragment = new QAExpertAnswerFragment();
        args.putString("expertId", expertId);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, null);
        ButterKnife.bind(this,view);
        // Registration here is matched by the unregister call in onDestroyView, so onEvent is
        // delivered only while the view exists.
        EventBus.getDefault().register(this);
        initView();
        // initData runs after initView because its callback uses adapter and emptyViewHelper,
        // which initView creates.
        initData();
        return view;
    }

    private void initView() {
        boolean isExpert=false;
        // isExpert is true only when the logged-in user is an expert whose own id equals the
        // expert id shown here. The adapter receives this flag.
        if (UserInfo.isExpert()&&UserInfo.getExpertId().equals(getArguments().getString("expertId"))){
            isExpert=true;
        }

        adapter =new QAExpertAnswerAdapter(getActivity(),dataList,isExpert);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新初始化数据
                pageIndex = 0;
                initData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when there are at least 20 rows, no request is running,
                // scrolling has stopped, and the last row is visible. Example: with 20 rows,
                // getLastVisiblePosition() is 19, which equals 20 - 1, so page pageIndex is
                // requested. A list of 19 rows or fewer never loads more on scroll.
                if(adapter.getList().size() >= 20 && loadComplete && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    //滚动到底部进行下拉请求数据
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }


        });

        //当没有数据时，显示空页面
        emptyViewHelper = new EmptyViewHelper(getActivity(),listView, R.layout.layout_emptyview_qa, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the empty view starts again from the first page, the same as
                // pull-to-refresh.
                pageIndex = 0;
                initData();
            }
        });
    }

    //刷新页面状态或者获取新的数据，通过EventBus事件来确定
    @Subscribe
    public void onEvent(QAEvent event) {
        // The event type is compared as the strings "3" and "1". Any other type is ignored.
        if(String.valueOf(3).equals(event.getType())||String.valueOf(1).equals(event.getType())){
            //专家刷新页面，页面刷新
            pageIndex = 0;
            initData();
        }
    }

    /*
    * 获取专家的回答信息
    * */
    private void initData() {
        loadComplete = false;
        // requestPage records the page this request was sent for. Example: page 2 is loading when
        // a refresh resets pageIndex to 0. The late page-2 response then has requestPage 2, which
        // does not equal 0, so its rows are not added.
        final int requestPage = pageIndex;
        new QAApi().getExpertQuestion(getActivity(), getArguments().getString("expertId"), "1", String.valueOf(pageIndex), new CallBack<QAExpertQuestionListBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
                // swipeLayout is null once ButterKnife.unbind has run in onDestroyView, so this
                // check skips the view updates when a response arrives after the view is gone.
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(QAExpertQuestionListBean result) {
                super.onResultOk(result);
                if(swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // A response is used only when it has content and its page still matches. Page 0
                // replaces the list, and later pages are appended to it.
                if (result.getCon() != null && requestPage == pageIndex) {
                    if(pageIndex == 0) {
                        adapter.getList().clear();
                    }
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                    // An empty page leaves pageIndex unchanged, so the next scroll-triggered load
                    // asks for the same page again and shows the no-more-data toast.
                    if(result.getCon().size() > 0) {
                        pageIndex ++;
                    } else if (getActivity() != null) {
                        YToast.shortToast(getActivity(), getActivity().getString(R.string.no_more_date_to_load));
                    }
                }
                // loadComplete is reset even when the response was dropped by the page check,
                // which lets scroll loading start again.
                loadComplete = true;
                // Sent on every successful response, whether or not its rows were used, so
                // listeners always get the latest answered count.
                AnswerRefreshEvent event=new AnswerRefreshEvent();
                event.setType(1);
                event.setAnswerAccount(result.getAnsweredCount());
                EventBus.getDefault().post(event);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView and swipeLayout, and unregistering stops further QAEvent
        // delivery to this fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
