/*
 * Checks how the static ad type in AppController drives ads. The main screen reads the consent
 * status and sets adType from it. Each explanation screen then shows or hides its banner, builds
 * an ad request to match, and prepares an interstitial from that request. Each test starts from
 * adType 0 and consent UNKNOWN, sets the case it needs, and opens screens through the MainScreen
 * helpers. Asserts made before and after idle() separate what happens at once from what happens
 * only when queued main-looper work runs.
 */
package pl.quavelio.numeralsystemsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.quavelio.numeralsystemsconverter.MainScreen.explanationScreen;
import static pl.quavelio.numeralsystemsconverter.MainScreen.idle;
import static pl.quavelio.numeralsystemsconverter.MainScreen.openExplanation;
import static pl.quavelio.numeralsystemsconverter.MainScreen.pressBack;
import static pl.quavelio.numeralsystemsconverter.MainScreen.pressUp;

import android.app.Activity;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import pl.quavelio.numeralsystemsconverter.Main.MainActivity;

/** Ad consent on the main screen and the ads of the explanation screens, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** One number for each explanation screen: powers, remainders, tables, binary tables. */
    private static final Object[][] SCREENS = {{"101", 0, 1}, {"13", 1, 0}, {"17", 2, 3}, {"101", 0, 2}};

    /**
     * The consent store is taken from the test application, the same context the activities run
     * in, so a status set here is what the main screen reads.
     */
    private final ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void reset() {
        // adType is static, so without this reset a value set by one test would carry into the
        // next; consent goes back to UNKNOWN for the same reason.
        AppController.adType = 0;
        consent.setConsentStatus(ConsentStatus.UNKNOWN);
    }

    /**
     * Each SCREENS entry is {number, source system, target system}; for example {"101", 0, 1}
     * converts binary 101 to decimal and opens the powers screen.
     */
    private static Activity open(Object[] screen) throws Exception {
        return openExplanation((String) screen[0], (int) screen[1], (int) screen[2]);
    }

    @Test
    public void appSetsTestDevicesOnTheRequestConfiguration() {
        // Both test device ids from the string resources must be on the global request
        // configuration, in this order, because the lists are compared with equals.
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.test_device_id),
                        RuntimeEnvironment.getApplication().getString(R.string.test_device_id2)),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void storedConsentSetsTheAdType() {
        // A stored decision is applied as soon as the main screen is created: PERSONALIZED gives 2
        // and NON_PERSONALIZED gives 1.
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        new MainScreen();
        assertEquals(2, AppController.adType);

        // Reset between the two constructions so that the second check cannot pass on a value left
        // by the first.
        AppController.adType = 0;
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        new MainScreen();
        assertEquals(1, AppController.adType);
    }

    @Test
    public void formClosedWithoutChoiceAsksAgainOnResumeUntilDecided() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // While consent is UNKNOWN, adType stays 0 and the activity keeps a consent form in its
        // form field.
        assertEquals(0, AppController.adType);
        assertTrue(ReflectionHelpers.getField(main.get(), "form") != null);

        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        // A decision made while the form was open is picked up by the next resume.
        main.pause().resume();
        idle();
        assertEquals(1, AppController.adType);

        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        main.pause().resume();
        idle();
        // Once adType is set, later resumes do not re-read consent, so switching to PERSONALIZED
        // still leaves 1.
        assertEquals(1, AppController.adType);
    }

    @Test
    public void eachScreenShowsItsBannerAndAsksForNonPersonalizedAdsWithType1() throws Exception {
        AppController.adType = 1;
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            // With type 1 the loaded banner is visible, its progress bar is INVISIBLE, the request
            // carries the AdMob extra npa=1, and an interstitial exists.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.adProgressBar).getVisibility());
            AdRequest request = ReflectionHelpers.getField(activity, "request");
            assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
            assertTrue(ReflectionHelpers.getField(activity, "interstitialAd") != null);
        }
    }

    @Test
    public void type2SendsAPlainRequestAndType0HidesAllAds() throws Exception {
        AppController.adType = 2;
        Activity personalized = open(SCREENS[2]);
        assertEquals(View.VISIBLE, personalized.findViewById(R.id.adView).getVisibility());
        AdRequest request = ReflectionHelpers.getField(personalized, "request");
        // Type 2 sends a request without any AdMob extras bundle, which getNetworkExtrasBundle
        // reports as null.
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));

        AppController.adType = 0;
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            // Type 0 builds no request and no interstitial, and hides both the banner and the
            // progress bar with GONE so that they take no layout space.
            assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.adProgressBar).getVisibility());
            assertNull(ReflectionHelpers.getField(activity, "request"));
            assertNull(ReflectionHelpers.getField(activity, "interstitialAd"));
        }
    }

    @Test
    public void resumeReloadsAGoneBannerOnlyWhenThereIsARequest() throws Exception {
        AppController.adType = 1;
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller =
                    explanationScreen((String) screen[0], (int) screen[1], (int) screen[2]);
            View adView = controller.get().findViewById(R.id.adView);
            adView.setVisibility(View.GONE);
            // Resuming a screen whose banner is GONE turns the banner INVISIBLE and shows the
            // progress bar until idle() runs the reload, after which the banner is VISIBLE again.
            controller.pause().resume();
            assertEquals(View.INVISIBLE, adView.getVisibility());
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.adProgressBar).getVisibility());
            idle();
            assertEquals(View.VISIBLE, adView.getVisibility());
        }

        AppController.adType = 0;
        ActivityController<? extends Activity> noAds = explanationScreen("101", 0, 1);
        noAds.pause().resume();
        idle();
        // Without a request, the resume leaves a GONE banner as it is.
        assertEquals(View.GONE, noAds.get().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void backShowsTheLoadedInterstitialAndItsDismissalClosesTheScreen() throws Exception {
        AppController.adType = 2;
        for (Object[] screen : SCREENS) {
            Activity activity = open(screen);
            // Back does not finish the screen at once; the screen finishes only after idle() has
            // run the queued work that follows the interstitial.
            pressBack(activity);
            assertFalse(activity.isFinishing());
            idle();
            assertTrue(activity.isFinishing());
        }

        Activity up = open(SCREENS[0]);
        // The toolbar's up arrow takes the same interstitial path as the back key.
        pressUp(up);
        assertFalse(up.isFinishing());
        idle();
        assertTrue(up.isFinishing());
    }
}
