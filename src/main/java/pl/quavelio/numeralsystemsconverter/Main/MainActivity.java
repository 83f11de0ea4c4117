/*
 * Hosts the converter screen: the user types a number, picks source and target systems in two
 * spinners that share one adapter, and taps convert. The activity acts only as the view. It
 * forwards the raw text and the spinner positions to MainPresenter, which validates, converts and
 * calls back to show a result, an input error, a toast or an explanation screen. After a
 * successful conversion the explanation button appears, and tapping it sends the current inputs
 * back through the presenter, which picks one of four explanation activities. While the ad consent
 * state in AppController.adType is unresolved, each resume asks the consent SDK and stores the
 * outcome there.
 */
package pl.quavelio.numeralsystemsconverter.Main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.snackbar.Snackbar;

import hotchemi.android.rate.AppRate;

import java.net.MalformedURLException;
import java.net.URL;

import pl.quavelio.numeralsystemsconverter.AboutActivity;
import pl.quavelio.numeralsystemsconverter.AppController;
import pl.quavelio.numeralsystemsconverter.BinaryTables.ExplanationBinaryTablesActivity;
import pl.quavelio.numeralsystemsconverter.Powers.ExplanationPowersActivity;
import pl.quavelio.numeralsystemsconverter.R;
import pl.quavelio.numeralsystemsconverter.Reminders.ExplanationRemindersActivity;
import pl.quavelio.numeralsystemsconverter.Tables.ExplanationTablesActivity;
import pl.quavelio.numeralsystemsconverter.Utils.Constants;

