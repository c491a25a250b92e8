/*
 * Keeps one shared Room database of dart statistics and the writes the game screens make to it.
 * getInstance builds the database from a bundled asset and registers migrations that add
 * per-player scoring columns to tpartitagiocatore. getInstanceDestructive builds it with
 * destructive fallback instead. Both fill the same static field, so whichever runs first decides
 * how the file is opened. Player rows are written on new background threads, saveMatch stores a
 * match row plus one stats row per player, and seedDefaults fills in default tags and players.
 */
package statistiche.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.model.Bookmark;
import app.model.CricketMatchPlayer;
import app.model.MatchPlayer;
import app.model.Stats;
import app.model.Tag;

import it.mic.freccette.R;
import it.mic.freccette.statistiche.db.DbStatistiche;

import java.util.ArrayList;
import java.util.List;

import player.PlayerPanel;

/**
 * Has only static members, and being abstract it is never instantiated in this code.
 */
public abstract class StatsDatabase {

    /**
     * Adds the n170_piu count column. SQLite's ADD COLUMN accepts a NOT NULL column only when it
     * has a non-null default, so existing rows get 0 here and in every migration below.
     */
    static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n170_piu INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Adds the threshold count columns from n160_piu down to n50_piu. n140_piu and n100_piu are
     * not among them.
     */
    static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // 160
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n160_piu INTEGER NOT NULL DEFAULT 0");

            // New columns
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n150_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n130_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n120_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n110_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n50_piu INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Adds the version, first-nine, total and won-leg total columns plus the nine checkout
     * columns. A database at version 17 can reach 18 only through this migration.
     */
    static final Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN versione INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");

            // Leg finishes columns
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_totale INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n100_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n50_piu INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Direct route from 16. It adds the same set of columns as 16_17 followed by 17_18, in a
     * different order, so a table reaches 18 with the same columns whichever route is used.
     */
    static final Migration MIGRATION_16_18 = new Migration(16, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN versione INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");

            // Additional numeric columns
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n160_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n150_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n130_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n120_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n110_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n50_piu INTEGER NOT NULL DEFAULT 0");

            // Leg finishes columns
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_totale INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n100_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n50_piu INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Direct route from 15, adding the union of the three single steps: n170_piu, the ten other
     * threshold columns, the totals and the checkout columns.
     */
    public static final Migration MIGRATION_15_18 = new Migration(15, 18) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN versione INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_9_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN freccette_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN punti_totali_leg_vinti INTEGER NOT NULL DEFAULT 0");

            // Numeric columns
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n170_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n160_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n150_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n130_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n120_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n110_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN n50_piu INTEGER NOT NULL DEFAULT 0");

            // Leg finishes
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_migliore_freccette INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_totale INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n100_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n90_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n80_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n70_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n60_piu INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE tpartitagiocatore ADD COLUMN chiusura_n50_piu INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Shared by getInstance and getInstanceDestructive. Once one of them has set it, the other
     * returns it unchanged, so the builder options of the first caller stay in force for the rest
     * of the process.
     */
    private static DbStatistiche instance;


    /**
     * Returns the shared instance and builds it on the first call. Because the method is static
     * synchronized, concurrent first callers are serialized and at most one builder call runs.
     */
    public static synchronized DbStatistiche getInstance(Context ctx) {
        if (instance != null) return instance;

        synchronized (DbStatistiche.class) {
            if (instance != null) return instance;

            try {
                // The application context keeps the database from holding on to an activity. The
                // file name "db-statistiche" is the same one the destructive builder uses, so both
                // open the same file. The asset, named by a string resource, is used as the
                // starting database when no file exists yet.
                instance = Room.databaseBuilder(ctx.getApplicationContext(),
                                DbStatistiche.class, "db-statistiche")
                        .createFromAsset(ctx.getString(R.string.asset))

                        .addMigrations(MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18, MIGRATION_16_18, MIGRATION_15_18)
                        .build();

            } catch (Exception ex) {
                // If building throws, the field stays null and null is returned. The next call
                // tries again. Callers such as deletePlayer then fail on the DAO call, and their
                // own catch records that failure.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            return instance;
        }
    }


    /**
     * Same lazy build as getInstance, but with no asset and no migrations. If getInstance already
     * ran, its migrating instance is returned, and none of the options below take effect.
     */
    public static synchronized DbStatistiche getInstanceDestructive(Context ctx) {
        if (instance != null) return instance;

        synchronized (DbStatistiche.class) {
            if (instance != null) return instance;

            // No migrations: without a migration path Room wipes and recreates the database
            instance = Room.databaseBuilder(ctx.getApplicationContext(),
                            DbStatistiche.class, "db-statistiche")
                    .fallbackToDestructiveMigration()
                    .build();

            // Room opens the file lazily. The probe query makes open or migration errors happen
            // here, where they are recorded. The built instance is returned even when the probe
            // fails.
            try {
                // A first query forces the database to be opened
                instance.query("select 1", null);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            return instance;
        }
    }

    /** Builds the shared database instance if it does not exist yet. */
    public static synchronized void initDatabase(Context ctx) {
        // The result is discarded. A failed build is only recorded and does not throw, so callers
        // must still expect getInstance to return null later.
        getInstance(ctx);
    }


    /**
     * Each call starts its own thread, and the method returns before the delete runs. Separate
     * calls are not ordered against each other, so an insert followed at once by an update or
     * delete of the same Bookmark may run in either order.
     */
    public static void deletePlayer(@NonNull final Context ctx, @NonNull final Bookmark g) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getInstance(ctx).playerDao().delete(g);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }).start();
    }


