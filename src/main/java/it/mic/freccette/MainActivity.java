/*
 * Runs a darts match on one screen. newMatch reads the setup spinners and builds one PlayerPanel
 * per player, and every score path (keypad, voice, target, preset, or a tap on a panel) ends in
 * play, which moves the current, leg-starter and set-starter indices and detects the winner. After
 * each score, saveSnapshot stores every panel and those three players in MatchHistory, which undo,
 * redo and a resumed match bring back through restore. The history is written to preferences on
 * pause and read back once the player registry has loaded. Won matches go to StatsDatabase, and a
 * finished turn can be sent to a configured HTTP server.
 */
package it.mic.freccette;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.GameConfig;
import app.darts.CheckoutPlayerStats;
import app.darts.MatchHistory;
import app.darts.PlayerStats;
import app.darts.ScoreboardView;
import app.dialog.NumberEditDialog;
import app.dialog.RewardedAdDialog;
import app.dialog.ToastHelper;
import app.model.Bookmark;
import app.model.Stats;
import app.players.PlayerRegistry;
import app.reorder.ReorderAdapter;
import app.reorder.TouchReorderCallback;
import app.scoring.KeypadFragment;
import app.scoring.ScoreListener;
import app.scoring.TargetZoomFragment;
import app.scoring.VoiceInputFragment;
import app.scoring.VoiceInputFragment2;
import coins.CoinBalance;
import it.mic.freccette.gettoni.GettoniActivity;
import it.mic.freccette.impostazioni.ImpostazioniActivity;
import it.mic.freccette.info.InfoActivity;
import it.mic.freccette.statistiche.StatisticheActivity;
import it.mic.freccette.rubrica.RubricaActivity;
import net.jalvovia.HttpGetRequest;
import player.AdsConfig;
import player.ColorSample;
import player.PlayerPanel;
import score.ScoreLog;
import statistiche.util.StatsDatabase;

public class MainActivity extends AppCompatActivity implements ScoreListener {

    /**
     * PANELS, NAMES and COLORS are read with the same seat index 0 to 3, so NAMES and COLORS need
     * at least as many entries as PANELS.
     */
    private static final int[] PANELS = {R.id.panel_1, R.id.panel_2, R.id.panel_3, R.id.panel_4};
    private static final int[] NAMES = {R.string.player_name1, R.string.player_name2, R.string.player_name3, R.string.player_name4};
    private static final String[] COLORS = {"#d32f2f", "#1976d2", "#388e3c", "#f57c00"};
    /**
     * The position in this array is the suffix of the pref_partita_impostazione_ key and matches
     * the order of the defaults in onCreate.
     */
    private static final int[] SETUP = {R.id.spinner_mode, R.id.spinner_players, R.id.spinner_sets, R.id.spinner_legs, R.id.spinner_start};

