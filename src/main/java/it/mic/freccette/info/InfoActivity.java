/*
 * Shows the app's info screen: a toolbar whose subtitle carries the installed version name, a
 * WebView that loads an HTML page from the assets folder, and two buttons. The page's file name
 * comes from a string resource. The share button sends a prefilled plain-text message through the
 * system chooser, and the rate button opens the app's store listing. The WebView is paused and
 * resumed along with the activity, so onCreate must assign it before onPause or onResume can run.
 */
package it.mic.freccette.info;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.dialog.ToastHelper;
import it.mic.freccette.R;

public class InfoActivity extends AppCompatActivity {
    private WebView webView;

    /**
     * Builds an ACTION_SEND intent whose text is the fixed Italian description followed by the
     * share URL resource, with the full app name as subject. If any step throws, it returns null,
     * and the share click handler then shows a failure toast instead of opening the chooser.
     */
    private Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);

        try {
            intent.setType("text/plain");

            String testo = "Ciao,\n ho scaricato " + getString(R.string.app_name_full) + " sul mio Android.\n\n" +
                    "Serve a segnare il punteggio durante le partite a Freccette. " +
                    "Si possono impostare il numero dei set, leg, punteggio (301, 501, 701, 1001), e il tipo di gioco (Flying Start, Flying Start/Double Out/, Double In/Double Out, Cricket).\n\n";

            intent.putExtra(Intent.EXTRA_TEXT, testo + getString(R.string.share_url));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_full));

        } catch (Exception e) {
            intent=null;
        }

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        Toolbar toolbar = findViewById(R.id.toolbar_base);

        if( toolbar != null ) {
            // The version name stays null when the package lookup throws or reports no name; both
            // cases lead to the "version not found" subtitle below.
            String versionName = null;
            PackageInfo pinfo = null;
            try {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if( pinfo != null ) {
                versionName = pinfo.versionName;
            }

            if( versionName != null )
                toolbar.setSubtitle( getString(R.string.tema_versione) + versionName );
            else {
                toolbar.setSubtitle( R.string.tema_versione_non_trovata );
            }

            // The subtitle is set on the toolbar before it is installed as the action bar; the up
            // arrow is then enabled on the action bar that this call installs.
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //freccia sulla sinistra
        }

        webView = findViewById( R.id.widget_webview );
        // When the layout has no WebView with this id, one is created in code and added to the
        // relative layout, so webView holds a view for the settings call and for the lifecycle
        // methods below.
        if( webView==null )
        {
            webView = new WebView(getApplicationContext());
            RelativeLayout relativeLayout = findViewById( R.id.activity_info_relative_layout );
            relativeLayout.addView( webView );
        }

        android.webkit.WebSettings webSettings = webView.getSettings();
        // DOM storage is enabled before loadUrl, so the page has it from the start of its load.
        webSettings.setDomStorageEnabled(true);

        webView.loadUrl("file:///android_asset/" + getResources().getString(R.string.html_info));

        Button buttonShare = findViewById( R.id.activity_info_cardview_condividi_button );
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //condividi
                Intent shareIntent = createShareIntent();
                if( shareIntent != null )
                    startActivity(Intent.createChooser(shareIntent, getString( R.string.shareTo )));
                else {
                    ToastHelper.showToast(InfoActivity.this, R.string.operation_failed, Toast.LENGTH_SHORT);
                }
            }
        });

        final Button buttonRate = findViewById( R.id.activity_info_cardview_vota_button );
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme is tried first; if startActivity throws because nothing
                // handles it, the same package id is opened as a web page over http.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });
    }


    @Override
    public void onPause() {
        // The WebView is paused before the activity's own onPause and resumed after the activity's
        // onResume, so it runs only while the activity is resumed.
        webView.onPause();
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
