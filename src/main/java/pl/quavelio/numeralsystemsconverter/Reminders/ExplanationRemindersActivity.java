/*
 * Shows a worked explanation of turning a decimal number into binary, octal or hexadecimal by
 * repeated division, with a banner ad and an interstitial ad around it. onCreate sets the font,
 * reads the number and target system from the Intent, and lets ExplanationRemindersPresenter fill
 * the step views through the setters below. When AppController.adType is known, one AdRequest
 * serves both ads. A banner that fails while loading is collapsed and retried on the next resume.
 * A back press shows the interstitial and finishes the screen once that ad closes or fails to
 * show.
 */
package pl.quavelio.numeralsystemsconverter.Reminders;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import pl.quavelio.numeralsystemsconverter.AppController;
import pl.quavelio.numeralsystemsconverter.R;
import pl.quavelio.numeralsystemsconverter.Utils.Constants;

public class ExplanationRemindersActivity extends AppCompatActivity implements ExplanationRemindersContract.ExplanationRemindersViewContract {

    private ExplanationRemindersPresenter presenter;

    /**
     * Step 1 says to divide, its calculation view lists each division with its remainder, step 2
     * says how to read the remainders, and step 3 holds the answer.
     */
    private TextView step1TV, step2TV, step1CalculationTV, step3TV;
    private AdView adView;
    /**
     * Set only when the ad type is known; onResume reloads the banner only while it is non-null.
     */
    private AdRequest request;
    private Typeface face;
    /**
     * A non-null value makes onBackPressed show the ad instead of leaving.
     */
    private InterstitialAd interstitialAd;

    private ProgressBar adProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation_reminders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        face = Typeface.createFromAsset(getAssets(), Constants.FONT);

        step1TV = findViewById(R.id.step1TV);
        step2TV = findViewById(R.id.step2TV);
        step1CalculationTV = findViewById(R.id.step1CalculationTV);
        step3TV = findViewById(R.id.step3TV);

        adProgressBar = findViewById(R.id.adProgressBar);

        step1TV.setTypeface(face);
        step2TV.setTypeface(face);
        step1CalculationTV.setTypeface(face);
        step3TV.setTypeface(face);

        // Only the first toolbar TextView whose text matches the title gets the font.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(face);
                    break;
                }
            }
        }

        Intent i = getIntent();
        String number = i.getStringExtra(Constants.NUMBER);
        // The presenter indexes Constants.BASES with this value, so a missing extra, which yields
        // -1, cannot be handled.
        int systemTo = i.getIntExtra(Constants.SYSTEM_TO, -1);
        presenter = new ExplanationRemindersPresenter(this, number, systemTo);
        // Every step view is filled before the ads are requested.
        presenter.prepareAllSteps();

        adView = findViewById(R.id.adView);

        if (AppController.adType != Constants.UNKNOWN_AD) {

            if (AppController.adType == Constants.PERSONALIZED_AD) {
                request = new AdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                // The npa flag set to 1 requests non-personalized ads.
                extras.putString("npa", "1");
                request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    setAdViewToVisible();
                }

                // A failure collapses the banner only while it is in the loading state; a banner
                // that already shows content keeps it. Once collapsed, the next onResume tries
                // again with the same request.
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    if (adView.getVisibility() == View.INVISIBLE)
                        setAdViewAndProgressBarToGone();
                }
            });
            adView.loadAd(request);

            InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Kept here until a back press shows it.
                    ExplanationRemindersActivity.this.interstitialAd = ad;
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Finishing here completes the back press that showed the ad.
                            interstitialAd = null;
                            ExplanationRemindersActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The back press that tried to show the ad still leaves the screen.
                            interstitialAd = null;
                            ExplanationRemindersActivity.this.finish();
                        }
                    });
                }
            });
        } else {
            setAdViewAndProgressBarToGone();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button takes the same path as back, so a loaded interstitial appears
                // first.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            // Gone plus a request means an earlier load failed, so the banner returns to the
            // loading state and reloads. A visible banner was paused in onPause and is resumed.
            if (adView.getVisibility() == View.GONE) {
                if (request != null) {
                    setAdViewToInvisible();
                    adView.loadAd(request);
                }
            } else if (adView.getVisibility() == View.VISIBLE) {
                adView.resume();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        // Fades whichever transition follows this pause.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    /**
     * Takes the ad area out of the layout; onResume later treats this state as a cue to retry.
     */
    private void setAdViewAndProgressBarToGone() {
        adView.setVisibility(View.GONE);
        adProgressBar.setVisibility(View.GONE);
    }

    /**
     * The progress bar is made invisible, so it still holds its layout space.
     */
    private void setAdViewToVisible() {
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * The loading state that onAdFailedToLoad checks before collapsing the banner.
     */
    private void setAdViewToInvisible() {
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStep1ToBinary() {
        step1TV.setText(getString(R.string.divide_the_decimal_number_successively_binary));
    }

    @Override
    public void setStep1ToHex() {
        step1TV.setText(getString(R.string.divide_the_decimal_number_successively_hex));
    }

    @Override
    public void setStep1ToOctal() {
        step1TV.setText(getString(R.string.divide_the_decimal_number_successively_octal));
    }

    @Override
    public void setStep1CalculationTV(String calculation) {
        step1CalculationTV.setText(calculation);
    }

    @Override
    public void setStep2ToHex() {
        step2TV.setText(getString(R.string.read_the_reminders_hex));
    }

    @Override
    public void setStep3TV(String result) {
        // The result carries HTML sub tags, so the line is parsed with Html.fromHtml.
        step3TV.setText(Html.fromHtml(getString(R.string.answer_is) + " " + result));
    }

    @Override
    public void onBackPressed() {
        // With an interstitial loaded, the press only shows it; the full-screen callback finishes
        // the screen.
        if (interstitialAd != null)
            interstitialAd.show(ExplanationRemindersActivity.this);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and drops the interstitial with the activity.
        if (adView != null)
            adView.destroy();
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

}