    /**
     * Same background pattern as deletePlayer. The update runs on a new thread, and errors are
     * printed and recorded instead of reaching the caller.
     */
    public static void updatePlayer(@NonNull final Context ctx, @NonNull final Bookmark g) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    getInstance(ctx).playerDao().update(g);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }).start();
    }

    /**
     * Runs the insert on a new thread and then stores the returned row id into g.timestamp. The
     * caller's object therefore changes some time after this method returns. deletePlayersStats
     * later reads that field as the player key.
     */
    public static void insertPlayer(@NonNull final Context ctx, @NonNull final Bookmark g) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Room's insert returns the new row id as a long. That id, not a clock value,
                    // is what ends up in timestamp.
                    g.timestamp = getInstance(ctx).playerDao().insert(g);
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }).start();
    }

    /**
     * Unlike the player methods, this runs synchronously on the caller's thread. It removes every
     * cricket and X01 stats row for each given player, keyed by g.timestamp.
     */
    public static void deletePlayersStats(@NonNull final Context ctx, @NonNull List<Bookmark> players) {
        try {
            DbStatistiche db = getInstance(ctx);
            // An empty list skips both the deletes and the summary log. If any delete throws, the
            // remaining players are skipped and the error is recorded.
            if (players.size() > 0) {
                for (Bookmark g : players) {
                    Log.d("StatisticheActivity", "Statistiche: eliminazione per " + g.name);

                    // The returned count is only logged. For example, a player with 3 cricket rows
                    // logs 3, and a player with no rows logs 0 without an error.
                    long x = db.cricketDao().deleteByPlayer(g.timestamp);
                    Log.d("StatisticheActivity", "Partite Cricket cancellate: " + x);

                    long y = db.x01StatsDao().deleteByPlayer(g.timestamp);
                    Log.d("StatisticheActivity", "Partite Normali cancellate: " + y);
                }
                Log.d("StatisticheActivity", "Statistiche eliminate per giocatori: " + players.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Stores one match and its players' rows on a new thread. The date on m identifies the match,
     * and isStatisticsPartita01 chooses between the X01 table and the cricket table for every
     * player. Panels B to D may be null when lastPlayerIndex does not reach them, because they are
     * read only by the switch cases that add them.
     */
    public static void saveMatch(@NonNull final Context ctx,
                                 final boolean isStatisticsPartita01,
                                 @NonNull final Stats m,
                                 @NonNull final PlayerPanel playerPanelA,
                                 final PlayerPanel playerPanelB,
                                 final PlayerPanel playerPanelC,
                                 final PlayerPanel playerPanelD) {
        new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // Looks up existing matches with the same date. The result can be null or empty, and
          // both lead to a new insert.
          long mp[] = getInstance(ctx).matchDao().getIdByDate(m.date);

          long idPartita;
          // When a match with this date already exists, only its first id is used and its player
          // rows are deleted before being written again. Saving the same match twice therefore
          // replaces its stats instead of adding a second copy.
          if (mp != null && mp.length > 0) {
            // If several matches share the date, only the first id is reused. Rows under the other
            // ids are left as they are.
            idPartita = mp[0];

            // Elimino le statistiche dei giocatori gia' salvate per questa partita
            getInstance(ctx).x01StatsDao().deleteByMatch(idPartita);
            // Both tables are cleared for the match whatever the game type, so a match re-saved as
            // the other type keeps no rows of its first type.
            getInstance(ctx).cricketDao().deleteByMatch(idPartita);
          } else {
            // Inserisco Partita se non e' gia' presente
            idPartita = getInstance(ctx).matchDao().insert(m);
          }

          // Inserisco Statistiche per i singoli Giocatori
          List<PlayerPanel> players = new ArrayList<>();

          // The value is the index of the last player, and the cases fall through on
          // purpose: 2 adds C, then B, then A, so the list runs from the last player back to A.
          // Any other value returns before any player row is written, after the match row has
          // already been inserted or its old player rows deleted.
          switch (m.lastPlayerIndex) {
            case 3: // 4 Players
              players.add(playerPanelD);
            case 2: // 3 Players
              players.add(playerPanelC);
            case 1: // 2 Players
              players.add(playerPanelB);
            case 0: // 1 Player
              players.add(playerPanelA);
              break;
            default:
              return;
          }

          // Each insert helper catches its own errors, so a failure for one player is recorded and
          // the loop continues with the next. For example, with lastPlayerIndex 1, the rows for B
          // and then A are written in that order.
          for (PlayerPanel p : players) {
            if (isStatisticsPartita01) {
              insertNormalStats(ctx, p, idPartita, m);
            } else {
              insertCricketStats(ctx, p, idPartita, m);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      }
    }).start();
	}

	/**
	 * A cricket row carries only the match keys and win or loss counts, with no scoring totals or
	 * X01 start score.
	 */
	private static void insertCricketStats(Context ctx, PlayerPanel p,
			long idPartita, Stats m) {
		// The row's fields come from two places: match keys from m and idPartita, and results from
		// the player's panel.
		CricketMatchPlayer mp = new CricketMatchPlayer();
		mp.matchId = idPartita;
		// playerCount stores the last index, not the number of players. A two-player match stores
		// 1, and a solo match stores 0.
		mp.playerCount = m.lastPlayerIndex;
		mp.modeId = m.modeId;
		mp.date = m.date;
		mp.playerId = p.playerId;

		mp.legsWon=p.legsWon;
		mp.setsWon=p.setsWon;
		mp.legsPlayed=p.legsPlayed;
		mp.setsPlayed=p.setsPlayed;
		// gameOverState is stored as the win flag, and turnsInWonLegs as the throw count.
		mp.won=p.gameOverState;
		mp.throwCount=p.turnsInWonLegs;
		try {
			// The returned row id is only logged. A failed insert is recorded, and saveMatch's
			// loop continues with the next player.
			Log.d("TEST", "id: " + getInstance(ctx).cricketDao().insert(mp));
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Builds one X01 row by copying the match keys, the start score and every counter the panel
	 * keeps, then inserts it. Fields left unset keep their defaults from MatchPlayer.
	 */
	private static void insertNormalStats(Context ctx, PlayerPanel p,
			long idPartita, Stats m) {
		MatchPlayer mp = new MatchPlayer();
		mp.id_partita = idPartita;
		// Like the cricket row, this holds the last player index. For example, four players store
		// 3.
		mp.id_n_giocatori = m.lastPlayerIndex;
		mp.id_modo = m.modeId;
		mp.data = m.date;
		// The start score of the X01 game is copied from the match, so each player row keeps it
		// even though it is the same for all players.
		mp.n_x01 = m.startScore;
		mp.id_giocatore = p.playerId;

		mp.leg_vinti = p.legsWon;
		mp.set_vinti = p.setsWon;
		mp.leg_giocati = p.legsPlayed;
		mp.set_giocati = p.setsPlayed;
		mp.vinto = p.gameOverState;
		mp.tiri = p.turnsInWonLegs;

		// The score column receives the points the player still had left when the match was saved.
		mp.punteggio = p.remaining;

		mp.versione = p.versione;
		mp.punti_9_freccette = p.firstNineScore;
		mp.freccette_9_freccette = p.firstNineDarts;
		mp.freccette_totali = p.dartCount;
		mp.media = p.average;
		mp.media_no_chiusura = p.pointsPerRound;
		mp.punti_totali = p.scoreSum;
		mp.freccette_totali_leg_vinti = p.dartsInWonLegs;
		mp.punti_totali_leg_vinti = p.pointsInWonLegs;

		// The n*_piu columns are filled from the panel's per-threshold counts, including n140_piu
		// and n100_piu, which the migrations do not add.
		mp.n180 = p.count180;
		mp.n170_piu = p.count170;
		mp.n160_piu = p.count160;
		mp.n150_piu = p.count150;
		mp.n140_piu = p.count140;
		mp.n130_piu = p.count130;
		mp.n120_piu = p.count120;
		mp.n110_piu = p.count110;
		mp.n100_piu = p.count100;
		mp.n90_piu = p.count90;
		mp.n80_piu = p.count80;
		mp.n70_piu = p.count70;


        mp.n60_piu = p.count60;
        mp.n50_piu = p.count50;
        // The checkout fields fill the columns added in the version 18 migrations: the best
        // checkout, its fewest darts, the summed checkouts and the counts per checkout band.
        mp.chiusura_migliore = p.bestCheckout;
        mp.chiusura_migliore_freccette = p.fewestDarts;
        mp.chiusura_totale = p.checkoutSum;
        mp.chiusura_n100_piu = p.checkouts100Plus;
        mp.chiusura_n90_piu = p.checkouts90s;
        mp.chiusura_n80_piu = p.checkouts80s;
        mp.chiusura_n70_piu = p.checkouts70s;
        mp.chiusura_n60_piu = p.checkouts60s;
        mp.chiusura_n50_piu = p.checkouts50s;

		try {
			// Errors are caught here as well, so one player's failed insert does not stop the
			// other players' rows in saveMatch.
			Log.d("TEST", "id: " + getInstance(ctx).x01StatsDao().insert(mp));
		} catch (Exception e) {
			e.printStackTrace();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}

	/**
	 * Runs synchronously on the caller's thread and opens the database through the destructive
	 * builder. It writes six tags and six player bookmarks. Tag and player inserts sit in separate
	 * try blocks, so a tag failure does not stop the players from being seeded.
	 */
	public static void seedDefaults(@NonNull final Context ctx) {

        // The string array must hold at least six entries. With five, the sixth tag insert throws,
        // the first five tags stay inserted, and the exception is recorded.
        String[] tags = ctx.getResources().getStringArray(R.array.stats_tags);

        // If the shared instance already exists, that instance is used, whichever builder created
        // it.
        DbStatistiche db = getInstanceDestructive(ctx.getApplicationContext());

		try {
			// Tag ids 0 to 5 are fixed. What a second call does with the same ids depends on
			// tagDao's conflict handling. If an insert throws, the remaining tags are skipped.
			db.tagDao().insert(new Tag(0, tags[0]));
			db.tagDao().insert(new Tag(1, tags[1]));
			db.tagDao().insert(new Tag(2, tags[2]));
			db.tagDao().insert(new Tag(3, tags[3]));
			db.tagDao().insert(new Tag(4, tags[4]));
			db.tagDao().insert(new Tag(5, tags[5]));
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		try {
			// Earlier player names saved in the default preferences are moved into the database.
			// The getString defaults supply the resource names when a key is absent.
			final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);

			String nameA, nameB, nameC, nameD;
			// A name saved under PREF_GIOCATORE_A becomes slot 1's bookmark. Without one, the
			// first default name from resources is used.
			nameA = sp.getString("PREF_GIOCATORE_A", ctx.getString(R.string.player_name1));
			nameB = sp.getString("PREF_GIOCATORE_B", ctx.getString(R.string.player_name2));
			nameC = sp.getString("PREF_GIOCATORE_C", ctx.getString(R.string.player_name3));
			nameD = sp.getString("PREF_GIOCATORE_D", ctx.getString(R.string.player_name4));

			// Players are inserted using the saved names with slots 1 to 4, and the two CPU entries
			// use slot 0.
			db.playerDao().insert(new Bookmark(nameA, 1));
			db.playerDao().insert(new Bookmark(nameB, 2));
			db.playerDao().insert(new Bookmark(nameC, 3));
			db.playerDao().insert(new Bookmark(nameD, 4));
			// Both CPU opponents share slot 0 and differ only by their localized names.
			db.playerDao().insert(new Bookmark(ctx.getString(R.string.cpu_facile), 0));
			db.playerDao().insert(new Bookmark(ctx.getString(R.string.cpu_difficile), 0));

			// The saved names are removed only after all inserts succeed. If an insert throws, the
			// preferences are kept.
			sp.edit()
					.remove("PREF_GIOCATORE_A")
					.apply();
			// Each removal is its own editor and asynchronous apply. The four keys are therefore
			// written out separately, not as one combined edit.
			sp.edit()
					.remove("PREF_GIOCATORE_B")
					.apply();
			sp.edit()
					.remove("PREF_GIOCATORE_C")
					.apply();
			sp.edit()
					.remove("PREF_GIOCATORE_D")
					.apply();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
    }

}