public class MainActivity extends AppCompatActivity implements
        MainContract.MainView {

    /**
     * Created in onCreate with this activity as its view; every user action goes through it, and
     * it answers through the MainView callbacks below.
     */
    private MainPresenter presenter;

    private Spinner spinnerFrom;

    private Spinner spinnerTo;

    private TextView textFrom;
    private TextView textTo;

    private Button convertButton;

    private Button explanationButton;

    private EditText editText;

    private TextView resultTV;

    private ScrollView scrollView;

    /**
     * Custom font loaded once from assets and applied to the toolbar title, labels, buttons,
     * input, result and both spinners' rows.
     */
    private Typeface face;

    /**
     * Kept as a field so the form-loaded callback can reach the form built in requestConsent and
     * show it.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        face = Typeface.createFromAsset(getAssets(), Constants.FONT);

        // The toolbar creates its title view itself, so the loop searches its children for the
        // TextView whose text equals the title and applies the font only to that one; break stops
        // at the first match.
        for(int z = 0; z < toolbar.getChildCount(); z++){
            View v = toolbar.getChildAt(z);

            if(v instanceof TextView){
                TextView tv = (TextView) v;
                if(tv.getText().equals(toolbar.getTitle())){
                    tv.setTypeface(face);
                    break;
                }
            }
        }

        presenter = new MainPresenter(this);

        spinnerFrom = findViewById(R.id.spinnerFrom);
        spinnerTo = findViewById(R.id.spinnerTo);

        textFrom = findViewById(R.id.textFrom);
        textTo = findViewById(R.id.textTo);
        convertButton = findViewById(R.id.convertButton);
        explanationButton = findViewById(R.id.explanationButton);
        editText = findViewById(R.id.editText);
        resultTV = findViewById(R.id.resultTV);
        scrollView = findViewById(R.id.scrollView);

        textFrom.setTypeface(face);
        textTo.setTypeface(face);
        convertButton.setTypeface(face);
        explanationButton.setTypeface(face);
        editText.setTypeface(face);
        resultTV.setTypeface(face);

        String[] systems = getResources().getStringArray(R.array.systems);
        // Both overrides are needed, getView for the collapsed spinner and getDropDownView for the
        // open list, so every row uses the custom font; the casts assume each row layout's root is
        // a TextView.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, systems) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView textView=(TextView)v;
                textView.setTypeface(face);
                return v;
            }

            public View getDropDownView(int position, View convertView,ViewGroup parent) {
                View v =super.getDropDownView(position, convertView,parent);
                TextView textView=(TextView)v;
                textView.setTypeface(face);
                return v;
            }
        };
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // Both spinners use the same adapter, so a given position means the same system in each,
        // which lets the presenter compare positions directly.
        spinnerFrom.setAdapter(arrayAdapter);
        spinnerTo.setAdapter(arrayAdapter);

        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For hex the keyboard must offer letters, so it is switched to text with forced
                // capitals. Every other system gets a numeric keyboard, and the digits listener
                // (no sign, no decimal point) limits typing to 0-9. Binary and octal can still
                // accept digits that are invalid for them, and the presenter's pattern check
                // rejects those.
                if (position == Constants.HEX_SYSTEM) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setKeyListener(DigitsKeyListener.getInstance(false, false));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentFocus can be null when no view holds focus, and calling getWindowToken
                // on it would then throw.
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                try {
                    presenter.convertNumber(editText.getText().toString(), spinnerFrom.getSelectedItemPosition(),
                            spinnerTo.getSelectedItemPosition());
                    // Posting defers the scroll until the new result text has been laid out.
                    // ScrollView clamps the distance to its maximum, so scrolling by getBottom
                    // reaches the end.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0, scrollView.getBottom());
                        }
                    });
                } catch (Exception ee) {
                    Toast.makeText(MainActivity.this, getString(R.string.number_is_too_long), Toast.LENGTH_SHORT).show();
                }
            }
        });

        resultTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The presenter ignores an empty result, so tapping the result area before any
                // conversion copies nothing.
                presenter.handleCopyRequest(resultTV.getText().toString());
            }
        });

        // The rate prompt is configured for 2 days after install, 3 launches and a 2-day remind
        // interval. monitor records this launch, and the following call shows the dialog only once
        // those conditions are met.
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void prepareExplanation() {
        explanationButton.setVisibility(View.VISIBLE);

        // The listener reads the input and spinners at click time, not the values that were
        // converted, so the presenter validates them again before opening an explanation. It is
        // re-registered after every successful conversion.
        explanationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.sendToExplanationActivity(editText.getText().toString(),
                        spinnerFrom.getSelectedItemPosition(), spinnerTo.getSelectedItemPosition());
            }
        });
    }

    @Override
    public void setErrorToET() {
        editText.setError(getString(R.string.wrong_format));
        // Clearing also hides the explanation button, so no result or explanation from an earlier
        // valid input stays on screen.
        clearResults();
    }

    @Override
    public void removeErrorFromET() {
        editText.setError(null);
    }

    @Override
    public void createToastForSystemsError() {
        Toast.makeText(this, getString(R.string.systems_cannot_be_the_same), Toast.LENGTH_SHORT).show();
        clearResults();
    }

    @Override
    public void clearResults() {
        resultTV.setText("");
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        explanationButton.setVisibility(View.GONE);
    }

    @Override
    public void setResultTV(String result) {
        resultTV.setText(result);
    }

    @Override
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The label comes from a string resource; only the text is the copied number. The snackbar
        // is anchored to the result view so it appears on this screen.
        ClipData clip = ClipData.newPlainText(getString(R.string.copied_number), text);
        clipboard.setPrimaryClip(clip);
        Snackbar.make(resultTV, getString(R.string.copied_to_clipboard), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void sendToExplanationPowersActivity(String number, int systemFrom, int systemTo) {
        // All four senders pass the same three extras under the shared Constants keys and differ
        // only in the target activity; the order of the putExtra calls does not matter. Each uses
        // a fade transition.
        Intent sendDataIntent = new Intent(this, ExplanationPowersActivity.class);
        sendDataIntent.putExtra(Constants.SYSTEM_TO, systemTo);
        sendDataIntent.putExtra(Constants.SYSTEM_FROM, systemFrom);
        sendDataIntent.putExtra(Constants.NUMBER, number);
        startActivity(sendDataIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void sendToExplanationRemindersActivity(String number, int systemFrom, int systemTo) {
        Intent sendDataIntent = new Intent(this, ExplanationRemindersActivity.class);
        sendDataIntent.putExtra(Constants.SYSTEM_FROM, systemFrom);
        sendDataIntent.putExtra(Constants.SYSTEM_TO, systemTo);
        sendDataIntent.putExtra(Constants.NUMBER, number);
        startActivity(sendDataIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void sendToExplanationTablesActivity(String number, int systemFrom, int systemTo) {
        Intent sendDataIntent = new Intent(this, ExplanationTablesActivity.class);
        sendDataIntent.putExtra(Constants.NUMBER, number);
        sendDataIntent.putExtra(Constants.SYSTEM_FROM, systemFrom);
        sendDataIntent.putExtra(Constants.SYSTEM_TO, systemTo);
        startActivity(sendDataIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void sendToExplanationBinaryTablesActivity(String number, int systemFrom, int systemTo) {
        Intent sendDataIntent = new Intent(this, ExplanationBinaryTablesActivity.class);
        sendDataIntent.putExtra(Constants.NUMBER, number);
        sendDataIntent.putExtra(Constants.SYSTEM_FROM, systemFrom);
        sendDataIntent.putExtra(Constants.SYSTEM_TO, systemTo);
        startActivity(sendDataIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.addTestDevice(getString(R.string.test_device_id));
        consentInformation.addTestDevice(getString(R.string.test_device_id2));
        String[] publisherIds = {"pub-0000000000000000"};
        // The answer arrives asynchronously. A known choice sets the ad type at once. UNKNOWN
        // opens the consent form only when the request location is in the EEA or cannot be
        // determined; otherwise personalized ads are used without asking.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                switch (consentStatus) {
                    case PERSONALIZED:
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                    default:
                        // nothing to do here
                        break;
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure the type is left unknown, so the next onResume asks again.
                AppController.adType = Constants.UNKNOWN_AD;
            }
        });
    }

    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-policy.example/");
        } catch (MalformedURLException e) {
            // nothing to do here
        }
        // Building the form does not show it: load runs in the background, and onConsentFormLoaded
        // then shows it through showForm.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // nothing to do here
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        switch (consentStatus) {
                            case PERSONALIZED:
                                showPersonalizedAds();
                                break;
                            case NON_PERSONALIZED:
                                showNonPersonalizedAds();
                                break;
                            case UNKNOWN:
                                // Closing with UNKNOWN keeps the type unresolved, so consent is
                                // requested again on the next resume.
                                AppController.adType = Constants.UNKNOWN_AD;
                                break;
                            default:
                                // nothing to do here
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        AppController.adType = Constants.UNKNOWN_AD;
                    }
                })
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    private void showForm() {
        // Guards against the callback running before form has been assigned.
        if (form != null) {
            form.show();
        }
    }

    private void showPersonalizedAds() {
        AppController.adType = Constants.PERSONALIZED_AD;
    }

    private void showNonPersonalizedAds() {
        AppController.adType = Constants.NON_PERSONALIZED_AD;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The rate item opens the dialog at once, bypassing the conditions set in onCreate, and
        // consumes the event. The about item starts AboutActivity and then falls through to the
        // superclass.
        if (id == R.id.action_rate) {
            AppRate.with(this).showRateDialog(this);
            return true;
        } else if (id == R.id.action_about) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // ad type 0 means consent has not been resolved yet
        if (AppController.adType == Constants.UNKNOWN_AD) {
            checkForConsent();
        }

        super.onResume();
    }
}
