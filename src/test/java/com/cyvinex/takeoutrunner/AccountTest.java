/*
 * Robolectric tests for the runner's account screens, run against the shared test server with a
 * login set up by login() before every test. They drive activities through clicks and text input,
 * use await for asynchronous replies, and check both what the screens show and the server's stored
 * state. Server state is read inside synchronized(server) blocks. The tests cover the settlement
 * balance and paged withdrawal records, withdrawal amount checks, evaluation tags and paging,
 * password change, and the about and web help pages.
 */
package com.cyvinex.takeoutrunner;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.hotel.AboutActivity;
import com.cyvinex.takeoutrunner.hotel.HelpWebInfoAct;
import com.cyvinex.takeoutrunner.ui.EvaluationActivity;
import com.cyvinex.takeoutrunner.ui.SettleNowActivity;
import com.cyvinex.takeoutrunner.ui.UpdatePwdActivity;
import com.cyvinex.takeoutrunner.ui.WithDrawActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        loggedIn(app);
    }

    /**
     * Reads a TextView's text by id from either an Activity or a View. Any other object, or a view
     * that is not a TextView, throws ClassCastException.
     */
    private static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Lays the list out tall, so every row is bound (and the last one asks for more). */
    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out again on every call also binds rows appended since the last
        // call. A position the adapter does not hold gives a null holder and a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String serverMoney() {
        // Takes the same lock on server that the other server reads in these tests use.
        synchronized (server) {
            return server.runner.get("money").getAsString();
        }
    }

    @Test
    public void settlementShowsBalanceAndPagesRecords() throws Exception {
        synchronized (server) {
            // Copies withdrawal record 1 twenty times, so the first page of 20 is full and another
            // page is requested. The final count of 23 shows three seeded records.
            for (int i = 0; i < 20; i++) server.withdrawals.add(server.withdrawals.get(1).deepCopy());
        }
        SettleNowActivity settle = Robolectric.buildActivity(SettleNowActivity.class).setup().get();
        await(() -> "500.00".equals(text(settle, R.id.tv_money)));
        RecyclerView rv = settle.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 20);
        // Row 1 is a refused record and shows a reason; row 0 is not refused and hides it.
        View refused = row(rv, 1);
        assertEquals("150.00", text(refused, R.id.tv_amount));
        assertEquals(settle.getString(R.string.Refuse), text(refused, R.id.tv_status));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_reason).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_reason).getVisibility());
        // The count rises from 20 to 23 only after the next page loads. The appended rows are
        // copies of record 1, hence the 150.00 amount at position 22.
        await(() -> rv.getAdapter().getItemCount() == 23);
        assertEquals("150.00", text(row(rv, 22), R.id.tv_amount));
    }

    @Test
    public void withdrawChecksAmountAndRefreshesSettlement() throws Exception {
        SettleNowActivity settle = Robolectric.buildActivity(SettleNowActivity.class).setup().get();
        await(() -> "500.00".equals(text(settle, R.id.tv_money)));
        settle.findViewById(R.id.cv_withDraw).performClick();
        Intent next = shadowOf(settle).getNextStartedActivity();
        WithDrawActivity withdraw = Robolectric.buildActivity(WithDrawActivity.class, next).setup().get();
        EditText amount = withdraw.findViewById(R.id.et_amount);
        View apply = withdraw.findViewById(R.id.tv_applyWithdraw);
        // An empty amount is rejected before any request, so the toast is checked at once without
        // await.
        apply.performClick();
        assertEquals(withdraw.getString(R.string.hint_input_withdraw_money), ShadowToast.getTextOfLatestToast());
        // 600 is more than the 500.00 balance. The refusal comes from the server asynchronously,
        // and the screen stays open.
        amount.setText("600");
        apply.performClick();
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        amount.setText("120.50");
        apply.performClick();
        await(withdraw::isFinishing);
        // On the server, 500.00 - 120.50 = 379.50, and the new withdrawal is stored first in its
        // list.
        assertEquals("379.50", serverMoney());
        synchronized (server) {
            assertEquals("120.50", server.withdrawals.get(0).get("amount").getAsString());
        }
        // The settlement activity, still alive underneath, refreshes both balance and records:
        // three seeded records plus the new one give 4 rows, with the new one at position 0.
        await(() -> "379.50".equals(text(settle, R.id.tv_money)));
        RecyclerView rv = settle.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("120.50", text(row(rv, 0), R.id.tv_amount));
    }

    @Test
    public void evaluationsShowTagsAndPage() throws Exception {
        EvaluationActivity eval = Robolectric.buildActivity(EvaluationActivity.class).setup().get();
        RecyclerView rv = eval.findViewById(R.id.recyclerView);
        // The first page holds 20 evaluations and a later page brings the total to 25.
        await(() -> rv.getAdapter().getItemCount() == 20);
        View second = row(rv, 1);
        assertEquals("王先生", text(second, R.id.tv_name));
        ViewGroup tags = second.findViewById(R.id.tagLayout);
        // The tag layout in row 1 holds one child view per tag of that evaluation.
        assertEquals(2, tags.getChildCount());
        assertEquals("包装完好", ((TextView) tags.getChildAt(1)).getText().toString());
        await(() -> rv.getAdapter().getItemCount() == 25);
    }

    @Test
    public void changePasswordChecksOldOne() throws Exception {
        UpdatePwdActivity pwd = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        EditText oldPwd = pwd.findViewById(R.id.et_o_pwd);
        EditText newPwd = pwd.findViewById(R.id.et_n_pwd);
        View ok = pwd.findViewById(R.id.tv_certain);
        // An empty old password is rejected locally, with the field's hint shown as the toast.
        ok.performClick();
        assertEquals(oldPwd.getHint().toString(), ShadowToast.getTextOfLatestToast());
        oldPwd.setText("000000");
        newPwd.setText("654321");
        ok.performClick();
        // A wrong old password keeps the screen open. With the right one, 123456, the activity
        // finishes and the server stores the new password.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        oldPwd.setText("123456");
        ok.performClick();
        await(pwd::isFinishing);
        synchronized (server) {
            assertEquals("654321", server.runner.get("password").getAsString());
        }
    }

    @Test
    public void aboutShowsServerTextAndOpensAgreement() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        JsonObject want;
        synchronized (server) {
            want = server.about;
        }
        // The copy and bottom texts come straight from the server's about data. The content is
        // HTML shown as plain text, so no tags remain.
        await(() -> want.get("copy").getAsString().equals(text(about, R.id.tv_copy)));
        assertEquals(want.get("bottom").getAsString(), text(about, R.id.tv_bottom));
        assertTrue(text(about, R.id.tv_content).contains("客服电话：400-000-0000"));
        assertFalse(text(about, R.id.tv_content).contains("<p>"));

        about.findViewById(R.id.tv_privacy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        HelpWebInfoAct web = Robolectric.buildActivity(HelpWebInfoAct.class, next).setup().get();
        // The web_view in HelpWebInfoAct is a container whose first child is the WebView that gets
        // loaded.
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("http"));
        assertFalse(web.isFinishing());

        // A fresh invoke with no fields set makes the activity finish at once. Once content is
        // set, the activity loads that HTML as data instead.
        HelpWebInfoAct.HelpWebInfoInvoke invoke = new HelpWebInfoAct.HelpWebInfoInvoke();
        Intent none = new Intent(app, HelpWebInfoAct.class).putExtra("web.data.key", invoke);
        assertTrue(Robolectric.buildActivity(HelpWebInfoAct.class, none).setup().get().isFinishing());
        invoke.content = "<p>帮助</p>";
        Intent html = new Intent(app, HelpWebInfoAct.class).putExtra("web.data.key", invoke);
        web = Robolectric.buildActivity(HelpWebInfoAct.class, html).setup().get();
        view = (WebView) ((ViewGroup) web.findViewById(R.id.web_view)).getChildAt(0);
        assertEquals(invoke.content, shadowOf(view).getLastLoadDataWithBaseURL().data);
        assertFalse(web.isFinishing());
    }
}
