/*
 * Opens Settings through MainActivity's drawer and builds SettingsActivity from the Intent
 * requested for a result. Its result then goes back to MainActivity through receiveResult, so the
 * round trip runs as the framework would run it. The tests check that saved values reach the
 * calculator and persist across a restart, and that a refused base returns no result.
 */
package com.lordeto.bruno.basecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Settings, reached as a user reaches it: the drawer of a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    MainActivity main;
    Intent request;
    SettingsActivity settings;

    @Before
    public void openSettings() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tapDrawerItem(main, "Settings");
        // Keeping the requested Intent lets receiveResult match the request that MainActivity
        // made.
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
    }

    @Test
    public void savedBasesAndVibrationReachTheCalculator() {
        // The second field starts at 10, the value MainActivity hands in for that button.
        assertEquals("10", ((EditText) settings.findViewById(R.id.radio2)).getText().toString());
        ((EditText) settings.findViewById(R.id.radio2)).setText("12");
        ((Switch) settings.findViewById(R.id.vibration)).setChecked(true);
        settings.findViewById(R.id.save).performClick();

        ShadowActivity result = shadowOf(settings);
        assertTrue(settings.isFinishing());
        shadowOf(main).receiveResult(request, result.getResultCode(), result.getResultIntent());

        assertEquals("12", main.radioButton2.getText().toString());
        main.findViewById(R.id.numB).performClick();
        // B is a valid digit in base 12, so the calculator now works in the saved base.
        assertEquals("B", main.InputScreen.getText().toString());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Key presses vibrate once the switch has been saved on.
        assertTrue(shadowOf(vibrator).isVibrating());

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("12", restarted.radioButton2.getText().toString());
        assertEquals(12, MainActivity.baza);
    }

    @Test
    public void aBaseOutsideTwoToThirtySixIsRefused() {
        ((EditText) settings.findViewById(R.id.radio1)).setText("37");
        settings.findViewById(R.id.save).performClick();

        assertFalse(settings.isFinishing());
        assertEquals(settings.getString(R.string.base_refused), ShadowToast.getTextOfLatestToast());
        // RESULT_CANCELED is the code an activity has until setResult is called, so the refused
        // save returned nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
    }
}
