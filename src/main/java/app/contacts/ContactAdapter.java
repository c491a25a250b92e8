/*
 * Displays a shared list of contacts in a RecyclerView, each row showing a priority slot icon (1
 * to 4, or 0 for none), its 1-based position and a name. Tapping the icon of a contact without a
 * slot opens a menu that depends on the Android version, and the chosen slot goes through
 * assignPriority. That method saves the contact, takes the slot from its previous holder in the
 * shared slots map and refreshes the list and the activity. The row button opens a full-screen
 * rename dialog that refuses empty or conflicting names. A confirmed swipe deletes the contact
 * from the database and the list, and passes a freed slot to the first contact that has none.
 */
package app.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import it.mic.freccette.R;
import it.mic.freccette.rubrica.RubricaActivity;

import app.dialog.InfoDialog;
import app.dialog.ToastHelper;
import app.model.Bookmark;
import app.players.PlayerRegistry;
import statistiche.util.StatsDatabase;
import util.ButtonStateHelper;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Rows are bound through bindContact. getContext is overridden from SwipeListener, since
 * RecyclerView.Adapter declares no such method, and it returns the activity.
 */
public class ContactAdapter extends RecyclerView.Adapter implements SwipeListener {
    /**
     * This is the same list object the caller passed in, changed in place. addContact keeps it
     * sorted by name ignoring case, and adapter positions index directly into it.
     */
    private final List<Bookmark> contacts;
    private final RubricaActivity activity;
    /**
     * Keyed by slot number (bookmark.count) and pointing at the contact that currently holds that
     * slot, so each slot has at most one holder.
     */
    private final SparseArray<Bookmark> slots;

    public ContactAdapter(RubricaActivity activity, List<Bookmark> contacts, SparseArray<Bookmark> slots) {
        this.activity = activity;
        this.contacts = contacts;
        this.slots = slots;
    }

    /**
     * Expects bookmark.count to be set already. Example: A picks slot 2 while B is stored under
     * key 2; A is saved, B.count becomes 0 and B is saved, then key 2 maps to A. The old holder is
     * reset before the put because put only replaces the reference, and B would otherwise keep
     * count 2 with no entry.
     */
    private void assignPriority(Bookmark bookmark) {
        // Save the contact, then clear the previous holder of this priority slot
        StatsDatabase.updatePlayer(activity, bookmark);

        if (slots.indexOfKey(bookmark.count) >= 0) {
            slots.get(bookmark.count).count = 0;
            StatsDatabase.updatePlayer(activity, slots.get(bookmark.count));
        }
        slots.put(bookmark.count, bookmark);

        // Notify adapter and update UI
        notifyDataSetChanged();
        // The activity index is the slot minus one, so slot 1 goes to index 0.
        activity.updateRubricaItem(bookmark.count - 1, bookmark);
    }

    /**
     * PopupMenu.setForceShowIcon exists only from API 29. Releases from API 21 up to 28 show the
     * plain PopupMenu without forced icons, and older ones use the appcompat MenuBuilder and
     * MenuPopupHelper pair, which can force icons.
     */
    private void showPriorityMenu(Bookmark bookmark, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showPopupMenuWithIcons(bookmark, anchor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            showPopupMenu(bookmark, anchor);
        } else {
            showLegacyMenu(bookmark, anchor);
        }
    }

