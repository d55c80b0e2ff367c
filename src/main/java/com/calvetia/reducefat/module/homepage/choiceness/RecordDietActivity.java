/*
 * Shows the current user's diet record: server data fills four meal sections, a total, a remaining
 * count and a progress ring. initViewsAndEvents wires the back button and four add buttons, each
 * opening RecordMealActivity with a type code from 0 to 3, and then loads data; onResume loads
 * again. initData fetches a RecordDietListBean and routes each DietBean by its type to the
 * matching section, where addView rebuilds that section's rows from the bean's log list. The
 * total, the remaining count and the ring all come from the hot sums of the beans that matched a
 * section.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.diet.RecordDietApi;
import com.calvetia.reducefat.Api.diet.RecordDietListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.view.CircleProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The name, content, hot sum, add button and row container fields come in sets of four, one set
 * for each type code from 0 to 3; the matching ViewBinder fills them from activity_record_diet.
 */
public class RecordDietActivity extends BaseActivity {

    @Bind(R.id.tv_name1)
    TextView tvName1;
    @Bind(R.id.tv_name2)
    TextView tvName2;
    @Bind(R.id.tv_name3)
    TextView tvName3;
    @Bind(R.id.tv_name4)
    TextView tvName4;
    @Bind(R.id.tv_content1)
    TextView tvContent1;
    @Bind(R.id.tv_content2)
    TextView tvContent2;
    @Bind(R.id.tv_content3)
    TextView tvContent3;
    @Bind(R.id.tv_content4)
    TextView tvContent4;
    @Bind(R.id.iv_add_one)
    ImageView ivAddOne;
    @Bind(R.id.iv_add_two)
    ImageView ivAddTwo;
    @Bind(R.id.iv_add_three)
    ImageView ivAddThree;
    @Bind(R.id.iv_add_four)
    ImageView ivAddFour;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_cancount)
    TextView tvCanCount;
    @Bind(R.id.tv_consumecount)
    TextView tvConsumeCount;
    @Bind(R.id.tv_link)
    TextView tvLink;
    @Bind(R.id.ll_dietone)
    LinearLayout llDietOne;
    @Bind(R.id.ll_diettwo)
    LinearLayout llDietTwo;
    @Bind(R.id.ll_diethree)
    LinearLayout llDietThree;
    @Bind(R.id.ll_dietfour)
    LinearLayout llDietFour;
    @Bind(R.id.tv_hotsum1)
    TextView tvHotSum1;
    @Bind(R.id.tv_hotsum2)
    TextView tvHotSum2;
    @Bind(R.id.tv_hotsum3)
    TextView tvHotSum3;
    @Bind(R.id.tv_hotsum4)
    TextView tvHotSum4;


    /**
     * Holds a copy of the last non-empty con list; it is refilled on each such load and read only
     * inside the routing loop.
     */
    private List<RecordDietListBean.DietBean> dietBeanList = new ArrayList<>();
    /**
     * Scratch list shared by the four sections: each matched bean's logs are copied in just before
     * addView, which reads all of it before the next bean clears it.
     */
    private List<RecordDietListBean.userDietLogsList> dietLogsList = new ArrayList<>();
    @Bind(R.id.circle_progress)
    CircleProgress circleProgress;
    /**
     * Last UserDiet received; the link's click handler reads this field when tapped, so it uses
     * the most recent load that carried one.
     */
    private RecordDietListBean.UserDiet userDiet;

    /**
     * Both translucency switches return false for this screen.
     */
    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record_diet;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * Left empty; the screen reacts to no EventCenter events.
     */
    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void initViewsAndEvents() {
        // The back arrow has no bound field, so it is looked up directly.
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each add button puts its section's code in the "type" extra, 0 for the first section up
        // to 3 for the fourth: the same codes initData matches on.
        ivAddOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RecordMealActivity.class).putExtra("type",0));
            }
        });

        ivAddTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RecordMealActivity.class).putExtra("type",1));
            }
        });

        ivAddThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RecordMealActivity.class).putExtra("type",2));
            }
        });
        ivAddFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RecordMealActivity.class).putExtra("type",3));
            }
        });
        initData();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Reloading on each resume makes meals recorded in RecordMealActivity appear when the user
     * comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 获取记录
     */
    public void initData() {

        // The request is keyed by the logged-in user's id from Constants.userMode; onResultOk
        // receives the parsed bean.
        new RecordDietApi().getRecordDiet(mContext, Constants.userMode.getId(), new CallBack<RecordDietListBean>(RecordDietActivity.this) {
            @Override
            public void onResultOk(RecordDietListBean recordDietListBean) {
                // Without a UserDiet, the consume count and link keep whatever an earlier load
                // set.
                if (recordDietListBean.getUserDiet()!=null){
                    userDiet=recordDietListBean.getUserDiet();
                    tvConsumeCount.setText(userDiet.getConsumeCount()+"");
                    tvLink.setText(userDiet.getContent()+"");
                    // A new listener is set on every load that has a UserDiet and replaces the
                    // previous one.
                    tvLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the page at userDiet's url, with the title 详情 and the type "4"
                            // as extras.
                            startActivity(new Intent(mContext, MusicHtmlActivity.class).putExtra("htmltitle", "详情").putExtra("htmlurl", userDiet.getUrl()).putExtra("type","4"));
                        }
                    });
                }

                // When con is null or empty, nothing below runs, so the sections, total and ring
                // keep their earlier values.
                if (recordDietListBean.getCon() != null && recordDietListBean.getCon().size() > 0) {
                    dietBeanList.clear();
                    dietBeanList.addAll(recordDietListBean.getCon());
                    // sum adds the hot sums of beans whose type is 0 to 3; beans of any other type
                    // are skipped and do not count.
                    int sum=0;
                    for (int i = 0; i < dietBeanList.size(); i++) {
                        // The four blocks differ only in the section views they write. If two
                        // beans share a type, the later one overwrites that section's text and
                        // rows, but both hot sums are added to sum.
                        if(dietBeanList.get(i).getType()==0){
                            tvName1.setText(dietBeanList.get(i).getName()+"");
                            tvContent1.setText(dietBeanList.get(i).getContent()+ "");
                            tvHotSum1.setText(dietBeanList.get(i).getHotSum() + "大卡");
                            sum=sum+dietBeanList.get(i).getHotSum();
                            // The bean's logs are copied into the shared list so that addView
                            // receives only this section's rows.
                            dietLogsList.clear();
                            dietLogsList.addAll(dietBeanList.get(i).getUserDietLogsList());
                            addView(dietLogsList, llDietOne);
                        }
                        if(dietBeanList.get(i).getType()==1){
                            tvName2.setText(dietBeanList.get(i).getName()+"");
                            tvContent2.setText(dietBeanList.get(i).getContent()+ "");
                            tvHotSum2.setText(dietBeanList.get(i).getHotSum() + "大卡");
                            sum=sum+dietBeanList.get(i).getHotSum();
                            dietLogsList.clear();
                            dietLogsList.addAll(dietBeanList.get(i).getUserDietLogsList());
                            addView(dietLogsList, llDietTwo);
                        }
                        if(dietBeanList.get(i).getType()==2){
                            tvName3.setText(dietBeanList.get(i).getName()+"");
                            tvContent3.setText(dietBeanList.get(i).getContent()+ "");
                            tvHotSum3.setText(dietBeanList.get(i).getHotSum() + "大卡");
                            sum=sum+dietBeanList.get(i).getHotSum();
                            dietLogsList.clear();
                            dietLogsList.addAll(dietBeanList.get(i).getUserDietLogsList());
                            addView(dietLogsList, llDietThree);
                        }
                        if(dietBeanList.get(i).getType()==3){
                            tvName4.setText(dietBeanList.get(i).getName()+"");
                            tvContent4.setText(dietBeanList.get(i).getContent()+ "");
                            tvHotSum4.setText(dietBeanList.get(i).getHotSum() + "大卡");
                            sum=sum+dietBeanList.get(i).getHotSum();
                            dietLogsList.clear();
                            dietLogsList.addAll(dietBeanList.get(i).getUserDietLogsList());
                            addView(dietLogsList, llDietFour);
                        }
                    }
                    // Worked example: hot sums of 400, 300 and 150 give a sum of 850. tvCount then
                    // shows 850 and tvCanCount shows 1700 - 850 = 850. The ring gets 850 / 20 =
                    // 42, because integer division drops the .5. A sum above 1700 shows a negative
                    // remaining count.
                    tvCount.setText(""+sum);
                    tvCanCount.setText(""+(1700-sum));
                    // With integer division, any sum under 20 sets the ring to 0.
                    circleProgress.setValue((sum/20));
                }
            }
        });
    }

    /**
     * Replaces every row in mLinearyout with one inflated item_record_meal row per log, in list
     * order.
     */
    public void addView(List<RecordDietListBean.userDietLogsList> RecordDietLogsList, LinearLayout mLinearyout) {
        // A null or empty list clears the container and returns, so no rows from an earlier load
        // stay.
        if (RecordDietLogsList == null || RecordDietLogsList.size() <= 0) {
            mLinearyout.removeAllViews();
            return;
        } else {
            mLinearyout.removeAllViews();

        }
        for (int i = 0; i < RecordDietLogsList.size(); i++) {
            // With a null parent, the row's root layout attributes from the XML are not applied;
            // addView gives the row the LinearLayout's default layout params.
            View mView = LayoutInflater.from(mContext).inflate(R.layout.item_record_meal, null);
            TextView tvName = (TextView) mView.findViewById(R.id.tv_foodName);//食物名称
            TextView tvQuantity = (TextView) mView.findViewById(R.id.tv_quantity);//热量
            TextView tvUnit = (TextView) mView.findViewById(R.id.tv_unit);//单位描述
            ImageView imageView = (ImageView) mView.findViewById(R.id.iv_food);//食物图片
            // Hands this row's image URL to YPic for the row's ImageView.
            YPic.with(this).into(imageView).load(RecordDietLogsList.get(i).getImageUrl());
            tvName.setText(RecordDietLogsList.get(i).getFoodName());
            // The heat value gets the 大卡 suffix; concatenating the unit with "" turns it into a
            // String, so a null unit shows as the text null.
            tvQuantity.setText(RecordDietLogsList.get(i).getQuantityOfHeat() + "大卡");
            tvUnit.setText(RecordDietLogsList.get(i).getUnit()+"");
            mLinearyout.addView(mView);
        }

    }

    /**
     * This returns null, and the two overrides below return false.
     */
    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
