/*
 * Shows a fixed set of full-screen guide images in a ViewPager, with a leave button shown only on
 * the last page. Each page is a new ImageView stretched to fill the pager, added in
 * instantiateItem and removed in destroyItem. Tapping the button picks the next screen from shared
 * label settings and finishes this activity, so back does not return to the guide.
 */
package com.calvetia.reducefat.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.label.SetLabelActivity;

/**
 * 向导页：首次启动（或升级后首次启动）时由启动页打开，翻完引导图后进入标签选择或主页
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    /**
     * Page order follows this array; adding an entry adds a page and moves the button to the new
     * last page, as both use PAGES.length.
     */
    private static final int[] PAGES = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3};

    private View guideEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_activity);
        // Before any page change the button's visibility is whatever the layout sets.
        guideEnter = findViewById(R.id.guide_enter);
        guideEnter.setOnClickListener(this);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new GuideAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 最后一页才显示“开始体验”
                guideEnter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == guideEnter) {
            enter();
        }
    }

    /**
     * 标签开关打开且启动页取到了标签时先选标签（SetLabelActivity 最后一页再进主页），否则直接进主页
     */
    private void enter() {
        Intent intent;
        // labelList must be non-null and non-empty; an empty list skips label selection even when
        // the switch is on.
        if (Constants.switchTagOpen && Constants.labelList != null && !Constants.labelList.isEmpty()) {
            intent = new Intent(this, SetLabelActivity.class);
            // pageIndex 0 starts label selection at its first page.
            intent.putExtra("pageIndex", 0);
        } else {
            intent = new Intent(this, MainActivitys.class);
        }
        startActivity(intent);
        finish();
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(GuideActivity.this);
            // FIT_XY stretches each image to the pager's size without keeping its aspect ratio.
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(PAGES[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view undoes the addView in instantiateItem; a page is rebuilt when it
            // comes back into range.
            container.removeView((View) object);
        }
    }
}
