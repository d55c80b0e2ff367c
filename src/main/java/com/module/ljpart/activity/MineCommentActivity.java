/*
 * One screen serves three message lists: comments, @-mentions and likes, chosen by the int extra
 * "type". The same value picks the title through title() and the adapter: type 3 gets
 * MyPraiseAdapter and every other value gets CommentListAdapter. A missing extra defaults to 1, so
 * the screen falls back to the comment view.
 */
package com.module.ljpart.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.ljpart.R;
import com.module.ljpart.adapter.CommentListAdapter;
import com.module.ljpart.adapter.MyPraiseAdapter;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

/**
 * 消息：评论、@我的、赞。三行入口共用本页，"type" 区分：1 评论，2 @我的，3 赞（列表为固定的占位行）。
 */
public class MineCommentActivity extends BaseActivity {

    /**
     * Each false or null answer from these hooks leaves that optional base activity feature
     * unused.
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
    protected int getContentViewLayoutID() {
        return R.layout.module_lj_activity_list;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_title)).setText(title(getIntent().getIntExtra("type", 1)));
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra is read a second time with the same default of 1, so title and adapter agree.
        // For example, type 2 shows the @ title with the comment adapter.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        initialRecyclerViewLinearLayout(recyclerView);
        // 赞用点赞列表，评论和 @我的 用评论列表
        if (getIntent().getIntExtra("type", 1) == 3) {
            recyclerView.setAdapter(new MyPraiseAdapter(this));
        } else {
            recyclerView.setAdapter(new CommentListAdapter(this));
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Any value other than 2 or 3, such as 0 or 5, falls through to the comment title, matching
     * the adapter's fallback.
     */
    private static String title(int type) {
        return type == 2 ? "@我的" : type == 3 ? "赞" : "评论";
    }
}
