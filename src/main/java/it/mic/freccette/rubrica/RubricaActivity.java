/*
 * Manages the player address book with two RecyclerViews: one over the registry's active players
 * and one over all saved players, each wired to an ItemTouchHelper with its own callback. A dialog
 * adds new players. onCreate sets up the views and the add button, then asks PlayerRegistry to
 * load players with this activity as listener. Only when onPlayersLoaded reports success are the
 * two adapters built, and both share PlayerRegistry.playersBySlot. The public refresh and update
 * methods dereference adapters that exist only after that successful load. A new player is written
 * to the database and appended to the saved-players adapter.
 */
package it.mic.freccette.rubrica;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts2.DragCallback;
import app.contacts.SwipeDecorationCallback;
import statistiche.util.StatsDatabase;
import app.dialog.ToastHelper;
import it.mic.freccette.R;
import app.model.Bookmark;
import app.players.PlayerRegistry;
import app.players.PlayersListener;
import util.ButtonStateHelper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class RubricaActivity extends AppCompatActivity implements PlayersListener {
    private RecyclerView rubricaRecycler = null;
    /**
     * Two adapters from different packages: rubricaAdapter is built over
     * PlayerRegistry.activePlayers and giocatoriAdapter over PlayerRegistry.players. Both stay
     * null until onPlayersLoaded(true).
     */
    private app.contacts2.ContactAdapter rubricaAdapter = null;

    private RecyclerView giocatoriRecycler = null;
    private app.contacts.ContactAdapter giocatoriAdapter = null;

    //Click sul FloatingActionButton per aggiungere un giocatore
    private void showAddPlayerDialog() {
        //finestra di dialogo per inserire il nome del giocatore
        final Dialog dlg = new Dialog(this, R.style.Theme_AppCompat_Light_NoActionBar);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.dlg_player_add);
        // Outside taps do not close the dialog, so it ends only through the cancel or confirm
        // button. Each of those toggles the soft keyboard back before dismissing.
        dlg.setCanceledOnTouchOutside(false);

        final EditText editText = dlg.findViewById(R.id.dlg_player_add_edit_text);

        ImageButton btnAnnulla = dlg.findViewById(R.id.dialog_button_annulla);
        final MaterialButton btnConferma = dlg.findViewById(R.id.dialog_button_conferma);

        //Disabilita il pulsante ok
        ButtonStateHelper.disable(getBaseContext(), btnConferma);

        editText.setHint(R.string.dlg_player_type_name);
        editText.requestFocus();

        // The confirm button starts disabled and is re-evaluated after every edit. Empty text
        // disables it. A name PlayerRegistry already has disables it and shows a toast, again on
        // each edit that still leaves a duplicate. Any other text enables it. For example,
        // clearing the field after typing a valid name turns confirm off again.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            //onTextChanged() viene chiamato ogni volta che l'utente modifica la struttura del testo di TextView
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            //afterTextChanged() viene chiamato subito dopo che le modifiche sono state apportate.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    //disabilita il pulsante ok
                    ButtonStateHelper.disable(getBaseContext(), btnConferma);
                }
                else {
                    //verifica se il player è stato già inserito
                    if( PlayerRegistry.hasPlayer( s.toString() ) ) {
                        //disabilita il pulsante ok
                        ButtonStateHelper.disable(getBaseContext(), btnConferma);

                        //mostra il toast che il player è stato già inserito
                        ToastHelper.showToast(RubricaActivity.this, R.string.dlg_player_already_added, Toast.LENGTH_SHORT);
                    }
                    else {
                        //abilita il pulsante conferma
                        ButtonStateHelper.enable(getBaseContext(), btnConferma);
                    }
                }
            }
        });

        btnAnnulla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleSoftInput flips the keyboard's current state rather than hiding it,
                // undoing the forced show made after dlg.show().
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if( imm != null )
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dlg.dismiss();
            }
        });

        btnConferma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //aggiunge il contatto al database
                Bookmark bookmark = new Bookmark(editText.getText().toString(), 0 );

                // The row is saved to the database first and then appended to the saved-players
                // list. If the registry load has not succeeded yet, the adapter is null and only
                // the database receives the player.
                StatsDatabase.insertPlayer( getBaseContext(), bookmark );

                if( giocatoriAdapter != null )
                    giocatoriAdapter.addContact( bookmark );

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if( imm != null )
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                dlg.dismiss();
            }
        });

        // The dialog is shown before the keyboard is forced open, so the input goes to the field
        // that requested focus.
        dlg.show();

        //per poter "gestire lo show della tastiera
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if( imm != null )
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }


    /**
     * Builds the active-players list and attaches a DragCallback through an ItemTouchHelper. It is
     * called only from onPlayersLoaded after a successful load, and it also sets this recycler's
     * layout manager.
     */
    private void setupRubricaList() {
        rubricaAdapter = new app.contacts2.ContactAdapter( this, PlayerRegistry.activePlayers, PlayerRegistry.playersBySlot );
        rubricaRecycler.setLayoutManager(new LinearLayoutManager(this));
        rubricaRecycler.setAdapter( rubricaAdapter );

        DragCallback drag = new DragCallback( rubricaAdapter );
        ItemTouchHelper touchHelper = new ItemTouchHelper(drag);
        touchHelper.attachToRecyclerView( rubricaRecycler );
    }


    /**
     * Builds the saved-players list with a SwipeDecorationCallback; unlike the active list, its
     * layout manager was already set in onCreate.
     */
    private void setupGiocatoriList() {
        giocatoriAdapter = new app.contacts.ContactAdapter( this, PlayerRegistry.players, PlayerRegistry.playersBySlot );
        giocatoriRecycler.setAdapter( giocatoriAdapter );

        SwipeDecorationCallback swipeDecorator =
                new SwipeDecorationCallback( giocatoriAdapter );

        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeDecorator);
        touchHelper.attachToRecyclerView( giocatoriRecycler );
    }


    /**
     * Callback from PlayerRegistry.loadPlayers. On failure the adapters stay null, an exception is
     * recorded with Crashlytics and a failure toast is shown, so both lists remain empty.
     */
    @Override
    public void onPlayersLoaded(boolean isLoaded) {
        if( isLoaded ) {
            setupRubricaList();
            setupGiocatoriList();
        }
        else {
            FirebaseCrashlytics.getInstance().recordException( new Exception("Rubrica: Rubrica e Giocatori non caricati da DB.") );
            ToastHelper.showToast( this, R.string.operation_failed, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rubrica);

        //imposta la toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_base);
        if( toolbar != null ) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);   //freccia sulla sinistra
        }

        rubricaRecycler = findViewById(R.id.activity_rubrica_recycler_view);

        giocatoriRecycler = findViewById(R.id.activity_rubrica_giocatori_recycler_view);
        giocatoriRecycler.setLayoutManager(new LinearLayoutManager(this));

        //Recupera il riferimento al FloatingActionButton
        FloatingActionButton addPlayerFab = findViewById(R.id.activity_rubrica_fab);

        //Aggiunge un giocatore
        addPlayerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //mostra la finestra di dialogo per inserire il nome del contatto
                showAddPlayerDialog();
            }
        });

        // Loading starts last, after both recycler views are found, because the success callback
        // sets adapters on them.
        PlayerRegistry.loadPlayers( this, this);
    }


    public void refreshGiocatori() {
        // Requires a successful load, since giocatoriAdapter is null before onPlayersLoaded(true).
        giocatoriAdapter.notifyDataSetChanged();
    }


    public void updateRubricaItem( int position, Bookmark item ) {
        // Replaces the item at position in the active-players adapter; like renameRubricaItem, it
        // needs rubricaAdapter to have been built by a successful load.
        rubricaAdapter.setItem( position, item );
    }

    public void renameRubricaItem( Bookmark item ) {
        rubricaAdapter.updateItem( item );
    }

}
