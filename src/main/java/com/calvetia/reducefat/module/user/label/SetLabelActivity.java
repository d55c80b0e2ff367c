/*
 * Runs one page of a multi-page label picker: the intent's "pageIndex" picks an entry of
 * Constants.labelList, and that entry's items become a grid of toggle views, three per row. Each
 * toggle keeps its selection in its view tag ("0" off, "1" on). viewList holds the toggles in the
 * same order as the page items, so a list index maps back to a label id. Committing needs at least
 * one selection. It finishes this page, opens either the next page or MainActivitys, and appends
 * the chosen ids to the "labellist" shared preference. A back-key press only shows a toast.
 */
package com.calvetia.reducefat.module.user.label;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hzlh.sdk.util.ScreenUtils;
import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.play.reply.MyRectangleView;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import java.util.ArrayList;
import java.util.List;

public class SetLabelActivity extends AppActivity implements View.OnClickListener {
    
    int pageIndex;//当前页面在列表中索引
    /**
     * Page data for pageIndex; when null no toggles are built, so viewList stays empty and commit
     * always hits the "choose at least one" toast.
     */
    LabelBean.Label curLabel;
    TextView set_label_tittle;
    LinearLayout set_label_layout;
    MyRectangleView set_label_commit;
    /**
     * One toggle per page item, filled by addViewTolayout in getPageList() order; onClick and
     * clickRectangleView rely on index i meaning the same item in both lists.
     */
    List<MyRectangleView> viewList = new ArrayList<>();
    
    @Override
    protected void LoadFram() {
        setContentView(R.layout.set_label);
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        set_label_tittle = (TextView) findViewById(R.id.set_label_tittle);
        set_label_layout = (LinearLayout) findViewById(R.id.set_label_layout);
        set_label_commit = (MyRectangleView) findViewById(R.id.set_label_commit);
        // Only the last page's button gets tag "1", and onClick reads that tag to choose between
        // the next page and the main screen; with three pages, pageIndex 2 is last and pages 0 and
        // 1 show "下一步".
        if (pageIndex == Constants.labelList.size() - 1) {
            set_label_commit.settextStr("开始体验");
            set_label_commit.setTag("1");
        } else {
            set_label_commit.settextStr("下一步");
            set_label_commit.setTag("0");
        }
        set_label_commit.setRectangleColor(getResources().getColor(R.color.hs_primary));
        set_label_commit.settextColor(getResources().getColor(R.color.white));
        set_label_commit.setbFill(true);
        set_label_commit.setOnClickListener(this);
        
        curLabel = Constants.labelList.get(pageIndex);
        if (null != curLabel) {
            set_label_tittle.setText(curLabel.getPageTitle());
            addViewTolayout();
        }
    }

