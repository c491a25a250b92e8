package it.mic.freccette;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.config.GameConfig;
import app.dialog.RewardedAdDialog;
import app.dialog.ToastHelper;
import app.model.Bookmark;
import app.model.Stats;
import app.players.PlayerRegistry;
import app.scoring.KeypadFragment;
import app.scoring.ScoreListener;
import app.scoring.TargetZoomFragment;
import app.scoring.VoiceInputFragment;
import app.scoring.VoiceInputFragment2;
import it.mic.freccette.gettoni.GettoniActivity;
import it.mic.freccette.impostazioni.ImpostazioniActivity;
import it.mic.freccette.info.InfoActivity;
import it.mic.freccette.statistiche.StatisticheActivity;
import it.mic.freccette.rubrica.RubricaActivity;
import l0.c_2;
import l0.d_2;
import player.AdsConfig;
import player.ColorSample;
import player.PlayerPanel;
import score.ScoreLog;
import statistiche.util.StatsDatabase;
import u.f_2;

public class MainActivity extends AppCompatActivity implements ScoreListener {

    private static final int[] PANELS = {R.id.panel_1, R.id.panel_2, R.id.panel_3, R.id.panel_4};
    private static final int[] NAMES = {R.string.player_name1, R.string.player_name2, R.string.player_name3, R.string.player_name4};
    private static final String[] COLORS = {"#d32f2f", "#1976d2", "#388e3c", "#f57c00"};

