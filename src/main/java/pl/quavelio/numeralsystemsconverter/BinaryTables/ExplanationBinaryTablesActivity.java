/*
 * Shows the explanation for converting a binary number to octal or hexadecimal, acting as the view
 * for BinaryTablesPresenter and also hosting a banner and an interstitial ad. onCreate reads the
 * number and target system from the intent, binds the views, then lets the presenter fill every
 * step. Ads are requested only when AppController.adType is known; the banner's visibility drives
 * reloads in onResume, and a loaded interstitial is shown on back press, after which the screen
 * finishes.
 */
package pl.quavelio.numeralsystemsconverter.BinaryTables;

import android.annotation.SuppressLint;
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

public class ExplanationBinaryTablesActivity extends AppCompatActivity implements BinaryTablesContract.BinaryTablesViewContract {
    private TextView step1TV, step1CalculationTV, step2TV, step2CalculationTV, step3TV, step4TV;
    private LinearLayout tablePlaceholder;
    private AdRequest request;
    private AdView adView;
    private ProgressBar adProgressBar;
    private InterstitialAd interstitialAd;
    private Typeface face;
    private BinaryTablesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explanation_binary_tables);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        face = Typeface.createFromAsset(getAssets(), Constants.FONT);
        // Applies the custom font to the toolbar title by finding the child TextView whose text
        // matches the title; the loop stops at the first match.
        for (int j = 0; j < toolbar.getChildCount(); j++) {
            View view = toolbar.getChildAt(j);
            if (view instanceof TextView) {
                TextView toolBarText = (TextView) view;
                if (toolBarText.getText().equals(toolbar.getTitle())) {
                    toolBarText.setTypeface(face);
                    break;
                }
            }
        }
        step1TV = findViewById(R.id.step1TV);
        step1CalculationTV = findViewById(R.id.step1CalculationTV);
        step2TV = findViewById(R.id.step2TV);
        step2CalculationTV = findViewById(R.id.step2CalculationTV);
        step3TV = findViewById(R.id.step3TV);
        step4TV = findViewById(R.id.step4TV);
        tablePlaceholder = findViewById(R.id.tablePlaceholder);
        adProgressBar = findViewById(R.id.adProgressBar);

        step1TV.setTypeface(face);
        step1CalculationTV.setTypeface(face);
        step2TV.setTypeface(face);
        step2CalculationTV.setTypeface(face);
        step3TV.setTypeface(face);
        step4TV.setTypeface(face);

        Intent intent = getIntent();
        String number = intent.getStringExtra(Constants.NUMBER);
        // systemTo falls back to -1 when the extra is missing, which the presenter treats as hex
        // for the step text and table.
        int systemTo = intent.getIntExtra(Constants.SYSTEM_TO, -1);

        // The presenter runs only after every step TextView and the placeholder are bound, because
        // prepareAllSteps calls the view setters at once.
        presenter = new BinaryTablesPresenter(this, number, systemTo);
        presenter.prepareAllSteps();

        adView = findViewById(R.id.adView);

        if (AppController.adType != Constants.UNKNOWN_AD) {
            if (AppController.adType == Constants.PERSONALIZED_AD) {
                request = new AdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    setAdViewToVisible();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Collapses the banner only while it is INVISIBLE, that is while a load is
                    // pending; a failed refresh of an already visible banner leaves it showing.
                    if (adView.getVisibility() == View.INVISIBLE) {
                        setAdViewAndProgressBarToGone();
                    }
                }
            });
            adView.loadAd(request);
            // The interstitial uses the same request and is kept in a field so onBackPressed can
            // show it; both dismissal and a failed show clear it and finish the activity.
            InterstitialAd.load(getApplicationContext(), getString(R.string.interstitial_id), request, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    ExplanationBinaryTablesActivity.this.interstitialAd = interstitialAd;
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            ExplanationBinaryTablesActivity.this.interstitialAd = null;
                            finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // The back press that tried to show the interstitial still
                            // leaves the screen.
                            ExplanationBinaryTablesActivity.this.interstitialAd = null;
                            finish();
                        }
                    });
                }
            });
        } else {
            // With no known ad type, request stays null, so onResume never retries a load.
            setAdViewAndProgressBarToGone();
        }


    }

    @Override
    protected void onResume() {
        // A GONE banner, as left by a failed load, is reloaded with the progress bar showing; a
        // VISIBLE one is just resumed.
        if (adView != null) {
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

    private void setAdViewToVisible() {
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * INVISIBLE keeps the banner's space while the progress bar shows, and onAdFailedToLoad checks
     * for this state to spot a pending load.
     */
    private void setAdViewToInvisible() {
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStep2and3ToHex() {
        step2TV.setText(getString(R.string.convert_the_number_from_step_1_hex));
        step3TV.setText(getString(R.string.convert_each_group_of_3_hex));
    }

    @Override
    public void setStep2and3ToOctal() {
        step2TV.setText(getString(R.string.convert_the_number_from_step_1_oct));
        step3TV.setText(getString(R.string.convert_each_group_of_3_oct));
    }

    @Override
    public void setAnswer(String numberConverted) {
        // The string from the presenter carries <sub> markup, so Html.fromHtml renders the base as
        // a subscript.
        step4TV.setText(Html.fromHtml(getString(R.string.answer_is_4) + " " + numberConverted));
    }

    @SuppressLint("InflateParams")
    @Override
    public void loadBinToHexTable() {
        // Inflated without a parent and appended to the placeholder; each call adds another table.
        View view = LayoutInflater.from(this).inflate(R.layout.table_binary_to_hex, null, false);
        this.tablePlaceholder.addView(view);
    }

    @SuppressLint("InflateParams")
    @Override
    public void loadBinToOctTable() {
        View view = LayoutInflater.from(this).inflate(R.layout.table_binary_to_octal, null, false);
        this.tablePlaceholder.addView(view);
    }

    @Override
    public void setStep1CalculationTV(String s) {
        step1CalculationTV.setText(s);
    }

    @Override
    public void setStep2CalculationTV(String s) {
        step2CalculationTV.setText(s);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes through onBackPressed so a loaded interstitial is shown here
            // too.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            // Pauses the banner while the screen is not in front; onResume resumes it only if it
            // is VISIBLE.
            adView.pause();
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While an interstitial is held, back shows it instead of leaving; the activity then
        // finishes from its full-screen callback.
        if (interstitialAd != null) {
            interstitialAd.show(ExplanationBinaryTablesActivity.this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        if(interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