    @Override
    protected void InitView() {

    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_label_commit:
                // Selected ids are joined with a trailing comma, e.g. items 0 and 2 with ids 5 and
                // 9 give "5,9,", so later pages can be appended directly to the stored string.
                String curIds = "";
                for (int i = 0; i < viewList.size(); i++)
                    if (viewList.get(i).getTag().equals("1"))
                        curIds += curLabel.getPageList().get(i).getLabelId() + ",";
                if (curIds.isEmpty()) {
                    Toast.makeText(SetLabelActivity.this, "至少选择一个标签", Toast.LENGTH_LONG).show();
                    return;
                }

                // The current page is closed before the next one starts, so pages do not stack;
                // the next page is a fresh instance that rebuilds its own viewList.
                finish();
                if (set_label_commit.getTag().equals("1")) {
                    Intent intent = new Intent(this, MainActivitys.class);
                    intent.putExtra("showHint", true);
                    intent.putExtra("startServer", true);
                    intent.putExtra("isFirstLogin", true);
                    intent.putExtra("isLoginSuc", false);
                    intent.putExtra("devlist", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, SetLabelActivity.class);
                    // The pre-increment passes pageIndex + 1 to the new page; the change to this
                    // instance's field has no further use since it is finishing.
                    intent.putExtra("pageIndex", ++pageIndex);
                    intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                // 存储选中标签
                String labellist = SharePreferenceDataUtil.getSharedStringData(SetLabelActivity.this, "labellist");
                // Each commit appends to whatever earlier pages stored; nothing removes duplicates
                // if a page is committed again.
                labellist += curIds;
                SharePreferenceDataUtil.setSharedStringData(SetLabelActivity.this, "labellist", labellist);

                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = true;
        // The back key is consumed and only shows a toast, so the user cannot step back to an
        // earlier label page.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            Toast.makeText(this, "标签选择页面不能返回到上个页面", Toast.LENGTH_SHORT).show();
        } else {
            // Other keys fall through to the default handling.
            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }

    /**
     * Builds rows of three: a new horizontal row starts when i % 3 == 0 and is attached once it is
     * full (i % 3 == 2) or holds the last item; with 7 items rows start at 0, 3 and 6, and the
     * last row holds only item 6 and is added at index 6 / 3 = 2.
     */
    public void addViewTolayout() {
        List<LabelBean.Label.pageItem> curPageList = curLabel.getPageList();
        if (null != curPageList) {
            LinearLayout tempLayout = null;
            for (int i = 0; i < curPageList.size(); i++) {
                MyRectangleView rectangleView = new MyRectangleView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(100), ScreenUtils.dip2px(28));
                layoutParams.setMargins(ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8), ScreenUtils.dip2px(8));
                rectangleView.setLayoutParams(layoutParams);
                rectangleView.settextStr(curPageList.get(i).getLabelTitle());
                rectangleView.setTag("0");
                rectangleView.setRectangleColor(getResources().getColor(R.color.bg_played));
                rectangleView.settextColor(getResources().getColor(R.color.font_brown));
                rectangleView.setbFill(false);
                // Final copy of the loop index so each click listener reports its own position.
                final int curIndex = i;
                rectangleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickRectangleView(curIndex);
                    }
                });
                if (i % 3 == 0) {
                    tempLayout = new LinearLayout(this);
                    tempLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//基本布局
                    tempLayout.setLayoutParams(layoutParams2);

                }
                // tempLayout is never null here, because index 0 always takes the i % 3 == 0
                // branch first.
                tempLayout.addView(rectangleView, i % 3);
                viewList.add(rectangleView);
                if (i == curPageList.size() - 1 || i % 3 == 2)
                    set_label_layout.addView(tempLayout, i / 3);
            }
            set_label_layout.invalidate();
        }
    }

    /**
     * chooseType 0 makes each toggle flip independently; any other value acts as single choice,
     * where the tapped toggle flips and every other one is cleared, so tapping the selected one
     * again leaves none selected.
     */
    public void clickRectangleView(int index) {
        if (0 == curLabel.getChooseType()) {
            //多选
            if (viewList.get(index).getTag().equals("0")) {
                viewList.get(index).setTag("1");
                viewList.get(index).setRectangleColor(getResources().getColor(R.color.hs_primary));
                // A selected toggle shows both its outline and its text in the primary color,
                // while fill stays off; the unselected look matches the one set in
                // addViewTolayout.
                viewList.get(index).settextColor(getResources().getColor(R.color.hs_primary));
            } else {
                viewList.get(index).setTag("0");
                viewList.get(index).setRectangleColor(getResources().getColor(R.color.bg_played));
                viewList.get(index).settextColor(getResources().getColor(R.color.font_brown));
            }
            viewList.get(index).invalidate();
        } else {
            //单选
            for (int i = 0; i < viewList.size(); i++) {
                if (i == index) {
                    if (viewList.get(i).getTag().equals("0")) {
                        viewList.get(i).setTag("1");
                        viewList.get(i).setRectangleColor(getResources().getColor(R.color.hs_primary));
                        viewList.get(i).settextColor(getResources().getColor(R.color.hs_primary));
                    } else {
                        viewList.get(i).setTag("0");
                        viewList.get(i).setRectangleColor(getResources().getColor(R.color.bg_played));
                        viewList.get(i).settextColor(getResources().getColor(R.color.font_brown));
                    }
                } else {
                    viewList.get(i).setTag("0");
                    viewList.get(i).setRectangleColor(getResources().getColor(R.color.bg_played));
                    viewList.get(i).settextColor(getResources().getColor(R.color.font_brown));
                }
                viewList.get(i).invalidate();
            }
        }
    }

}
