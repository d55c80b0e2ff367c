/*
 * Hosts three message tabs (notice, private and comment), each backed by a fragment kept in one
 * list at indices 0, 1 and 2. LoadFram sets up the views, shows red-point counts from the shared
 * RedPointEvent, builds the fragments, selects the notice tab, and then calls updateNewNum.
 * Selecting a tab recolours all three tabs, zeroes the count for the notice or comment tab, and
 * switches which fragment is shown. The private and comment tabs require a login and otherwise
 * open the phone login screen.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.view.PlayBtnView;

import java.util.ArrayList;

public class MyMessageActivity extends AppActivity implements View.OnClickListener {

    private RelativeLayout tabPrivate;
    private TextView tvPrivate;

    /**
     * Indices must match setTab's cases: 0 notice, 1 private, 2 comment.
     */
    public ArrayList<Fragment> fragments=new ArrayList<>();
    private TextView tvPrivatenum;
    private TextView tvCommentnum;
    private TextView tvComment;
    private TextView tvNotice;
    private TextView tvNoticeNum;
    private RelativeLayout tabComment;
    private RelativeLayout tabNotice;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_my_message);
        initView();
        setRedPointNum();
        // Must run before setTab, which reads fragments by index and would fail on the empty list.
        setChangeView();
        setTab(0);
        // Sent on each load with a null callback, so its result is not handled here.
        new MyMessageApi().updateNewNum(this,-1, UserInfo.getUser().getId(),UserInfo.getAnchorId(),null);
    }

    private void initView() {
        initHeader("我的消息");
        tabPrivate= (RelativeLayout) findViewById(R.id.tab_private);
        tvPrivate= (TextView) findViewById(R.id.tv_private);
        tvPrivatenum= (TextView) findViewById(R.id.tv_private_num);
        tabComment= (RelativeLayout) findViewById(R.id.tab_comment);
        tvCommentnum= (TextView) findViewById(R.id.tv_comment_num);
        tvComment= (TextView) findViewById(R.id.tv_comment);
        tabNotice= (RelativeLayout) findViewById(R.id.tab_notice);
        tvNotice= (TextView) findViewById(R.id.tv_notice);
        tvNoticeNum= (TextView) findViewById(R.id.tv_notice_num);
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        tabPrivate.setOnClickListener(this);
        tabComment.setOnClickListener(this);
        tabNotice.setOnClickListener(this);
    }

    /**
     * Resets all tabs to the normal colours, then highlights the one at index. Opening the notice
     * or comment tab zeroes its shared count and hides its badge, while the private tab keeps its
     * badge.
     */
    private void setTab(int index) {
        tvPrivate.setTextColor(getResources().getColor(R.color.tab_normal_font));
        tabPrivate.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        tvComment.setTextColor(getResources().getColor(R.color.tab_normal_font));
        tabComment.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        tvNotice.setTextColor(getResources().getColor(R.color.tab_normal_font));
        tabNotice.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
        switch (index) {
            case 0:
                tvNotice.setTextColor(getResources().getColor(R.color.tab_selected_font));
                tabNotice.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
                RedPointEvent.getInstance().setNoticeMsgNum(0);
                tvNoticeNum.setVisibility(View.GONE);
                break;
            case 1:
                tvPrivate.setTextColor(getResources().getColor(R.color.tab_selected_font));
                tabPrivate.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
                break;
            case 2:
                tvComment.setTextColor(getResources().getColor(R.color.tab_selected_font));
                tabComment.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
                RedPointEvent.getInstance().setCommentMsgNum(0);
                tvCommentnum.setVisibility(View.GONE);
                break;
        }
        initFragmentData(index);
    }

    public void setChangeView() {
        // The list is filled only when empty, so repeated calls keep the same fragment instances
        // and the tab indices stay stable.
        synchronized (this) {
            if (fragments.isEmpty()) {
                NoticeFragment noticeFragment=new NoticeFragment();
                fragments.add(0,noticeFragment);
                PrivateFragment privateFragment=new PrivateFragment();
                fragments.add(1,privateFragment);
                CommentMsgFragment commentFragment=new CommentMsgFragment();
                fragments.add(2,commentFragment);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_notice:    //系统通知
                setTab(0);
                break;
            case R.id.tab_private:  //我的私信
                if(Constants.isLogin&&Constants.userMode!=null) {
                    setTab(1);
                } else {
                    startActivity(LoginByPhoneActivity.class);
                }

                break;
            case R.id.tab_comment:  //评论消息
                if(Constants.isLogin&&Constants.userMode!=null) {
                    setTab(2);
                } else {
                    startActivity(LoginByPhoneActivity.class);
                }
                break;
        }
    }

    public void initFragmentData(int index) {
        //把fragment后退栈里所有的fragment进行出栈
        while (getSupportFragmentManager().popBackStackImmediate()) {
            getSupportFragmentManager().popBackStack();
        }
        Fragment fragmentss = fragments.get(index);
        FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
        // The chosen fragment is added to the message container only on its first selection; later
        // selections reuse it.
        if (!fragmentss.isAdded()) {//没有被添加过
            fts.add(R.id.message_fragment,fragmentss);
        }
        // Each fragment gets its own transaction: the chosen one is shown and the others are
        // hidden. A fragment queued for adding in fts is not yet counted as added during this
        // loop, because fts is committed afterwards.
        for (int i=0;i<fragments.size();i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (index==i&&fragment.isAdded()) {
                ft.show(fragment);// 显示Fragment
            } else if (fragment.isAdded()){
                ft.hide(fragment);
            }
            ft.commit();// 提交修改
        }
        fts.commit();// 提交修改
    }

    //设置红点数量
    public void setRedPointNum() {
        RedPointEvent eventMsg = RedPointEvent.getInstance();
        setMessageNum(tvPrivatenum,eventMsg.getPrivateMsgNum());
        setMessageNum(tvCommentnum,eventMsg.getCommentMsgNum());
        setMessageNum(tvNoticeNum,eventMsg.getNoticeMsgNum());
    }

    //设置红点数量
    private void setMessageNum(TextView tvNum, int num) {
        // Counts from 1 to 99 show the number, e.g. 5 shows "5". Above 99 the badge shows no text
        // on a different background, and zero or negative counts hide it.
        if (num > 0 && num <= 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(num+"");
            tvNum.setBackgroundResource(R.drawable.new_text_bg);
        } else if (num > 99) {
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText("");
            tvNum.setBackgroundResource(R.drawable.new_text_bgs);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }


    //改变我的私信个数
    public void setTvPrivatenum(int curPrivateCount){
        // Unlike setMessageNum, this shows the raw number for any positive count, e.g. 150 shows
        // "150", and leaves the background unchanged.
        if (curPrivateCount > 0) {
            tvPrivatenum.setVisibility(View.VISIBLE);
            tvPrivatenum.setText(String.valueOf(curPrivateCount));
        } else {
            tvPrivatenum.setVisibility(View.GONE);
        }
    }
}
