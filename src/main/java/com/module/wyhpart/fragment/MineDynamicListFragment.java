/*
 * Shows a refreshable list of dynamic posts for the logged-in user and keeps each row's praise,
 * click and comment counts in step with events from elsewhere in the app. initViewsAndEvents wires
 * the pull-to-refresh view and adapter, attaches a DiscoverPresenterImpl with this fragment as its
 * DiscoverView, and starts the first load. refresh() and load() issue page requests, and onSuccess
 * and onError receive the results. Praise taps go through the adapter's praise() hook to the
 * presenter, and the status-310 reply both updates the local row and is posted on EventBus as
 * event 320. Events 320, 420 and 260 patch matching rows in the adapter's list in place.
 */
package com.module.wyhpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverBottomAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.DiscoverContentBean;
import com.brinonor.library.rx.bean.PraiseBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverDetailsBean;
import com.brinonor.library.utils.Constants;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicListFragment extends BaseFragment implements View.OnClickListener,DiscoverView{

    private DiscoverPresenterImpl  discoverPresenter;
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
   /**
    * Holds the single list that every update method reads and mutates in place through getDatas();
    * it is created in initData.
    */
   DiscoverBottomAdapter discoverBottomAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_popularity;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        UIWYHHelper.setTitle(getActivity(), "动态",18);
        UIWYHHelper.setLeftBackClick(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // initView configures the RecyclerView and XRefreshView before initData attaches listeners
        // and the adapter to them.
        initView();
        initData();


        // The presenter is created and attached with this fragment as its view before the first
        // refreshData() call, so the first request's result comes back to this fragment.
        discoverPresenter=new DiscoverPresenterImpl(getActivity());
        discoverPresenter.attach(this);
        toggleShowNewLoading(true);
        refreshData();
    }

    private void initData() {
        // Pull-down goes through refreshData() and pull-up through loadData(), both inherited; the
        // footer's retry below also calls loadData().
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
            @Override
            public void onLoadMore(boolean isSilence) {
            loadData();
            }
        });
        discoverBottomAdapter = new DiscoverBottomAdapter(getActivity()) {
            @Override
            public void praise(DiscoverCommentBean discoverCommentBean) {
                // isPraise blocks a second tap until the first reply or error arrives; a second
                // request would overwrite praiseId, which onSuccess uses to know which row the
                // reply belongs to.
                if(isPraise){
                    isPraise=false;
                    if(Constants.isLogin&&UserInfo.getUser()!=null&&UserInfo.getUser().getId()!=null) {
                        // The id is kept because onSuccess builds the PraiseBean from the reply's
                        // tag and sum plus this stored id.
                        praiseId = discoverCommentBean.getId();
                        discoverPresenter.initialUpdatePraise(discoverCommentBean.getId() + "", "3010", "16", UserInfo.getUser().getId());
                    }else{
                        // When the user is not logged in, no request is sent, so the flag is
                        // restored at once before the phone-login route opens.
                        isPraise=true;
                        Routers.open(getActivity(), "wyhpart://login_by_phone");
                    }
                }
            }

            @Override
            public void attention(DiscoverCommentBean discoverCommentBean) {

            }
        };
        discoverBottomAdapter.setCanAttention(2);
        discoverBottomAdapter.setGo2User(true);

        discoverBottomAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()) {
            @Override
            public void loadMoreAgain() {
                loadData();
            }
        });
        recycler_view.setAdapter(discoverBottomAdapter);
    }

    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view);
        initialXRecyclerView(xrefreshview,true,false);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Each code matches the payload type its case casts to: 320 carries a PraiseBean, 420 a
        // post id as int, and 260 a DiscoverContentBean. Other codes are ignored.
        switch (eventCenter.getEventCode()) {
            case 320:
                PraiseBean praiseBean= (PraiseBean) eventCenter.getData();
                refreshData(praiseBean);
                break;
            case 420:
               int clickCountId=(int)eventCenter.getData();
              refreshClickCount(clickCountId);
                break;
            case 260:
                 DiscoverContentBean discoverContentBeancomment=(DiscoverContentBean)eventCenter.getData();
                refreshContentData(discoverContentBeancomment);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

    /**
     * Applies a new comment to the first row whose id matches. The detail count always goes up by
     * one, but the comment is appended to the row's inline details only when isOverThree() is
     * false. For example, a row with count 3 and two shown details becomes count 4 with three
     * details when the flag is false, or count 4 with two details when it is true. A null details
     * list is replaced by a new one and set back on the row; with no match, only the redraw runs.
     */
    private void refreshContentData(DiscoverContentBean discoverContentBean) {
        List<DiscoverCommentBean> list=discoverBottomAdapter.getDatas();
        for(DiscoverCommentBean discoverCommentBean:list){
            if(discoverCommentBean.getId()==discoverContentBean.getId()){
                discoverCommentBean.setDetailsCount(discoverCommentBean.getDetailsCount()+1);
             if(!discoverContentBean.isOverThree()){
                    List<DiscoverDetailsBean> commentsDatas=discoverCommentBean.getDetails();
                    if(commentsDatas==null){
                        commentsDatas=new ArrayList<>();
                    }
                    DiscoverDetailsBean discoverDetailsBean=new DiscoverDetailsBean();
                    discoverDetailsBean.setContent(discoverContentBean.getContent());
                    discoverDetailsBean.setDiscussantId(discoverContentBean.getDiscussantId());
                    discoverDetailsBean.setDiscussantName(discoverContentBean.getDiscussantName());
                    discoverDetailsBean.setReplyUserId(discoverContentBean.getReplyUserId());
                    discoverDetailsBean.setReplyUserName(discoverContentBean.getReplyUserName());
                    commentsDatas.add(discoverDetailsBean);
                    discoverCommentBean.setDetails(commentsDatas);

                }
                break;
            }

        }
        discoverBottomAdapter.notifyDataSetChanged();
    }


    /**
     * Adds one to the click count of the first row with this id; an unknown id changes nothing but
     * still triggers the redraw.
     */
    private void refreshClickCount(int clickCountId) {
        List<DiscoverCommentBean> list=discoverBottomAdapter.getDatas();
        for(DiscoverCommentBean discoverCommentBean:list){
            if(discoverCommentBean.getId()==clickCountId){
                discoverCommentBean.setClickCount( discoverCommentBean.getClickCount()+1);
                break;
            }

        }
        discoverBottomAdapter.notifyDataSetChanged();
    }


    @Override
    public void initFindView() {
        super.initFindView();
        // initView, initData and both request callbacks rely on these two fields being found in
        // mainView here.
        xrefreshview= (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view= (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onError() {
        // Re-enables praise taps, since a failed praise request never reaches the 310 branch that
        // would otherwise restore the flag.
        isPraise=true;
        if(xrefreshview!=null)
            requestError(discoverBottomAdapter.getDatas(),xrefreshview);
    }

    @Override
    public void onSuccess(int status, Object data) {
        if(xrefreshview!=null){
            // requestSuccess runs before the status check, so it applies to a praise reply as well
            // as to a page.
            requestSuccess(discoverBottomAdapter.getDatas(),xrefreshview);
            if(status==190) {
                List<DiscoverCommentBean> listData= (List<DiscoverCommentBean>) data;
                // The inherited isLoadMore flag decides whether the page is appended after the
                // current rows or replaces them. A null page leaves the rows as they were but is
                // still passed to judgeCanLoad.
                if(isLoadMore){
                    if(listData!=null) {
                        discoverBottomAdapter.getDatas().addAll(listData);
                        discoverBottomAdapter.notifyDataSetChanged();
                    }
                }else{
                    if(listData!=null) {

                        discoverBottomAdapter.setDatas(listData);
                        discoverBottomAdapter.notifyDataSetChanged();
                    }
                }
                judgeCanLoad(listData,xrefreshview, discoverBottomAdapter.getDatas());
            }else if(status==310){
                HttpResult<String> result= (HttpResult<String>) data;
                // The reply's tag and sum plus the stored praiseId form the update that is applied
                // here and then posted as event 320 for any other subscriber.
                PraiseBean praiseBean=new PraiseBean(result.getTag(),praiseId,result.getSum());
                refreshData(praiseBean);
                EventBus.getDefault().post(new EventCenter<PraiseBean>(320, praiseBean));
                isPraise=true;
            }
        }
    }

    /**
     * 更新点赞数据
     */
    private void refreshData(PraiseBean praiseBean) {
        // Only the first row with the matching id is updated: tag 1 marks it praised ("1") and any
        // other tag unpraised ("0"). The count is overwritten with the reply's sum rather than
        // incremented, so applying the same PraiseBean twice leaves the same state.
        List<DiscoverCommentBean> list=discoverBottomAdapter.getDatas();


        for(DiscoverCommentBean discoverCommentBean:list){
            if(discoverCommentBean.getId()!=praiseBean.getId()){
                continue;
            }
            if(praiseBean.getTag()==1){
                discoverCommentBean.setIsPraise("1");
            }else{
                discoverCommentBean.setIsPraise("0");
            }
            discoverCommentBean.setPraiseCount(praiseBean.getSum());
            break;
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        super.refresh();
            // A full reload passes "0" as the cursor, and the user id fills both of the last two
            // arguments. UserInfo.getUser() is dereferenced, so a user must be present here.
            discoverPresenter.initialDiscoverCommentData("16","0",UserInfo.getUser().getId(),UserInfo.getUser().getId());
    }

    @Override
    public void load() {
        super.load();
        // Paging uses the id of the last loaded row as the cursor, so rows 50, 42 and 37 make the
        // next request send "37". With no rows, nothing is requested.
        if(discoverBottomAdapter.getDatas().size()!=0) {
            List<DiscoverCommentBean> discoverCommentBean = discoverBottomAdapter.getDatas();
            discoverPresenter.initialDiscoverCommentData("16", discoverCommentBean.get(discoverCommentBean.size() - 1).getId() + "",
                    UserInfo.getUser().getId(),UserInfo.getUser().getId());
        }
    }
    /**
     * Id of the row whose praise request is pending; it is set in praise() and read when the 310
     * reply arrives.
     */
    private int praiseId=0;
    /**
     * Allows one praise request at a time. praise() clears it before sending, and the 310
     * success, a request error or the not-logged-in branch set it back to true.
     */
    private boolean isPraise=true;
}
