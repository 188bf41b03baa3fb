/*
 * Shows a list of generated ship names, each row with a custom font, a label that copies itself
 * when tapped, a favourite star and a share icon. Entries that start with '+' are saved names; the
 * binder strips the mark for display and sets the star from it, while the star listener keeps the
 * mark in the list in step with SharedPref after each toggle. name1 and name2 are passed along to
 * SharedPref and to the activity's share call, so stored keys and shares carry both source names.
 */
package pl.quavelio.shipnamegenerator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

public class NamesRecyclerAdapter extends RecyclerView.Adapter<NamesRecyclerAdapter.MyViewHolder> {
    /**
     * Backing list, held as passed in rather than copied; entries are changed in place when the
     * star is toggled.
     */
    List<String> shipNames;
    String name1, name2;
    NamesActivity activity;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.names_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        boolean savedName;
        String name;

        // Each entry must be non-empty, because its first character is read to detect the saved
        // mark.
        if (shipNames.get(position).charAt(0) == '+') { // it's saved name (marked with +)
            savedName = true;
            name = shipNames.get(position).substring(1, shipNames.get(position).length());
        } else {
            savedName = false;
            name = shipNames.get(position);
        }

        // Capitalises only the first letter, e.g. "+bolt" becomes "Bolt"; the rest of the string
        // is left as stored.
        String displayName = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
        holder.shipNameTV.setText(displayName);

        // Rows are recycled, so the star is set in both branches; otherwise a reused row could
        // keep the previous name's state.
        if (savedName) {
            holder.favouriteStarButton.setChecked(true);
        } else {
            holder.favouriteStarButton.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return shipNames.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView shipNameTV;
        public ShineButton favouriteStarButton;
        public ImageView shareIcon;

        public MyViewHolder(View view) {
            super(view);

            shipNameTV = view.findViewById(R.id.shipNameTV);
            // Loads the font from assets each time a holder is created.
            shipNameTV.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "newpatagonia.otf"));

            shipNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the displayed, capitalised text rather than the raw list entry,
                    // labelled with the app name.
                    ClipData clip = ClipData.newPlainText(v.getContext().getString(R.string.app_name), shipNameTV.getText().toString());
                    clipboard.setPrimaryClip(clip);

                    Snackbar snackbar = Snackbar.make(v, v.getContext().getString(R.string.copied_to_clipboard), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorAccent));
                    snackbar.show();
                }
            });

            favouriteStarButton = view.findViewById(R.id.shineButton);
            favouriteStarButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    // getAdapterPosition is read at click time, so the listener follows the holder
                    // when it is rebound to another row.
                    String name = shipNames.get(getAdapterPosition());
                    if (checked) {
                        SharedPref.addNewName(name1, name2, name);
                        if (name.charAt(0) != '+') {
                            // Adds the mark to the list without notifying the adapter, so the next
                            // bind of this row shows the star checked.
                            shipNames.set(getAdapterPosition(), "+" + name);
                        }
                    } else {
                        // SharedPref strips a leading '+' itself, so the raw entry can be passed
                        // with or without the mark.
                        SharedPref.removeSavedName(name1, name2, name);
                        if (name.charAt(0) == '+') { // remove + mark
                            shipNames.set(getAdapterPosition(), name.substring(1, name.length()));
                        }
                    }
                }
            });

            shareIcon = view.findViewById(R.id.shareIcon);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw entry, which may still carry the '+' mark.
                    activity.shareShipName(name1, name2, shipNames.get(getAdapterPosition()));
                }
            });
        }
    }

    public NamesRecyclerAdapter(List<String> names, String name1, String name2, NamesActivity namesActivity) {
        this.shipNames = names;
        this.name1 = name1;
        this.name2 = name2;
        activity = namesActivity;
    }
}
