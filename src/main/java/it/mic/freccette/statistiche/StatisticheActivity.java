/*
 * Shows X01 and Cricket statistics for one player picked from a spinner. Tabs switch between two
 * fragments in one container, and a filter dialog deletes the selected players' stats. Players are
 * loaded from the database on a background task; only when they arrive are the spinner filled, the
 * fragments created or updated, and the tab and filter listeners wired. fragmentTag and
 * playerIndex are the shared state. After recreation they come from the saved-instance bundle, and
 * on a fresh start from default SharedPreferences; they are written to preferences in onPause and
 * to the bundle in onSaveInstanceState.
 */
package it.mic.freccette.statistiche;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import it.mic.freccette.R;

import app.model.Bookmark;

import app.lanrivia.StatisticsCricketFragment;
import app.lanrivia.StatisticsX01Fragment;

import adapter.PlayerSpinnerAdapter;
import adapter.StatsFilterAdapter;
import statistiche.util.StatsDatabase;

import java.util.List;

public class StatisticheActivity extends AppCompatActivity {
    //il tag del fragment attuale (X01 / Cricket)
    private String fragmentTag = "ID_FRAG_STAT_X01";

    //l'indice del player che viene mostrato nello spinner
    private int playerIndex=0;

    //flag per visualizzare le statistiche avanzate
    boolean advancedStats = false;

    /**
     * Preference keys carry the tab and player index across launches, while the bundle keys
     * PAR_ID_FRAGMENT and PAR_INDICE_LISTA_RUBRICA carry the same two values across recreation of
     * the activity.
     */
    final private String  fragmentPrefKey = "PREF_ID_FRAGMENT_ATTUALE";
    final private String  playerIndexPrefKey = "PREF_INDICE_LISTA_RUBRICA_ATTUALE";

    //lista dei player caricati dal database
    List<Bookmark> players = null;

    //spinner per la scelta del player
    AppCompatSpinner playerSpinner;

    /**
     * Both fragments are kept once created, so switching tabs reuses them. After recreation they
     * are found again by the tags ID_FRAG_STAT_X01 and ID_FRAG_STAT_CRICKET, which every replace
     * call must keep using.
     */
    StatisticsX01Fragment x01Fragment = null;
    StatisticsCricketFragment cricketFragment = null;


    /**
     * Pushes players.get(playerIndex) to both fragments. The one matching fragmentTag receives
     * setPlayer; the other receives setPlayerOnly (Cricket) or setPlayerSilently (X01). A fragment
     * that is still null is skipped. It needs players loaded and playerIndex within the list.
     */
    private void notifyFragmentsOfPlayer() {

        if( fragmentTag.equals("ID_FRAG_STAT_X01") ) {
            //se l'utente ha scelto un player con lo spinner e l'oggetto StatisticsFragment è creato notifica il
            //cambiamento del player
            if (x01Fragment != null) {
                x01Fragment.setPlayer( players.get(playerIndex) );
            }

            if (cricketFragment != null) {
                cricketFragment.setPlayerOnly(players.get(playerIndex));
            }
        }
        else if( fragmentTag.equals("ID_FRAG_STAT_CRICKET") ) {
            //se l'utente ha scelto un player con lo spinner e l'oggetto StatisticsCricketFragment è creato notifica il
            //cambiamento del player

            if (cricketFragment != null) {
                cricketFragment.setPlayer(players.get(playerIndex));
            }

            if( x01Fragment != null ) {
                //cambia solo il player
                x01Fragment.setPlayerSilently(players.get(playerIndex));
            }
        }
    }



