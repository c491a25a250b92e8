/*
 * Shows a player's X01 statistics, filtered by time period, by player slot (0–3) and by starting
 * score (301, 501, 701, 1001). onCreateView inflates a basic or advanced layout and restores the
 * filter choices from shared preferences into boolean flags and two sets. It then binds the views
 * and wires the spinner, the prev/next buttons and the chips, so every change updates that state
 * and calls refreshStatistics. refreshStatistics snapshots the filters, queries the X01 DAO on an
 * AsyncTask, and hands the result to showStatistics on the main thread, which formats it into the
 * views. onPause writes the flags back to preferences.
 */
package app.lanrivia;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.chip.Chip;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import adapter.PeriodSpinnerAdapter;
import statistiche.util.StatsDatabase;
import util.ButtonStateHelper;
import app.model.Bookmark;
import app.model.MatchPlayerStats;

import it.mic.freccette.R;
import it.mic.freccette.statistiche.db.DbStatistiche;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Must be created through newInstance, because onCreateView reads its two arguments from
 * getArguments() without a null check.
 */
public class StatisticsX01Fragment extends Fragment {
    /**
     * Each of these views is bound in onCreateView and filled only by showStatistics. When the
     * inflated layout has no view with a given id, findViewById leaves the field null. Fields
     * written through setTextOrDash tolerate that; fields written with setText directly must exist
     * in both layouts.
     */
    private TextView gamesPlayedView;
    private TextView gamesWonView;
    private TextView legsWonPercentView;
    private TextView matchesWonPercentView;
    private TextView averagePerLegView;
    private TextView firstNineAverageView;
    private TextView threeDartAverageView;
    private TextView legAverageView;
    private TextView visitsView;
    private TextView dartsPerLegView;
    private TextView totalPointsView;
    private TextView ton40View;
    private TextView ton60View;
    private TextView ton80View;
    private TextView tonTwentyView;
    private TextView winsPerCheckoutView;
    private TextView averageView;
    private TextView highestScoreView;
    private TextView lowestScoreView;
    private TextView sixtyPlusView;
    private TextView eightyPlusView;
    private TextView hundredPlusView;
    private TextView oneEightyView;
    private TextView tonPlusView;
    private TextView checkoutPercentView;
    private TextView doubleOutView;
    private TextView dartsPlayedView;
    private TextView legsWonView;
    private TextView legsPlayedView;
    private TextView matchesWonView;
    private TextView matchesPlayedView;
    private TextView checkoutsView;

    /**
     * Shown when a query starts and hidden at the end of showStatistics; null-checked in both
     * places.
     */
    private ContentLoadingProgressBar progressBar;

    /**
     * Position in the period spinner and the case index of the switch in refreshStatistics: 0–4
     * select the last N matches and 5–10 select a start date. The default 2 means the last 10
     * matches.
     */
    private int timeFilterType = 2;
    /**
     * These eight flags mirror the contents of selectedPlayers and selectedGameTypes. They exist
     * so onPause can persist the choices and onCreateView can restore both the chips and the sets.
     */
    private boolean player1Selected = true;
    private boolean player2Selected = true;
    private boolean player3Selected = true;
    private boolean player4Selected = true;
    private boolean gameType301Selected = true;
    private boolean gameType501Selected = true;
    private boolean gameType701Selected = true;
    private boolean gameType1001Selected = true;

    // giocatore di cui stiamo visualizzando le statistiche
    private Bookmark player = null;

    /**
     * Player slot indices 0–3 whose matches are included. It is a HashSet, so adding a value
     * already present leaves it unchanged.
     */
    private final Set selectedPlayers = new HashSet();

    /**
     * Starting scores included in the query, as the Integer values 301, 501, 701 and 1001.
     */
    private final Set selectedGameTypes = new HashSet();


