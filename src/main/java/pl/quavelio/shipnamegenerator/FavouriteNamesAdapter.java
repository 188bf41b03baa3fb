/*
 * Binds saved ship name strings to rows that show a formatted "First + Second = Ship" line. Each
 * row holder wires three taps. Tapping the text copies it to the clipboard. The bin deletes the
 * entry from SharedPref and from the list shared with FavouriteNamesActivity. The share icon
 * passes the raw entry to the activity's shareShipName.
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

import java.util.ArrayList;

public class FavouriteNamesAdapter extends RecyclerView.Adapter<FavouriteNamesAdapter.MyViewHolder> {

    /**
     * This is the same list instance the activity filled, so removals here change the activity's
     * list too.
     */
    ArrayList<String> favouriteNames;
    FavouriteNamesActivity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView favouriteShipNameTV;
        public ImageView binIcon, shareIcon;


        public MyViewHolder(View view) {
            super(view);

            favouriteShipNameTV = view.findViewById(R.id.favouriteShipNameTV);
            // The font is loaded from assets once per holder, and holders are created only when
            // the RecyclerView needs a new row, not on every bind.
            favouriteShipNameTV.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "newpatagonia.otf"));

            favouriteShipNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copied text is the formatted line the row shows, not the raw
                    // plus-separated entry.
                    ClipData clip = ClipData.newPlainText(v.getContext().getString(R.string.app_name), favouriteShipNameTV.getText().toString());
                    clipboard.setPrimaryClip(clip);

                    Snackbar snackbar = Snackbar.make(v, v.getContext().getString(R.string.copied_to_clipboard), Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.colorAccent));
                    snackbar.show();
                }
            });

            binIcon = view.findViewById(R.id.binIcon);
            binIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed or
                    // rebound, so taps in that gap are ignored rather than indexing -1.
                    if (getAdapterPosition() >= 0) {
                        // The raw string is removed from storage before the list shrinks. The
                        // position stays the same across these three calls until notifyItemRemoved
                        // tells the RecyclerView, which then animates the row out and shifts later
                        // rows up.
                        SharedPref.removeSavedName(favouriteNames.get(getAdapterPosition()));
                        favouriteNames.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    }
                }
            });

            shareIcon = view.findViewById(R.id.shareIcon);
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() >= 0) {
                        // This passes the raw plus-separated entry; the activity formats it and
                        // adds the emoji.
                        activity.shareShipName(favouriteNames.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Same formatting as shareShipName but without emoji, so an entry with fewer than three
        // parts or an empty part throws here too. Example: "anna+tom+antom" shows "Anna + Tom =
        // Antom".
        String[] splittedName = favouriteNames.get(position).split("\\+", -1);
        String firstName = splittedName[0];
        String secondName = splittedName[1];
        String shipName = splittedName[2];

        String firstNameCapitalized = firstName.substring(0, 1).toUpperCase() + firstName.substring(1, firstName.length());
        String secondNameCapitalized = secondName.substring(0, 1).toUpperCase() + secondName.substring(1, secondName.length());
        String shipNameCapitalized = shipName.substring(0, 1).toUpperCase() + shipName.substring(1, shipName.length());

        String finalName = firstNameCapitalized + " + " + secondNameCapitalized + " = " + shipNameCapitalized;

        holder.favouriteShipNameTV.setText(finalName);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_names_row, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return favouriteNames.size();
    }

    public FavouriteNamesAdapter(ArrayList<String> favouriteNames, FavouriteNamesActivity activity) {
        this.favouriteNames = favouriteNames;
        this.activity = activity;
    }
}