    private void showLegacyMenu(Bookmark bookmark, View anchor) {
        MenuBuilder menuBuilder = new MenuBuilder(activity);
        MenuInflater inflater = new MenuInflater(activity);
        inflater.inflate(R.menu.popup_menu, menuBuilder);

        // MenuPopupHelper shows the inflated MenuBuilder anchored to the icon. Selections arrive
        // through the builder's callback, not through the helper.
        MenuPopupHelper optionsMenu = new MenuPopupHelper(activity, menuBuilder, anchor);
        optionsMenu.setForceShowIcon(true);
        menuBuilder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                // Menu items map to slots 1 to 4, and any other item id gives 0. The same mapping
                // is repeated in both PopupMenu variants and must be kept the same in all three.
                switch (item.getItemId()) {
                    case R.id.grande: bookmark.count = 1; break;
                    case R.id.medio: bookmark.count = 2; break;
                    case R.id.piccolo: bookmark.count = 3; break;
                    case R.id.destra: bookmark.count = 4; break;
                    default: bookmark.count = 0;
                }
                assignPriority(bookmark);
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });

        optionsMenu.show();
    }

    private void showPopupMenu(Bookmark bookmark, View anchor) {
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.inflate(R.menu.popup_menu);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.grande: bookmark.count = 1; break;
                    case R.id.medio: bookmark.count = 2; break;
                    case R.id.piccolo: bookmark.count = 3; break;
                    case R.id.destra: bookmark.count = 4; break;
                    default: bookmark.count = 0;
                }
                assignPriority(bookmark);
                return false;
            }
        });

        popupMenu.show();
    }

    private void showPopupMenuWithIcons(Bookmark bookmark, View anchor) {
        // Uses getContext, which returns the same activity the other two variants pass directly.
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.inflate(R.menu.popup_menu);
        popupMenu.setForceShowIcon(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.grande: bookmark.count = 1; break;
                    case R.id.medio: bookmark.count = 2; break;
                    case R.id.piccolo: bookmark.count = 3; break;
                    case R.id.destra: bookmark.count = 4; break;
                    default: bookmark.count = 0;
                }
                assignPriority(bookmark);
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * position is the row's adapter position at the moment of the click, and oldName is its
     * displayed name; both are read once, when the dialog opens.
     */
    private void showEditDialog(int position, String oldName) {
        Dialog dialog = new Dialog(activity, R.style.Dialog_FullScreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCanceledOnTouchOutside(false);

        EditText input = dialog.findViewById(R.id.input_edit_text);
        ImageButton closeButton = dialog.findViewById(R.id.close_button);
        MaterialButton confirmButton = dialog.findViewById(R.id.confirm_button);

        // Set up input
        input.setText(oldName);
        input.requestFocus();

        // The text watcher only reacts to edits, so the initial button state is set here; a
        // non-empty prefilled name leaves confirm enabled.
        if (oldName.isEmpty()) {
            ButtonStateHelper.disable(getContext(), confirmButton);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    ButtonStateHelper.disable(getContext(), confirmButton);
                } else {
                    // The candidate name is checked together with the slot number of the contact
                    // being edited. Empty text is refused before this check is reached.
                    boolean isNameTaken = PlayerRegistry.hasNameConflict(
                            s.toString(), contacts.get(position).count
                    );

                    if (isNameTaken) {
                        ButtonStateHelper.disable(getContext(), confirmButton);
                        // The toast repeats on every edit that still produces a taken name.
                        ToastHelper.showToast(activity, R.string.toast_duplicate_name, Toast.LENGTH_SHORT);
                    } else {
                        ButtonStateHelper.enable(getContext(), confirmButton);
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The keyboard was toggled on when the dialog opened, so toggling it again
                    // here hides it before the dialog closes.
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update contact name
                contacts.get(position).name = input.getText().toString();
                // Only this row rebinds. The list is not re-sorted after a rename, because sorting
                // happens only in addContact.
                notifyItemChanged(position);
                activity.renameRubricaItem(contacts.get(position));
                StatsDatabase.updatePlayer(activity, contacts.get(position));

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
                dialog.dismiss();
            }
        });

        dialog.show();

        // Runs after show, with focus already requested on the input, so the forced keyboard types
        // into it.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    // Implement SwipeListener
    @Override
    public void onItemSwiped(int position) {
        // The swiped row stays in the list until the user confirms. The dismiss listener refreshes
        // all rows, which also redraws a row that was left swiped when the dialog is closed
        // without confirming.
        InfoDialog infoDialog = new InfoDialog(activity);
        infoDialog.setTitleResId(R.string.info_eliminazione_titolo);
        infoDialog.setMessageResId(R.string.info_eliminazione_dialog);
        infoDialog.setButtonText(R.string.info_eliminazione);
        infoDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when the swipe happened.
                Bookmark bookmark = contacts.get(position);

                // The contact is deleted from the database before it leaves the list.
                StatsDatabase.deletePlayer(activity, bookmark);

                contacts.remove(position);

                // Example: the deleted contact held slot 3. The first remaining contact in list
                // order (by name) with count 0 gets count 3 and is saved and shown through
                // assignPriority. If no contact has count 0, no other contact takes the slot.
                int priority = bookmark.count;
                if (priority > 0) {
                    for (Iterator<Bookmark> it = contacts.iterator(); it.hasNext();) {
                        Bookmark other = it.next();
                        if (other.count == 0) {
                            other.count = priority;
                            assignPriority(other);
                            break;
                        }
                    }
                }

                infoDialog.dismiss();
            }
        });

        infoDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyDataSetChanged();
            }
        });

        infoDialog.show();
    }

    /**
     * Appends the contact, then re-sorts the whole list by name ignoring case. Existing rows can
     * shift, so a full refresh is needed rather than a single insert notice.
     */
    public void addContact(Bookmark bookmark) {
        contacts.add(bookmark);

        Collections.sort(contacts, new Comparator<Bookmark>() {
            @Override
            public int compare(Bookmark o1, Bookmark o2) {
                return o1.name.compareToIgnoreCase(o2.name);
            }
        });

        notifyDataSetChanged();
    }

    /**
     * Called from onBindViewHolder. pos is only valid for this bind, so the click handlers read
     * the holder's current adapter position instead.
     */
    public void bindContact(ContactViewHolder holder, int pos) {
        int icon;
        // Slots 1 to 4 each have their own icon; 0 and any other value use the no-score icon.
        switch (contacts.get(pos).count) {
            case 1:
                icon = R.mipmap.icona_grande_round;
                break;

            case 2:
                icon = R.mipmap.icona_medio_round;
                break;

            case 3:
                icon = R.mipmap.icona_piccolo_round;
                break;

            case 4:
                icon = R.mipmap.icona_indice_destra_round;
                break;

            default:
                icon = R.mipmap.icona_senza_punteggio_round;
        }
        holder.icon.setImageResource(icon);
        // MessageFormat formats the 1-based index with the default locale, so pos 999 shows as
        // "1,000" in locales that group digits with commas.
        holder.number.setText(MessageFormat.format("{0}", pos + 1));
        holder.nameText.setText(contacts.get(pos).name);
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(holder.getAdapterPosition(), holder.nameText.getText().toString());
            }
        });

        // Only contacts without a slot can open the priority menu. The listener is cleared
        // otherwise, because recycled holders would keep the one set for an earlier row.
        if (contacts.get(pos).count == 0) {
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPriorityMenu(contacts.get(holder.getAdapterPosition()), holder.icon);
                }
            });
        } else {
            holder.icon.setOnClickListener(null);
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item, parent, false);
        return new ContactViewHolder(v);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContact((ContactViewHolder) holder, position);
    }

    /**
     * Looks up the row views once per holder, so rebinding reuses them.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView number;
        public final TextView nameText;
        public final ImageButton menuButton;

        public ContactViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.priority_icon);
            number = itemView.findViewById(R.id.number_text_view);
            nameText = itemView.findViewById(R.id.name_text_view);
            menuButton = itemView.findViewById(R.id.menu_button);
            // Returning true consumes the long click on the name, so nothing further handles it.
            nameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }
}
