/*
 * Checks that the test runtime uses AppController as the application, that the package's launch
 * intent names MainActivity, and that the activity started from that intent fills both system
 * spinners with the same four entries in order.
 */
package pl.quavelio.numeralsystemsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quavelio.numeralsystemsconverter.Main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsMainScreenWithTheFourSystems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // A name's position here is the system number passed between the spinners, the presenter
        // and the tests, so reordering these entries would change the meaning of every from and to
        // value.
        String[] systems = {"Binary", "Decimal", "Octal", "Hexadecimal"};
        for (int spinnerId : new int[]{R.id.spinnerFrom, R.id.spinnerTo}) {
            Spinner spinner = activity.findViewById(spinnerId);
            assertEquals(systems.length, spinner.getCount());
            for (int i = 0; i < systems.length; i++) {
                assertEquals(systems[i], spinner.getItemAtPosition(i));
            }
        }
    }
}
