/*
 * Robolectric tests of StartActivity with both location providers either enabled or disabled. With
 * providers on, it must go to LoginActivity and leave no location requests behind; the login
 * screen is then drawn to a PNG. NATIVE graphics mode makes the draw produce real pixels.
 */
package com.cyvinex.takeoutrunner;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyvinex.takeoutrunner.ui.LoginActivity;
import com.cyvinex.takeoutrunner.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartActivityTest extends TestSupport {

    /**
     * Grants location permissions and sets both GPS and network providers to the same state before
     * setup(), so StartActivity sees them during its first create and resume.
     */
    private ActivityController<StartActivity> launch(boolean providerOn) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, providerOn);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, providerOn);
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    /** The README's start command: follows the launcher to the login form and saves a screenshot. */
    @Test
    public void launcherLandsOnLoginForm() throws Exception {
        ActivityController<StartActivity> start = launch(true);
        // With providers on, the launcher must have started LoginActivity.
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After destroy, no provider may keep a location request, which shows the start screen
        // removed its listeners.
        start.pause().stop().destroy();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) assertTrue(shadowOf(lm).getLocationRequests(provider).isEmpty());
        AppCompatActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        View decor = login.getWindow().getDecorView();
        assertNotNull(decor.findViewById(R.id.et_pwd));
        System.out.println("Landed on: " + login.getClass().getName());
        // setup() has laid out the decor, so its width and height are non-zero and the bitmap
        // matches the screen.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so the file lands under target in the test's working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void providerOffAsksForLocationSettings() {
        StartActivity start = launch(false).get();
        // With providers off, nothing starts; the screen must ask for location settings instead.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's handler may post its work, so the looper is idled before reading the
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }
}
