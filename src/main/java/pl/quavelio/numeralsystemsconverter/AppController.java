/*
 * Sets up the mobile ads SDK once when the app process starts: it registers two test device ids
 * from string resources, initializes the SDK and sets ad audio to half volume.
 */
package pl.quavelio.numeralsystemsconverter;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;

public class AppController extends Application {

    /**
     * Shared ad consent state read by the explanation screen; while it keeps its starting value
     * UNKNOWN_AD, that screen requests no ads.
     */
    static public int adType = Constants.UNKNOWN_AD;

    @Override
    public void onCreate() {
        super.onCreate();

        // Set your test devices.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add(getResources().getString(R.string.test_device_id));
        testDeviceIds.add(getResources().getString(R.string.test_device_id2));
        RequestConfiguration configuration =
                MobileAds.getRequestConfiguration().toBuilder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(this);

        MobileAds.setAppVolume(0.5f);
    }
}
