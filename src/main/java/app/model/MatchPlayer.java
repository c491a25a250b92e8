/*
 * Holds one player's figures for one X01 match as plain public fields with no behaviour, so
 * nothing here checks or links their values; code elsewhere fills them and reads them. Keys and
 * the date are long, media and media_no_chiusura are float, and every other field is int.
 */
package app.model;

/**
 * One player's row of an X01 match (table tpartitagiocatore); the fields are named as its columns.
 */
public class MatchPlayer {
    public long id;
    public int versione;
    public long id_partita;
    public long id_giocatore;
    public int id_n_giocatori;
    public int n_x01;
    public int id_modo;
    public long data;
    public int vinto;
    public int set_giocati;
    public int set_vinti;
    public int leg_giocati;
    public int leg_vinti;
    public int tiri;
    /**
     * These two are the only float fields, so code that copies or sums values here must not treat
     * them as int.
     */
    public float media;
    public float media_no_chiusura;
    public int punti_9_freccette;
    public int freccette_9_freccette;
    public int freccette_totali;
    public int punti_totali;
    public int freccette_totali_leg_vinti;
    public int punti_totali_leg_vinti;
    /**
     * The n…_piu counters and the chiusura_n…_piu counters below are separate ints; no rule here
     * ties one to another.
     */
    public int n180;
    public int n170_piu;
    public int n160_piu;
    public int n150_piu;
    public int n140_piu;
    public int n130_piu;
    public int n120_piu;
    public int n110_piu;
    public int n100_piu;
    public int n90_piu;
    public int n80_piu;
    public int n70_piu;
    public int n60_piu;
    public int n50_piu;
    public int chiusura_migliore;
    public int chiusura_migliore_freccette;
    public int chiusura_totale;
    public int chiusura_n100_piu;
    public int chiusura_n90_piu;
    public int chiusura_n80_piu;
    public int chiusura_n70_piu;
    public int chiusura_n60_piu;
    public int chiusura_n50_piu;

    /** The score left at the end; no column keeps it. */
    public int punteggio;
}
