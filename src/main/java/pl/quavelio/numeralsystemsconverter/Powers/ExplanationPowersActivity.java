/*
 * Shows a three-step worked explanation of turning a binary, octal or hexadecimal number into
 * decimal, with a banner ad and an interstitial ad around it. onCreate applies one asset font to
 * the toolbar title and the step views. It then reads the number and source system from the
 * launching Intent and hands them to ExplanationPowersPresenter, which calls back into the setters
 * below to fill each step. When AppController.adType is known, one AdRequest loads both ads. A
 * back press then shows the interstitial, and the screen finishes once that ad is dismissed or
 * fails to show.
 */
package pl.quavelio.numeralsystemsconverter.Powers;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import pl.quavelio.numeralsystemsconverter.AppController;
import pl.quavelio.numeralsystemsconverter.R;
import pl.quavelio.numeralsystemsconverter.Utils.Constants;

public class ExplanationPowersActivity extends AppCompatActivity implements ExplanationPowersContract.ExplanationPowersViewContract {

    /**
     * Step 1 names the number and its base, step 2 lists each digit times a power of the base, and
     * step 3 gives the decimal answer.
     */
    private TextView step1TV, step1CalculationTV, step2TV, step2CalculationTV, step3TV;

    private ExplanationPowersPresenter presenter;

    /**
     * Built once in onCreate and reused by the banner, the interstitial and the reload in
     * onResume; it stays null when the ad type is unknown.
     */
    private AdRequest request;
    private AdView adView;
    private ProgressBar adProgressBar;
    /**
     * Holds a loaded interstitial until it is shown; while it is null, back presses leave the
     * screen directly.
     */
    private InterstitialAd interstitialAd;

    private Typeface face;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation_powers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        face = Typeface.createFromAsset(getAssets(), Constants.FONT);

        // Gives the font only to the toolbar child whose text equals the title, then stops; it
        // runs after setSupportActionBar so the title is already set.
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

        step1TV = findViewById(R.id.step1TV);
        step1CalculationTV = findViewById(R.id.step1CalculationTV);
        step2TV = findViewById(R.id.step2TV);
        step2CalculationTV = findViewById(R.id.step2CalculationTV);
        step3TV = findViewById(R.id.step3TV);

        adProgressBar = findViewById(R.id.adProgressBar);

        step1TV.setTypeface(face);
        step1CalculationTV.setTypeface(face);
        step2TV.setTypeface(face);
        step2CalculationTV.setTypeface(face);
        step3TV.setTypeface(face);

        Intent i = getIntent();
        String number = i.getStringExtra(Constants.NUMBER);
        // -1 is the fallback when the extra is absent, but the presenter uses this value as an
        // index into Constants.BASES, so callers must pass a valid system.
        int systemFrom = i.getIntExtra(Constants.SYSTEM_FROM, -1);
        presenter = new ExplanationPowersPresenter(this, number, systemFrom);
        // All step views are filled at once, before any ad work starts.
        presenter.prepareAllSteps();

        adView = findViewById(R.id.adView);

        // With an unknown ad type no request is built, so request stays null and onResume never
        // reloads the banner.
        if (AppController.adType != Constants.UNKNOWN_AD) {

            if (AppController.adType == Constants.PERSONALIZED_AD) {
                request = new AdRequest.Builder().build();
            } else {
                // The npa extra set to 1 asks AdMob for non-personalized ads.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }

            // The banner is revealed only once it has content.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    setAdViewToVisible();
                }
            });
            adView.loadAd(request);

            InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    // Storing the ad in this field is what makes onBackPressed show it instead of
                    // leaving.
                    ExplanationPowersActivity.this.interstitialAd = ad;
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dismissing the ad completes the back press that showed it, so the
                            // screen closes here rather than in onBackPressed.
                            interstitialAd = null;
                            ExplanationPowersActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The back press that tried to show the ad still leaves the screen.
                            interstitialAd = null;
                            ExplanationPowersActivity.this.finish();
                        }
                    });
                }
            });

        } else
            setAdViewAndProgressBarToGone();

    }

    @Override
    protected void onResume() {
        if (adView != null) {
            // A gone banner with a request is reloaded and shows the progress bar until
            // onAdLoaded; a visible banner is resumed after onPause paused it.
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

    private void setAdViewAndProgressBarToGone() {
        adView.setVisibility(View.GONE);
        adProgressBar.setVisibility(View.GONE);
    }

    /**
     * The progress bar becomes invisible, not gone, so it keeps its space in the layout.
     */
    private void setAdViewToVisible() {
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Loading state: the banner keeps its space but stays hidden while the progress bar shows.
     */
    private void setAdViewToInvisible() {
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStep1and2TVtoHex() {
        step1TV.setText(getString(R.string.write_down_hexadecimal_number));
        step2TV.setText(getString(R.string.multiply_powers_hex));
    }

    @Override
    public void setStep1and2TVtoBinary() {
        step1TV.setText(getString(R.string.write_down_binary_number));
        step2TV.setText(getString(R.string.multiply_powers_binary));
    }

    @Override
    public void setStep1and2TVtoOctal() {
        step1TV.setText(getString(R.string.write_down_octal_number));
        step2TV.setText(getString(R.string.multiply_powers_octal));
    }

    @Override
    public void setStep1CalculationTV(Spanned calculation) {
        step1CalculationTV.setText(calculation);
    }

    @Override
    public void setStep2Calculation(Spanned calculation) {
        step2CalculationTV.setText(calculation);
    }

    @Override
    public void setStep3TV(String answer) {
        // The presenter's answer carries HTML sub tags, so the whole line goes through
        // Html.fromHtml.
        step3TV.setText(Html.fromHtml(getString(R.string.answer_is) + " " + answer));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the toolbar up button through onBackPressed, so it also shows a pending
                // interstitial first.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();
        // Applies a fade to the transition that follows, whether this screen is leaving or being
        // covered.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is loaded, the back press only shows it; finishing happens in its
        // full-screen callback.
        if (interstitialAd != null)
            interstitialAd.show(ExplanationPowersActivity.this);
        else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

}
