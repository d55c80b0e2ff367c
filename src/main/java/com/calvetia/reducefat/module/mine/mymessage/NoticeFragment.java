/*
 * Shows the signed-in user's notice messages in a pull-to-refresh list, loaded one page at a time.
 * The frame layout's handler drives two paths into getNoticeMsg(). Pull-down resets paging and
 * replaces the list. Pull-up appends the next page, but only while the last response reported more
 * pages. Each response updates the shared list, the page index, the has-more flag and the
 * empty-state label, and the adapter redraws from that same list.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.MyMessageBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends AppFragment {

    /**
     * Captured in onAttach and used as the context for the adapter, the API call and toasts, so
     * initView must run after attach.
     */
    private Activity activity;
    private ListView listView;
    private NoticeMsgAdapter noticeAdapter;
    /**
     * The adapter holds this same list instance, so the code mutates it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<MyMessageBean.myMessageItem> noticeList = new ArrayList<>();
    /**
     * Zero-based index of the page the next request asks for. Pull-down resets it to 0, and it
     * advances only after a response that reports more pages.
     */
    private int noticeMsgPageIndex = 0;
    /**
     * Whether the last response reported further pages after the one it returned.
     */
    private boolean noticeHasMore = true;
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Chooses between replace and append when a response arrives. It is true only for a pull-down
     * refresh; the initial load and load-more leave it false so results are appended.
     */
    private boolean isRefresh = false;
    private TextView tvEmpty;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ptrFrameLayout = view.findViewById(R.id.ptr_frame_layout);
        listView = view.findViewById(R.id.list_view);
        noticeAdapter = new NoticeMsgAdapter(activity, noticeList);
        listView.setAdapter(noticeAdapter);
        tvEmpty = view.findViewById(R.id.tv_empty);
        // PtrHandler2 adds pull-up load-more to the usual pull-down refresh. Both gestures end in
        // getNoticeMsg, and the flags set here decide how its response is merged.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Checks the list view, not the passed content view, so load-more starts only once
                // the list is scrolled to its bottom.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = false;
                // Once the server has reported the last page, the gesture is closed at once with a
                // toast and no request is sent.
                if (!noticeHasMore) {
                    ptrFrameLayout.refreshComplete();
                    YToast.shortToast(activity, getResources().getString(R.string.no_more_date_to_load));
                    return;
                }
                getNoticeMsg();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                // Starting again from page 0, together with isRefresh, makes the response replace
                // everything shown.
                noticeMsgPageIndex = 0;
                getNoticeMsg();
            }
        });
        // The first load runs with page 0 and isRefresh false. Because the list starts empty,
        // appending gives the same result as replacing.
        getNoticeMsg();
    }

    private void getNoticeMsg() {
        String userId;
        // Logged-in users are identified by their account id; otherwise the request falls back to
        // Constants.MAC.
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new MyMessageApi().getMyMessageList(activity, 0
                , userId, UserInfo.getAnchorId(), noticeMsgPageIndex, new CallBack<MyMessageBean>(activity) {
                    @Override
                    public void onResultOk(MyMessageBean result) {
                        // Stops the pull spinner first, so whichever gesture started this request
                        // is finished even if the page is empty.
                        ptrFrameLayout.refreshComplete();
                        if (isRefresh) {
                            noticeList.clear();
                        }
                        if (result.getCon() != null)
                            noticeList.addAll(result.getCon());
                        noticeAdapter.notifyDataSetChanged();

                        // An empty result after page 0 is reported to the user as the end of the
                        // data. An empty first page instead shows the empty label below.
                        if (noticeMsgPageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0))
                            YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));

                        // For example, currentPage 1 and totalPage 3 sets the flag and moves the
                        // index on. currentPage 3 and totalPage 3 clears it and leaves the index
                        // unchanged.
                        noticeHasMore = result.getCurrentPage() < result.getTotalPage();
                        if (noticeHasMore)
                            noticeMsgPageIndex++;

                        if (noticeList.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("暂无通知消息");
                        }

                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        ptrFrameLayout.refreshComplete();

                        if (noticeList.size() > 0) {
                            tvEmpty.setVisibility(View.GONE);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            tvEmpty.setText("暂无通知消息");
                        }
                    }
                });
    }

}
