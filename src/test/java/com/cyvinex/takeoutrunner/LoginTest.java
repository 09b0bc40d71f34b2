/*
 * Robolectric tests of the login screen against the test server. They cover the privacy dialog and
 * its links, password login, the area-code picker including a network failure, and login by SMS
 * code. Each login path ends in assertLoggedIn, which checks that MainActivity is started, that
 * the saved token is one the server issued, and that the account and login flag are stored in
 * preferences. The area-code test stops the server and starts a new one, reassigning the shared
 * server field.
 */
package com.cyvinex.takeoutrunner;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvinex.takeoutrunner.base.AppConfig;
import com.cyvinex.takeoutrunner.hotel.HelpWebInfoAct;
import com.cyvinex.takeoutrunner.ui.LoginActivity;
import com.cyvinex.takeoutrunner.ui.MainActivity;
import com.cyvinex.takeoutrunner.ui.PhoneLoginFragment;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestSupport {

    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Clicks the ClickableSpan over the first occurrence of word (i + 4 spans the four characters
     * of each link word used here). Returns the url in the HelpWebInfoInvoke that the click sends
     * to HelpWebInfoAct.
     */
    private String link(LoginActivity a, TextView tv, String word) {
        Spanned s = (Spanned) tv.getText();
        int i = s.toString().indexOf(word);
        s.getSpans(i, i + 4, ClickableSpan.class)[0].onClick(tv);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpWebInfoAct.class.getName(), next.getComponent().getClassName());
        return ((HelpWebInfoAct.HelpWebInfoInvoke) next.getParcelableExtra("web.data.key")).url;
    }

    private void assertLoggedIn(LoginActivity a) {
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String token = PrefsUtils.getString(a, "token");
        synchronized (server) {
            assertTrue(server.tokens.contains(token));
        }
        assertEquals("13800000000", PrefsUtils.getString(a, "account"));
        assertTrue(PrefsUtils.getBoolean(a, "isLogin"));
    }

    @Test
    public void privacyDialogLinksAndAgree() {
        LoginActivity a = launch();
        // The dialog opens on first launch. After the positive button, the main looper is idled so
        // the dismissal runs. A second launch leaves the latest dialog unchanged, so no new dialog
        // was shown.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        TextView content = dialog.getCustomView().findViewById(R.id.tv_content);
        assertEquals(AppConfig.Companion.getContractUrl(), link(a, content, "服务协议"));
        assertEquals(AppConfig.Companion.getPrivacyUrl(), link(a, content, "隐私政策"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordLogin() throws Exception {
        LoginActivity a = launch();
        EditText phone = a.findViewById(R.id.et_mobile), pwd = a.findViewById(R.id.et_pwd);
        View login = a.findViewById(R.id.tv_Login);
        // An empty phone and then an empty password are rejected locally with immediate toasts.
        // The wrong-password case needs await because that answer comes from the server.
        login.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        login.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("654321");
        login.performClick();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // A failed login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        pwd.setText("123456");
        login.performClick();
        await(a::isFinishing);
        assertLoggedIn(a);
    }

    @Test
    public void areaCodePicker() throws Exception {
        LoginActivity a = launch();
        TextView code = a.findViewById(R.id.tv_areaCode);
        // With the server stopped, the area-code request fails with a network error toast. A new
        // server on the same port then serves the list.
        server.stop();
        code.performClick();
        await(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server = BackendServer.start(8765);
        code.performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The picker's ListView is the popup's content view. A click on position 1 both fills the
        // code field and dismisses the popup.
        ListView list = (ListView) pop.getContentView();
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals("852", code.getText().toString());
        assertFalse(pop.isShowing());
    }

    @Test
    public void phoneLogin() throws Exception {
        // After recreate(), switching must still leave exactly one visible fragment, the
        // phone-login one.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        a.findViewById(R.id.tv_switchLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View v = null;
        int shown = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown++;
            if (f instanceof PhoneLoginFragment && f.isVisible()) v = f.getView();
        }
        assertEquals(1, shown);
        ((EditText) v.findViewById(R.id.et_mobile)).setText("13800000000");
        v.findViewById(R.id.tv_getCode).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) v.findViewById(R.id.et_code)).setText(server.lastCode);
        v.findViewById(R.id.tv_Login).performClick();
        await(a::isFinishing);
        assertLoggedIn(a);
    }
}
