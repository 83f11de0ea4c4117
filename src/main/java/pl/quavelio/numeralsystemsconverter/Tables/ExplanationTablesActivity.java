/*
 * Shows a step-by-step explanation, using lookup tables, of converting a number from octal or
 * hexadecimal to another system, and hosts a banner ad and an interstitial ad. onCreate reads the
 * number and both system codes from the launching Intent and inflates the matching lookup tables.
 * It then hands these values to ExplanationTablesPresenter, which calls this activity's setters
 * synchronously to fill in the step texts. The adView's visibility also records the banner's load
 * state, which the ad listener and onResume read. A loaded interstitial is shown on back
 * navigation, and the screen finishes once the ad is dismissed or fails to show.
 */
package pl.quavelio.numeralsystemsconverter.Tables;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class ExplanationTablesActivity extends AppCompatActivity implements ExplanationTablesContract.ExplanationTablesViewContract {
    /**
     * Step views filled by the presenter's callbacks; the step 3, 4 and 5 texts and the step 3 and
     * 4 calculations are set only for octal-hexadecimal conversions.
     */
    private TextView step1TV;
    private TextView step1CalculationTV;
    private TextView step2TV;
    private TextView step3TV;
    private TextView step3CalculationTV;
    private TextView step4TV;
    private TextView step4CalculationTV;
    private TextView step5TV;
    private TextView step6TV;

    /**
     * Empty containers that receive the inflated lookup tables; the second one and
     * additionalStepsLayout are made visible only by setStepsOctToHex and setStepsHexToOctal.
     */
    private LinearLayout firstTablePlaceholder;
    private LinearLayout secondTablePlaceholder;
    private LinearLayout additionalStepsLayout;

    private ExplanationTablesPresenter presenter;
    private Typeface face;

    private AdView adView;
    private ProgressBar adProgressBar;

    /**
     * Built only when the ad consent type is known and stays null otherwise, which onResume checks
     * before retrying the banner.
     */
    private AdRequest request;
    /**
     * Set only between a successful load and the ad being dismissed or failing to show;
     * onBackPressed shows it while it is set.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation_tables);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Created once and reused for the toolbar title and every step view.
        face = Typeface.createFromAsset(getAssets(), Constants.FONT); // font creation
        // The toolbar gives no direct handle to its title view, so its children are scanned for a
        // TextView whose text equals the title; only the first match gets the font.
        for (int i = 0; i < toolbar.getChildCount(); i++) { // set font of title in toolbar
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                if (tv.getText().equals(toolbar.getTitle())) {
                    tv.setTypeface(face);
                    break;
                }
            }
        }

        step1TV = findViewById(R.id.step1TV);
        step1CalculationTV = findViewById(R.id.step1CalculationTV);
        step2TV = findViewById(R.id.step2TV);
        step3TV = findViewById(R.id.step3TV);
        step3CalculationTV = findViewById(R.id.step3CalculationTV);
        step4TV = findViewById(R.id.step4TV);
        step4CalculationTV = findViewById(R.id.step4CalculationTV);
        step5TV = findViewById(R.id.step5TV);
        step6TV = findViewById(R.id.step6TV);

        firstTablePlaceholder = findViewById(R.id.firstTablePlaceholder);
        secondTablePlaceholder = findViewById(R.id.secondTablePlaceholder);
        additionalStepsLayout = findViewById(R.id.additionalStepsLayout);

        adProgressBar = findViewById(R.id.adProgressBar);

        // set font to all TextViews
        step1TV.setTypeface(face);
        step1CalculationTV.setTypeface(face);
        step2TV.setTypeface(face);
        step3TV.setTypeface(face);
        step3CalculationTV.setTypeface(face);
        step4TV.setTypeface(face);
        step4CalculationTV.setTypeface(face);
        step5TV.setTypeface(face);
        step6TV.setTypeface(face);

        Intent intent = getIntent();
        // Missing extras default to -1; the presenter later uses systemFrom as an index into
        // Constants.BASES, so the launcher must supply a valid code.
        final String number = intent.getStringExtra(Constants.NUMBER);
        final int systemTo = intent.getIntExtra(Constants.SYSTEM_TO, -1);
        int systemFrom = intent.getIntExtra(Constants.SYSTEM_FROM, -1);

        LayoutInflater inflater = LayoutInflater.from(this);
        View table;

        // Octal and hexadecimal sources each get a digit-to-binary table; a second
        // binary-to-target table is added only for octal-hexadecimal conversions, whose
        // explanation goes through binary.
        if (systemFrom == Constants.OCTAL_SYSTEM) {
            table = inflater.inflate(R.layout.table_octal_to_binary, null, false);
            firstTablePlaceholder.addView(table);
            if (systemTo == Constants.HEX_SYSTEM) {
                table = inflater.inflate(R.layout.table_binary_to_hex, null, false);
                secondTablePlaceholder.addView(table);
            }
        } else if (systemFrom == Constants.HEX_SYSTEM) {
            table = inflater.inflate(R.layout.table_hex_to_binary, null, false);
            firstTablePlaceholder.addView(table);
            if (systemTo == Constants.OCTAL_SYSTEM) {
                table = inflater.inflate(R.layout.table_binary_to_octal, null, false);
                secondTablePlaceholder.addView(table);
            }
        }

        // Created only after every view field is assigned and the tables are inflated, because
        // prepareAllSteps calls the view setters at once and they use those fields.
        presenter = new ExplanationTablesPresenter(this, number, systemFrom, systemTo);
        presenter.prepareAllSteps();

        // ads
        adView = findViewById(R.id.adView);

        // prepare adRequest for banners and interstitial
        if (AppController.adType != Constants.UNKNOWN_AD) {
            if (AppController.adType == Constants.PERSONALIZED_AD) {
                request = new AdRequest.Builder().build();
            } else {
                // Non-personalized requests pass the AdMob "npa" extra set to "1".
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            // set callback on banners
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows the banner and hides the loading spinner.
                    setAdViewToVisible();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Collapses the ad area only while the banner is still in its invisible
                    // loading state, so a failed refresh of a banner already on screen leaves it
                    // shown.
                    if (adView.getVisibility() == View.INVISIBLE) {
                        setAdViewAndProgressBarToGone();
                    }
                }
            });
            // The same request serves both the banner and the interstitial.
            adView.loadAd(request);

            // load interstitial
            InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // Keeping the ad makes onBackPressed show it instead of leaving; both
                            // callbacks below clear it, so it is shown only once.
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    interstitialAd = null;
                                    // Finishing here completes the back navigation that showed the
                                    // ad.
                                    finish();
                                }

                                // The back press that tried to show the ad still leaves the
                                // screen.
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    interstitialAd = null;
                                    finish();
                                }
                            });
                        }
                    });
        } else {
            // No consent type means no ads, so the banner and spinner take no space.
            setAdViewAndProgressBarToGone();
        }
    }

    @Override
    protected void onResume() {
        // when adView visible - resume ad
        // when adView gone - retry loading the banner
        if (adView != null) {
            // A GONE banner either failed to load or was never requested; if a request exists, the
            // banner goes back to the loading state and reloads, otherwise it stays hidden.
            if (adView.getVisibility() == View.GONE) {
                if (request != null) {
                    setAdViewToInvisible();
                    adView.loadAd(request);
                }
            } else if (adView.getVisibility() == View.VISIBLE) {
                // Resumes a banner that was paused in onPause.
                adView.resume();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // Pauses the banner while the screen is not in the foreground.
            adView.pause();
        }
        // Applies a fade transition when the screen is left.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources.
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * The three helpers set the paired states: both gone (no ad), banner shown with spinner
     * hidden, and banner invisible with spinner shown while loading; the listener and onResume
     * tell these apart by adView's visibility.
     */
    private void setAdViewAndProgressBarToGone() {
        adView.setVisibility(View.GONE);
        adProgressBar.setVisibility(View.GONE);
    }

    private void setAdViewToVisible() {
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    private void setAdViewToInvisible() {
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStepsOctToHex() {
        // Reveals the extra steps and the second table, which the binary-target setters leave as
        // the layout declares them.
        additionalStepsLayout.setVisibility(View.VISIBLE);

        step1TV.setText(getString(R.string.write_down_octal_number));
        step2TV.setText(getString(R.string.look_up_each_digit_oct));

        step3TV.setVisibility(View.VISIBLE);
        step3TV.setText(getString(R.string.write_down_the_number_from_step_2));

        step4TV.setText(getString(R.string.convert_the_number_from_step_3_hex));
        secondTablePlaceholder.setVisibility(View.VISIBLE);

        step5TV.setText(getString(R.string.convert_each_group_of_5_hex));
    }

    @Override
    public void setStepsHexToOctal() {
        // Mirrors setStepsOctToHex with hexadecimal-source and octal-target texts.
        additionalStepsLayout.setVisibility(View.VISIBLE);

        step1TV.setText(getString(R.string.write_down_hexadecimal_number));
        step2TV.setText(getString(R.string.look_up_each_digit_hex));

        step3TV.setVisibility(View.VISIBLE);
        step3TV.setText(getString(R.string.write_down_the_number_from_step_2));

        step4TV.setText(getString(R.string.convert_the_number_from_step_3_oct));
        secondTablePlaceholder.setVisibility(View.VISIBLE);

        step5TV.setText(getString(R.string.convert_each_group_of_5_oct));
    }

    @Override
    public void setStepsOctToBin() {
        // Binary targets need only the first two step texts; the additional steps layout is not
        // touched.
        step1TV.setText(getString(R.string.write_down_octal_number));
        step2TV.setText(getString(R.string.look_up_each_digit_oct));
    }

    @Override
    public void setStepsHexToBin() {
        step1TV.setText(getString(R.string.write_down_hexadecimal_number));
        step2TV.setText(getString(R.string.look_up_each_digit_hex));
    }

    @Override
    public void setStep1CalculationTV(String calculations) {
        // Parsed as HTML so the presenter's <sub> tag renders the base as a subscript.
        step1CalculationTV.setText(Html.fromHtml(calculations));
    }

    @Override
    public void setStep3CalculationTV(String calculations) {
        // Plain text, made visible only when the presenter computes it for octal-hexadecimal
        // conversions.
        step3CalculationTV.setVisibility(View.VISIBLE);
        step3CalculationTV.setText(calculations);
    }

    @Override
    public void setStep4CalculationTV(String calculations) {
        step4CalculationTV.setVisibility(View.VISIBLE);
        step4CalculationTV.setText(calculations);
    }

    @Override
    public void setAnswer(boolean isAdditionalStep, String answer) {
        // Conversions with additional steps use the answer_is_6 string, the others use answer_is;
        // the answer's HTML carries the base subscript.
        if (isAdditionalStep) {
            step6TV.setText(Html.fromHtml(getString(R.string.answer_is_6) + " " + answer));
        } else {
            step6TV.setText(Html.fromHtml(getString(R.string.answer_is) + " " + answer));
        }
    }

    // on screen toolbar's buttons click
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar Up goes through onBackPressed, so it also triggers the interstitial.
        if (item.getItemId() == android.R.id.home) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // phone's button click
    @Override
    public void onBackPressed() {
        // With a loaded interstitial, back shows the ad and the activity finishes from the ad's
        // dismiss or failure callback; otherwise back proceeds normally.
        if (interstitialAd != null) {
            interstitialAd.show(ExplanationTablesActivity.this);
        } else {
            super.onBackPressed();
        }
    }
}
