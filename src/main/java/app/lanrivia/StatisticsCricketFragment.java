/*
 * Shows a player's cricket results (games, sets and legs won with percentages, plus an average)
 * filtered by a period, by four player slots and by two game modes. onCreateView restores the
 * filter state from the default SharedPreferences, builds the id sets (slots 0–3, modes 4–5) and
 * wires the spinner, arrow buttons and chips so that each change updates the state and calls
 * updateStatistics. updateStatistics copies the filters and runs a background AsyncTask. The task
 * turns the period into either a game-count limit or a start timestamp, queries the cricket DAO,
 * and passes the rows to showStatistics on the UI thread. onPause writes the filter state back
 * under the same keys, so the next view creation starts where this one left off.
 */
package app.lanrivia;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.model.Bookmark;
import app.model.PlayerStats;

import it.mic.freccette.R;
import it.mic.freccette.statistiche.db.DbStatistiche;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import util.ButtonStateHelper;
import adapter.PeriodSpinnerAdapter;
import statistiche.util.StatsDatabase;

/**
 * Suppresses the lint check that flags anonymous AsyncTask classes holding a reference to their
 * enclosing object. The task built in updateStatistics keeps this fragment reachable until the
 * query returns.
 */
@SuppressLint("StaticFieldLeak")
public class StatisticsCricketFragment extends Fragment {

    // elementi UI
    private TextView totalText;
    private TextView firstText;
    private TextView secondText;
    private TextView thirdText;
    private TextView averageText;
    /**
     * Shown when each query starts and hidden at the end of showStatistics, so it stays visible
     * while a background task is running.
     */
    private ContentLoadingProgressBar progressBar;

    /**
     * Serves as both the period spinner position and the case index in the task's switch, so
     * spinner entries must stay in the same order as those cases. It is persisted as
     * PREF_STAT_CRICKET_TEMPO.
     */
    private int periodFilter = 2; //0=ultima partita, 1=ultime 5, 2=ultime 10, 3=ultime 20, 4=ultime 100,
                                //5=questa settimana, 6=questo mese, 7=quest'anno, 8=ultimi 7 giorni,
                                //9=ultimo mese, 10=ultimo anno
    private boolean player1Enabled = true;
    /**
     * The booleans mirror the chip states for persistence in onPause, while selectedPlayers and
     * selectedModes hold the matching ids that go into the queries. Each chip listener updates
     * both.
     */
    private boolean player2Enabled = true;
    private boolean player3Enabled = true;
    private boolean player4Enabled = true;
    private boolean normalEnabled = true;
    private boolean cutThroatEnabled = true;

    // giocatore visualizzato
    private Bookmark player = null;
    // giocatori da includere
    private final Set selectedPlayers = new HashSet<>();
    // modalità da includere
    private final Set selectedModes = new HashSet<>();

    /**
     * Stores the bookmark in the arguments under PAR_TGIOCATORE. onCreateView reads it back only
     * if no player has been set directly, which requires Bookmark to be Serializable.
     */
    public static StatisticsCricketFragment newInstance(Bookmark tgiocatore) {
        StatisticsCricketFragment fragment = new StatisticsCricketFragment();

        Bundle param = new Bundle();
        param.putSerializable("PAR_TGIOCATORE", tgiocatore);
        fragment.setArguments(param);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.f_stat_cricket, container, false);

        // Arguments are read only while player is still null, so a player passed earlier through
        // setPlayer or setPlayerOnly takes precedence over the one given to newInstance.
        if (player == null) {
            player = (Bookmark) getArguments().getSerializable("PAR_TGIOCATORE");
        }

        // legge le preferenze (stato della UI)
        if (getContext() != null) {
            // Keys and defaults must match those written in onPause. With no saved state, the
            // period is 2 and every player slot and mode is included.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            periodFilter = sharedPref.getInt("PREF_STAT_CRICKET_TEMPO", 2);
            player1Enabled = sharedPref.getBoolean("PREF_STAT_CRICKET_GIOCATORE1", true);
            player2Enabled = sharedPref.getBoolean("PREF_STAT_CRICKET_GIOCATORE2", true);
            player3Enabled = sharedPref.getBoolean("PREF_STAT_CRICKET_GIOCATORE3", true);
            player4Enabled = sharedPref.getBoolean("PREF_STAT_CRICKET_GIOCATORE4", true);
            normalEnabled = sharedPref.getBoolean("PREF_STAT_CRICKET_NORMALE", true);
            cutThroatEnabled = sharedPref.getBoolean("PREF_STAT_CRICKET_CUT_THROAT", true);
        }

