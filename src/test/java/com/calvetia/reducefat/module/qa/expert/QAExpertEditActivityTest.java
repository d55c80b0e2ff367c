/*
 * Follows the signed-in expert from his own page to his wallet balance and, through the avatar in
 * the list's header row, to the profile editor. The editor is opened from the intent the page
 * started and shows the stored name, intro and detail. After both texts are changed and saved, the
 * expert's backend row holds the new values and a success toast is shown.
 */
package com.calvetia.reducefat.module.qa.expert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.qa.QATestSupport;
import com.calvetia.reducefat.module.wallet.WalletBalanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * The expert's own page leads to his income and, through his avatar, to his profile editor, which
 * saves the intro and the detail on the server.
 */
public class QAExpertEditActivityTest extends QATestSupport {

    @Test
    public void expertEditsHisProfileFromHisPage() throws Exception {
        signIn("13900000002");
        QAExpertMainActivity page = open(QAExpertMainActivity.class, new Intent().putExtra("expertId", "301"));
        click(page.findViewById(R.id.right_txt));
        // The page's right-hand text starts the wallet balance screen; only the started intent is
        // checked.
        assertEquals(WalletBalanceActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        View header = rows((ListView) page.findViewById(R.id.listView)).get(0);
        click(header.findViewById(R.id.expert_head_img));

        // Robolectric records started activities without running them, so the editor is built here
        // from the intent the avatar click produced.
        QAExpertEditActivity edit = open(QAExpertEditActivity.class, nextStarted(page));
        View root = edit.getWindow().getDecorView();
        assertEquals("林医生", text(root, R.id.name_txt));
        assertEquals("注册营养师", text(root, R.id.intro_edt));
        assertEquals("十年临床营养经验", text(root, R.id.info_edt));
        ((EditText) edit.findViewById(R.id.intro_edt)).setText("国家注册营养师");
        ((EditText) edit.findViewById(R.id.info_edt)).setText("擅长减脂期饮食");
        snapshot(edit, "expert-edit");
        click(edit.findViewById(R.id.save_txt));

        JsonObject expert;
        synchronized (server) {
            expert = BackendServer.first(server.table("qaExperts"), "expertId", "301");
        }
        assertEquals("国家注册营养师", BackendServer.str(expert, "intro"));
        // The detail field is saved under detailIntro and the intro field under intro.
        assertEquals("擅长减脂期饮食", BackendServer.str(expert, "detailIntro"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
