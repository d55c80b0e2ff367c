/*
 * Shows a paged list of comments for one item. The arguments supply type, anchorId and
 * correlateId, and onCreateView binds the list, chooses the user id and requests the first page.
 * Each successful response either replaces or extends the adapter's list, and stores the server's
 * current count in fId, which the next request sends as its offset. DynamicCommentEvent posts on
 * the default EventBus ask for a reload from the start or for the next page. The fragment listens
 * from onActivityCreated until onDestroyView.
 */
package com.calvetia.reducefat.module.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.comment.CommentApi;
import com.calvetia.reducefat.Api.comment.CommentBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.events.DynamicCommentEvent;
import com.calvetia.reducefat.view.AtMostListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicCommentFragment extends AppFragment
{
    @Bind(R.id.listView) AtMostListView listView;

    private DynamicCommentAdapter    adapter;
    private String                   userId;
    private Context                  context;
    private String                   anchorId;
    private View                     view;
    private String                   correlateId;
    /**
     * Passed to the adapter when it is built. Responses change the rows only through
     * adapter.getList().
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * A value of 0 means the first page. After each response with a non-null con it holds
     * result.getCurcount(), and it is sent as a string. For example, after a page that returns
     * curcount 20, the next request sends "20".
     */
    private int                      fId       = 0;
    private String type = "11";    // 评论内容类型

    /**
     * The three values go into the arguments Bundle, so initView can read them back even when
     * Android recreates the fragment.
     */
    public static final DynamicCommentFragment getInstance(String type, String anchorId, String correlateId)
    {
        DynamicCommentFragment dynamicCommentFragment = new DynamicCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("anchorId", anchorId);
        bundle.putString("correlateId", correlateId);
        dynamicCommentFragment.setArguments(bundle);
        return dynamicCommentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_dynamic_comment, null);
        ButterKnife.bind(this, view);
        // initView must run first, because initData reads correlateId, type and userId, and its
        // callback uses adapter.
        initView();
        initData();
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This registration pairs with the unregister in onDestroyView, so onEvent is only
        // delivered between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.context = context;
    }

    private void initView()
    {
        type = getArguments().getString("type");
        anchorId = getArguments().getString("anchorId");
        correlateId = getArguments().getString("correlateId");

        // The user's anchorperson id is used only when it is non-empty and equals this item's
        // anchorId. For example, anchorperson id "A7" with anchorId "A7" gives userId "A7", while
        // an empty id or "A8" gives the user's own id.
        if (!StringUtils.isNotEmpty(UserInfo.getUser().getAnchorpersonId()))
        {
            userId = UserInfo.getUser().getId();
        } else
        {
            if (UserInfo.getUser().getAnchorpersonId().equals(anchorId))
            {
                userId = anchorId;
            } else
            {
                userId = UserInfo.getUser().getId();
            }
        }
        adapter = new DynamicCommentAdapter(context, dataList, userId, type);
        listView.setAdapter(adapter);
    }

    private void initData()
    {
        CommentApi commentApi = new CommentApi();
        commentApi.getCommentList(context, correlateId, String.valueOf(fId), type, userId, new CallBack<CommentBean>(context)
        {
            @Override
            public void onResultOk(CommentBean result)
            {
                super.onResultOk(result);
                // On the first page, old rows are cleared before the new ones are added. Later
                // pages append to the list.
                if (fId == 0)
                {
                    adapter.getList().clear();
                }
                if (result.getCon() != null)
                {
                    adapter.getList().addAll(result.getCon());
                    fId = result.getCurcount();
                    adapter.notifyDataSetChanged();
                }
                // fId has just been updated from curcount, so this test uses the new value. A
                // later page that returns null or an empty con shows the no-more-data toast.
                if (fId != 0)
                {
                    if (result.getCon() == null || result.getCon().size() == 0)
                    {
                        YToast.shortToast(context, context.getResources().getString(R.string.no_more_date_to_load));
                        return;
                    }
                }

            }

            @Override
            public void onNull()
            {
                super.onNull();
            }

            @Override
            public void onResultError(CommentBean result)
            {
                super.onResultError(result);
                // Shows the description text that came back in the error response.
                YToast.shortToast(context, result.getDes());
            }
        });
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Sets listView back to null through the binder, so the view is not used after this point.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onEvent(DynamicCommentEvent event)
    {
        int type = event.getType();
        // 3：从第一页重新加载；4：加载下一页
        if (type == 3)
        {
            // Setting fId to 0 first makes the response clear the list instead of appending to it.
            fId = 0;
            initData();
        }
        if (type == 4)
        {
            initData();
        }
    }
}