        // Adding to a Set ignores ids already present, so running onCreateView again on the same
        // instance still leaves each id once. Player ids are 0–3 and mode ids 4–5, so the two sets
        // never share a value.
        if (player1Enabled) selectedPlayers.add(0);
        if (player2Enabled) selectedPlayers.add(1);
        if (player3Enabled) selectedPlayers.add(2);
        if (player4Enabled) selectedPlayers.add(3);
        if (normalEnabled) selectedModes.add(4);
        if (cutThroatEnabled) selectedModes.add(5);

        progressBar = view.findViewById(R.id.progressBar);

        // controlli UI: filtri (periodi e giocatori)
        final AppCompatSpinner periodSpinner = view.findViewById(R.id.periodSpinner);
        final ImageButton previousButton = view.findViewById(R.id.previousButton);
        final ImageButton nextButton = view.findViewById(R.id.nextButton);
        Chip playerChip1 = view.findViewById(R.id.playerChip1);
        Chip playerChip2 = view.findViewById(R.id.playerChip2);
        Chip playerChip3 = view.findViewById(R.id.playerChip3);
        Chip playerChip4 = view.findViewById(R.id.playerChip4);
        // Chips are checked here, before their listeners are attached further down, so restoring
        // the saved state does not fire onCheckedChanged or start extra queries.
        playerChip1.setChecked(player1Enabled);
        playerChip2.setChecked(player2Enabled);
        playerChip3.setChecked(player3Enabled);
        playerChip4.setChecked(player4Enabled);
        Chip modeChip1 = view.findViewById(R.id.modeChip1);
        Chip modeChip2 = view.findViewById(R.id.modeChip2);
        modeChip1.setChecked(normalEnabled);
        modeChip2.setChecked(cutThroatEnabled);

        // elementi UI
        totalText = view.findViewById(R.id.totalText);
        firstText = view.findViewById(R.id.firstText);
        secondText = view.findViewById(R.id.secondText);
        thirdText = view.findViewById(R.id.thirdText);
        averageText = view.findViewById(R.id.averageText);

        // spinner periodi
        final String[] periods = getResources().getStringArray(R.array.cricket_stats_period_names);
        // Entry order in cricket_stats_period_names fixes which position means which period, and
        // must agree with the switch in doInBackground.
        PeriodSpinnerAdapter adapter = new PeriodSpinnerAdapter(
                getContext(), R.layout.item_stat_spinner, R.layout.item_stat_spinner_dropdown, periods);
        periodSpinner.setAdapter(adapter);
        // The saved position is applied before the listener is attached. The false argument skips
        // the selection animation.
        periodSpinner.setSelection(periodFilter, false);
        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Beyond recording the period, the listener disables the left arrow at position 0
                // and the right arrow at the last position, then starts a new query.
                periodFilter = position;

                if (position == 0) {

                    // disabilita il pulsante
                    ButtonStateHelper.disable(getContext(), previousButton);

                } else {

                    // torna abilitato il pulsante
                    ButtonStateHelper.enable(getContext(), previousButton);
                }

                // With eleven periods, getCount() - 1 is 10, so the right arrow is disabled only
                // on the last entry.
                if (position >= periodSpinner.getAdapter().getCount() - 1) {

                    // disabilita il pulsante
                    ButtonStateHelper.disable(getContext(), nextButton);

                } else {

                    // torna abilitato il pulsante
                    ButtonStateHelper.enable(getContext(), nextButton);
                }

