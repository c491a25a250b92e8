package player;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.config.GameConfig;
import score.ScoreLog;
import it.mic.freccette.MainActivity;
import it.mic.freccette.R;
import stats.StatsTracker;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PlayerPanel implements Serializable {

    public boolean active = false;
    /**
     * Panels compared in modes 4 and 5. Only entries with active set take part.
     */
    public ArrayList<PlayerPanel> players = new ArrayList<>();
    public long playerId = -1;
    public int gameOverState = 0;
    // Pannello a cui vengono attribuiti i leg e i set vinti alla cricket/shanghai
    public PlayerPanel self = null;

    /*--------- Dati di gestione partita/set/legs ---------*/
    public int setsWon = 0;
    public int setsPlayed = 0;
    public int legsWon = 0;
    public int legsWonInSet = 0;
    public int legsPlayed = 0;
    public int turnsInWonLegs = 0;

    /*-------------Statistiche giocatore---------------*/
    public float average = 0;
    public int dartCount = 0;
    public int scoreSum = 0; // somma dei punti lanciati, usata per calcolare la media punti
    public int dartsInWonLegs = 0; // somma dei dardi lanciati per chiudere i leg
    public int pointsInWonLegs = 0; // somma dei punti acquisiti nei leg vinti
    public int firstNineDarts = 0;
    public int firstNineScore = 0;
    public int versione = 1; // le righe nuove portano le statistiche complete

    /**
     * Ten-point bands of completed turns, counted on every turn that is not a bust.
     */
    public int count180 = 0;
    public int count170 = 0;
    public int count160 = 0;
    public int count150 = 0;
    public int count140 = 0;
    public int count130 = 0;
    public int count120 = 0;
    public int count110 = 0;
    public int count100 = 0;
    public int count90 = 0;
    public int count80 = 0;
    public int count70 = 0;
    public int count60 = 0;
    public int count50 = 0;

    public int bestCheckout = 0;
    public int fewestDarts = 0;
    public int checkoutSum = 0;
    public int checkouts100Plus = 0;  // turni da 100 in su
    public int checkouts90s = 0;     // turni 90-99
    public int checkouts80s = 0;     // turni 80-89
    public int checkouts70s = 0;     // turni 70-79
    public int checkouts60s = 0;     // turni 60-69
    public int checkouts50s = 0;     // turni 50-59

    /*--------------Dati turno/leg------------*/
    public int remaining = 501;
    public int turns = 0;
    public int dartsInTurn = 0;
    public int turnTotal = 0;
    public float pointsPerRound = 0;
    public int legDarts = 0;
    public int legPoints = 0;

    /*--------------Dati per modo cricket/shanghai------------*/
    public final SparseIntArray segmentHits = new SparseIntArray();
    private long lastClickTime = 0;
    private final MainActivity activity;
    /*-------------------View--------------------*/
    public final LinearLayout layout;
    public final TextView scoreView;
    public final ImageView checkoutIcon;
    public final TextView turnCountView;
    public final ImageView indicator1, indicator2, indicator3;
    public final TextView dart1Text, dart2Text, dart3Text;
    public final TextView turnText;
    public final TextView nameView;
    public final TextView setsView;
    public final TextView legsView;
    public final TextView averageView;
    public final TextView historyView;
    public final TextView suggest1View;
    public final TextView suggest2View;
    public final TextView suggest3View;
    private final TableLayout keypadTable;
    // Registro dei punteggi del giocatore
    private final ScoreLog history;
    public final int playerColor;
    public boolean turnActive = false;

    public static final int GREY_COLOR = Color.parseColor("#cccccc");

    public PlayerPanel(MainActivity activity,
                       LinearLayout layout,
                       String playerName,
                       long playerId,
                       String playerColor,
                       ScoreLog history,
                       String startScore) {

        this.activity = activity;
        /*-------------Dati giocatore----------------*/

        this.playerId = playerId;
        // self starts as this panel, and leg and set wins in modes 4 and 5 are credited through
        // it.
        self = this;
        this.history = history;
        // The starting score comes from AdsConfig.startScore, the same value resetGame and
        // setKeypadVisible use.
        remaining = AdsConfig.startScore;

        this.playerColor = Color.parseColor(playerColor);
        this.layout = layout;
        /*------------------View------------------*/

        scoreView = layout.findViewById(R.id.textScore);
        scoreView.setTextColor(this.playerColor);
        scoreView.setText(MessageFormat.format("{0}", remaining));

        checkoutIcon = layout.findViewById(R.id.bullseye_checkout);
        turnCountView = layout.findViewById(R.id.textTurn);
        turnCountView.setTextColor(this.playerColor);

        indicator1 = layout.findViewById(R.id.cell_dart_1);
        indicator2 = layout.findViewById(R.id.cell_dart_2);
        indicator3 = layout.findViewById(R.id.cell_dart_3);

        dart1Text = layout.findViewById(R.id.textDart1);
        dart2Text = layout.findViewById(R.id.textDart2);
        dart3Text = layout.findViewById(R.id.textDart3);

        turnText = layout.findViewById(R.id.textTurnType);
        nameView = layout.findViewById(R.id.textPlayerName);
        nameView.setText(playerName);

        nameView.setTextColor(this.playerColor);

        setsView = layout.findViewById(R.id.textSetWon);
        setsView.setTextColor(this.playerColor);

        legsView = layout.findViewById(R.id.textLegWon);
        legsView.setTextColor(this.playerColor);

        averageView = layout.findViewById(R.id.textAvg);
        historyView = layout.findViewById(R.id.textStartScore);

        suggest1View = layout.findViewById(R.id.player_suggest_125);
        suggest2View = layout.findViewById(R.id.player_suggest_265);
        suggest3View = layout.findViewById(R.id.player_suggest_41);
        suggest1View.setTextColor((this.playerColor));
        suggest2View.setTextColor((this.playerColor));
        suggest3View.setTextColor((this.playerColor));
        keypadTable = layout.findViewById(R.id.keypad_table);
        // The keypad rows are chosen once here from cricketSymbolScore.
        bindButtons(GameConfig.cricketSymbolScore);
    }

    // Ottiene l'id della view di un segmento
    public static int getSegmentViewId(int segment) {
        // Only 15 to 20 and 25 have views. Any other number returns 0, which callers treat as no
        // view.
        switch (segment) {
            case 20:
                return R.id.s20_view;
            case 19:
                return R.id.s19_view;
            case 18:
                return R.id.s18_view;
            case 17:
                return R.id.s17_view;
            case 16:
                return R.id.s16_view;
            case 15:
                return R.id.s15_view;
            case 25:
                return R.id.s25_view;
        }

        return 0;
    }

    /**
     * Exactly one group is shown: visible true hides rows 1 to 3 and shows row 4, and false does
     * the reverse.
     */
    public static void setRowsVisible(LinearLayout layout, boolean visible) {

        TableRow row1 = layout.findViewById(R.id.keypad_row_1);
        TableRow row2 = layout.findViewById(R.id.keypad_row_2);
        TableRow row3 = layout.findViewById(R.id.keypad_row_3);
        TableRow row4 = layout.findViewById(R.id.keypad_row_4);

        if (visible) {
            row1.setVisibility(View.GONE);
            row2.setVisibility(View.GONE);
            row3.setVisibility(View.GONE);
            row4.setVisibility(View.VISIBLE);
        } else {
            row1.setVisibility(View.VISIBLE);
            row2.setVisibility(View.VISIBLE);
            row3.setVisibility(View.VISIBLE);
            row4.setVisibility(View.GONE);
        }
    }

    // Ottiene l'id di una view corrispondente ad un colpo nella tabella dei segmenti
    public static int getDartViewId(int segment, int dart) {

        // A segment outside 15 to 20 and 25, or a dart outside 1 to 3, returns 0.
        switch (segment) {
            case 20:
                switch (dart) {
                    case 1:
                        return R.id.a1;
                    case 2:
                        return R.id.a2;
                    case 3:
                        return R.id.a3;
                }
                break;
            case 19:
                switch (dart) {
                    case 1:
                        return R.id.b1;
                    case 2:
                        return R.id.b2;
                    case 3:
                        return R.id.b3;
                }
                break;
            case 18:
                switch (dart) {
                    case 1:
                        return R.id.c1;
                    case 2:
                        return R.id.c2;
                    case 3:
                        return R.id.c3;
                }
                break;
            case 17:
                switch (dart) {
                    case 1:
                        return R.id.d1;
                    case 2:
                        return R.id.d2;
                    case 3:
                        return R.id.d3;
                }
                break;
            case 16:
                switch (dart) {
                    case 1:
                        return R.id.e1;
                    case 2:
                        return R.id.e2;
                    case 3:
                        return R.id.e3;
                }
                break;
            case 15:
                switch (dart) {
                    case 1:
                        return R.id.f1;
                    case 2:
                        return R.id.f2;
                    case 3:
                        return R.id.f3;
                }
                break;
            case 25:
                switch (dart) {
                    case 1:
                        return R.id.g1;
                    case 2:
                        return R.id.g2;
                    case 3:
                        return R.id.g3;
                }
                break;
        }

        return 0;
    }

    // Mappa la modalita di visualizzazione etichette con la stringa corrispondente
    public static int getLabelResId(int mode) {
        // Any mode other than 0 to 3, negatives included, maps to label_double.
        return switch (mode) {
            case 0 -> R.string.label_zero;
            case 1 -> R.string.label_sum;
            case 2 -> R.string.label_max;
            case 3 -> R.string.label_range;
            default -> R.string.label_double;
        };
    }

    // Marca un lancio in modo cricket/shanghai
    private int markHit(ColorSample result) {

        int currentHits;
        int points = 0;
        // Ignora i lanci con punteggio inferiore a 15 poiche' non sono validi alla cricket/shanghai
        if ((result.number < 15) || ((result.number > 20) && (result.number != 25))) {
            return points;
        }

        // Ottiene il numero di colpi sul segmento specificato
        currentHits = segmentHits.get(result.number);

        // Se il segmento e' chiuso punti supplementari
        if (currentHits >= 3) {
            // Se il numero e' chiuso per tutti i giocatori non assegna punti
            if (isNumberClosed(result.number))
                return points;

            // Non cambia i contatori del pannello, ritorna
            // solo il punteggio del lancio
            points += (result.number * result.multiplier);
            return points;
        }

        // Imposta il numero di colpi effettivi del lancio
        currentHits += result.multiplier;

        // Controlla gli eventuali colpi in eccesso
        if (currentHits > 3) {
            // Imposta il numero di colpi in eccesso
            points += result.number * (currentHits - 3);

            // Imposta il numero di colpi per non puntare oltre i 3
            currentHits = 3;
        }

        // Imposta il numero di colpi del segmento
        segmentHits.put(result.number, currentHits);

        // Aggiorna la grafica dei colpi
        for (int hitNum = 1; hitNum <= currentHits; hitNum++) {
            // Cambia il colore di sfondo delle celle dei colpi
            int id = getDartViewId(result.number, hitNum);
            if (id > 0)
                layout.findViewById(id).setBackgroundColor(playerColor);
        }

        int segmentViewId = getSegmentViewId(result.number);
        if (segmentViewId > 0) {
            switch (currentHits) {
                case 1:
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_one_hit);
                    break;
                case 2:
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_two_hit);
                    break;
                case 3:
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_closed);
            }
        }
        // Se il numero e' chiuso per tutti i giocatori non assegna punti
        if (isNumberClosed(result.number))
            return 0;
        return points;
    }

    // Aggiunge i punti guadagnati ai giocatori che hanno il numero aperto
    private void addToOpenPlayers(int number, int points) {
        for (PlayerPanel panel : this.players) {
            if (panel.active) {
                if (panel.segmentHits.get(number) < 3) {
                    panel.remaining += points;
                    panel.scoreView.setText(MessageFormat.format("{0}", panel.remaining));
                }
            }
        }
    }

    // Ritorna il massimo punteggio tra i giocatori attivi, usato per stabilire
    // se un giocatore col set dei numeri chiuso ha vinto il leg
    private int highestScore() {

        int highest = 0;
        for (PlayerPanel panel : this.players) {
            if (panel.active)
                if (panel.remaining > highest)
                    highest = panel.remaining;
        }
        return highest;
    }

    // Ritorna il minimo punteggio tra i giocatori attivi (shanghai)
    private int lowestScore() {

        int lowest = Integer.MAX_VALUE;
        for (PlayerPanel panel : this.players) {
            if (panel.active)
                if (panel.remaining < lowest)
                    lowest = panel.remaining;
        }
        return lowest;
    }

    // Ritorna true se tutti i giocatori hanno chiuso il numero passato
    private boolean isNumberClosed(int number) {
        for (PlayerPanel panel : this.players) {
            if (panel.active) {
                if (panel.segmentHits.get(number) < 3) {
                    return false;
                }
            }
        }
        return true;
    }

    // Gestisce i colpi alla cricket/shanghai
    private int throwCricket(ColorSample result) {
        String dartText;

        dartsInTurn++;
        legDarts++;
        dartCount++;

        // Return codes read by the caller: 0 means the turn goes on, 1 means the third dart ends
        // the turn, 2 leg won, 3 set won, 4 match won. throwX01 also returns 5 for a bust.
        int outcome = 0;
        if (dartsInTurn == 3) {
            outcome = 1;
        }

        // Marca il colpo nel segmento corrispondente
        int points = markHit(result);

        // The text is number times multiplier even when markHit scored nothing, so an unscored
        // treble 20 still shows 60.
        dartText = "" + (result.number * result.multiplier);

        // Imposta il punteggio totale del turno
        turnTotal = result.number * result.multiplier;

        showDart(dartsInTurn, dartText);

        turnCountView.setText(MessageFormat.format("{0}", turns));

        // startTurn clears turnText, so nothing is pushed at the first dart of a turn.
        if (turnText.getText().length() > 0) {
            if (historyView.getText().length() > 0) {
                // Aggiunge al testo la stringa col punteggio del turno
                if (dartsInTurn == 2) {
                    historyView.setText(MessageFormat.format("{0} - {1}",
                            turnText.getText(), historyView.getText()));
                } else {
                    historyView.setText(MessageFormat.format("{0} {1}",
                            turnText.getText(), historyView.getText()));
                }
            } else {
                historyView.setText(turnText.getText());
            }
        }
        // Mostra il punteggio del dardo
        turnText.setText(dartText);
        if (points > 0) {
            if (AdsConfig.gameMode == 5) {
                // In modalita shanghai aggiunge il punteggio ai giocatori che hanno quel numero aperto
                addToOpenPlayers(result.number, points);
            } else {
                // In modalita cricket aggiunge i punti segnati al punteggio del pannello corrente
                remaining += points;
                scoreView.setText(MessageFormat.format("{0}", remaining));
            }
        }

        history.add(dartText);

        // Se ha chiuso tutti i bersagli
        if (allNumbersClosed()) {
            // Il leg e' chiuso se il punteggio del giocatore e' uguale o superiore (cricket)
            // oppure uguale o inferiore (shanghai) a quello degli altri
            int maxScore = highestScore();
            // A panel that has closed everything wins only if its score is the highest (mode 4) or
            // the lowest (mode 5) among active panels, ties included. Otherwise the normal return
            // below applies.
            if (((AdsConfig.gameMode == 4) && (remaining >= maxScore)) || ((AdsConfig.gameMode == 5) && (remaining <= lowestScore()))) {
                // Leg vinto
                self.legsWon++;
                self.legsWonInSet = self.legsWonInSet + 1;
                self.legsView.setText(MessageFormat.format("{0}", self.legsWonInSet));

                turnsInWonLegs += turns;
                // A strict majority of legsPerSet wins the set. With 5 legs, 5 / 2 = 2, so 3 legs
                // are needed; with 4 legs, 3 are needed as well. setsToWin follows the same rule
                // below.
                if (self.legsWonInSet > AdsConfig.legsPerSet / 2) {
                    // Set vinto
                    self.setsWon = self.setsWon + 1;
                    self.setsView.setText(MessageFormat.format("{0}", self.setsWon));
                    if (self.setsWon > AdsConfig.setsToWin / 2) {
                        // Partita vinta
                        gameOverState = 1;
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
        }

        return outcome;
    }

    private int throwX01(ColorSample result, int turnDarts) {
        int outcome = 0;
        String dartText;
        int points = result.number * result.multiplier;

        // With three-dart sum input one call stands for a whole turn. The turn closes at once and
        // turnDarts is added as the number of darts used.
        if (!GameConfig.isSumThreeDartsActive()) {
            dartsInTurn++;
            legDarts++;
            dartCount++;
            // The check runs after legDarts grows, so exactly darts 1 to 9 of the leg are counted.
            if (legDarts <= 9) firstNineDarts++;
        } else {
            dartsInTurn = 3;
            legDarts += turnDarts;
            dartCount += turnDarts;
            if (legDarts <= 9) firstNineDarts += turnDarts;
        }

        if (dartsInTurn == 3) {
            outcome = 1;
        }

        turnCountView.setText(MessageFormat.format("{0}", turns));

        if (GameConfig.scoreControl) {
            // Controlla le regole di entrata e di chiusura

            if (GameConfig.isSumThreeDartsActive()) {
                // For a turn total, double-in only zeroes a total of 1 while the score is still at
                // its start value.
                if (remaining == AdsConfig.startScore) {
                    if (points == 1 && AdsConfig.isDoubleIn()) {
                        points = 0;
                    }
                } else {
                    // A turn total that would finish the leg busts when GameConfig rejects it for
                    // the selected out rule.
                    if (remaining - points == 0) {
                        if ((AdsConfig.isDoubleOut() && GameConfig.isBogeyScore(points))
                                || (AdsConfig.isMasterOut() && GameConfig.isUnreachableScore(points))) {
                            outcome = 5;
                        }
                    }
                }
            } else {

                // Se Double-in e' selezionato e non ha ancora tirato senza colpire il doppio
                if (remaining == AdsConfig.startScore) {
                    if (AdsConfig.isDoubleIn()) {
                        // Si non e' stato colpito il doppio o il il 50, annulla i punti
                        if ((result.multiplier != 2) && (points != 50)) {
                            points = 0;
                        }
                    }
                } else if (remaining - points == 0) {

                    // Se Double-out e' selezionato ed ha chiuso con qualcosa che non e un doppio o il 50
                    if (AdsConfig.isDoubleOut()) {
                        // Under double-out the finishing dart must be a double or the 50 bull.
                        // Master-out also accepts trebles.
                        if ((result.multiplier != 2) && (points != 50)) {
                            outcome = 5;
                        }
                    } else if (AdsConfig.isMasterOut()) {
                        if ((result.multiplier != 2) && (result.multiplier != 3) && (points != 50)) {
                            outcome = 5;
                        }
                    }
                }
            }
            // Leaving exactly 1 busts under double or master out, since no double or treble is
            // worth 1.
            if (((remaining - points) == 1) && (AdsConfig.isDoubleOut() || AdsConfig.isMasterOut())) {
                outcome = 5;
            }
        }
        // Se con quel punteggio va sotto 0, torna al punteggio originale
        if (remaining - points < 0) {
            outcome = 5;
        }
        // turnTotal is raised before the bust branch because the rollback below relies on it
        // already including this dart.
        turnTotal += points;

        if (outcome == 5) {
            dartText = "X";
            // On a bust the whole turn is rolled back. turnTotal already includes this dart, so
            // adding turnTotal minus points restores the score held at turn start. Example: start
            // 40, a first dart of 20 leaves 20, and a second dart of 25 would reach -5. turnTotal
            // becomes 45 and remaining becomes 20 + 20 = 40.
            remaining += (turnTotal - points);
            // This removes the points counted earlier in the turn (45 - 25 = 20 in the example),
            // so a busted turn adds nothing to scoreSum or legPoints. The busted dart itself was
            // never added.
            scoreSum += (points - turnTotal);
            legPoints += (points - turnTotal);
            turnText.setText("X");
        } else {
            dartText = "" + points;
            remaining -= points;
            scoreSum += points;
            legPoints += points;
            turnText.setText(MessageFormat.format("{0}", turnTotal));
        }

        scoreView.setText(MessageFormat.format("{0}", remaining));

        showDart(dartsInTurn, dartText);

        history.add(dartText);

        updateCheckout();

        if (remaining == 0) {
            legsWon++;
            legsWonInSet++;
            legsView.setText(MessageFormat.format("{0}", legsWonInSet));

            turnsInWonLegs += turns;

            dartsInWonLegs += legDarts;
            pointsInWonLegs += legPoints;
            if (turnTotal > bestCheckout) {
                bestCheckout = turnTotal;
            }
            // fewestDarts is 0 until a leg is won, so the first won leg always sets it.
            if ((legDarts < fewestDarts) || (fewestDarts == 0)) {
                fewestDarts = legDarts;
            }
            checkoutSum += turnTotal;
            // These bands count only checkout turns. The count180 to count50 bands below count
            // every completed turn.
            if (turnTotal >= 100) {
                checkouts100Plus++;
            } else if (turnTotal >= 90) {
                checkouts90s++;
            } else if (turnTotal >= 80) {
                checkouts80s++;
            } else if (turnTotal >= 70) {
                checkouts70s++;
            } else if (turnTotal >= 60) {
                checkouts60s++;
            } else if (turnTotal >= 50) {
                checkouts50s++;
            }

            if (legsWonInSet > AdsConfig.legsPerSet / 2) {
                setsWon++;
                setsView.setText(MessageFormat.format("{0}", setsWon));
                if (setsWon > AdsConfig.setsToWin / 2) {
                    gameOverState = 1;
                    outcome = 4;
                } else {
                    outcome = 3;
                }
            } else {
                outcome = 2;
            }
        }

        // This runs once per completed turn (codes 1 to 4), never on a bust or a mid-turn dart.
        // firstNineScore adds a turn total only while legDarts is at most 9, e.g. after darts 3, 6
        // and 9.
        if ((outcome != 5) && (outcome != 0)) {
            if (legDarts <= 9) {
                firstNineScore += turnTotal;
            }
            // Only exactly 180 lands in the top band, and totals under 50 are not counted.
            if (turnTotal == 180) {
                count180++;
            } else if (turnTotal >= 170) {
                count170++;
            } else if (turnTotal >= 160) {
                count160++;
            } else if (turnTotal >= 150) {
                count150++;
            } else if (turnTotal >= 140) {
                count140++;
            } else if (turnTotal >= 130) {
                count130++;
            } else if (turnTotal >= 120) {
                count120++;
            } else if (turnTotal >= 110) {
                count110++;
            } else if (turnTotal >= 100) {
                count100++;
            } else if (turnTotal >= 90) {
                count90++;
            } else if (turnTotal >= 80) {
                count80++;
            } else if (turnTotal >= 70) {
                count70++;
            } else if (turnTotal >= 60) {
                count60++;
            } else if (turnTotal >= 50) {
                count50++;
            }
        }

        return outcome;
    }
    // Configura i listener dei pulsanti e mostra le righe del tastierino adatte
    private void bindButtons(boolean cricket) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click within 500 ms of the previous one on any button of this panel is
                // dropped, so one tap is never scored twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();

                String tag = (String) v.getTag();
                // Every bound view must carry a numeric String tag, which is passed on as the
                // score.
                int points = Integer.parseInt(tag);
                activity.onPlayerScorePressed(PlayerPanel.this, points);
            }
        };
        // true shows only keypad row 4; false shows rows 1 to 3.
        setRowsVisible(layout, cricket);

        // Collega i listener ai segmenti e alle celle dei colpi
        int[] numbers = {20, 19, 18, 17, 16, 15, 25};

        // Every number here is mapped by getSegmentViewId, so segId is never 0 in this loop.
        for (int num : numbers) {
            int segId = PlayerPanel.getSegmentViewId(num);
            layout.findViewById(segId).setOnClickListener(listener);
            ((ImageView) layout.findViewById(segId)).setColorFilter(playerColor);
            for (int t = 1; t <= 3; t++) {
                int id = PlayerPanel.getDartViewId(num, t);
                if (id > 0)
                    layout.findViewById(id).setOnClickListener(listener);
            }
        }
    }

    // Ritorna true se tutti i numeri sono stati colpiti 3 volte
    private boolean allNumbersClosed() {
        if (segmentHits.get(20) < 3) return false;
        if (segmentHits.get(19) < 3) return false;
        if (segmentHits.get(18) < 3) return false;
        if (segmentHits.get(17) < 3) return false;
        if (segmentHits.get(16) < 3) return false;
        if (segmentHits.get(15) < 3) return false;
        if (segmentHits.get(25) < 3) {
            return false;
        }
        return true;
    }

    // Resetta i segmenti del tabellone
    private void resetSegments() {

        // Azzera i colpi sui segmenti
        segmentHits.put(20, 0);
        segmentHits.put(19, 0);
        segmentHits.put(18, 0);
        segmentHits.put(17, 0);
        segmentHits.put(16, 0);
        segmentHits.put(15, 0);
        segmentHits.put(25, 0);

        int[] numbers = {20, 19, 18, 17, 16, 15, 25};

        for (int num : numbers) {
            int segId = PlayerPanel.getSegmentViewId(num);
            ((ImageView) layout.findViewById(segId)).setImageDrawable(null);
            for (int t = 1; t <= 3; t++) {
                int id = PlayerPanel.getDartViewId(num, t);
                if (id > 0)
                    layout.findViewById(id).setBackgroundColor(GREY_COLOR);
            }
        }
    }

    // Azzera i leg vinti nel set e resetta la partita
    public void resetLegs() {
        this.setsPlayed++;
        this.legsWonInSet = 0;
        this.legsView.setText("0");
        this.resetGame();
    }

    // Visualizza i dardi sotto il pannello
    public void showDart(int dart, String text) {

        // dart is the count of darts already thrown. 0 turns all three indicators yellow, each
        // thrown dart turns its indicator transparent, and any value above 3 clears all three
        // without text.
        switch (dart) {
            case 0:
                indicator1.setBackgroundColor(Color.YELLOW);
                indicator2.setBackgroundColor(Color.YELLOW);
                indicator3.setBackgroundColor(Color.YELLOW);
                // When dartLabelMode is not 0, labels are cleared at turn start. When it is 0 they
                // are cleared only at the first dart, so the previous turn's darts stay visible
                // until the next throw.
                if (AdsConfig.dartLabelMode != 0) {
                    dart1Text.setText("");
                    dart2Text.setText("");
                    dart3Text.setText("");
                }
                break;
            case 1:
                indicator1.setBackgroundColor(Color.TRANSPARENT);
                indicator2.setBackgroundColor(Color.YELLOW);
                indicator3.setBackgroundColor(Color.YELLOW);
                if (AdsConfig.dartLabelMode == 0) {
                    dart1Text.setText("");
                    dart2Text.setText("");
                    dart3Text.setText("");
                }
                if (text != null)
                    dart1Text.setText(text);
                break;
            case 2:
                indicator1.setBackgroundColor(Color.TRANSPARENT);
                indicator2.setBackgroundColor(Color.TRANSPARENT);
                indicator3.setBackgroundColor(Color.YELLOW);
                if (text != null)
                    dart2Text.setText(text);
                break;
            case 3:
                indicator1.setBackgroundColor(Color.TRANSPARENT);
                indicator2.setBackgroundColor(Color.TRANSPARENT);
                indicator3.setBackgroundColor(Color.TRANSPARENT);
                if (text != null)
                    if (!GameConfig.isSumThreeDartsActive())
                        dart3Text.setText(text);
                break;
            default:
                indicator1.setBackgroundColor(Color.TRANSPARENT);
                indicator2.setBackgroundColor(Color.TRANSPARENT);
                indicator3.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    // Mostra il tastierino cricket oppure i suggerimenti di chiusura e ripristina il punteggio iniziale
    public void setKeypadVisible(boolean visible) {
        // Only the score text is reset to startScore here; remaining is not changed.
        if (visible) {
            resetSegments();
            scoreView.setText(MessageFormat.format("{0}", AdsConfig.startScore));
            keypadTable.setVisibility(View.VISIBLE);
            suggest1View.setVisibility(View.GONE);
            suggest2View.setVisibility(View.GONE);
            suggest3View.setVisibility(View.GONE);
        } else {
            scoreView.setText(MessageFormat.format("{0}", AdsConfig.startScore));
            keypadTable.setVisibility(View.GONE);
            suggest1View.setVisibility(View.VISIBLE);
            suggest2View.setVisibility(View.VISIBLE);
            suggest3View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The score is greyed but the text keeps the player colour, unlike startTurn, which uses white
     * on the player colour.
     */
    public void deactivate() {
        this.active = false;
        scoreView.setBackgroundColor(GREY_COLOR);
        scoreView.setTextColor(playerColor);
    }

    // Aggiorna le statistiche sulla view dei risultati
    public void updateAverage() {
        // Modes 4 and 5 compute no average, and the view keeps its last text.
        if ((AdsConfig.gameMode != 4) && (AdsConfig.gameMode != 5)) {
            // Three-dart average: scoreSum 300 over 9 darts gives 100.00. This is float division,
            // so with dartCount 0 the result is NaN or infinity instead of an exception.
            average = (float) scoreSum * 3 / dartCount;
            // Points per three darts in the current leg: from 501 down to 321 in 6 darts gives 180
            // / 6 * 3 = 90.
            pointsPerRound = ((float) (AdsConfig.startScore - remaining)) / legDarts * 3;
            averageView.setText(String.format(Locale.getDefault(), "%.2f", average));
        }
    }

    // Inizializza i dati del pannello per il turno corrente
    public void startTurn() {

        dartsInTurn = 0;
        turnTotal = 0;
        turns++;
        turnActive = true;

        // Evidenzia il pannello
        scoreView.setBackgroundColor(playerColor);
        scoreView.setTextColor(Color.WHITE);
        // turnActive must be set before this call, or updateCheckout blanks the suggestions.
        // dartsInTurn is already 0, so three-dart finishes are looked up.
        updateCheckout();
        // The finished turn's text is pushed to the history before turnText is cleared below.
        // Swapping these steps would lose it.
        if (turnText.getText().length() > 0) {
            // Aggiunge il punteggio del turno appena finito al field storico
            if (historyView.getText().length() > 0) {
                historyView.setText(
                        MessageFormat.format(
                                "{0} {1}",
                                turnText.getText(),
                                historyView.getText()
                        )
                );
            } else {
                historyView.setText(turnText.getText());
            }
        }
        showDart(0, "");
        turnText.setText("");
    }

    // Registra un lancio
    public int throwDart(ColorSample result, int turnDarts) {
        // Aggiorna le statistiche dei lanci
        StatsTracker.record(this, result);
        if (AdsConfig.gameMode == 4 || AdsConfig.gameMode == 5) {
            // Cricket o Shanghai
            return throwCricket(result);
        } else {
            // X01 standard
            return throwX01(result, turnDarts);
        }
    }

    // Ottiene il primo suggerimento di chiusura applicabile e lo visualizza
    // Se non c e' alcun suggerimento, svuota le view dei suggerimenti
    public void updateCheckout() {
        if (!turnActive) {
            suggest1View.setText("");
            suggest2View.setText("");
            suggest3View.setText("");
            return;
        }

        // In modes 4 and 5 the suggestion texts are left as they are while the turn is active.
        if ((AdsConfig.gameMode != 4) && (AdsConfig.gameMode != 5)) {
            String[] suggestion = null;
            // Tables are chosen by darts left: three, then two, then one. After the third dart
            // nothing is suggested. Each suggestion array needs at least 3 entries.
            if (dartsInTurn == 0) {
                suggestion = CheckoutTable.threeDartCheckouts.get(remaining);
                if (suggestion == null) {
                    suggestion = CheckoutTable.twoDartCheckouts.get(remaining);
                }
                if (suggestion == null) {
                    suggestion = CheckoutTable.oneDartCheckouts.get(remaining);
                }
            } else if (dartsInTurn == 1) {
                suggestion = CheckoutTable.twoDartCheckouts.get(remaining);
                if (suggestion == null) {
                    suggestion = CheckoutTable.oneDartCheckouts.get(remaining);
                }
            } else if (dartsInTurn == 2) {
                suggestion = CheckoutTable.oneDartCheckouts.get(remaining);
            }

            if (suggestion != null) {

                suggest1View.setText(suggestion[0]);
                suggest2View.setText(suggestion[1]);
                suggest3View.setText(suggestion[2]);

            } else {
                suggest1View.setText("");
                suggest2View.setText("");
                suggest3View.setText("");
            }
        }
    }

    // Imposta il punteggio rimanente e aggiorna la view
    public void setRemaining(int points) {

        remaining = points;
        scoreView.setText(MessageFormat.format("{0}", points));
    }

    // Nasconde i set vinti se si gioca un solo set
    public void setSetsVisible(int setsToWin) {

        if (setsToWin < 2) {
            setsView.setVisibility(View.GONE);
        } else {
            setsView.setVisibility(View.VISIBLE);
        }
    }

    // Ripristina tutte le statistiche
    public void resetStats() {
        gameOverState = 0;
        setsWon = 0;
        setsPlayed = 0;
        legsWon = 0;
        legsWonInSet = 0;
        legsPlayed = 0;
        turnsInWonLegs = 0;

        count180 = 0;
        count170 = 0;
        count160 = 0;
        count150 = 0;
        count140 = 0;
        count130 = 0;
        count120 = 0;
        count110 = 0;
        count100 = 0;
        count90 = 0;
        count80 = 0;
        count70 = 0;
        count60 = 0;
        count50 = 0;

        average = 0;
        dartCount = 0;
        scoreSum = 0;

        dartsInWonLegs = 0;
        pointsInWonLegs = 0;
        fewestDarts = 0;
        firstNineScore = 0;
        firstNineDarts = 0;
        bestCheckout = 0;
        checkoutSum = 0;
        checkouts100Plus = 0;
        checkouts90s = 0;
        checkouts80s = 0;
        checkouts70s = 0;
        checkouts60s = 0;
        checkouts50s = 0;
        setsView.setText("0");
        // This ends through resetLegs and resetGame, which increment setsPlayed and legsPlayed, so
        // after a full reset both read 1.
        resetLegs();
    }

    // Aggiorna la GUI col numero di colpi per segmento per cricket e shanghai
    public void refreshSegments() {
        int[] numbers = {20, 19, 18, 17, 16, 15, 25};
        for (int segment : numbers) {
            int hits = segmentHits.get(segment);
            for (int dart = 1; dart <= 3; dart++) {
                int dartViewId = getDartViewId(segment, dart);
                if (dartViewId > 0) {
                    if (dart <= hits) {
                        // Se il segmento e' stato colpito mette il colore del pannello
                        layout.findViewById(dartViewId).setBackgroundColor(playerColor);
                    } else {
                        // Altrimenti visualizza il colore di default
                        layout.findViewById(dartViewId).setBackgroundColor(GREY_COLOR);
                    }
                }
            }

            // Ottiene la vista del segmento
            int segmentViewId = getSegmentViewId(segment);
            switch (hits) {
                case 3:
                    // Cambia l'immagine col segmento chiuso
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_closed);
                    break;
                case 2:
                    // Cambia l'immagine col segmento a due colpi
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_two_hit);
                    break;
                case 1:
                    // Cambia l'immagine col segmento a un colpo
                    ((ImageView) layout.findViewById(segmentViewId)).setImageResource(R.drawable.segment_one_hit);
                    break;
                default:
                    ((ImageView) layout.findViewById(segmentViewId)).setImageDrawable(null);
                    break;
            }
        }
    }

    // Resetta i dati della partita corrente
    public void resetGame() {
        // legsPlayed counts every call, including the one made through resetStats.
        this.legsPlayed++;

        /*------------------Dati partita-------------*/
        remaining = AdsConfig.startScore;
        turns = 0;
        dartsInTurn = 0;
        pointsPerRound = 0;
        legDarts = 0;
        legPoints = 0;
        turnTotal = 0;
        scoreView.setText(MessageFormat.format("{0}", remaining));

        /*-------Ripristina la View-----------*/
        turnCountView.setText("0");
        // Dart 3 with null text makes all indicators transparent without writing labels.
        showDart(3, null);
        dart1Text.setText("");
        dart2Text.setText("");
        dart3Text.setText("");

        turnText.setText("");

        averageView.setText("");
        historyView.setText("");

        suggest1View.setText("");
        suggest2View.setText("");
        suggest3View.setText("");

        scoreView.setBackgroundColor(GREY_COLOR);
        checkoutIcon.setVisibility(View.GONE);

        // Segments are cleared only in modes 4 and 5.
        if (AdsConfig.gameMode == 4 || AdsConfig.gameMode == 5)
            resetSegments();
    }
}
