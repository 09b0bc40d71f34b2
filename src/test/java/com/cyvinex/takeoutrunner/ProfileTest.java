/*
 * Robolectric tests for the statistics and profile tabs against the BackendServer from
 * TestSupport. home() logs in, marks the app as past its first start, and returns the activity
 * controller, so one test can recreate the activity while a request is in flight. Server state is
 * read under the server's lock, because its HTTP threads change the same runner object. The tests
 * cover income cells computed from delivered orders, the service toggle and logout, and avatar
 * upload through the gallery.
 */
package com.cyvinex.takeoutrunner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvinex.takeoutrunner.event.NumEvent;
import com.cyvinex.takeoutrunner.hotel.UserInfo;
import com.cyvinex.takeoutrunner.ui.DeliveryStatisticsFragment;
import com.cyvinex.takeoutrunner.ui.LoginActivity;
import com.cyvinex.takeoutrunner.ui.MainActivity;
import com.cyvinex.takeoutrunner.ui.UserFragment;
import com.cyvinex.takeoutrunner.utis.PrefsUtils;
import com.mystery.rebound.ToggleButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestSupport {
    /**
     * The Robolectric application; prefs, grants and shadows go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the bottom tab and returns the view of its fragment. */
    private View tab(MainActivity main, int index, Class<?> type) {
        ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(index).performClick();
        // Idling commits the fragment transaction that the tab click started, so the search below
        // can see the tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private ActivityController<MainActivity> home() {
        loggedIn(app);
        // Marks the app as already started once before the activity is built.
        UserInfo.sharedInstance().upIsFirstStart(app, false);
        // The controller is returned rather than the activity, so the avatar test can recreate it.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private MainActivity main() {
        return home().get();
    }

    private boolean avatarIs(String prefix) {
        synchronized (server) {
            // The server's HTTP threads replace "avatar" during saveAvatar, so the read holds the
            // same lock.
            return server.runner.get("avatar").getAsString().startsWith(prefix);
        }
    }

    /**
     * The server's info() sums fees of delivered orders of both kinds since today's midnight,
     * since 6 and 29 days before it, and over all time. The cells alternate sum and count.
     */
    @Test
    public void statisticsCellsComeFromDeliveredOrders() throws Exception {
        MainActivity main = main();
        RecyclerView rv = tab(main, 2, DeliveryStatisticsFragment.class).findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 8);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // seed: delivered fees today 7+5+8, within 7 days +6+10, within 30 days +7+8, older +5
        String[] want = {"20.00", "3", "36.00", "5", "51.00", "7", "56.00", "8"};
        String[] got = new String[8];
        for (int i = 0; i < 8; i++) {
            got[i] = ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_num)).getText().toString();
        }
        assertEquals(Arrays.asList(want), Arrays.asList(got));
        TextView title = rv.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_title);
        assertEquals(main.getString(R.string.oddNumber_cumulative), title.getText().toString());
    }

    /**
     * Covers the profile data shown from getInfo, one service toggle round trip, and logout
     * through its confirm dialog.
     */
    @Test
    public void profileShowsRunnerTogglesAndLogsOut() throws Exception {
        MainActivity main = main();
        View user = tab(main, 3, UserFragment.class);
        TextView money = user.findViewById(R.id.tv_Commission);
        // The commission appears only after the getInfo answer, so it is polled.
        await(() -> "500.00".equals(money.getText().toString()));
        assertEquals("13800000000", ((TextView) user.findViewById(R.id.tv_nickName)).getText().toString());
        ToggleButton helpBuy = user.findViewById(R.id.tb_HelpBuy);
        // Sends saveRunnerStatus for "runner_status2", which the server flips between 2 and 1.
        helpBuy.performClick();
        await(() -> {
            synchronized (server) {
                return server.runner.get("runner_status2").getAsInt() == 1;
            }
        });
        // With the server at 1, the toggle must show as off.
        assertFalse(helpBuy.isToggleOn());

        user.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        synchronized (server) {
            // The server must have dropped the token on /runner/logout.
            assertFalse(server.tokens.contains("test-token"));
        }
        assertFalse(PrefsUtils.getBoolean(app, "isLogin"));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        assertNotNull(login.findViewById(R.id.et_pwd));
        // The login screen must not send the runner straight on again after logout.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Recreates the activity while a profile answer is pending and checks that a later gallery
     * pick is still uploaded, saved as the avatar and stored byte for byte.
     */
    @Test
    public void avatarFromGalleryIsUploadedAndSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = home();
        settle();
        // The phone turns while the first profile answer waits on the main looper.
        synchronized (server) {
            // Holding the server's lock blocks the profile request in handle while tab() idles the
            // looper, so the answer cannot arrive during the tab switch.
            tab(controller.get(), 3, UserFragment.class);
        }
        long end = System.currentTimeMillis() + 10000;
        // Spins until the answer's callback is queued on the main looper; recreate then happens
        // with that callback still pending.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Only views of the new activity are used after this; the old activity gets the pending
        // answer.
        MainActivity main = controller.recreate().get();
        View user = tab(main, 3, UserFragment.class);
        await(() -> "500.00".equals(((TextView) user.findViewById(R.id.tv_Commission)).getText().toString()));
        // A push message reaches the restored task page, which was never shown.
        EventBus.getDefault().post(new NumEvent());
        settle();
        user.findViewById(R.id.iv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Choosing the gallery must start a GET_CONTENT request for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File photo = File.createTempFile("avatar", ".png");
        // The content only needs to come back unchanged; the final assertion compares it byte for
        // byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        photo.deleteOnExit();
        Files.write(photo.toPath(), bytes);
        // The result points at the temporary file, which the app reads and uploads as a multipart
        // part.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        String prefix = "http://127.0.0.1:8765/upload/";
        await(() -> avatarIs(prefix));
        settle();
        String avatar;
        synchronized (server) {
            avatar = server.runner.get("avatar").getAsString();
        }
        // The loading dialog shown for the upload must be dismissed once the avatar is saved.
        assertFalse("upload spinner left up", main.mLoadingDialog.isShowing());
        // The stored name is whatever follows the prefix in the saved avatar link.
        assertArrayEquals(bytes, Files.readAllBytes(new File(server.uploadDir, avatar.substring(prefix.length())).toPath()));
    }
}