                // rigenera statistiche
                updateStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // pulsante "freccia sinistra": periodo precedente
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changing the selection makes the spinner call onItemSelected, which updates
                // periodFilter, refreshes both arrow states and reloads the statistics. The bounds
                // check keeps the index inside the adapter.
                if (periodSpinner.getSelectedItemPosition() > 0) {
                    periodSpinner.setSelection(periodSpinner.getSelectedItemPosition() - 1);
                }
            }
        });

        // pulsante "freccia destra": periodo successivo
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same mechanism as the left arrow, with the upper bound taken from the adapter
                // count.
                if (periodSpinner.getSelectedItemPosition() < periodSpinner.getAdapter().getCount() - 1) {
                    periodSpinner.setSelection(periodSpinner.getSelectedItemPosition() + 1);
                }
            }
        });

        // disabilita il pulsante "freccia sinistra" se serve
        if (periodFilter == 0) {
            ButtonStateHelper.disable(getContext(), previousButton);
        }

        // amici da includere: filtro 1
        playerChip1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The boolean is kept for onPause and the set for the query, so both must change
                // together before the reload.
                player1Enabled = checked;
                if (checked) {
                    selectedPlayers.add(0);
                } else {
                    // Set has no index-based remove, so the int is boxed and removes the value 0,
                    // not an element position.
                    selectedPlayers.remove(0);
                }
                updateStatistics();
            }
        });

        // amici da includere: filtro 2
        playerChip2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                player2Enabled = checked;
                if (checked) {
                    selectedPlayers.add(1);
                } else {
                    selectedPlayers.remove(1);
                }
                updateStatistics();
            }
        });

        // amici da includere: filtro 3
        playerChip3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                player3Enabled = checked;
                if (checked) {
                    selectedPlayers.add(2);
                } else {
                    selectedPlayers.remove(2);
                }
                updateStatistics();
            }
        });

        // amici da includere: filtro 4
        playerChip4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                player4Enabled = checked;
                if (checked) {
                    selectedPlayers.add(3);
                } else {
                    selectedPlayers.remove(3);
                }
                updateStatistics();
            }
        });

        // modalità da includere: filtro 1
        modeChip1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Mode filters work like player filters but use ids 4 and 5, which the DAO
                // receives as a separate list.
                normalEnabled = checked;
                if (checked) {
                    selectedModes.add(4);
                } else {
                    selectedModes.remove(4);
                }
                updateStatistics();
            }
        });

        // modalità da includere: filtro 2
        modeChip2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                cutThroatEnabled = checked;
                if (checked) {
                    selectedModes.add(5);
                } else {
                    selectedModes.remove(5);
                }
                updateStatistics();
            }
        });

        return view;
    }

    // salva nelle preferenze lo stato attuale dei filtri
    @Override
    public void onPause() {

        // preferenze: memorizza lo stato attuale dei filtri
        if (getContext() != null) {
            // Each apply call writes asynchronously, and the values are read back by onCreateView
            // the next time the view is created.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            sharedPref.edit().putInt("PREF_STAT_CRICKET_TEMPO", periodFilter).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_GIOCATORE1", player1Enabled).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_GIOCATORE2", player2Enabled).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_GIOCATORE3", player3Enabled).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_GIOCATORE4", player4Enabled).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_NORMALE", normalEnabled).apply();
            sharedPref.edit().putBoolean("PREF_STAT_CRICKET_CUT_THROAT", cutThroatEnabled).apply();
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        // The first load happens here, once onCreateView has bound the text views, so
        // showStatistics has somewhere to write.
        super.onViewCreated(view, savedInstanceState);

        // aggiorna statistiche
        updateStatistics();
    }

    // mezzanotte di oggi, con la settimana che inizia di lunedì (periodi 5, 6 e 7)
    static Calendar startOfToday() {
        // Works in the default time zone and locale. Making Monday the first day means that
        // setting DAY_OF_WEEK to MONDAY moves back to this week's Monday. For example, on a Sunday
        // it goes back six days rather than forward one.
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Replaces the player and reloads at once. If the view is not bound yet, showStatistics
     * returns without drawing, and onViewCreated later loads for this player.
     */
    public synchronized void setPlayer(Bookmark tgiocatore) {
        this.player = tgiocatore;
        updateStatistics();
    }

    // modifica il giocatore senza aggiornare statistiche
    public synchronized void setPlayerOnly(Bookmark tgiocatore) {
        // Lets a caller swap the player without starting a query. The new player is used by the
        // next updateStatistics call, such as the one in onViewCreated.
        this.player = tgiocatore;
    }

    // genera le statistiche del giocatore
    public synchronized void updateStatistics() {

        // Without a player there is nothing to query. The problem is logged to Crashlytics and
        // shown in a toast, and the progress bar is not started.
        if (player == null) {
            FirebaseCrashlytics.getInstance()
                    .log("E - FragmentCricket: aggiornaStatistiche: ERRORE: m_tgiocatoreAttuale NULL");
            Toast.makeText(getContext(), "Error generating statistics!", Toast.LENGTH_LONG).show();
            return;
        }

        if (progressBar != null) {
            progressBar.show();
        }

        // Snapshots taken on the UI thread give the background query fixed inputs. A chip toggled
        // while a task runs does not change that task; it starts its own task with new copies.
        final List tplayerIdsCopy = new ArrayList(selectedPlayers);
        final List tmodesCopy = new ArrayList(selectedModes);
        final int filterCopy = periodFilter;

        // lancia un task in background
        @SuppressLint("StaticFieldLeak") AsyncTask<Void,Void,List<PlayerStats>> statisticsTask = new AsyncTask<Void,Void,List<PlayerStats>>() {

            // Per-task fields, each left at 0 unless the switch sets it. A non-zero itemLimit
            // selects the count query, and a non-zero startTime selects the date query.
            private int itemLimit = 0; //0=nessun limite
            private long startTime = 0;
            //0=ultima partita, 1=ultime 5, 2=ultime 10, 3=ultime 20, 4=ultime 100,
            //5=questa settimana, 6=questo mese, 7=quest'anno, 8=ultimi 7 giorni,
            //9=ultimo mese, 10=ultimo anno

            @Override
            protected List<PlayerStats> doInBackground(Void... voids) {

                Calendar calendar;
                // Cases 0–4 limit by number of games. Cases 5–7 start at the first midnight of the
                // current week, month or year, and cases 8–10 are rolling windows from the current
                // instant. Any other value leaves both fields at 0 and ends in the error branch
                // below.
                switch (filterCopy) {

                    case 0:
                        // ultima partita
                        itemLimit = 1;
                        break;

                    case 1:
                        // ultime 5 partite
                        itemLimit = 5;
                        break;

                    case 2:
                        // ultime 10 partite
                        itemLimit = 10;
                        break;

                    case 3:
                        // ultime 20 partite
                        itemLimit = 20;
                        break;

                    case 4:
                        // ultime 100 partite
                        itemLimit = 100;
                        break;

                    case 5:
                        // settimana
                        calendar = startOfToday();
                        // For example, on a Thursday at 15:00 the start becomes that week's Monday
                        // at 00:00.
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        startTime = calendar.getTime().getTime();
                        break;

                    case 6:
                        // mese
                        calendar = startOfToday();
                        // For example, on the 17th at 09:30 the start becomes the 1st of the same
                        // month at 00:00.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        startTime = calendar.getTime().getTime();
                        break;

                    case 7:
                        // anno
                        calendar = startOfToday();
                        // Day 1 of the year at midnight is the start of January 1st.
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        startTime = calendar.getTime().getTime();
                        break;

                    case 8:
                        // ultimi 7 giorni
                        calendar = Calendar.getInstance();
                        // No midnight alignment here: the current time of day is kept, so Friday
                        // 18:00 gives the previous Friday at 18:00.
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        startTime = calendar.getTime().getTime();
                        break;

                    case 9:
                        // ultimo mese
                        calendar = Calendar.getInstance();
                        // Calendar.add clamps the day when the target month is shorter, so March
                        // 31 becomes the last day of February.
                        calendar.add(Calendar.MONTH, -1);
                        startTime = calendar.getTime().getTime();
                        break;

                    case 10:
                        // ultimo anno
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -1);
                        startTime = calendar.getTime().getTime();
                        break;
                }

                // parte relativa al database
                DbStatistiche dbStatistiche = StatsDatabase.getInstance(getContext());
                // itemLimit is tested first. Exactly one of the two values can be non-zero,
                // because each switch case sets only one of them.
                if (itemLimit > 0) {
                    return dbStatistiche.cricketDao().getRecentStats(
                            player.timestamp, itemLimit, tplayerIdsCopy, tmodesCopy);
                } else if (startTime > 0){
                    return dbStatistiche.cricketDao().getStatsSinceDate(
                            player.timestamp, startTime, tplayerIdsCopy, tmodesCopy);
                } else {
                    // A null return reaches showStatistics, which then shows a freshly built
                    // PlayerStats.
                    FirebaseCrashlytics.getInstance().log("E - FragmentCricket: tipo di filtro non valido: " + periodFilter);
                    return null;
                }
            }

            /**
             * <p>Runs on the UI thread after {@link #doInBackground}. The
             * specified result is the value returned by {@link #doInBackground}.</p>
             *
             * <p>This method won't be invoked if the task was cancelled.</p>
             *
             * @param dbDatiStatList The result of the operation computed by {@link #doInBackground}.
             * @see #onPreExecute
             * @see #doInBackground
             * @see #onCancelled(Object)
             */
            @Override
            protected void onPostExecute(List<PlayerStats> dbDatiStatList) {

                super.onPostExecute(dbDatiStatList);

                // Hands the rows to showStatistics on the UI thread.
                showStatistics(dbDatiStatList);
            }
        };
        // With the default serial executor, AsyncTask.execute runs tasks one after another on a
        // single background thread. Overlapping requests therefore finish in the order they
        // started, and the most recent filter state is the last one drawn.
        statisticsTask.execute();
    }

    // visualizza le statistiche
    public synchronized void showStatistics(List<PlayerStats> dbDatiStatList) {
        // A query started by setPlayer before onCreateView finds no views to fill; onViewCreated
        // loads again once they are bound.
        if (totalText == null) return;

        // dati statistici
        PlayerStats dbDatiStat;
        // A null or empty result still fills the view, using a freshly built PlayerStats.
        if (dbDatiStatList == null || dbDatiStatList.size() == 0) {
            dbDatiStat = new PlayerStats();
        } else {
            // Only the first row is shown. The query is expected to return one aggregated row for
            // the player.
            dbDatiStat = dbDatiStatList.get(0);
        }

        // partite: totale
        String totalString = MessageFormat.format("{0}", dbDatiStat.gamesPlayed);
        // MessageFormat applies the locale's grouping, so 1234 games appear as "1,234" in an
        // English locale.
        totalText.setText(totalString);

        // A positive game count guards the division below. Without games, every field except the
        // total shows a dash.
        if (dbDatiStat.gamesPlayed > 0) {

            // partite vinte: totale e percentuale
            float gamesWonPercent = (100f * dbDatiStat.gamesWon / dbDatiStat.gamesPlayed);
            // The 100f factor forces float division. For example, 7 wins in 20 games gives 35.0
            // and the text "7 (35.0%)", with the decimal separator taken from the default locale.
            String gamesWonString = String.format(Locale.getDefault(),"%d (%.1f%%)",
                    dbDatiStat.gamesWon, gamesWonPercent);

            firstText.setText(gamesWonString);

            // set vinti: totale e percentuale
            if (dbDatiStat.setsPlayed > 0) {
                // As with games, the percentage is computed only when sets were played. With zero
                // sets the won count appears alone, without a percentage.
                float setsWonPercent = (100f * dbDatiStat.setsWon / dbDatiStat.setsPlayed);
                String setsWonString = String.format(Locale.getDefault(),"%d (%.1f%%)",
                        dbDatiStat.setsWon, setsWonPercent);
                secondText.setText(setsWonString);
            } else {
                secondText.setText(MessageFormat.format("{0}", dbDatiStat.setsWon));
            }

            // leg vinti: totale e percentuale
            if (dbDatiStat.legsPlayed > 0) {
                // Legs follow the same rule: with legsPlayed at 0, thirdText shows just the won
                // count.
                float legsWonPercent = (100f * dbDatiStat.legsWon / dbDatiStat.legsPlayed);
                String legsWonString = String.format(Locale.getDefault(),"%d (%.1f%%)",
                        dbDatiStat.legsWon, legsWonPercent);
                thirdText.setText(legsWonString);
            } else {
                thirdText.setText(MessageFormat.format("{0}", dbDatiStat.legsWon));
            }

            // punteggio medio
            if (dbDatiStat.legsWon > 0) {
                // For example, throwCount 45 over legsWon = 6 shows "7.50".
                float average = dbDatiStat.throwCount / (float) dbDatiStat.legsWon;
                // The average is shown with two decimals and the default locale's separator. With
                // no legs won, a dash is shown instead of dividing by zero.
                String averageString = String.format(Locale.getDefault(),"%.2f", average);
                averageText.setText(averageString);
            } else {
                averageText.setText("-");
            }

        } else {

            // nessun dato rilevante da visualizzare
            firstText.setText("-");
            secondText.setText("-");
            thirdText.setText("-");
            averageText.setText("-");
        }

        // nasconde la progressbar
        progressBar.hide();
    }
}
