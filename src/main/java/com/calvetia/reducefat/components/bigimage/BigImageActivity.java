/*
 * Shows images full screen in a pager. The launching Intent passes the images as "list", the start
 * page as "position" and the indicator kind as "style": 0 gives a row of dot images, any other
 * value gives a "current/total" text. onCreate reads these extras and builds the indicator only
 * when there is more than one image. It then attaches a BigImagePagerAdapter and keeps the
 * indicator in step through a page change listener. The current page is saved under STATE_POSITION
 * and, on recreation, replaces the Intent position. Destroying the activity clears the image
 * memory cache.
 */
package com.calvetia.reducefat.components.bigimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.ImageUtil;
import com.calvetia.reducefat.util.Util;

import java.util.ArrayList;

public class BigImageActivity extends FragmentActivity{

    private SlideViewPager bigImagViewPager;

    private ArrayList<ImgListBean> imageList;
    private Intent intent;
    private int pagerPosition;

    private static final String STATE_POSITION = "STATE_POSITION";

    private LinearLayout llDots;
    private TextView tv_indicator;

    /**
     * Padding around each dot: 5dp converted to pixels once in onCreate, before the indicator is
     * built.
     */
    private int dp5;
    /**
     * Image count. initIndicator and chageSelectState both use it, and it is set before either of
     * them runs.
     */
    private int size;
    private int style;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_image_big);
        dp5 = Util.dip2px(this,5);
        intent = getIntent();
        // A missing "list" extra leaves imageList null, and the size() call below then throws.
        imageList = (ArrayList<ImgListBean>) intent.getSerializableExtra("list");
        pagerPosition = intent.getIntExtra("position", 0);
        style = intent.getIntExtra("style", 0);
        bigImagViewPager = (SlideViewPager) findViewById(R.id.bigImagViewPager);
        llDots = (LinearLayout) findViewById(R.id.ll_dots);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        size = imageList.size();
        // With zero or one image, initIndicator is skipped. llDots gets no children and both
        // indicator views keep their layout defaults.
        if (size > 1){
            initIndicator(style, pagerPosition, size);
        }
        BigImagePagerAdapter mAdapter = new BigImagePagerAdapter(getSupportFragmentManager(), imageList);
        bigImagViewPager.setAdapter(mAdapter);
        // In dots mode, onPageSelected relies on llDots having one ImageView child per image.
        // initIndicator creates exactly that when size > 1.
        bigImagViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                chageSelectState(style, position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2){}
            @Override
            public void onPageScrollStateChanged(int arg0){}
        });
        // The saved page replaces the Intent position, so recreation returns to the page that was
        // showing. If it differs from the current item, setCurrentItem fires onPageSelected, which
        // moves the indicator built earlier with the Intent position.
        if(savedInstanceState != null){
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        bigImagViewPager.setCurrentItem(pagerPosition);
    }

    /**
     * Builds the indicator once. In dots mode it adds one padded ImageView per image to llDots and
     * highlights pos. Otherwise it shows a 1-based counter: pos 2 of 5 images gives "3/5".
     */
    private void initIndicator(int style, int pos, int size){
        if (style == 0 ) {  //dots
            tv_indicator.setVisibility(View.GONE);
            llDots.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                ImageView img = new ImageView(this);
                if(i == pos){
                    img.setImageResource(R.drawable.dot_selected);
                }else{
                    img.setImageResource(R.drawable.dot_none);
                }
                img.setPadding(dp5, dp5, dp5, dp5);
                llDots.addView(img);
            }
        }else {   //num
            tv_indicator.setVisibility(View.VISIBLE);
            llDots.setVisibility(View.GONE);
            tv_indicator.setText((pos + 1) + "/" + size);
        }
    }

    /**
     * Moves the highlight to pos by updating the dots created in initIndicator, children 0 to
     * size-1 of llDots, or rewrites the counter text. The style passed here must match the one
     * given to initIndicator, or the dots mode finds no children to cast.
     */
    public void chageSelectState(int style, int pos) {
        if (style == 0 ) {  //dots
            tv_indicator.setVisibility(View.GONE);
            llDots.setVisibility(View.VISIBLE);
            for (int i = 0; i < size; i++) {
                if (pos == i) {
                    ((ImageView)llDots.getChildAt(i)).setImageResource(R.drawable.dot_selected);
                }else {
                    ((ImageView)llDots.getChildAt(i)).setImageResource(R.drawable.dot_none);
                }
            }
        }else {   //num
            tv_indicator.setVisibility(View.VISIBLE);
            llDots.setVisibility(View.GONE);
            tv_indicator.setText((pos + 1) + "/" + size);
        }
    }

    /**
     * The framework calls this overload only for activities that persist across reboots. It stores
     * the page without calling super; the one-argument overload below covers the usual save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putInt(STATE_POSITION, bigImagViewPager.getCurrentItem());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, bigImagViewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including recreation after a configuration change, so the cache
        // is also cleared then.
        ImageUtil.clearMemoryCache();
    }
}
