/*
 * Runs the main activity's jobs through MainScreen, which builds the activity from the launch
 * intent, sets the spinners and the text, presses buttons and idles the main looper before results
 * are read. The tests cover conversion results, input errors, toasts, the input type chosen for
 * the source system, copying the result, the target of the Explanation intent and both menu
 * entries. Each test gets a new activity in startFromLauncher, and the view fields are looked up
 * from it.
 */
package pl.quavelio.numeralsystemsconverter.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pl.quavelio.numeralsystemsconverter.AboutActivity;
import pl.quavelio.numeralsystemsconverter.MainScreen;
import pl.quavelio.numeralsystemsconverter.BinaryTables.ExplanationBinaryTablesActivity;
import pl.quavelio.numeralsystemsconverter.Powers.ExplanationPowersActivity;
import pl.quavelio.numeralsystemsconverter.R;
import pl.quavelio.numeralsystemsconverter.Reminders.ExplanationRemindersActivity;
import pl.quavelio.numeralsystemsconverter.Tables.ExplanationTablesActivity;

/** The main screen's jobs, run as a user runs them on the activity that the launcher starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainScreen screen;
    private MainActivity activity;
    private EditText editText;
    private TextView resultTV;
    private View explanationButton;

    @Before
    public void startFromLauncher() {
        // A new activity for each test, so the error or result left by one test is not seen by the
        // next.
        screen = new MainScreen();
        activity = screen.activity;
        editText = activity.findViewById(R.id.editText);
        resultTV = activity.findViewById(R.id.resultTV);
        explanationButton = activity.findViewById(R.id.explanationButton);
    }

    private String convert(String number, int from, int to) {
        return screen.convert(number, from, to);
    }

    private void type(String keys) {
        // Keys are sent as events, as a keyboard sends them, so the field's own handling of typed
        // characters decides what is kept.
        KeyCharacterMap map = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        for (KeyEvent event : map.getEvents(keys.toCharArray())) {
            editText.dispatchKeyEvent(event);
        }
    }

    @Test
    public void convertShowsResultForEachPairAndTheExplanationButton() {
        // 255 decimal is FF in hex, 11111111 in binary and 377 in octal; the last case shows that
        // lowercase hex input is accepted and gives 26.
        assertEquals("FF", convert("255", 1, 3));
        assertEquals(View.VISIBLE, explanationButton.getVisibility());
        assertEquals("11111111", convert("255", 1, 0));
        assertEquals("377", convert("255", 1, 2));
        assertEquals("10", convert("1010", 0, 1));
        assertEquals("177", convert("7F", 3, 2));
        assertEquals("26", convert("1a", 3, 1));
    }

    @Test
    public void wrongDigitsOrEmptyInputSetTheErrorAndClear() {
        convert("255", 1, 3);
        // 129 is not binary, so the result is cleared, the field gets the wrong_format error and
        // the Explanation button is hidden.
        assertEquals("", convert("129", 0, 1));
        assertEquals(activity.getString(R.string.wrong_format), editText.getError().toString());
        assertEquals(View.GONE, explanationButton.getVisibility());

        // A valid conversion removes the error, and empty input sets an error again.
        assertEquals("10", convert("1010", 0, 1));
        assertNull(editText.getError());
        assertEquals("", convert("", 0, 1));
        assertNotNull(editText.getError());
    }

    @Test
    public void sameSystemTwiceShowsToastAndClears() {
        // The earlier conversion makes the button visible first, so GONE here shows that the
        // same-system case hides it.
        convert("255", 1, 3);
        assertEquals("", convert("255", 1, 1));
        assertEquals(activity.getString(R.string.systems_cannot_be_the_same), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, explanationButton.getVisibility());
    }

    @Test
    public void numberBeyondLongShowsTooLongToast() {
        // Twenty nines is above Long.MAX_VALUE, which has 19 digits, so the conversion is refused
        // with the too-long toast.
        convert("99999999999999999999", 1, 0);
        assertEquals(activity.getString(R.string.number_is_too_long), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hexSourceTakesLettersOthersDigitsOnly() {
        screen.pick(3, 1);
        // A hex source gives a text field with the capital-letters flag, but typed characters are
        // kept as typed, so 7f stays lowercase.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, editText.getInputType());
        type("7f");
        assertEquals("7f", editText.getText().toString());

        editText.setText("");
        screen.pick(0, 1);
        type("1a0");
        // With binary as the source, of the typed 1, a and 0 only 1 and 0 are kept.
        assertEquals("10", editText.getText().toString());
    }

    @Test
    public void tapOnResultCopiesItAndShowsSnackbar() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        resultTV.performClick();
        // Tapping an empty result copies nothing.
        assertFalse(clipboard.hasPrimaryClip());

        convert("255", 1, 3);
        resultTV.performClick();
        // The snackbar appears only after the main looper has run.
        MainScreen.idle();
        assertEquals("FF", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clip's label is the copied_number string, and the snackbar's text view is found by
        // the Material library's id.
        assertEquals(activity.getString(R.string.copied_number), clipboard.getPrimaryClip().getDescription().getLabel());
        View snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.copied_to_clipboard), ((TextView) snackbarText).getText().toString());
    }

    private Intent explain(String number, int from, int to) {
        return screen.explain(number, from, to);
    }

    @Test
    public void explanationOpensTheScreenThePresenterRoutesTo() {
        Intent intent = explain("101", 0, 1);
        assertEquals(ExplanationPowersActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the number as typed and both system indices under number, systemFrom
        // and systemTo; the default of -1 makes a missing extra fail the check.
        assertEquals("101", intent.getStringExtra("number"));
        assertEquals(0, intent.getIntExtra("systemFrom", -1));
        assertEquals(1, intent.getIntExtra("systemTo", -1));

        // Binary to decimal opens powers, decimal to hex opens remainders, binary to octal opens
        // binary tables, and hex to octal opens tables.
        assertEquals(ExplanationRemindersActivity.class.getName(), explain("255", 1, 3).getComponent().getClassName());
        assertEquals(ExplanationBinaryTablesActivity.class.getName(), explain("101", 0, 2).getComponent().getClassName());
        assertEquals(ExplanationTablesActivity.class.getName(), explain("7F", 3, 2).getComponent().getClassName());
    }

    @Test
    public void rateMenuShowsTheRateDialog() {
        // The menu item is clicked through the activity's shadow without opening the overflow, and
        // the dialog must be both created and showing.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aboutMenuOpensAboutWithNameAndVersion() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        // The started activity is not run by itself; its intent is taken from the shadow's queue
        // and the About screen is built from it by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.appNameTV)).getText().toString());
        // The version text is the version format string filled with BuildConfig.VERSION_NAME, so
        // this expectation has to match the build's version name.
        assertEquals("Version 2.7", ((TextView) about.findViewById(R.id.versionTV)).getText().toString());
    }
}
