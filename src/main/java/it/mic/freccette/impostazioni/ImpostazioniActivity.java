/*
 * Screen that shows the general settings fragment under a toolbar with a white title, a subtitle
 * and an up arrow.
 */
package it.mic.freccette.impostazioni;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.config.SettingsFragment;

import it.mic.freccette.R;

public class ImpostazioniActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impostazioni);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar!=null) {
            toolbar.setTitleTextColor (Color.WHITE);
            toolbar.setSubtitle(getResources().getString(R.string.impostazioni_titolo));
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // This runs on every onCreate, including recreation, and replace swaps out any fragment
        // already in the container, so only one settings fragment is shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
    }
}