    // Pannelli dei giocatori in gioco, nell'ordine di tiro
    private final ArrayList<PlayerPanel> players = new ArrayList<>();
    /**
     * Indices into players. play advances each one modulo players.size(), and restore recomputes
     * them from the player ids stored in a snapshot.
     */
    private int current, legStarter, setStarter;
    /**
     * Non-null once a match is won. play ignores every score until newMatch or restore clears it.
     */
    private PlayerPanel winner;
    // Inizio della partita: la data con cui e' salvata, la stessa se la vittoria e' annullata e rigiocata
    private long matchDate;
    // Stati della partita per annulla/ripeti; l'ultimo e' salvato per riprendere la partita
    private MatchHistory history = new MatchHistory();
    private final ScoreboardView board = new ScoreboardView();
    private SharedPreferences prefs;
    private RewardedAdDialog resultDialog;
    // Modo di inserimento delle impostazioni gia' applicato
    private int inputMode = -1;
    // Annuncio con premio pronto da mostrare, null finche' non ne arriva uno
    private RewardedAd rewardedAd;
    /**
     * Only stores the loaded ad. showAdIfDue consumes it and requests the next one.
     */
    final RewardedAdLoadCallback rewardedAdCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedAd = ad;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Settings must be loaded before the loop below reads rememberSettings.
        GameConfig.load(prefs);
        bindMatchTools();
        // Impostazioni della partita: quelle dell'ultima partita se vanno ricordate
        int[] setup = {AdsConfig.gameMode, 1, 0, 1, 1};
        for (int i = 0; i < SETUP.length; i++) {
            ((Spinner) findViewById(SETUP[i])).setSelection(GameConfig.rememberSettings ? prefs.getInt("pref_partita_impostazione_" + i, setup[i]) : setup[i]);
        }
        // Panels exist before the registry callback fires, so resumeMatch can name them or rebuild
        // them.
        newMatch();
        // resumeMatch runs only when loadPlayers calls back, so saved state and player names are
        // applied only once the players are known.
        PlayerRegistry.loadPlayers(this, loaded -> resumeMatch());
        loadRewardedAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Di ritorno dai gettoni
        if (resultDialog != null) resultDialog.refreshCoins(PreferenceManager.getDefaultSharedPreferences(this));
        // All'avvio e quando le impostazioni hanno cambiato il modo di inserimento del punteggio
        if (inputMode != GameConfig.scoreInputMode) onInputModeSelected(inputMode = GameConfig.scoreInputMode);
        findViewById(R.id.presets).setVisibility(GameConfig.isSumThreeDartsActive() ? View.VISIBLE : View.GONE);
        if (GameConfig.keepScreenOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(GameConfig.lockRotationDuringGame ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    private void loadRewardedAd() {
        // Only a successful load sets rewardedAd through the callback, so after a failed load
        // hasRewardedAd stays false.
        RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), rewardedAdCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Rebuilds the panels from the spinners and restarts the history, so the undo states of
        // the current match are lost.
        if (id == R.id.action_new_match) {
            newMatch();
        } else if (id == R.id.action_input_voice) {
            onInputModeSelected(0);
        } else if (id == R.id.action_input_keypad) {
            onInputModeSelected(1);
        } else if (id == R.id.action_input_target) {
            onInputModeSelected(2);
        } else if (id == R.id.action_input_voice2) {
            onInputModeSelected(3);
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, ImpostazioniActivity.class));
        } else if (id == R.id.action_info) {
            startActivity(new Intent(this, InfoActivity.class));
        } else if (id == R.id.action_coins) {
            startActivity(new Intent(this, GettoniActivity.class));
        } else if (id == R.id.action_statistics) {
            startActivity(new Intent(this, StatisticheActivity.class));
        } else if (id == R.id.action_rubrica) {
            startActivity(new Intent(this, RubricaActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // Legge le impostazioni della partita e prepara i pannelli dei giocatori
    private void newMatch() {
        AdsConfig.gameMode = ((Spinner) findViewById(R.id.spinner_mode)).getSelectedItemPosition();
        // Modes 4 and 5 are cricket. The start score is forced to 0, and the panel keypads and the
        // board table are shown.
        boolean cricket = AdsConfig.gameMode == 4 || AdsConfig.gameMode == 5;
        AdsConfig.startScore = cricket ? 0 : selected(R.id.spinner_start);
        AdsConfig.setsToWin = selected(R.id.spinner_sets);
        AdsConfig.legsPerSet = selected(R.id.spinner_legs);
        int count = selected(R.id.spinner_players);
        SharedPreferences.Editor editor = prefs.edit();
        // With rememberSettings off the loop puts nothing, and apply commits an empty edit.
        for (int i = 0; GameConfig.rememberSettings && i < SETUP.length; i++) {
            editor.putInt("pref_partita_impostazione_" + i, position(SETUP[i]));
        }
        editor.apply();
        players.clear();
        // Only the first count layouts are shown and get a panel. Each panel is numbered i + 1 and
        // uses the name and colour at seat i.
        for (int i = 0; i < PANELS.length; i++) {
            LinearLayout layout = findViewById(PANELS[i]);
            layout.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) {
                players.add(new PlayerPanel(this, layout, getString(NAMES[i]), i + 1, COLORS[i],
                        new ScoreLog(), String.valueOf(AdsConfig.startScore)));
            }
        }
        for (PlayerPanel panel : players) {
            // Every panel gets a reference to this same list, not its own copy.
            panel.players = players;
            panel.active = true;
            panel.resetStats();
            panel.setSetsVisible(AdsConfig.setsToWin);
            panel.setKeypadVisible(cricket);
        }
        namePlayers();
        // The first seat throws first and opens the first leg and set.
        current = legStarter = setStarter = 0;
        winner = null;
        players.get(0).startTurn();
        board.tableLayout.setVisibility(cricket ? View.VISIBLE : View.GONE);
        startHistory();
    }

    // Con i giocatori caricati riprende la partita salvata, oppure riparte la storia con i loro id
    private void resumeMatch() {
        MatchHistory saved = new MatchHistory();
        // Resuming needs the setting on, a stored value, and a successful restoreFromJson.
        // Otherwise the else branch runs.
        if (GameConfig.resumeGame && prefs.contains("pref_partita") && saved.restoreFromJson(prefs.getString("pref_partita", null))) {
            ((Spinner) findViewById(R.id.spinner_mode)).setSelection(saved.modeIndex);
            ((Spinner) findViewById(R.id.spinner_players)).setSelection(saved.playerIndex);
            ((Spinner) findViewById(R.id.spinner_sets)).setSelection(saved.setIndex);
            ((Spinner) findViewById(R.id.spinner_legs)).setSelection(saved.legIndex);
            ((Spinner) findViewById(R.id.spinner_start)).setSelection(saved.numberIndex);
            // The spinners are set first so that newMatch rebuilds the saved layout. Only then
            // does the saved history replace the fresh one that newMatch started.
            newMatch();
            history = saved;
            restore(history.current());
        } else {
            // The onCreate newMatch ran before the players loaded, so the history is restarted
            // here so its first snapshot holds the real player ids.
            namePlayers();
            startHistory();
        }
    }

    private void startHistory() {
        matchDate = System.currentTimeMillis();
        // players.size() - 1 is the index of the last seat, for example 2 with three players.
        history.reset(AdsConfig.gameMode, players.size() - 1, position(R.id.spinner_mode), position(R.id.spinner_players),
                position(R.id.spinner_sets), position(R.id.spinner_legs), position(R.id.spinner_start));
        // The start state becomes the first snapshot, so undo can go back to before the first
        // throw.
        saveSnapshot();
    }

    // I giocatori attivi della rubrica danno nome e id ai pannelli, in ordine di posizione
    private void namePlayers() {
        List<Bookmark> active = PlayerRegistry.activePlayers;
        // Stops at the shorter of the two lists. Panels beyond the active players keep the name
        // and id they already had.
        for (int i = 0; active != null && i < Math.min(players.size(), active.size()); i++) {
            Bookmark player = active.get(i);
            players.get(i).nameView.setText(player.name);
            players.get(i).playerId = player.timestamp;
        }
    }

    // Salva la partita finita: data, modo, punteggio iniziale, indice dell'ultimo giocatore e id dei giocatori
    private void saveMatch() {
        Stats match = new Stats();
        match.date = matchDate;
        match.modeId = AdsConfig.gameMode;
        match.startScore = AdsConfig.startScore;
        match.lastPlayerIndex = players.size() - 1;
        // A length-4 array leaves the unused seats null, so the database always receives four
        // panels. ids keeps 0 for those seats.
        PlayerPanel[] panels = players.toArray(new PlayerPanel[4]);
        long[] ids = new long[4];
        for (int i = 0; i < players.size(); i++) ids[i] = panels[i].playerId;
        match.player1Id = ids[0];
        match.player2Id = ids[1];
        match.player3Id = ids[2];
        match.player4Id = ids[3];
        // The flag is true for modes below 4, which newMatch never treats as cricket.
        StatsDatabase.saveMatch(this, AdsConfig.gameMode < 4, match, panels[0], panels[1], panels[2], panels[3]);
    }

    private int selected(int spinnerId) {
        // The selected entry's text must be an integer, or parseInt throws NumberFormatException.
        return Integer.parseInt(((Spinner) findViewById(spinnerId)).getSelectedItem().toString());
    }

    // Passa il lancio al giocatore di turno e fa proseguire la partita secondo il risultato
    private void play(ColorSample sample) {
        // After a win, scores are dropped until the match is restarted or undone.
        if (winner != null) return;
        PlayerPanel panel = players.get(current);
        // In turn-total input a whole turn counts as three darts
        int result = panel.throwDart(sample, 3);
        panel.updateAverage();
        // Result 0 means the turn goes on, so nothing else changes. Any other result ends the
        // turn: 4 ends the match, 3 a set and 2 a leg, and any other value passes to the next
        // seat.
        if (result == 0) return;
        panel.turnActive = false;
        panel.scoreView.setBackgroundColor(PlayerPanel.GREY_COLOR);
        panel.scoreView.setTextColor(panel.playerColor);
        panel.updateCheckout();
        sendScore(panel);
        // The return leaves current on the winner, so showState keeps the winner's darts on the
        // board.
        if (result == 4) {
            winner = panel;
            saveMatch();
            resultDialog = new RewardedAdDialog(this, hasRewardedAd(), 4, PreferenceManager.getDefaultSharedPreferences(this));
            resultDialog.setTitle(getString(R.string.match_over));
            resultDialog.setMessage(getString(R.string.match_won, panel.nameView.getText()));
            resultDialog.bindResult(panel);
            resultDialog.show();
            return;
        }
        if (result == 3) {
            // The set start moves one seat and the leg start follows it. Example with three
            // players: setStarter 2 becomes (2 + 1) % 3 = 0.
            setStarter = (setStarter + 1) % players.size();
            legStarter = setStarter;
            for (PlayerPanel p : players) p.resetLegs();
        } else if (result == 2) {
            legStarter = (legStarter + 1) % players.size();
            for (PlayerPanel p : players) p.resetGame();
        }
        // After a leg or set, the new leg starter throws. Otherwise play moves to the next seat
        // and wraps from the last seat to 0.
        current = result == 2 || result == 3 ? legStarter : (current + 1) % players.size();
        players.get(current).startTurn();
    }

    // Un valore digitato o detto diventa un dardo: 50 e' il centro doppio, i pari fino a 40 sono
    // doppi, i multipli di 3 fino a 60 tripli, il resto singoli; alla cricket fino a 20 singoli
    private static ColorSample toSample(int value) {
        ColorSample sample = new ColorSample();
        sample.number = value;
        // Even values are tested before triples, so 36 becomes double 18, not triple 12. 45
        // becomes triple 15. 41 keeps number 41 and the sample's default multiplier.
        if (value == 50) {
            sample.number = 25;
            sample.multiplier = 2;
        } else if (value == 0 || value == 25 || (AdsConfig.gameMode >= 4 && value <= 20)) {
            return sample;
        } else if (value % 2 == 0 && value <= 40) {
            sample.number = value / 2;
            sample.multiplier = 2;
        } else if (value % 3 == 0 && value <= 60) {
            sample.number = value / 3;
            sample.multiplier = 3;
        }
        return sample;
    }

    public void onPlayerScorePressed(PlayerPanel panel, int points) {
        // Scores tapped on a panel whose turn is not active are ignored.
        if (panel.turnActive) onZoomSample(toSample(points));
    }

    public boolean hasRewardedAd() {
        return rewardedAd != null;
    }

    // Chiesto dall'utente si mostra sempre, altrimenti solo senza licenza
    public void showAdIfDue(int adType, boolean userRequested) {
        // A user request shows the ad whenever one is loaded. Otherwise it shows only when
        // AdsConfig.areAdsEnabled() allows.
        if (rewardedAd != null && (userRequested || AdsConfig.areAdsEnabled())) {
            // The reward amount is added to the stored coins. The ad is then dropped and another
            // requested, so each loaded ad is shown at most once.
            rewardedAd.show(this, reward -> CoinBalance.addCoins(prefs, reward.getAmount()));
            rewardedAd = null;
            loadRewardedAd();
        }
    }

    @Override
    public void onInputModeSelected(int mode) {
        // Mode 1 and any unknown value fall to the keypad.
        Fragment fragment = switch (mode) {
            case 0 -> VoiceInputFragment.newInstance();
            case 2 -> TargetZoomFragment.newInstance();
            case 3 -> VoiceInputFragment2.newInstance(1, R.drawable.ic_keypad);
            default -> KeypadFragment.newInstance();
        };
        getSupportFragmentManager().beginTransaction().replace(R.id.input_container, fragment).commit();
    }

    // C del tastierino: annulla l'ultimo punteggio finche' e' abilitato
    @Override
    public void onKeypadClear() {
        // undo can return null at the first state, and restore ignores it. The key is then
        // disabled until the next score re-enables it.
        restore(history.undo());
        enableClear(false);
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel a pending close.
     */
    private final Runnable closeClear = () -> enableClear(false);

    // Dopo un punteggio la C del tastierino resta abilitata per i secondi di conferma
    private void enableClear(boolean enabled) {
        View container = findViewById(R.id.input_container);
        // Cancelling first means each new score restarts the confirm window instead of stacking
        // timers.
        container.removeCallbacks(closeClear);
        if (getSupportFragmentManager().findFragmentById(R.id.input_container) instanceof KeypadFragment keypad) keypad.setConfirmEnabled(enabled);
        // Example: confirmSeconds 3 closes the key after 3000 ms.
        if (enabled) container.postDelayed(closeClear, GameConfig.confirmSeconds * 1000L);
    }

    @Override
    public void onKeypadSubmit(String score) {
        // Con la somma delle tre freccette si puo' digitare il punteggio rimanente invece di quello fatto
        if (GameConfig.isSumThreeDartsActive() && GameConfig.remainingScoreEnabled) {
            int remaining = players.get(current).remaining;
            // Un rimanente che non e' un numero o supera il punteggio del giocatore non e' valido
            score = score.matches("\\d{1,9}") && Integer.parseInt(score) <= remaining ? String.valueOf(remaining - Integer.parseInt(score)) : "";
        }
        if (!GameConfig.isValidScoreText(score)) {
            ToastHelper.showToast(this, R.string.score_not_valid, Toast.LENGTH_SHORT);
            return;
        }
        onVoiceScore(Integer.parseInt(score));
        // Opened after the throw is played, so C undoes exactly this score.
        enableClear(true);
    }

    @Override
    public void onZoomSample(ColorSample sample) {
        // A win blocks play, but the snapshot and board refresh still run.
        play(sample);
        saveSnapshot();
        // Dopo la freccetta il bersaglio torna all'anteprima
        if (getSupportFragmentManager().findFragmentById(R.id.input_container) instanceof TargetZoomFragment target) target.resetZoomIfShown();
    }

    @Override
    public void onBackPressed() {
        // Indietro chiude prima lo zoom del bersaglio, se e' aperto
        if (!(getSupportFragmentManager().findFragmentById(R.id.input_container) instanceof TargetZoomFragment target && target.hideZoomIfVisible())) super.onBackPressed();
    }

    @Override
    public void onPresetScore(int score) {
        // Presets follow the typed-score path, including the confirm window.
        onVoiceScore(score);
        enableClear(true);
    }

    @Override
    public void onVoiceScore(int score) {
        play(toSample(score));
        saveSnapshot();
    }

    @Override
    public void onVoiceFailed() {
        ToastHelper.showToast(this, R.string.msg_error_voiceinput, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the history JSON is stored. It carries the spinner positions that resumeMatch
        // restores.
        if (GameConfig.resumeGame) prefs.edit().putString("pref_partita", history.toJson()).apply();
    }

    // Collega annulla/ripeti, il tabellone del turno e i totali preimpostati della somma tre freccette
    private void bindMatchTools() {
        findViewById(R.id.btUndo).setOnClickListener(v -> restore(history.undo()));
        findViewById(R.id.btRedo).setOnClickListener(v -> restore(history.redo()));
        findViewById(R.id.btPlayers).setOnClickListener(v -> {
            // The order dialog is only offered once the registry has loaded players.
            if (PlayerRegistry.activePlayers != null) showPlayerOrder();
        });
        board.dart1Icon = findViewById(R.id.board_dart_1);
        board.dart2Icon = findViewById(R.id.board_dart_2);
        board.dart3Icon = findViewById(R.id.board_dart_3);
        board.tableLayout = findViewById(R.id.board_table);
        LinearLayout presets = findViewById(R.id.presets);
        for (int i = 0; i < presets.getChildCount(); i++) {
            Button button = (Button) presets.getChildAt(i);
            // The button hint is both the preference key suffix and the default total, so a saved
            // custom value replaces it.
            button.setText(prefs.getString("pref_3freccete_numero_" + button.getHint(), button.getHint().toString()));
            // The text is read at click time, so a value changed in NumberEditDialog applies at
            // once.
            button.setOnClickListener(v -> onPresetScore(Integer.parseInt(button.getText().toString())));
            button.setOnLongClickListener(v -> {
                new NumberEditDialog(this, button, prefs).show();
                return true;
            });
        }
    }

    // Ordine e nomi dei giocatori: si trascinano le righe, OK li salva e rifa' i pannelli
    private void showPlayerOrder() {
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_reorder);
        MaterialButton confirm = dialog.findViewById(R.id.btReorderOk);
        ReorderAdapter adapter = new ReorderAdapter(this, PlayerRegistry.copyActivePlayers(), confirm);
        RecyclerView list = dialog.findViewById(R.id.rvReorder);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new ItemTouchHelper(new TouchReorderCallback(adapter)).attachToRecyclerView(list);
        // OK writes every edited row to the database and to the registry entry with the same
        // timestamp, adopts the adapter's order as the active list, and starts a new match, so the
        // panels take the new names in the new order.
        confirm.setOnClickListener(v -> {
            for (Object item : adapter.items) {
                StatsDatabase.updatePlayer(this, (Bookmark) item);
                for (Bookmark player : PlayerRegistry.players) {
                    if (player.timestamp == ((Bookmark) item).timestamp) player.copyFrom((Bookmark) item);
                }
            }
            PlayerRegistry.activePlayers = adapter.items;
            dialog.dismiss();
            newMatch();
        });
        dialog.show();
    }

    private int position(int spinnerId) {
        return ((Spinner) findViewById(spinnerId)).getSelectedItemPosition();
    }

    private PlayerPanel panel(int index) {
        // Seats beyond the player count give null, so saveSnapshot always fills four slots.
        return index < players.size() ? players.get(index) : null;
    }

    private void saveSnapshot() {
        // current, setStarter and legStarter are passed as panels. restore turns them back into
        // indices by playerId.
        history.saveSnapshot(panel(0), panel(1), panel(2), panel(3), players.get(current), players.get(setStarter), players.get(legStarter));
        showState(history.current());
    }

    // Riporta i pannelli allo stato salvato (annulla, ripeti, partita ripresa)
    private void restore(MatchHistory.MatchSnapshot snapshot) {
        // A null snapshot (nothing to undo, redo or resume) leaves the match unchanged.
        if (snapshot == null) return;
        PlayerStats[] stats = {snapshot.playerA, snapshot.playerB, snapshot.playerC, snapshot.playerD};
        winner = null;
        for (int i = 0; i < players.size(); i++) {
            PlayerPanel panel = players.get(i);
            stats[i].restore(panel);
            // Positions are matched by playerId. If two panels share an id, the later seat is
            // chosen.
            if (panel.playerId == snapshot.currentPlayer) current = i;
            if (panel.playerId == snapshot.setStarter) setStarter = i;
            if (panel.playerId == snapshot.legStarter) legStarter = i;
            // A restored panel whose gameOverState is 1 becomes the winner again, so play stays
            // blocked.
            if (panel.gameOverState == 1) winner = panel;
        }
        showState(snapshot);
    }

    // Abilita annulla/ripeti e mostra sul tabellone i dardi e i segni del giocatore di turno
    private void showState(MatchHistory.MatchSnapshot snapshot) {
        // Undo and redo are enabled only when the history has a state in that direction.
        findViewById(R.id.btUndo).setEnabled(!history.isAtFirst());
        findViewById(R.id.btRedo).setEnabled(!history.isAtLast());
        board.showDartsThrown(players.get(current).dartsInTurn);
        PlayerStats[] stats = {snapshot.playerA, snapshot.playerB, snapshot.playerC, snapshot.playerD};
        // Rows are updated only when the current player's stats are the checkout kind. Otherwise
        // the table keeps its previous content.
        if (stats[current] instanceof CheckoutPlayerStats cricketStats) board.updateCheckoutRows(cricketStats);
    }

    // Manda il punteggio del giocatore al server dopo ogni turno, fuori dal thread principale
    private void sendScore(PlayerPanel panel) {
        if (!GameConfig.serverEnabled) return;
        Map<String, String> params = new LinkedHashMap<>();
        // The name is URI-encoded, and score is the remaining total after the turn just ended.
        params.put("player", Uri.encode(panel.nameView.getText().toString()));
        params.put("score", String.valueOf(panel.remaining));
        params.put("output", String.valueOf(GameConfig.serverOutput));
        HttpGetRequest request = new HttpGetRequest(GameConfig.serverHttpUrl, params);
        // A new thread is started for each sent turn. A failure is only recorded in Crashlytics
        // and does not reach the game.
        new Thread(() -> {
            try {
                request.execute();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }).start();
    }
}
