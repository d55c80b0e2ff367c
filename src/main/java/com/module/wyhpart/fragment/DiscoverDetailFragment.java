/*
 * Shows one discover post with its replies and lets the user reply to the post or to a single
 * reply, and toggle praise on the post. The post comes in as a serialized DiscoverCommentBean in
 * the activity's intent extras under "discovercommentbean". initViewsAndEvents builds the views
 * and the adapter with its header, attaches two presenters, and requests the reply list. Presenter
 * results come back through onSuccess, keyed by a method code: 200 after publishing a reply, 250
 * for the post detail and reply list, 310 for a praise update. Each result is also broadcast on
 * EventBus. The reply target fields are set when a reply row is tapped and cleared by emptyData
 * after most callbacks.
 */
package com.module.wyhpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverDetailAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.presenter.impl.PublishCommentPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.wechat.MagicTextView;
import com.brinonor.library.helper.wechat.MultiImageView;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.DiscoverContentBean;
import com.brinonor.library.rx.bean.PraiseBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.DateUtils;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.ToastUtils;
import com.brinonor.library.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscoverDetailFragment extends BaseFragment implements View.OnClickListener, DiscoverView {
    PublishCommentPresenterImpl publishCommentPresenter;
    DiscoverPresenterImpl discoverPresenter;
    private LinearLayout ll_head;
    private CircleImageView iv_head_icon;
    private TextView tv_user_name;
    private TextView tv_time;
    private MagicTextView tv_content;
    private MultiImageView icon_multiImagView;
    private TextView tv_comment_num;
    private RecyclerView recycler_view_bottom;
    private EditText send_edit;
    private RelativeLayout rl_root;
    private LinearLayout ll_dianzan;
    private TextView tv_dianzan_num;
    private View headerView;
    /**
     * With these three reply-target fields empty, a send addresses the post itself. Each empty
     * field is passed to the presenter as null.
     */
    private String beReplyCommentId = "";
    private String replyUserId = "";
    private String rePlyName = "";
    private LinearLayout ll_send_edit;
    private TextView tv_looked_num;
    private TextView tv_talk_num;
    private ImageView iv_dianzan;
    private TextView tv_add_content;
    DiscoverCommentBean discoverCommentBean;
    DiscoverDetailAdapter discoverDetailAdapter;
    /**
     * Praise state taken from the intent bean. It only picks the first icon; the server state from
     * code 250 replaces it.
     */
    private boolean isDianZan=false;
    /**
     * Text of the last reply sent. It is kept so the 200 and 250 results can put it into the 260
     * event.
     */
    private String contentData;
    String urlsData[];
    /**
     * Reused bean that carries the new reply through EventBus code 260. It is filled in stages
     * across the 200 and 250 results.
     */
    DiscoverContentBean discoverContentBean = new DiscoverContentBean();
    private XRefreshView xrefreshview;
    /**
     * Guards against repeated praise taps. It is false while a praise request is in flight and is
     * set back on a 310 result, on error, or when the user is not logged in.
     */
    private boolean isPraise=true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_discover_detail;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        //设置标题
        discoverCommentBean= (DiscoverCommentBean) getActivity().getIntent().getExtras().getSerializable("discovercommentbean");
        // "1" means the post is already praised. A null getIsPraise would throw here.
        isDianZan=discoverCommentBean.getIsPraise().equals("1");
        UIWYHHelper.setTitle(getActivity(), "" + discoverCommentBean.getDiscussantName(),18);
        UIWYHHelper.setLeftBackClick(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the input bar and keyboard before finishing, so the keyboard does not stay
                // open over the previous screen.
                ll_send_edit.setVisibility(View.GONE);
                Utils.hintKbTwo(getActivity());
                getActivity().finish();
            }
        });
        LogUtils.i(discoverCommentBean.getIsPraise().equals("1") +"=id=="+ isDianZan);
        initView();
        // initData must run before initHead, because initHead adds its header to the adapter that
        // initData creates.
        initData();
        initHead();
        // Both presenters report to this fragment through DiscoverView. They are attached only
        // after the views exist, because their callbacks write to those views.
        publishCommentPresenter = new PublishCommentPresenterImpl(getActivity());
        publishCommentPresenter.attach(this);
        discoverPresenter = new DiscoverPresenterImpl(getActivity());
        discoverPresenter.attach(this);

        // Loads the post detail and its reply list, answered as code 250. An anchorperson id of
        // "0" is sent as "-1". The same call is repeated after a successful publish to refresh the
        // screen.
        discoverPresenter.initialDiscoverSecondCommentData("0", discoverCommentBean.getId() + "", "" + 16, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());

    }

    private void initView() {
        ll_dianzan.setOnClickListener(this);
        tv_add_content.setOnClickListener(this);
        //底部全部评论布局
        initialXRecyclerView(xrefreshview,false,false);
        initialRecyclerViewLinearLayout(recycler_view_bottom);

        //编辑框监听
        send_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled and consumed. Any other action
                // returns false so the default behavior runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(send_edit.getText().toString().trim())) {
                        ToastUtils.showMessage(getActivity(), getResources().getString(R.string.module_wyh_content_no_empty));
                    } else {
                        // Saves the text before the request, because the success callbacks later
                        // use it to build the 260 event.
                        contentData=send_edit.getText().toString();
                        // When no reply row was chosen, replyUserId, rePlyName and
                        // beReplyCommentId go out as null, so the comment targets the post itself.
                        // A null nickname is sent as "".
                        publishCommentPresenter.initialPublishCommentData("LTYT", send_edit.getText().toString(), "0", "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId(), UserInfo.getUser().getNickName() == null ? "" : UserInfo.getUser().getNickName(), "", "0", discoverCommentBean.getId() + "", TextUtils.isEmpty(replyUserId) ? null : replyUserId, TextUtils.isEmpty(rePlyName) ? null : rePlyName, null, "3010", "16", null, null, null, TextUtils.isEmpty(beReplyCommentId) ? null : beReplyCommentId, null, null, "0");
                    }
                    return true;
                }
                return false;

            }
        });
        send_edit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 返回键时隐藏输入栏
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back hides the input bar, but returning false still lets the back key do its
                    // normal work.
                    ll_send_edit.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void initData() {
        if(isDianZan){
            iv_dianzan.setImageResource(R.mipmap.discover_dianzan_ok_big);
        }else{
            iv_dianzan.setImageResource(R.mipmap.discover_dianzan_big);
        }
        discoverDetailAdapter = new DiscoverDetailAdapter(getActivity()) {

            @Override
            public void contentReply(int posi) {
                //设置数据
                beReplyCommentId = ((DiscoverCommentDetailBean) getDatas().get(posi)).getId() + "";
                rePlyName = ((DiscoverCommentDetailBean) getDatas().get(posi)).getDiscussantName() + "";
                replyUserId = ((DiscoverCommentDetailBean) getDatas().get(posi)).getDiscussantId() + "";

                judgeLogin("回复 " + rePlyName);
            }
        };

        recycler_view_bottom.setAdapter(discoverDetailAdapter);
    }

    private void initHead() {
        // The header is inflated into the adapter, so its widgets are looked up on headerView, not
        // mainView. They stay empty until the first 250 result arrives.
        headerView = discoverDetailAdapter.setHeaderView(R.layout.module_wyh_activity_discover_detail_head, recycler_view_bottom);
        iv_head_icon = (CircleImageView) headerView.findViewById(R.id.iv_head_icon);
        tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        tv_content = (MagicTextView) headerView.findViewById(R.id.tv_content);
        icon_multiImagView = (MultiImageView) headerView.findViewById(R.id.icon_multiImagView);
        tv_comment_num = (TextView) headerView.findViewById(R.id.tv_comment_num);
        ll_head = (LinearLayout) headerView.findViewById(R.id.ll_head);
        ll_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile route, passing the post author's id as a query
                // parameter named by Constants.userId.
                Routers.open(getActivity(), "wyhpart://user_info_detail?" + Constants.userId + "=" + discoverCommentBean.getDiscussantId());
            }
        });
    }

    @Override
    public void initFindView() {
        // These lookups must run before initViewsAndEvents, because initView immediately puts
        // listeners on several of these views.
        rl_root = (RelativeLayout) mainView.findViewById(R.id.rl_root);
        tv_dianzan_num = (TextView) mainView.findViewById(R.id.tv_dianzan_num);
        tv_talk_num = (TextView) mainView.findViewById(R.id.tv_talk_num);
        tv_looked_num = (TextView) mainView.findViewById(R.id.tv_looked_num);
        xrefreshview= (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view_bottom = (RecyclerView) mainView.findViewById(R.id.recycler_view_bottom);
        tv_add_content = (TextView) mainView.findViewById(R.id.tv_add_content);
        ll_send_edit = (LinearLayout) mainView.findViewById(R.id.ll_send_edit);
        send_edit = (EditText) mainView.findViewById(R.id.send_edit);
        ll_dianzan = (LinearLayout) mainView.findViewById(R.id.ll_dianzan);
        iv_dianzan= (ImageView) mainView.findViewById(R.id.iv_dianzan);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_content) {
            judgeLogin("添加一条评论");
        } else if (v.getId() == R.id.ll_dianzan) {
            // A tap while a praise request is in flight does nothing.
            if(isPraise){
                isPraise=false;
                if(Constants.isLogin&&UserInfo.getUser()!=null&&UserInfo.getUser().getId()!=null){
                    discoverPresenter.initialUpdatePraise(discoverCommentBean.getId()+"","3010","16", UserInfo.getUser().getId());
                }else{
                    // Not logged in: the guard is released at once, because no request was sent,
                    // and the login route opens.
                    isPraise=true;
                    Routers.open(getActivity(), "wyhpart://login_by_phone");
                }
            }

        }
    }

    public void judgeLogin(String hide) {
        // Same login test as the praise tap. Logged in: the hint is set, old text is cleared, and
        // the bar and keyboard are shown. Otherwise the login route opens and the reply target
        // stays set until the next callback clears it.
        if (Constants.isLogin&&UserInfo.getUser()!=null&&UserInfo.getUser().getId()!=null) {
            send_edit.setHint(hide);
            send_edit.setText("");
            ll_send_edit.setVisibility(View.VISIBLE);
            Utils.showSoftInputFromWindow(getActivity(), send_edit);
        } else {
            Routers.open(getActivity(), "wyhpart://login_by_phone");
        }
    }

    @Override
    public void onError() {
        // A failed request releases the praise guard and drops any reply target, so the next send
        // is a top-level comment.
        isPraise=true;
        emptyData();
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // The input bar is used as a sign that the views were bound. If it is null the callback
        // returns early and does not clear the reply target.
        if(ll_send_edit==null){
            return;
        }
        if(method==200){
            // Publish succeeded. The reply target is copied into the event bean before emptyData
            // clears it at the end of this method. The reload's 250 result then posts that bean.
            ToastUtils.showMessage(getActivity(),getResources().getString(R.string.module_wyh_publish_detail_ok));
            ll_send_edit.setVisibility(View.GONE);
            Utils.hintKbTwo(getActivity());
            discoverContentBean.setId(discoverCommentBean.getId());
            discoverContentBean.setReplyUserId(replyUserId);
            discoverContentBean.setReplyUserName(rePlyName);
            discoverContentBean.setContent(contentData);
            discoverPresenter.initialDiscoverSecondCommentData("0", discoverCommentBean.getId() + "", "" + 16, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());
        }else if(method==250){
            if(obj==null){
                return;
            }
            HttpResult<List<DiscoverCommentDetailBean>>  discoverDetailData= (HttpResult<List<DiscoverCommentDetailBean>>) obj;
            if(discoverDetailData.getReplyInfo()!=null){
                // Shows the server click count plus one, for example 41 from the server is shown
                // as 42.
                tv_looked_num.setText(""+(discoverDetailData.getReplyInfo().getClickCount()+1));
                // Event 420 carries the post id to other listeners.
                EventBus.getDefault().post(new EventCenter<>(420, discoverCommentBean.getId()));
                // DetailsCount already includes the new reply, so subtracting one gives the count
                // before it. For example, 4 replies now gives 3, which is 3 or more, so overThree
                // is true and event 260 is posted. With 3 now, 2 is less than 3, so the event is
                // posted only if a reply was sent from this screen, with the current user as
                // author.
                if((discoverDetailData.getReplyInfo().getDetailsCount()-1)>= 3){//评论+1前
                    discoverContentBean.setOverThree(true);
                EventBus.getDefault().post(new EventCenter<>(260,discoverContentBean));
                }else{
                    if(contentData!=null&&!TextUtils.isEmpty(contentData)){
                        discoverContentBean.setDiscussantName(UserInfo.getUser().getNickName());
                        discoverContentBean.setDiscussantId(UserInfo.getUser().getId());
                        discoverContentBean.setOverThree(false);
                        EventBus.getDefault().post(new EventCenter<>(260,discoverContentBean));
                    }

                }

                tv_talk_num.setText(""+discoverDetailData.getReplyInfo().getDetailsCount());
                tv_dianzan_num.setText(""+discoverDetailData.getReplyInfo().getPraiseCount());
                //开始设置数据
                tv_user_name.setText("" + discoverDetailData.getReplyInfo().getDiscussantName());
                tv_comment_num.setText("评论("+discoverDetailData.getReplyInfo().getDetailsCount()+")");
                // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss", then shown as
                // relative text by DateUtils.showTimeText.
                Date date = DateUtils.getDate(discoverDetailData.getReplyInfo().getCreateTime() + "", "yyyy-MM-dd HH:mm:ss");
                tv_time.setText("" + DateUtils.showTimeText(date));
                // A null or empty icon URL falls back to the default head image.
                if (discoverDetailData.getReplyInfo().getDiscussantIcon() != null && !TextUtils.isEmpty(discoverDetailData.getReplyInfo().getDiscussantIcon())) {
                    Glide.with(getActivity()).load(discoverDetailData.getReplyInfo().getDiscussantIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_head_icon);
                } else {
                    iv_head_icon.setImageResource(R.mipmap.def_head_img);
                }
                //文字部分
                if (!TextUtils.isEmpty(discoverDetailData.getReplyInfo().getContent())) {
                    tv_content.setText(Utils.formatUrlString(discoverDetailData.getReplyInfo().getContent(), getActivity()));
                }
                // Text is set only when the content is non-empty. When it is empty the old text
                // stays but the view is hidden.
                tv_content.setVisibility(TextUtils.isEmpty(discoverDetailData.getReplyInfo().getContent()) ? View.GONE : View.VISIBLE);
                //图片
                final List<ImgListBean> photos = discoverDetailData.getReplyInfo().getImgList();
                // Photo URLs are copied into a plain list for MultiImageView. A null or empty
                // photo list hides the image grid.
                if (photos != null && photos.size() > 0) {
                    final List<String> imgList = new ArrayList<>();
                    for (int j = 0; j < photos.size(); j++) {
                        imgList.add(photos.get(j).getUrl());
                    }

                    icon_multiImagView.setVisibility(View.VISIBLE);
                    icon_multiImagView.setList(imgList);
                    icon_multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int posiPhoto) {
                            // The URL array is built when the image is tapped, and the browser
                            // opens at the tapped index.
                            urlsData = new String[imgList.size()];
                            for (int i = 0; i < imgList.size(); i++) {
                                urlsData[i] = imgList.get(i);
                            }
                            Utils.imageBrower(getActivity(), posiPhoto, urlsData);
                        }
                    });
                } else {
                    icon_multiImagView.setVisibility(View.GONE);
                }
                //判断是否点赞
                LogUtils.i("-==="+discoverDetailData.getReplyInfo().getIsPraise());
                // The server's praise state replaces the initial state from the intent. A null
                // value would throw here.
                if(discoverDetailData.getReplyInfo().getIsPraise().equals("1")){
                    iv_dianzan.setImageResource(R.mipmap.discover_dianzan_ok_big);
                }else{
                    iv_dianzan.setImageResource(R.mipmap.discover_dianzan_big);
                }
            }
            //设置评论的数据
            if (discoverDetailData.getCon() != null && discoverDetailData.getCon().size() > 0) {
                discoverDetailAdapter.setDatas(discoverDetailData.getCon());
                discoverDetailAdapter.notifyDataSetChanged();
            }else{
                discoverDetailAdapter.setDatas(new ArrayList<DiscoverCommentDetailBean>());
                discoverDetailAdapter.notifyDataSetChanged();
            }
        }
        else if(method==310){
            HttpResult<String> updateData= (HttpResult<String>)obj;
            // Tag 1 shows the praised icon and any other tag the plain one. Sum is the new praise
            // count. Event 320 shares both with other listeners through a PraiseBean, and then the
            // guard is released.
            if(updateData.getTag()==1){
                iv_dianzan.setImageResource(R.mipmap.discover_dianzan_ok_big);
            }else{
                iv_dianzan.setImageResource(R.mipmap.discover_dianzan_big);
            }
            tv_dianzan_num.setText(""+updateData.getSum());
            EventBus.getDefault().post(new EventCenter<PraiseBean>(320,new PraiseBean(updateData.getTag(),discoverCommentBean.getId(),updateData.getSum())));
            isPraise=true;
        }
        // Runs for codes 200 and 310, for 250 with a non-null result, and for any other code.
        // After it, the next send is a top-level comment unless a reply row is tapped again.
        emptyData();
    }
    /**
     * Clears the reply target so the next send addresses the post itself.
     */
    public void emptyData(){
        beReplyCommentId = "";
        rePlyName = "";
        replyUserId = "";
    }
}
