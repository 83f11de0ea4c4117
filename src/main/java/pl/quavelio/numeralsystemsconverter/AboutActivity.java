/*
 * Shows the app name and version under a toolbar, with both texts set in a font loaded from the
 * assets, and treats the toolbar's up arrow like the back key.
 */
package pl.quavelio.numeralsystemsconverter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;

/**
 * Shows the app's name and its version from BuildConfig.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar before getSupportActionBar is
        // called, so that the up arrow is enabled on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One Typeface is loaded once and shared by both text views.
        Typeface face = Typeface.createFromAsset(getAssets(), Constants.FONT);
        TextView appNameTV = findViewById(R.id.appNameTV);
        TextView versionTV = findViewById(R.id.versionTV);
        appNameTV.setTypeface(face);
        versionTV.setTypeface(face);
        // The version string resource is a format that receives the build's version name as its
        // argument.
        versionTV.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the up arrow reports; it goes back like the back key, and
        // every other item gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
