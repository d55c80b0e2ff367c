/*
 * Tests MineFragment hosted in a bare AppCompatActivity. Signed in, the header shows the user's
 * name and hides the no-login label. Tapping sign shows a result dialog, changes the button text
 * and sets isSign on the stored user. Each link then starts its own screen. Signed out, the
 * favourite and shopping-car links start LoginByPhoneActivity, while history still opens
 * RecordListActivity. Every link check uses opens, which clicks and then takes one started intent
 * from the host activity.
 */
package com.calvetia.reducefat.module.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.anchorwelfare.AnchorWelfareActivity;
import com.calvetia.reducefat.module.mine.coupon.MyCouponListActivity;
import com.calvetia.reducefat.module.mine.favorite.FavoriteMainActivity;
import com.calvetia.reducefat.module.mine.mydownload.MyDownloadActivity;
import com.calvetia.reducefat.module.mine.myevent.MyEventActivity;
import com.calvetia.reducefat.module.mine.mymessage.MyMessageActivity;
import com.calvetia.reducefat.module.mine.mymsg.MyMsgActivity;
import com.calvetia.reducefat.module.mine.record.RecordListActivity;
import com.calvetia.reducefat.module.mine.setting.AppSetActivity;
import com.calvetia.reducefat.module.mine.shoppingCar.ShoppingCarMainActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.WalletMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older mine page (MineFragment, which no menu type shows): the signed-in header and sign-in,
 * and the links it is the only entry to; signed out, the account links lead to login.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest extends MineTestSupport {

    /**
     * Clicks the view and takes the next started intent from the host. A click that starts nothing
     * yields null and fails the equality. A click that started two screens would leave the second
     * intent for the next check.
     */
    private static void opens(AppCompatActivity a, View v, Class<?> screen) {
        click(v);
        assertEquals(screen.getName(), startedClass(a));
    }

    @Test
    public void signedInPageSignsInOnceAndLinksToItsScreens() throws Exception {
        signIn("13800000000");
        MineFragment page = new MineFragment();
        // host adds the fragment with commitNow, so getView is non-null immediately.
        AppCompatActivity a = host(page);
        View v = page.getView();
        savePng(v, "mine-old-page");
        assertEquals("小脂", text(v, R.id.tv_user_name));
        assertEquals(View.GONE, v.findViewById(R.id.tv_no_login).getVisibility());

        click(v.findViewById(R.id.tv_sign));
        // The dialog and the new button text come after the sign-in reply, so the test settles
        // before reading them.
        settle();
        // The dialog's decor view is used so its texts can be found by id.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("脂豆 +5", text(dialog, R.id.sign_score_txt)); // the reply's point name and the seed's 5 points
        assertEquals("签到成功", text(dialog, R.id.sign_des_txt));
        assertEquals("已签到", text(v, R.id.tv_sign));
        // Checks that the sign state reached the stored user and not only the button label.
        assertEquals(1, com.brinonor.library.helper.user.UserInfo.getUser().getIsSign());

        // Each line consumes exactly one started intent, so every link must start a screen for the
        // following checks to line up.
        opens(a, v.findViewById(R.id.ll_my_favourite), FavoriteMainActivity.class);
        opens(a, v.findViewById(R.id.iv_my_msg), MyMessageActivity.class);
        opens(a, v.findViewById(R.id.ll_edit), MyMsgActivity.class);
        opens(a, v.findViewById(R.id.rl_my_account), WalletMainActivity.class);
        opens(a, v.findViewById(R.id.rl_anchor_welfare), AnchorWelfareActivity.class);
        opens(a, v.findViewById(R.id.rl_my_event), MyEventActivity.class);
        opens(a, v.findViewById(R.id.rl_my_coupon), MyCouponListActivity.class);
        opens(a, v.findViewById(R.id.shoppingcar_layout), ShoppingCarMainActivity.class);
        opens(a, v.findViewById(R.id.rl_my_download), MyDownloadActivity.class);
        opens(a, v.findViewById(R.id.rl_history), RecordListActivity.class);
        opens(a, v.findViewById(R.id.iv_setting), AppSetActivity.class);
    }

    @Test
    public void signedOutAccountLinksLeadToLogin() throws Exception {
        // No signIn is called here, so the page starts signed out, as the support class leaves it
        // before each test.
        MineFragment page = new MineFragment();
        AppCompatActivity a = host(page);
        View v = page.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_no_login).getVisibility());
        opens(a, v.findViewById(R.id.ll_my_favourite), LoginByPhoneActivity.class);
        opens(a, v.findViewById(R.id.shoppingcar_layout), LoginByPhoneActivity.class);
        // History is not gated by login and opens its own screen even when signed out.
        opens(a, v.findViewById(R.id.rl_history), RecordListActivity.class);
    }
}
