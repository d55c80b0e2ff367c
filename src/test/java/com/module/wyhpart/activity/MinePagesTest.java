/*
 * Opens the profile pages in BlankWYHActivity the way UIWYHHelper does and checks them against
 * user 101's data on the test server. Measurements are first saved through
 * MeasureBodyPresenterImpl, waiting for its success callback. The history then lists them newest
 * first, and a row opens the report, whose judgments and figures are checked with worked numbers.
 * report() opens the report straight from a bean, so sex, age and BMI cases can be set up without
 * the server.
 */
package com.module.wyhpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.brinonor.library.rx.bean.PraiseBean;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.utils.Constants;
import com.module.ModuleTestSupport;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.MeasureBodyItemAdapter;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.MeasureBodyPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pages of the profile screen in BlankWYHActivity: my posts, the measurement history, and the
 * measurement report that a history row opens and computes on the phone.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MinePagesTest extends ModuleTestSupport {

    /**
     * Same launch as in the discover tests: a host activity, then the helper, then the page built
     * from the captured intent.
     */
    private static BlankWYHActivity open(SimpleBackWYHPage page, Bundle extras) throws Exception {
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (extras == null) {
            UIWYHHelper.jumpBlankAcitivty(from, page);
        } else {
            UIWYHHelper.jumpBlankAcitivty(from, page, extras);
        }
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, nextStarted(from)).setup().get();
        settle();
        return a;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void myPostsAreMineAndTakePraise() throws Exception {
        signIn101();
        BlankWYHActivity a = open(SimpleBackWYHPage.MINEDYNAMIC, null);
        savePng(a, "mine-dynamic");
        assertEquals("动态", text(a.getWindow().getDecorView(), R.id.title));
        List<View> shown = rows(list(a));
        // Every row is the signed-in user's own post, so the follow button is INVISIBLE; unlike
        // GONE, it still takes up its space in the row.
        assertEquals(4, shown.size());
        for (View r : shown) {
            assertEquals("小脂", text(r, R.id.tv_user_name));
            assertEquals(View.INVISIBLE, r.findViewById(R.id.tv_attention).getVisibility());
        }
        click(row(list(a), "自己做的低脂便当").findViewById(R.id.ll_dianzan));
        settle();
        assertEquals("1", text(row(list(a), "自己做的低脂便当"), R.id.tv_dianzan_num));
        // The newest posted event carries the praised post's id, 808.
        assertEquals(808, ((PraiseBean) posted.get(posted.size() - 1).getData()).getId());
    }

    @Test
    public void aNewMeasurementIsListedFirstAndItsReportComparesWithTheOneBefore() throws Exception {
        signIn101();
        // what the scale screens save through the measurement presenter (380)
        measure("70.0", "24.0");
        measure("69.0", "23.5");

        BlankWYHActivity history = open(SimpleBackWYHPage.MEASUREBODYALL, null);
        savePng(history, "measure-history");
        assertEquals("数据报告", text(history.getWindow().getDecorView(), R.id.title));
        List<View> shown = rows(list(history));
        // There are 4 rows, the two readings just saved and two more, and the newest reading,
        // 69.0, comes first.
        assertEquals(4, shown.size());
        assertEquals("69.0", text(shown.get(0), R.id.tv_weight));

        click(shown.get(0).findViewById(R.id.ll_root));
        Intent report = nextStarted(history);
        assertEquals(7, report.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The row passes the weight change to the report: 69.0 − 70.0 = −1.0.
        assertEquals(-1.0, report.getDoubleExtra(Constants.MEASUREBODY_WEIGHT, 0), 1e-9);
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, report).setup().get();
        idle();
        savePng(a, "measure-report");
        View page = a.getWindow().getDecorView();
        // Fat of 23.5 against 24.0 gives a drop of 0.50%, and the weight change gives a drop of
        // 1.00kg.
        assertEquals("与上次测量相比，体重下降1.00kg，脂肪率下降0.50%", text(page, R.id.tv_result_des));
        // male, 36: basal metabolism under 11.6 x 69.0 + 879, water under 55%, fat in 22-27%
        assertEquals("3项不正常 ", text(page, R.id.tv_warn));
        assertEquals("4项正常 ", text(page, R.id.tv_ok));
        String warn = opened(a.findViewById(R.id.recycler_view_warn));
        // The rows are expanded first so their scales appear in the text. The threshold is 11.6 ×
        // 69.0 + 879 = 1679.40, which is above the measured 1580.0, and water at 54.2 is below 55.
        assertTrue(warn, warn.contains("基础代谢  1580.0") && warn.contains("水分  54.2") && warn.contains("1679.40kal"));
    }

    @Test
    public void theReportUsesTheWomensTablesAndClampsTheAge() throws Exception {
        signIn101();
        // Sex and birthday are set on Constants.userMode before the report opens; "1" selects the
        // women's figures checked below.
        Constants.userMode.setSex("1");
        Constants.userMode.setBirthday("2999-01-01"); // no age yet: counted as 1
        MeasureBodyBean m = new MeasureBodyBean();
        m.setCreateTime("2024-04-20 07:30:00");
        m.setWeight(50);
        m.setBmi(19.5);
        m.setBasalMetabolicRate(1200);
        m.setWaterContent(50);
        m.setBodyFatRate(20);
        m.setRateOfMuscle(40);
        m.setProteinPercentage(15);
        m.setBoneMass(2.2);
        BlankWYHActivity a = report(m);
        View page = a.getWindow().getDecorView();
        assertEquals("正常", text(page, R.id.tv_body_result));
        assertEquals("1项不正常 ", text(page, R.id.tv_warn));
        // 61 × 50 − 51 = 3050 − 51 = 2999, the basal metabolism figure shown for a weight of 50.
        assertTrue(opened(a.findViewById(R.id.recycler_view_warn)).contains("2999.00kal")); // 61 x 50 - 51
        // The summary names only the weight and fat rate and reports no clear change.
        assertEquals("体重50.00kg，脂肪率20.00%，与之前一次无明显变化", text(page, R.id.tv_result_des));

        // Only the BMI changes, and the same bean opens a second report whose abnormal count rises
        // from 1 to 2.
        m.setBmi(28.5); // 28 and over: too high, like BMI under 18.5 too low
        page = report(m).getWindow().getDecorView();
        assertEquals("偏高", text(page, R.id.tv_body_result));
        assertEquals("2项不正常 ", text(page, R.id.tv_warn));
    }

    @Test
    public void aSummaryRowOpensTheReportOfItsRecord() throws Exception {
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeasureBodyBean m = new MeasureBodyBean();
        m.setWeight(66.5);
        MeasureBodyItemAdapter summary = new MeasureBodyItemAdapter(from);
        summary.setDatas(new ArrayList<>(Collections.singletonList(m)));
        // The adapter is used without a RecyclerView: a FrameLayout serves as the parent, and the
        // holder is bound by hand.
        RecyclerView.ViewHolder row = summary.onCreateViewHolder(new FrameLayout(from), summary.getItemViewType(0));
        summary.onBindViewHolder(row, 0);
        click(row.itemView.findViewById(R.id.ll_root));
        Intent report = nextStarted(from);
        assertEquals(7, report.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The report receives the bean itself under MEASUREBODY_DATA, here with weight 66.5.
        assertEquals(66.5, ((MeasureBodyBean) report.getSerializableExtra(Constants.MEASUREBODY_DATA)).getWeight(), 1e-9);
    }

    @Test
    public void aReportWithoutAMeasurementCloses() throws Exception {
        signIn101();
        // No bundle means no measurement, so the report must finish at once.
        BlankWYHActivity a = open(SimpleBackWYHPage.MEASUREREPORT, null);
        assertTrue(a.isFinishing());
    }

    /** Saves a scale reading the way the scale screens do, through the measurement presenter (380). */
    private void measure(String weight, String fat) throws Exception {
        // A one-element array lets the anonymous view set the flag from inside its callback.
        final boolean[] saved = new boolean[1];
        MeasureBodyPresenterImpl presenter = new MeasureBodyPresenterImpl(app);
        presenter.attach(new DiscoverView() {
            @Override
            public void onSuccess(int code, Object data) {
                // Only success code 380 counts as saved; onError leaves the flag false.
                saved[0] = code == 380;
            }

            @Override
            public void onError() {
            }
        });
        // Saves for user 101, taking only the weight (third argument) and fat (fifth) from the
        // caller. The fixed 1580 and 54.2 are the basal metabolism and water values that the
        // report later flags.
        presenter.setMeasureData("101", "3010", weight, "23.3", fat, "1580", "30", "2.9", "16.8", "41.5", "20.3", "8", "54.2", "0");
        // Waits until the callback has set the flag; the assertion after it fails if the flag was
        // never set.
        awaitMain(() -> saved[0]);
        assertTrue(saved[0]);
    }

    /** The text of a report list with every row's scale opened by its arrow. */
    private static String opened(RecyclerView list) {
        // Each arrow click expands its row before the text is gathered.
        for (View r : rows(list)) {
            click(r.findViewById(R.id.iv_arrow));
        }
        return allText(list);
    }

    private static BlankWYHActivity report(MeasureBodyBean m) throws Exception {
        Bundle b = new Bundle();
        b.putSerializable(Constants.MEASUREBODY_DATA, m);
        return open(SimpleBackWYHPage.MEASUREREPORT, b);
    }
}
