/*
 * Checks that the drawer's About item starts InformationActivity and that the screen built from
 * that request shows the about text.
 */
package com.lordeto.bruno.basecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Test
    public void drawerAboutShowsTheInformation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.tapDrawerItem(main, "About");

        // Robolectric records the started Intent instead of launching it, so the test builds the
        // activity from that same Intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), started.getComponent().getClassName());
        InformationActivity about = Robolectric.buildActivity(InformationActivity.class, started).setup().get();
        String text = ((TextView) about.findViewById(R.id.information)).getText().toString();
        // Only the start of the text is compared, so later sentences can change freely.
        assertTrue(text.startsWith("Base Calculator calculates in any base from 2 to 36."));
    }
}