    /**
     * Runs after a load that produced a non-empty list with playerIndex in range. Fragments that
     * already exist, such as those recovered in onCreate after recreation, are given the current
     * player instead of being rebuilt. advancedStats only reaches a newly created X01 fragment.
     */
    private void setupFragments() {
        //crea i fragments per le statistiche
        if( x01Fragment == null )
            x01Fragment = StatisticsX01Fragment.newInstance( players.get(playerIndex), advancedStats );
        else
            x01Fragment.setPlayer( players.get(playerIndex) );   //per lo spinner

        if( cricketFragment == null )
            cricketFragment = StatisticsCricketFragment.newInstance( players.get(playerIndex) );
        else
            cricketFragment.setPlayer( players.get(playerIndex) );

        //avvia l'ultimo fragment visualizzato
        // The load may end after the state was saved (screen left or rotated): as for the tabs
        // below, the transaction is then allowed to be lost rather than throw.
        if( fragmentTag.equals("ID_FRAG_STAT_X01") ) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // The tag given here is the one findFragmentByTag in onCreate relies on after
            // recreation.
            fragmentTransaction.replace( R.id.activity_statistiche_container, x01Fragment, "ID_FRAG_STAT_X01");
            fragmentTransaction.commitAllowingStateLoss();
        }
        else if( fragmentTag.equals("ID_FRAG_STAT_CRICKET") ) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace( R.id.activity_statistiche_container, cricketFragment, "ID_FRAG_STAT_CRICKET");
            fragmentTransaction.commitAllowingStateLoss();
        }

        //tab principale x01 / crikcet
        final TabLayout mainTabLayout = findViewById( R.id.activity_statistiche_tablayout );
        // Tab 0 is X01 and tab 1 is Cricket, matching onTabSelected. The saved tab is selected
        // before the listener below is added, so restoring it does not run another replace.
        if( fragmentTag.equals("ID_FRAG_STAT_X01") )
            mainTabLayout.getTabAt(0).select();

        if( fragmentTag.equals("ID_FRAG_STAT_CRICKET") )
            mainTabLayout.getTabAt(1).select();

        //Click su scelta X01 / Cricket
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // Any position other than 1 falls to X01. fragmentTag is updated here, so onPause
                // and onSaveInstanceState record the tab the user left on.
                if( tab.getPosition() == 1 ) {
                    fragmentTransaction.replace( R.id.activity_statistiche_container, cricketFragment, "ID_FRAG_STAT_CRICKET");
                    fragmentTag = "ID_FRAG_STAT_CRICKET";
                }
                else {
                    fragmentTransaction.replace( R.id.activity_statistiche_container, x01Fragment, "ID_FRAG_STAT_X01");
                    fragmentTag = "ID_FRAG_STAT_X01";
                }
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });


        //ImageButton per i filtri
        ImageButton ibFiltro = findViewById(R.id.activity_statistiche_ib_filtro);
        ibFiltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatsFilterDialog();
            }
        });
    }


    /**
     * Opens a dialog that lists every loaded player with a checkbox, plus a select-all checkbox.
     * On confirm, the checked players' stats are deleted in the background. The dialog does not
     * close on outside taps.
     */
    private void showStatsFilterDialog() {
        //finestra di dialogo per impostare i filtri della statistica
        final Dialog dlg = new Dialog(this, R.style.Theme_AppCompat_Light_NoActionBar);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dlg.setContentView(R.layout.dlg_stats_filter);
        dlg.setCanceledOnTouchOutside(false);

        final CheckBox cb = dlg.findViewById(R.id.dlg_stats_filter_cb_all);


        ImageButton btnClose = dlg.findViewById(R.id.dialog_button_annulla);
        MaterialButton btnConferma = dlg.findViewById(R.id.dlg_stats_filter_button_ok);


        //adapter con i giocatori da filtrare
        final StatsFilterAdapter adapter = new StatsFilterAdapter( players, cb );

        RecyclerView recyclerView = dlg.findViewById(R.id.activity_stats_filter_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter( adapter );

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press reaches the rows. Changes made to the box in code have
                // isPressed false and are ignored, so setting it programmatically never checks or
                // unchecks every row.
                if (!buttonView.isPressed())
                    return;

                adapter.setAllChecked(isChecked);
                adapter.notifyDataSetChanged();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });


        btnConferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // An empty selection starts no task. Any exception is recorded and shown as a
                    // toast, and the dialog is dismissed either way.
                    List player_da_filtrare = adapter.getSelectedPlayers();
                    if( player_da_filtrare.size() > 0 )
                        deletePlayersStats( player_da_filtrare );

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(StatisticheActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }

                dlg.dismiss();
            }
        });


        dlg.show();

        Window window = dlg.getWindow();
        if( window != null ) {
            // Clearing these two flags lets the dialog window take input focus.
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window gains focus.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }


    /**
     * Deletes the given players' stats off the main thread. Then, in onPostExecute on the main
     * thread, the fragments are refreshed with the current player so the figures shown reflect the
     * deletion.
     */
    private void deletePlayersStats( final List<Bookmark> list ) {
        class DeleteStatsTask extends AsyncTask<Void, Void, Void> {
            final private List<Bookmark> list;

            DeleteStatsTask( List<Bookmark> list ) {
                super();
                this.list = list;
            }

            @Override
            protected Void doInBackground(Void... voids) {
                StatsDatabase.deletePlayersStats( getApplicationContext(), list );
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                //aggiorna i fragment
                notifyFragmentsOfPlayer();
            }
        }

        DeleteStatsTask deleteStatsTask = new DeleteStatsTask( list );
        deleteStatsTask.execute();
    }

    /**
     * Reads all players on a background thread and finishes setup in onPostExecute on the main
     * thread. There, playerIndex is clamped, the spinner is filled and set to the current player,
     * and only then are the fragments set up and the selection listener attached.
     */
    private void loadPlayers() {
        class LoadPlayersTask extends AsyncTask<Void, Void, List<Bookmark>> {
            @Override
            protected List<Bookmark> doInBackground(Void... voids) {
                return StatsDatabase.getInstance(getApplicationContext()).playerDao().getAll();
            }

            @Override
            protected void onPostExecute(List<Bookmark> list) {
                super.onPostExecute(list);

                //lista con tutti i player nel db
                players = list;

                //assicura che l'indice della posizione nello spinner non sia maggiore al numero di player
                if( playerIndex >= players.size() )
                    playerIndex = 0;

                if( players == null ) {
                    //disattiva  lo spinner per la scelta del player
                    playerSpinner.setAdapter( null );

                    FirebaseCrashlytics.getInstance().recordException( new Exception("StatisticheActivity: getRubrica: errore adapter spinner") );
                    Toast.makeText(StatisticheActivity.this, "Error", Toast.LENGTH_LONG).show();
                }
                else {
                    //crea l'adapter per lo spinner
                    PlayerSpinnerAdapter adapter = new PlayerSpinnerAdapter(StatisticheActivity.this, R.layout.player_spinner_layout, list);
                    playerSpinner.setAdapter(adapter);

                    //seleziona il player attuale
                    playerSpinner.setSelection(playerIndex, false);

                    // The activity may be finishing when the load returns, so no fragment
                    // transactions are started then. With no player there is nothing to show.
                    if( isFinishing() || players.isEmpty() ) return;

                    setupFragments();

                    playerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Log.d("TEST", "onItemSelected " + position);
                            // The spinner position is used directly as an index into players,
                            // which holds because the spinner adapter is built over that same
                            // list.
                            playerIndex = position;

                            notifyFragmentsOfPlayer();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });
                }
            }
        }

        LoadPlayersTask loadPlayersTask = new LoadPlayersTask();
        loadPlayersTask.execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistiche);

        //legge la preferenza se è autorizzato alle staistiche avanzate
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Advanced stats default to on when the preference was never set. The value is read once
        // here and only used when the X01 fragment is newly created.
        advancedStats = prefs.getBoolean( "pref_statistiche_avanzate", true );

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        if( toolbar != null ) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //freccia sulla sinistra
        }

        //seleziona con Spinner il player di cui vedere le statistiche (X01 / Cricket)
        playerSpinner = findViewById( R.id.activity_statistiche_spinner_player );

        //se l'utente ha ritornato nella stessa istanza dell'Activity ottiene il tag dell'ultimo fragment
        if( savedInstanceState != null ) {
            // After recreation the bundle takes priority over preferences. A missing tag falls
            // back to X01, and a missing index reads as 0.
            fragmentTag = savedInstanceState.getString("PAR_ID_FRAGMENT");
            if( fragmentTag == null )
                fragmentTag = "ID_FRAG_STAT_X01";

            playerIndex = savedInstanceState.getInt("PAR_INDICE_LISTA_RUBRICA");
            if( playerIndex < 0 )
                playerIndex = 0;

            // The fragment manager restores the fragments it held, so they are looked up by tag
            // instead of being created again. setupFragments later reuses whichever were found.
            x01Fragment = (StatisticsX01Fragment) getSupportFragmentManager().findFragmentByTag("ID_FRAG_STAT_X01"); //récupération du fragment depuis le manager
            cricketFragment = (StatisticsCricketFragment) getSupportFragmentManager().findFragmentByTag("ID_FRAG_STAT_CRICKET"); //récupération du fragment depuis le manager

            if( fragmentTag.equals("ID_FRAG_STAT_X01")) {
                // Only a found fragment that is not yet added is put back in the container. A
                // plain commit is used because onCreate runs before the state is saved.
                if( x01Fragment != null && !x01Fragment.isAdded() ) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace( R.id.activity_statistiche_container, x01Fragment, "ID_FRAG_STAT_X01");
                    fragmentTransaction.commit();
                }
            }
            else if( fragmentTag.equals("ID_FRAG_STAT_CRICKET")) {
                if( cricketFragment != null && !cricketFragment.isAdded() ) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace( R.id.activity_statistiche_container, cricketFragment, "ID_FRAG_STAT_CRICKET");
                    fragmentTransaction.commit();
                }
            }
        }
        else {
            //ottiene le preferenze dell'ultimi dati usati
            playerIndex = prefs.getInt( playerIndexPrefKey, 0 );

            // On a fresh start, the last index and tab stored by onPause are used. The index may
            // exceed the current player count, which loadPlayers corrects once the list arrives.
            fragmentTag = prefs.getString( fragmentPrefKey, "ID_FRAG_STAT_X01");
        }

        // Loading starts last, after the spinner and the restored state are set, because
        // onPostExecute uses both.
        loadPlayers();
    }


    @Override
    public void onPause() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Both values are saved on every pause with an asynchronous apply, so a later fresh launch
        // reopens the same player and tab.
        prefs.edit()
            .putInt(playerIndexPrefKey, playerIndex)
            .putString(fragmentPrefKey, fragmentTag)
            .apply();

        super.onPause();
    }


    @Override
    public void onSaveInstanceState( Bundle savedInstanceState ) {
        super.onSaveInstanceState( savedInstanceState );

        // The same two values go into the bundle, and onCreate reads them back when the activity
        // is recreated.
        savedInstanceState.putString( "PAR_ID_FRAGMENT", fragmentTag );
        savedInstanceState.putInt( "PAR_INDICE_LISTA_RUBRICA", playerIndex );
    }
}