    /**
     * Aggiorna le statistiche dal database.
     */
    synchronized private void refreshStatistics() {
        // Checked before the progress bar is shown, so a missing player never leaves a spinner
        // running. The user sees a toast and no query is started.
        if(player == null) {
            FirebaseCrashlytics.getInstance().log("E - FragmentX01: aggiornaStatistiche: ERRORE: m_tgiocatoreAttuale NULL");
            Toast.makeText(getContext(), "Error generating statistics!", Toast.LENGTH_LONG).show();
            return;
        }

        if(progressBar != null) progressBar.show();

        // carichiamo le statistiche del player dal db
        List selPlayers = new ArrayList(selectedPlayers);
        // Both sets are copied into new lists before the background task starts. The chip
        // listeners keep mutating the live sets on the main thread while the query runs on another
        // thread.
        List selGameTypes = new ArrayList(selectedGameTypes);
        // The period is captured in a final local, so the background switch sees the value as of
        // this call even if the spinner moves again.
        final int filterType = timeFilterType;

        // doInBackground runs the database query off the main thread, and onPostExecute delivers
        // the list back on it. Each refresh starts its own task, so several can be in flight;
        // whichever finishes last decides what the views show.
        new AsyncTask<Void, Void, List<MatchPlayerStats>>() {

            // Exactly one of these two becomes positive for a valid filter. If both stay 0, the
            // filter is treated as invalid.
            private int matchesLimit = 0;
            private long sinceTimestamp = 0;

            @Override
            protected List<MatchPlayerStats> doInBackground(Void... voids) {
                // 0-4: ultime N partite; 5-10: periodo di tempo
                switch(filterType) {
                    // Cases 0–4 set only a row limit, which is passed to getRecentStats. For
                    // example, position 3 queries the 20 most recent matches.
                    case 0: matchesLimit = 1; break;
                    case 1: matchesLimit = 5; break;
                    case 2: matchesLimit = 10; break;
                    case 3: matchesLimit = 20; break;
                    case 4: matchesLimit = 100; break;
                    // Starts from StatisticsCricketFragment.startOfToday() and moves to Monday of
                    // the current calendar week. Calendar decides the week's bounds from the
                    // default locale's first day of week.
                    case 5: {
                        Calendar calendar = StatisticsCricketFragment.startOfToday();
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                    // Moves the calendar returned by startOfToday() back to day 1 of the current
                    // month.
                    case 6: {
                        Calendar calendar = StatisticsCricketFragment.startOfToday();
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                    // Moves the calendar returned by startOfToday() back to day 1 of the current
                    // year.
                    case 7: {
                        Calendar calendar = StatisticsCricketFragment.startOfToday();
                        calendar.set(Calendar.DAY_OF_YEAR, 1);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                    // Cases 8–10 are rolling windows measured from the current instant, not from
                    // the start of the day. For example, case 8 run at 15:30 starts at 15:30 seven
                    // days earlier.
                    case 8: {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_MONTH, -7);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                    case 9: {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar clamps the day of month when subtracting a month. Run on 31
                        // March, this gives the last day of February at the same time of day.
                        calendar.add(Calendar.MONTH, -1);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                    case 10: {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -1);
                        sinceTimestamp = calendar.getTime().getTime();
                    } break;
                }

                // The database handle comes from the StatsDatabase singleton and is used on the
                // background thread.
                DbStatistiche dbStatistiche = StatsDatabase.getInstance(getContext());

                // The row-limit branch takes priority. The player's timestamp, the limit or date,
                // and the two filter lists are passed straight to the DAO.
                if(matchesLimit > 0) {
                    return dbStatistiche.x01StatsDao().getRecentStats(player.timestamp, matchesLimit, selPlayers, selGameTypes);
                }
                else {
                    // Any filter index outside 0–10 leaves sinceTimestamp at 0 and falls through
                    // to the error branch.
                    if(sinceTimestamp > 0) {
                        return dbStatistiche.x01StatsDao().getStatsSinceDate(player.timestamp, sinceTimestamp, selPlayers, selGameTypes);
                    }
                    else {
                        // Returning null is handled downstream: showStatistics treats null like an
                        // empty list and shows default values.
                        FirebaseCrashlytics.getInstance().log("E - FragmentX01: tipo di filtro non valido: " + timeFilterType);
                        return null;
                    }
                }
            }

            @Override
            protected void onPostExecute(List<MatchPlayerStats> matchPlayerStatsList) {
                super.onPostExecute(matchPlayerStatsList);
                // Runs on the main thread, so showStatistics may touch the views directly.
                showStatistics(matchPlayerStatsList);
            }

        }.execute();

    }

    /**
     * Writes text only when the first argument is exactly 1. Any other value, such as 0 or 2,
     * writes "-". A null view is skipped silently, which lets the same calls serve both layouts.
     */
    private void setTextOrDash(int m_tipoStatistichePartita, TextView textView, String text) {
        if(textView == null) { return; }
        if(m_tipoStatistichePartita == 1) {
            textView.setText(text);
        }
        else {
            textView.setText("-");
        }
    }

    /**
     * The player travels as a Serializable argument, and the boolean chooses which layout
     * onCreateView inflates. Both keys must match the ones read in onCreateView.
     */
    public static StatisticsX01Fragment newInstance(Bookmark p, boolean statisticheAvanzate) {
        StatisticsX01Fragment fragment = new StatisticsX01Fragment();
        Bundle args = new Bundle();
        args.putSerializable("PAR_TGIOCATORE", p);
        args.putBoolean("PAR_STATISTICHE_AVANZATE", statisticheAvanzate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView;

        // true inflates the advanced layout and false the basic one. Views missing from the chosen
        // layout stay null.
        boolean statisticheAvanzate = getArguments().getBoolean("PAR_STATISTICHE_AVANZATE");

        if(statisticheAvanzate) {
            fragmentView = inflater.inflate(R.layout.fragment_statistichex01_advanced, container, false);
        }
        else {
            fragmentView = inflater.inflate(R.layout.fragment_statistichex01_basic, container, false);
        }

        // The argument only fills player when it is still null. A player set earlier through
        // setPlayer or setPlayerSilently wins over the one passed to newInstance.
        if(player == null) {
            player = (Bookmark) getArguments().getSerializable("PAR_TGIOCATORE");
        }

        // The defaults (period 2, everything selected) apply on first use and match the field
        // initializers. Without a context, the field values are kept.
        if(getContext() != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            timeFilterType = sharedPrefs.getInt("PREF_STAT_X01_TEMPO", 2);
            player1Selected = sharedPrefs.getBoolean("PREF_STAT_X01_GIOCATORE1",true);
            player2Selected = sharedPrefs.getBoolean("PREF_STAT_X01_GIOCATORE2",true);
            player3Selected = sharedPrefs.getBoolean("PREF_STAT_X01_GIOCATORE3",true);
            player4Selected = sharedPrefs.getBoolean("PREF_STAT_X01_GIOCATORE4",true);
            gameType301Selected = sharedPrefs.getBoolean("PREF_STAT_X01_N301",true);
            gameType501Selected = sharedPrefs.getBoolean("PREF_STAT_X01_N501",true);
            gameType701Selected = sharedPrefs.getBoolean("PREF_STAT_X01_N701",true);
            gameType1001Selected = sharedPrefs.getBoolean("PREF_STAT_X01_N1001",true);
        }

        // Rebuilds the sets from the restored flags; slot n maps to index n−1 and each chip's game
        // type to its starting score.
        if(player1Selected) selectedPlayers.add(0);
        if(player2Selected) selectedPlayers.add(1);
        if(player3Selected) selectedPlayers.add(2);
        if(player4Selected) selectedPlayers.add(3);
        if(gameType301Selected) selectedGameTypes.add(301);
        if(gameType501Selected) selectedGameTypes.add(501);
        if(gameType701Selected) selectedGameTypes.add(701);
        if(gameType1001Selected) selectedGameTypes.add(1001);

        progressBar = fragmentView.findViewById(R.id.progress_bar);

        final AppCompatSpinner periodSpinner = fragmentView.findViewById(R.id.time_type_spinner);
        final ImageButton prevButton = fragmentView.findViewById(R.id.prev_button);
        final ImageButton nextButton = fragmentView.findViewById(R.id.next_button);
        final Chip player1Chip = fragmentView.findViewById(R.id.player1_chip);
        final Chip player2Chip = fragmentView.findViewById(R.id.player2_chip);
        final Chip player3Chip = fragmentView.findViewById(R.id.player3_chip);
        final Chip player4Chip = fragmentView.findViewById(R.id.player4_chip);
        // The chips are checked before their listeners are attached further down. Restoring their
        // state therefore triggers no refreshStatistics calls.
        player1Chip.setChecked(player1Selected);
        player2Chip.setChecked(player2Selected);
        player3Chip.setChecked(player3Selected);
        player4Chip.setChecked(player4Selected);
        final Chip gameType301Chip = fragmentView.findViewById(R.id.type_301);
        final Chip gameType501Chip = fragmentView.findViewById(R.id.type_501);
        final Chip gameType701Chip = fragmentView.findViewById(R.id.type_701);
        final Chip gameType1001Chip = fragmentView.findViewById(R.id.type_1001);
        gameType301Chip.setChecked(gameType301Selected);
        gameType501Chip.setChecked(gameType501Selected);
        gameType701Chip.setChecked(gameType701Selected);
        gameType1001Chip.setChecked(gameType1001Selected);

        // The stats views are bound before onViewCreated runs the first refresh, because
        // showStatistics returns early while gamesPlayedView is null.
        gamesPlayedView = fragmentView.findViewById(R.id.x01_stats_games_played);
        gamesWonView = fragmentView.findViewById(R.id.x01_stats_games_won);
        legsWonPercentView = fragmentView.findViewById(R.id.x01_stats_legs_won_percent);
        matchesWonPercentView = fragmentView.findViewById(R.id.x01_stats_matches_won_percent);
        averagePerLegView = fragmentView.findViewById(R.id.x01_stats_darts_per_leg);
        firstNineAverageView = fragmentView.findViewById(R.id.x01_stats_first_nine_average);
        threeDartAverageView = fragmentView.findViewById(R.id.x01_stats_average_three_darts);
        legAverageView = fragmentView.findViewById(R.id.x01_stats_leg_average);
        visitsView = fragmentView.findViewById(R.id.x01_stats_visits);
        dartsPerLegView = fragmentView.findViewById(R.id.x01_stats_average_darts_per_leg);
        totalPointsView = fragmentView.findViewById(R.id.x01_stats_total_points);
        ton40View = fragmentView.findViewById(R.id.x01_stats_ton_forty);
        ton60View = fragmentView.findViewById(R.id.x01_stats_ton_sixty);
        ton80View = fragmentView.findViewById(R.id.x01_stats_ton_eighty);
        tonTwentyView = fragmentView.findViewById(R.id.x01_stats_ton_twenty);
        winsPerCheckoutView = fragmentView.findViewById(R.id.x01_stats_wins_checkout);
        averageView = fragmentView.findViewById(R.id.x01_stats_average);
        highestScoreView = fragmentView.findViewById(R.id.x01_stats_highest_score);
        lowestScoreView = fragmentView.findViewById(R.id.x01_stats_lowest_score);
        sixtyPlusView = fragmentView.findViewById(R.id.x01_stats_sixty_plus);
        eightyPlusView = fragmentView.findViewById(R.id.x01_stats_eighty_plus);
        hundredPlusView = fragmentView.findViewById(R.id.x01_stats_hundred_plus);
        oneEightyView = fragmentView.findViewById(R.id.x01_stats_one_eighty);
        tonPlusView = fragmentView.findViewById(R.id.x01_stats_ton_plus);
        checkoutPercentView = fragmentView.findViewById(R.id.x01_stats_checkout_percent);
        doubleOutView = fragmentView.findViewById(R.id.x01_stats_double_out);
        dartsPlayedView = fragmentView.findViewById(R.id.x01_stats_darts_played);
        legsWonView = fragmentView.findViewById(R.id.x01_stats_legs_won);
        legsPlayedView = fragmentView.findViewById(R.id.x01_stats_legs_played);
        matchesWonView = fragmentView.findViewById(R.id.x01_stats_matches_won);
        matchesPlayedView = fragmentView.findViewById(R.id.x01_stats_matches_played);
        checkoutsView = fragmentView.findViewById(R.id.x01_stats_checkouts);

        // The spinner entries come from a string array, and their positions are the filter indices
        // used in refreshStatistics. The array order must therefore match the switch cases 0–10.
        String[] timeTypes = getResources().getStringArray(R.array.statistics_time_types);
        SpinnerAdapter periodSpinnerAdapter = new PeriodSpinnerAdapter(getContext(), R.layout.spinner_period_header, R.layout.spinner_period_row, timeTypes);
        periodSpinner.setAdapter(periodSpinnerAdapter);

        // Passing false selects the stored period without animating.
        periodSpinner.setSelection(timeFilterType, false);
        // The prev and next buttons are disabled at the ends of the list. For example, with 11
        // entries prev is off at 0 and next is off at 10.
        if(timeFilterType == 0) {
            ButtonStateHelper.disable(getContext(), prevButton);
        } else {
            ButtonStateHelper.enable(getContext(), prevButton);
        }
        // The last valid position is getCount() − 1; at or beyond it, next is disabled.
        if(timeFilterType >= periodSpinner.getAdapter().getCount() - 1) {
            ButtonStateHelper.disable(getContext(), nextButton);
        } else {
            ButtonStateHelper.enable(getContext(), nextButton);
        }

        periodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected position becomes the filter index directly. The button states are
                // then re-evaluated with the same end-of-list rules used at startup.
                timeFilterType = i;
                if(i == 0) {
                    ButtonStateHelper.disable(getContext(), prevButton);
                } else {
                    ButtonStateHelper.enable(getContext(), prevButton);
                }
                if(i >= periodSpinner.getAdapter().getCount() - 1) {
                    ButtonStateHelper.disable(getContext(), nextButton);
                } else {
                    ButtonStateHelper.enable(getContext(), nextButton);
                }
                // Every period change queries again. This also covers changes made through the
                // prev and next buttons, since they only move the spinner selection.
                refreshStatistics();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // faccio niente
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds are checked again here as well as by disabling the button, so a click
                // can never select position −1.
                if(periodSpinner.getSelectedItemPosition() > 0) {
                    periodSpinner.setSelection(periodSpinner.getSelectedItemPosition() - 1);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last adapter position; the listener above then refreshes and
                // updates the buttons.
                if(periodSpinner.getSelectedItemPosition() < periodSpinner.getAdapter().getCount() - 1) {
                    periodSpinner.setSelection(periodSpinner.getSelectedItemPosition() + 1);
                }
            }
        });

        if(timeFilterType == 0) {
            ButtonStateHelper.disable(getContext(), prevButton);
        }

        player1Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The flag and the set are updated together so the persisted state and the queried
                // state match.
                player1Selected = b;
                if(b) {
                    selectedPlayers.add(0);
                }
                else {
                    // selectedPlayers is a raw Set, so remove(0) boxes 0 to an Integer and removes
                    // that element. If the field were changed to a List, the same call would
                    // remove by position instead.
                    selectedPlayers.remove(0);
                }
                refreshStatistics();
            }
        });
        player2Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                player2Selected = b;
                if(b) {
                    selectedPlayers.add(1);
                }
                else {
                    selectedPlayers.remove(1);
                }
                refreshStatistics();
            }
        });
        player3Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                player3Selected = b;
                if(b) {
                    selectedPlayers.add(2);
                }
                else {
                    selectedPlayers.remove(2);
                }
                refreshStatistics();
            }
        });
        player4Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                player4Selected = b;
                if(b) {
                    selectedPlayers.add(3);
                }
                else {
                    selectedPlayers.remove(3);
                }
                refreshStatistics();
            }
        });

        // The game-type chips follow the same pattern as the player chips, using the starting
        // score as the set element.
        gameType301Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                gameType301Selected = b;
                if(b) {
                    selectedGameTypes.add(301);
                }
                else {
                    selectedGameTypes.remove(301);
                }
                refreshStatistics();
            }
        });
        gameType501Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                gameType501Selected = b;
                if(b) {
                    selectedGameTypes.add(501);
                }
                else {
                    selectedGameTypes.remove(501);
                }
                refreshStatistics();
            }
        });
        gameType701Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                gameType701Selected = b;
                if(b) {
                    selectedGameTypes.add(701);
                }
                else {
                    selectedGameTypes.remove(701);
                }
                refreshStatistics();
            }
        });
        gameType1001Chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                gameType1001Selected = b;
                if(b) {
                    selectedGameTypes.add(1001);
                }
                else {
                    selectedGameTypes.remove(1001);
                }
                refreshStatistics();
            }
        });

        return fragmentView;
    }

    @Override
    public void onPause() {
        // Persists the current filter choices so onCreateView can restore them the next time the
        // view is built. Each key is written in its own apply() call.
        if(getContext() != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            sharedPrefs.edit().putInt("PREF_STAT_X01_TEMPO", timeFilterType).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_GIOCATORE1", player1Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_GIOCATORE2", player2Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_GIOCATORE3",player3Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_GIOCATORE4",player4Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_N301", gameType301Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_N501", gameType501Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_N701", gameType701Selected).apply();
            sharedPrefs.edit().putBoolean("PREF_STAT_X01_N1001", gameType1001Selected).apply();
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first query happens here, after onCreateView has bound all views, using the player
        // and filters restored there.
        refreshStatistics();
    }

    /**
     * Replaces the player and immediately starts a query. If this is called before the view
     * exists, the result is dropped by showStatistics and onViewCreated queries again.
     */
    synchronized public void setPlayer(Bookmark bookmark) {
        player = bookmark;

        refreshStatistics();
    }

    /**
     * Mostra le statistiche del giocatore selezionato.
     *
     * @param matchPlayerStatsList lista delle statistiche, contenente un solo elemento, o NULL
     */
    synchronized public void showStatistics(List<MatchPlayerStats> matchPlayerStatsList) {
        // The DAO result is expected to hold the aggregate in its first row. Any further rows are
        // ignored.
        MatchPlayerStats stats;
        // A query started by setPlayer before onCreateView finds no views to fill; onViewCreated
        // loads again once they are bound.
        if (gamesPlayedView == null) return;

        // A null or empty result falls back to a default-constructed MatchPlayerStats. The view
        // then shows whatever that object's fields hold, or the dash branch when partite_giocate
        // is not positive.
        if(matchPlayerStatsList == null || matchPlayerStatsList.size() == 0) {
            stats = new MatchPlayerStats();
        }
        else {
            stats = matchPlayerStatsList.get(0);
        }

        // Written for every result, including the empty one, so the games count is never a dash.
        gamesPlayedView.setText(MessageFormat.format("{0}", stats.partite_giocate));

        // Every percentage and average below divides by a count. Each is guarded by its own
        // positive check, and a non-positive match count falls to the all-dash branch.
        if(stats.partite_giocate > 0) {
            // Shows wins with a one-decimal percentage in the default locale. For example, 3 wins
            // in 4 matches gives "3 (75.0%)", with the decimal separator following the locale.
            gamesWonView.setText(String.format(Locale.getDefault(), "%d (%.1f%%)", stats.partite_vinte, stats.partite_vinte*100f/stats.partite_giocate));

            if(stats.set_giocati > 0) {
                // This view shows set_vinti out of set_giocati. When no sets were played, it shows
                // the raw count without a percentage.
                legsWonPercentView.setText(String.format(Locale.getDefault(), "%d (%.1f%%)", stats.set_vinti, stats.set_vinti * 100f / stats.set_giocati));
            }
            else {
                legsWonPercentView.setText(MessageFormat.format("{0}", stats.set_vinti));
            }

            if(stats.leg_giocati > 0) {
                // This view shows leg_vinti out of leg_giocati. For example, 7 of 20 gives "7
                // (35.0%)".
                matchesWonPercentView.setText(String.format(Locale.getDefault(), "%d (%.1f%%)", stats.leg_vinti, stats.leg_vinti * 100f / stats.leg_giocati));
            }
            else {
                matchesWonPercentView.setText(MessageFormat.format("{0}", stats.leg_vinti));
            }

            if(stats.leg_vinti > 0) {
                // tiri divided by leg_vinti as a float, to two decimals. For example, 45 over 3
                // legs won gives "15.00".
                averagePerLegView.setText(String.format(Locale.getDefault(), "%.2f", stats.tiri / (float) stats.leg_vinti));
            }
            else {
                averagePerLegView.setText("-");
            }

            if(stats.leg_vinti > 0) {
                // Shows chiusura_migliore_freccette only when at least one leg was won; otherwise
                // a dash. setTextOrDash still blanks it unless versione_minima is 1.
                setTextOrDash(stats.versione_minima, firstNineAverageView, "" + stats.chiusura_migliore_freccette);
            }
            else {
                setTextOrDash(stats.versione_minima, firstNineAverageView, "-");
            }

            if(stats.punti_9_freccette > 0 && stats.freccette_9_freccette > 0) {
                // Points per three darts over the recorded nine-dart samples. For example, 270
                // points over 9 darts gives 270 × 3 / 9 = "90.00".
                setTextOrDash(stats.versione_minima, threeDartAverageView, String.format(Locale.getDefault(), "%.2f", stats.punti_9_freccette * 3f / stats.freccette_9_freccette));
            }
            else {
                setTextOrDash(stats.versione_minima, threeDartAverageView, "-");
            }

            // When versione_minima is below 1, the stored media value is shown directly. Otherwise
            // the average is recomputed from the totals, for example 1503 points over 90 darts
            // gives 1503 × 3 / 90 = "50.10".
            if(stats.versione_minima < 1) {
                legAverageView.setText(String.format(Locale.getDefault(), "%.2f", stats.media));
            }
            else {
                if(stats.punti_totali > 0 && stats.freccette_totali > 0) {
                    setTextOrDash(stats.versione_minima, legAverageView, String.format(Locale.getDefault(), "%.2f", stats.punti_totali * 3f / stats.freccette_totali));
                }
                else {
                    setTextOrDash(stats.versione_minima, legAverageView, "-");
                }
            }

            // Writes the total count in freccette_totali, not an average.
            setTextOrDash(stats.versione_minima, visitsView, "" + stats.freccette_totali);

            // The same three-dart formula, restricted to the totals of legs won. It falls back to
            // a dash if either total is zero.
            if(stats.punti_totali_leg_vinti > 0 && stats.freccette_totali_leg_vinti > 0) {
                setTextOrDash(stats.versione_minima, dartsPerLegView, String.format(Locale.getDefault(), "%.2f", stats.punti_totali_leg_vinti * 3f / stats.freccette_totali_leg_vinti));
            }
            else {
                setTextOrDash(stats.versione_minima, dartsPerLegView, "-");
            }

            // Writes stats.n180 with setText directly, so this view must exist in both layouts.
            totalPointsView.setText(MessageFormat.format("{0}", stats.n180));

            // The per-threshold counts, from n170_piu down to n50_piu and then chiusura_migliore,
            // are written in that order. Each goes through the versione_minima check, so all of
            // them show "-" unless the value is 1.
            setTextOrDash(stats.versione_minima, ton40View, "" + stats.n170_piu);
            setTextOrDash(stats.versione_minima, ton60View, "" + stats.n160_piu);
            setTextOrDash(stats.versione_minima, ton80View, "" + stats.n150_piu);
            setTextOrDash(stats.versione_minima, tonTwentyView, "" + stats.n140_piu);
            setTextOrDash(stats.versione_minima, winsPerCheckoutView, "" + stats.n130_piu);
            setTextOrDash(stats.versione_minima, averageView, "" + stats.n120_piu);
            setTextOrDash(stats.versione_minima, highestScoreView, "" + stats.n110_piu);
            setTextOrDash(stats.versione_minima, lowestScoreView, "" + stats.n100_piu);
            setTextOrDash(stats.versione_minima, sixtyPlusView, "" + stats.n90_piu);
            setTextOrDash(stats.versione_minima, eightyPlusView, "" + stats.n80_piu);
            setTextOrDash(stats.versione_minima, hundredPlusView, "" + stats.n70_piu);
            setTextOrDash(stats.versione_minima, oneEightyView, "" + stats.n60_piu);
            setTextOrDash(stats.versione_minima, tonPlusView, "" + stats.n50_piu);
            setTextOrDash(stats.versione_minima, checkoutPercentView, "" + stats.chiusura_migliore);

            // chiusura_totale averaged over legs won. For example, 240 over 3 gives "80.00". A
            // dash is shown if either value is zero.
            if(stats.chiusura_totale > 0 && stats.leg_vinti > 0) {
                setTextOrDash(stats.versione_minima, doubleOutView, String.format(Locale.getDefault(), "%.2f", stats.chiusura_totale / (float) stats.leg_vinti));
            }
            else {
                setTextOrDash(stats.versione_minima, doubleOutView, "-");
            }

            // The checkout threshold counts, chiusura_n100_piu down to chiusura_n50_piu, each go
            // through the versione_minima check.
            setTextOrDash(stats.versione_minima, dartsPlayedView, "" + stats.chiusura_n100_piu);
            setTextOrDash(stats.versione_minima, legsWonView, "" + stats.chiusura_n90_piu);
            setTextOrDash(stats.versione_minima, legsPlayedView, "" + stats.chiusura_n80_piu);
            setTextOrDash(stats.versione_minima, matchesWonView, "" + stats.chiusura_n70_piu);
            setTextOrDash(stats.versione_minima, matchesPlayedView, "" + stats.chiusura_n60_piu);
            setTextOrDash(stats.versione_minima, checkoutsView, "" + stats.chiusura_n50_piu);
        }
        else {
            // With no matches played, every view is reset to a dash, so values from a previous
            // filter do not linger. The views written directly must exist in the layout.
            gamesWonView.setText("-");
            legsWonPercentView.setText("-");
            matchesWonPercentView.setText("-");
            averagePerLegView.setText("-");
            setTextOrDash(stats.versione_minima, firstNineAverageView, "-");
            setTextOrDash(stats.versione_minima, threeDartAverageView, "-");
            legAverageView.setText("-");
            setTextOrDash(stats.versione_minima, visitsView, "-");
            setTextOrDash(stats.versione_minima, dartsPerLegView, "-");
            totalPointsView.setText("-");
            setTextOrDash(stats.versione_minima, ton40View, "-");
            setTextOrDash(stats.versione_minima, ton60View, "-");
            setTextOrDash(stats.versione_minima, ton80View, "-");
            setTextOrDash(stats.versione_minima, tonTwentyView, "-");
            setTextOrDash(stats.versione_minima, winsPerCheckoutView, "-");
            setTextOrDash(stats.versione_minima, averageView, "-");
            setTextOrDash(stats.versione_minima, highestScoreView, "-");
            setTextOrDash(stats.versione_minima, lowestScoreView, "-");
            setTextOrDash(stats.versione_minima, sixtyPlusView, "-");
            setTextOrDash(stats.versione_minima, eightyPlusView, "-");
            setTextOrDash(stats.versione_minima, hundredPlusView, "-");
            setTextOrDash(stats.versione_minima, oneEightyView, "-");
            setTextOrDash(stats.versione_minima, tonPlusView, "-");
            setTextOrDash(stats.versione_minima, checkoutPercentView, "-");
            setTextOrDash(stats.versione_minima, doubleOutView, "-");
            setTextOrDash(stats.versione_minima, dartsPlayedView, "-");
            setTextOrDash(stats.versione_minima, legsWonView, "-");
            setTextOrDash(stats.versione_minima, legsPlayedView, "-");
            setTextOrDash(stats.versione_minima, matchesWonView, "-");
            setTextOrDash(stats.versione_minima, matchesPlayedView, "-");
            setTextOrDash(stats.versione_minima, checkoutsView, "-");
        }

        // Hidden once the views are filled, and also after an empty or failed query, since null
        // and empty results reach this point too.
        if(progressBar != null) progressBar.hide();
    }

    /**
     * Imposta il giocatore di cui mostrare le statistiche solamente impostando
     * la variabile di istanza <b>player</b>.<p>
     * Le statistiche andranno comunque aggiornate usando {@link #refreshStatistics()}.
     *
     * @param p giocatore da impostare
     */
    synchronized public void setPlayerSilently(Bookmark p) {
        // Only the reference changes and no query starts, so the views keep showing the previous
        // player until a refresh runs, for example through onViewCreated or a filter change.
        player = p;
    }
}
