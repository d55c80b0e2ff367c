/*
 * Hosts one fragment chosen from SimpleBackWYHPage by the int extra BUNDLE_KEY_PAGE.
 * initViewsAndEvents looks up the page, sets the title bar and back arrow through UIWYHHelper, and
 * adds a new instance of the page's class to the container unless one is already there. A missing
 * or unmatched page value closes the screen at once.
 */
package com.module.wyhpart.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.module.wyhpart.R;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

/**
 * 空白容器页：UIWYHHelper.jumpBlankAcitivty 打开的页面都放在这里。"BUNDLE_KEY_PAGE" 选出
 * SimpleBackWYHPage，标题栏显示它的标题，内容区放它的 fragment。Intent 原样保留，fragment 从
 * getActivity().getIntent() 读它们的参数。
 */
public class BlankWYHActivity extends BaseActivity {

    /**
     * The intent extra key for the page value. Whoever builds the intent must put the value under
     * this same key.
     */
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";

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
        return R.layout.module_wyh_activity_blank;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra reads as -1 and goes through the same lookup as any other value.
        SimpleBackWYHPage page = SimpleBackWYHPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, -1));
        // 没有对应的页面就直接关闭
        if (page == null) {
            finish();
            return;
        }
        UIWYHHelper.setTitle(this, getString(page.getTitle()), 0);
        UIWYHHelper.setLeftBack(this);
        // 重建时 fragment 已由 FragmentManager 恢复，不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.module_wyh_blank_container) == null) {
            try {
                // newInstance needs an accessible no-argument constructor on the page's class. The
                // fragment gets no arguments bundle, so its parameters must come from the
                // activity's intent.
                Fragment fragment = (Fragment) page.getClz().newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.module_wyh_blank_container, fragment).commit();
            } catch (InstantiationException | IllegalAccessException e) {
                // Reflection failures are rethrown unchecked, so a page that cannot be built stops
                // the screen when it opens rather than leaving the container empty.
                throw new IllegalStateException("cannot create " + page.getClz(), e);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
