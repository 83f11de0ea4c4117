/*
 * Starts the main activity from the package's launch intent and acts on it as a user does: picking
 * spinner entries, setting the number, pressing Convert or Explanation, and pressing up or back on
 * any screen. Steps that may post work end with idle(), so reads made afterwards see the finished
 * state. explanationScreen chains a new main screen, a conversion, the Explanation intent and an
 * activity built from that intent.
 */
package pl.quavelio.numeralsystemsconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pl.quavelio.numeralsystemsconverter.Main.MainActivity;

/** Drives the main screen that the launcher intent starts, as a user does. */
public class MainScreen {

    /**
     * Public so that tests can reach the activity's views directly.
     */
    public final MainActivity activity;

    public MainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, which Robolectric does not run by itself, such
        // as spinner selection callbacks and posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void pick(int from, int to) {
        ((Spinner) activity.findViewById(R.id.spinnerFrom)).setSelection(from);
        ((Spinner) activity.findViewById(R.id.spinnerTo)).setSelection(to);
        // Spinner selections reach their listener through the looper, so idle() runs before any
        // text is set.
        idle();
    }

    /** Types the number, picks the systems, presses Convert and returns the result text. */
    public String convert(String number, int from, int to) {
        // The systems are picked first, so the screen has the final pair in place when Convert is
        // pressed.
        pick(from, to);
        ((EditText) activity.findViewById(R.id.editText)).setText(number);
        activity.findViewById(R.id.convertButton).performClick();
        idle();
        return ((TextView) activity.findViewById(R.id.resultTV)).getText().toString();
    }

    /** Converts, presses Explanation and returns the intent that the main screen sent. */
    public Intent explain(String number, int from, int to) {
        convert(number, from, to);
        activity.findViewById(R.id.explanationButton).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the explanation screen that the main screen opens for the number. */
    public static ActivityController<? extends Activity> explanationScreen(String number, int from, int to)
            throws ClassNotFoundException {
        Intent intent = new MainScreen().explain(number, from, to);
        // The class is read from the intent, so the screen that opens is exactly the one the
        // presenter chose for this pair.
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        // Lets work posted during creation finish before the controller is returned.
        idle();
        return controller;
    }

    public static Activity openExplanation(String number, int from, int to) throws ClassNotFoundException {
        return explanationScreen(number, from, to).get();
    }

    /** Clicks the toolbar's up arrow. */
    public static void pressUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow is found as an ImageButton child of the toolbar rather than by id; any
        // other ImageButton in the toolbar would be clicked too.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    public static void pressBack(Activity activity) {
        // Both the down and the up events are sent because the back key is acted on when it is
        // released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
