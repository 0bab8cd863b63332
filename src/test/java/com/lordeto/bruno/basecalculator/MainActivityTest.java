/*
 * Drives MainActivity only through its views. type turns each character into a key id by name, and
 * click presses that key and drains the main looper. Each test then compares the input, live
 * result, history text or latest toast with exact strings.
 */
package com.lordeto.bruno.basecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The calculator's features, used as a user does: clicks on the keys of a started MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the key of each character: digits and letters, + - * / ( . =, and '<' for DEL. */
    void type(String keys) {
        for (char c : keys.toCharArray()) {
            // Characters outside the eight symbols map to num plus the character, so 'Z' looks up
            // numZ; '<' is at index 7, which picks delete.
            String name = "+-*/(.=<".indexOf(c) < 0 ? "num" + c
                    : new String[] {"plus", "minus", "multiply", "division", "parantheses", "interpunct",
                            "equals", "delete"}["+-*/(.=<".indexOf(c)];
            // getIdentifier gives 0 when no id has that name, so each key must keep the id name
            // built here.
            click(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        }
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted before any assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer's menu item with this title. */
    static void tapDrawerItem(MainActivity activity, String title) {
        activity.findViewById(R.id.drawer_button).performClick();
        ViewGroup nav = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            // Each child is cast to TextView, and every child whose text matches is clicked.
            if (((TextView) nav.getChildAt(i)).getText().toString().equals(title))
                nav.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    String input() {
        return activity.InputScreen.getText().toString();
    }

    String results() {
        return activity.Results.getText().toString();
    }

    @Test
    public void startsInBaseTenWithTheSavedHistory() {
        new MyDBHandler(activity, null, null, 1).addCalculation(new Calculations("1+1=2  (10)\n"));
        // This activity is built after the row is written, so it loads that row from the database
        // while starting.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(R.id.base10, activity.radioGroup.getCheckedRadioButtonId());
        assertEquals("1+1=2  (10)\n\n", activity.History.getText().toString());
    }

    @Test
    public void typingShowsDigitsOfTheBaseAndTheLiveResult() {
        type("1A2");
        // The A key does nothing in base 10, and a lone number shows no result.
        assertEquals("12", input());
        assertEquals("", results());

        type("+3");
        assertEquals("12+3", input());
        assertEquals("= 15", results());
    }

    @Test
    public void operatorsReplaceEachOther() {
        type("6+-*/2");
        assertEquals("6/2", input());
        assertEquals("= 3", results());
    }

    @Test
    public void minusIsASignAtTheStartAndAfterABracket() {
        type("-5");
        // -5 alone shows no result, so the minus counts as a sign; adding +3 gives -2.
        assertEquals("", results());
        type("+3");
        assertEquals("= -2", results());

        activity.clear();
        type("2*(-3");
        assertEquals("= -6", results());

        activity.clear();
        type("-(3+2=");
        assertEquals("-5", input());

        activity.clear();
        type("((-3+2=");
        assertEquals("-1", input());
    }

    @Test
    public void bracketKeyOpensClosesAndMultiplies() {
        type("2(3");
        assertEquals("2×(3", input());
        assertEquals("= 6", results());

        type("(4");
        // After a number inside the open bracket, the key closes the bracket and inserts ×, so
        // 2×(3)×4 gives 24.
        assertEquals("2×(3)×4", input());
        assertEquals("= 24", results());

        type("=");
        assertEquals("24", input());
    }

    @Test
    public void pointGivesExactFractions() {
        type(".5+.25");
        assertEquals("0.5+0.25", input());
        assertEquals("= 0.75", results());

        activity.clear();
        click(R.id.base2);
        type(".1+.1");
        // In base 2, .1 is one half, so .1+.1 is 1.
        assertEquals("= 1", results());
    }

    @Test
    public void deleteAndClear() {
        type("12+34<");
        assertEquals("12+3", input());
        type("+1");
        assertEquals("= 16", results());

        click(R.id.clear);
        assertEquals("", input());
        assertEquals("", results());
        type("7+1");
        assertEquals("= 8", results());
    }

    @Test
    public void deleteBackIntoANumberKeepsItsPoint() {
        type("1.2+<5+1");
        // Deleting the + goes back into 1.2 with its point, so 5 makes 1.25, and 1.25+1 is 2.25.
        assertEquals("1.25+1", input());
        assertEquals("= 2.25", results());

        activity.clear();
        type("1.2+<<+1");
        assertEquals("1+1", input());
        assertEquals("= 2", results());
    }

    @Test
    public void equalsLogsTheResultAndContinuesFromIt() {
        type("7*6=");
        assertEquals("42", input());
        assertEquals("7×6=42  (10)\n\n", activity.History.getText().toString());

        type("+1=");
        assertEquals("43", input());

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The restarted activity reads both entries from the database in order, each in the form
        // expression=result, two spaces, then the base in brackets.
        assertEquals("7×6=42  (10)\n\n42+1=43  (10)\n\n", restarted.History.getText().toString());
    }

    @Test
    public void failingExpressionShowsErrorAndStaysEditable() {
        type("5/0=");
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("5/0", input());

        // After the failed 5/0, deleting the 0 and typing 5 gives 5/5 = 1.
        type("<5=");
        assertEquals("1", input());

        activity.clear();
        type("(6/0=3=");
        // The 3 typed after the failed (6/0 leaves a divisor worth 3, so the result is 6/3 = 2.
        assertEquals("2", input());
    }

    @Test
    public void digitsTypedIntoAResultExtendItsShownDigits() {
        type("7/2=1*100=");
        // 7/2 shows 3.5; typing 1 extends it to 3.51, so times 100 gives 351. Likewise -3 extended
        // by 1 is -31.
        assertEquals("351", input());

        activity.clear();
        type("2-5=1=");
        assertEquals("-31", input());

        activity.clear();
        type("7/2=<=");
        assertEquals("3", input());
    }

    @Test
    public void baseChangeShowsInputAndResultAgain() {
        type("255");
        // Switching base rewrites the input: 255 becomes FF in base 16 and 377 in base 8, and FF+1
        // = 256 shows as 100 and 400.
        click(R.id.base16);
        assertEquals("FF", input());

        type("+1");
        assertEquals("= 100", results());
        click(R.id.base8);
        assertEquals("377+1", input());
        assertEquals("= 400", results());

        // Spinner position 35 selects base 36, which no radio button holds, so no button stays
        // checked; 255 is 7×36+3, shown as 73.
        activity.otherBases.setSelection(35);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, MainActivity.baza);
        assertEquals(-1, activity.radioGroup.getCheckedRadioButtonId());
        assertEquals("73+1", input());

        activity.clear();
        click(R.id.base10);
        type(".5");
        click(R.id.base2);
        type("1=");
        // 0.5 is 0.1 in base 2, and typing 1 extends it to 0.11.
        assertEquals("0.11", input());
    }

    @Test
    public void extraKeypadTypesLettersAndOperators() {
        activity.otherBases.setSelection(35);
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.open_extra);

        type("Z");
        click(R.id.plus2);
        type("G");
        // In base 36, Z is 35 and G is 16, so the sum 51 is 1×36+15, shown as 1F.
        assertEquals("= 1F", results());
        click(R.id.equals2);
        assertEquals("1F", input());

        click(R.id.close_extra);
        // Closing the extra keypad takes its keys out of the view tree; Other digits in the drawer
        // brings them back.
        assertNull(activity.findViewById(R.id.numZ));

        tapDrawerItem(activity, "Other digits");
        assertNotNull(activity.findViewById(R.id.numZ));
    }

    @Test
    public void drawerOpensClosesOnBackAndClearsHistory() {
        type("1+1=");
        activity.findViewById(R.id.drawer_button).performClick();
        assertTrue(activity.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());

        // Back closes the open drawer instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(activity.mDrawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());

        tapDrawerItem(activity, "Clear history");
        assertEquals("", activity.History.getText().toString());
        assertEquals("", activity.dbHandler.databaseToString());
        assertFalse(activity.mDrawerLayout.isDrawerOpen(Gravity.START));
    }
}