    // Pannelli dei giocatori in gioco, nell'ordine di tiro
    private final ArrayList<PlayerPanel> players = new ArrayList<>();
    private int current, legStarter, setStarter;
    private PlayerPanel winner;
    private RewardedAdDialog resultDialog;
    // Annuncio con premio pronto da mostrare, null finche' non ne arriva uno
    private c_2 rewardedAd;
    final d_2 rewardedAdCallback = new d_2() {
        @Override
        public void b(Object ad) {
            rewardedAd = (c_2) ad;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        GameConfig.load(PreferenceManager.getDefaultSharedPreferences(this));
        ((Spinner) findViewById(R.id.spinner_mode)).setSelection(AdsConfig.gameMode);
        ((Spinner) findViewById(R.id.spinner_players)).setSelection(1);
        ((Spinner) findViewById(R.id.spinner_legs)).setSelection(1);
        ((Spinner) findViewById(R.id.spinner_start)).setSelection(1);
        newMatch();
        PlayerRegistry.loadPlayers(this, loaded -> namePlayers());
        onInputModeSelected(GameConfig.scoreInputMode);
        loadRewardedAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Di ritorno dai gettoni
        if (resultDialog != null) resultDialog.refreshCoins(PreferenceManager.getDefaultSharedPreferences(this));
    }

    private void loadRewardedAd() {
        c_2.b(this, "ca-app-pub-0000000000000000/0000000000", new f_2.a_2().c(), rewardedAdCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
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
        boolean cricket = AdsConfig.gameMode == 4 || AdsConfig.gameMode == 5;
        AdsConfig.startScore = cricket ? 0 : selected(R.id.spinner_start);
        AdsConfig.setsToWin = selected(R.id.spinner_sets);
        AdsConfig.legsPerSet = selected(R.id.spinner_legs);
        int count = selected(R.id.spinner_players);
        players.clear();
        for (int i = 0; i < PANELS.length; i++) {
            LinearLayout layout = findViewById(PANELS[i]);
            layout.setVisibility(i < count ? View.VISIBLE : View.GONE);
            if (i < count) {
                players.add(new PlayerPanel(this, layout, getString(NAMES[i]), i + 1, COLORS[i],
                        new ScoreLog(), String.valueOf(AdsConfig.startScore)));
            }
        }
        for (PlayerPanel panel : players) {
            panel.players = players;
            panel.active = true;
            panel.resetStats();
            panel.setSetsVisible(AdsConfig.setsToWin);
            panel.setKeypadVisible(cricket);
        }
        namePlayers();
        current = legStarter = setStarter = 0;
        winner = null;
        players.get(0).startTurn();
    }

    // I giocatori attivi della rubrica danno nome e id ai pannelli, in ordine di posizione
    private void namePlayers() {
        List<Bookmark> active = PlayerRegistry.activePlayers;
        for (int i = 0; active != null && i < Math.min(players.size(), active.size()); i++) {
            Bookmark player = active.get(i);
            players.get(i).nameView.setText(player.name);
            players.get(i).createdAt = player.timestamp;
        }
    }

    // Salva la partita finita: data, modo, punteggio iniziale, indice dell'ultimo giocatore e id dei giocatori
    private void saveMatch() {
        Stats match = new Stats();
        match.totalTime = System.currentTimeMillis();
        match.retries = AdsConfig.gameMode;
        match.status = AdsConfig.startScore;
        match.errors = players.size() - 1;
        PlayerPanel[] p = players.toArray(new PlayerPanel[4]);
        long[] ids = new long[4];
        for (int i = 0; i < players.size(); i++) ids[i] = p[i].createdAt;
        match.startTime = ids[0];
        match.endTime = ids[1];
        match.lastUpdate = ids[2];
        match.size = ids[3];
        StatsDatabase.saveMatch(this, AdsConfig.gameMode < 4, match, p[0], p[1], p[2], p[3]);
    }

    private int selected(int spinnerId) {
        return Integer.parseInt(((Spinner) findViewById(spinnerId)).getSelectedItem().toString());
    }

    // Passa il lancio al giocatore di turno e fa proseguire la partita secondo il risultato
    private void play(ColorSample sample) {
        if (winner != null) return;
        PlayerPanel panel = players.get(current);
        // In turn-total input a whole turn counts as three darts
        int result = panel.throwDart(sample, 3);
        panel.updateAverage();
        if (result == 0) return;
        panel.turnActive = false;
        panel.scoreView.setBackgroundColor(PlayerPanel.GREY_COLOR);
        panel.scoreView.setTextColor(panel.playerColor);
        panel.updateCheckout();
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
            setStarter = (setStarter + 1) % players.size();
            legStarter = setStarter;
            for (PlayerPanel p : players) p.resetLegs();
        } else if (result == 2) {
            legStarter = (legStarter + 1) % players.size();
            for (PlayerPanel p : players) p.resetGame();
        }
        current = result == 2 || result == 3 ? legStarter : (current + 1) % players.size();
        players.get(current).startTurn();
    }

    // Un valore digitato o detto diventa un dardo: 50 e' il centro doppio, i pari fino a 40 sono
    // doppi, i multipli di 3 fino a 60 tripli, il resto singoli; alla cricket fino a 20 singoli
    private static ColorSample toSample(int value) {
        ColorSample sample = new ColorSample();
        sample.number = value;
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
        if (panel.turnActive) onZoomSample(toSample(points));
    }

    public boolean hasRewardedAd() {
        return rewardedAd != null;
    }

    // Chiesto dall'utente si mostra sempre, altrimenti solo senza licenza
    public void showAdIfDue(int adType, boolean userRequested) {
        if (rewardedAd != null && (userRequested || AdsConfig.areAdsEnabled())) {
            rewardedAd.d(this, reward -> Log.d("MainActivity", "premio: " + reward.a() + " " + reward.b()));
            rewardedAd = null;
            loadRewardedAd();
        }
    }

    @Override
    public void onInputModeSelected(int mode) {
        Fragment fragment = switch (mode) {
            case 0 -> VoiceInputFragment.newInstance();
            case 2 -> TargetZoomFragment.newInstance();
            case 3 -> VoiceInputFragment2.newInstance(1, R.drawable.ic_keypad);
            default -> KeypadFragment.newInstance();
        };
        getSupportFragmentManager().beginTransaction().replace(R.id.input_container, fragment).commit();
    }

    @Override
    public void onKeypadClear() {
    }

    @Override
    public void onKeypadSubmit(String score) {
        if (!GameConfig.isValidScoreText(score)) {
            ToastHelper.showToast(this, R.string.score_not_valid, Toast.LENGTH_SHORT);
            return;
        }
        onVoiceScore(Integer.parseInt(score));
    }

    @Override
    public void onZoomSample(ColorSample sample) {
        play(sample);
    }

    @Override
    public void onPresetScore(int score) {
        onVoiceScore(score);
    }

    @Override
    public void onVoiceScore(int score) {
        play(toSample(score));
    }

    @Override
    public void onVoiceFailed() {
        ToastHelper.showToast(this, R.string.msg_error_voiceinput, Toast.LENGTH_SHORT);
    }
}
