/*
 * Shows the user's saved ship names in a list, with a banner ad. onCreate puts a custom font on
 * the toolbar title and builds a personalized or non-personalized ad request from
 * AppController.adsType. It then copies SharedPref's saved names into a list handed to
 * FavouriteNamesAdapter, which shares that list and calls back into shareShipName. The banner's
 * visibility marks its state: GONE means no ad, INVISIBLE with the progress bar shown means
 * loading, and VISIBLE means loaded. onAdFailedToLoad and onResume read that state to choose
 * between hiding, reloading and resuming.
 */
package pl.quavelio.shipnamegenerator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class FavouriteNamesActivity extends AppCompatActivity {

    private ArrayList<String> favouriteNames;
    private RecyclerView favouriteNamesRV;
    private FavouriteNamesAdapter adapter;
    private Typeface face;

    private AdRequest request;
    private AdView adView;
    private ProgressBar adProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_names);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar ran just before; the up
        // arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Devices whose resources set portrait_only are locked to portrait; the same flag later
        // rules out the two-column grid.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The toolbar holds its title only as an unnamed child view, so the children are scanned
        // for a TextView whose text equals the title; the first match gets the custom font and the
        // loop stops.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View maybeTextView = toolbar.getChildAt(i);
            if (maybeTextView instanceof TextView) {
                TextView textView = (TextView) maybeTextView;
                face = Typeface.createFromAsset(getAssets(), "newpatagonia.otf");
                if (textView.getText().equals(toolbar.getTitle())) {
                    textView.setTypeface(face);
                    break;
                }
            }
        }

        adView = findViewById(R.id.adView);
        adProgressBar = findViewById(R.id.adProgressBar);

        // With an UNKNOWN_AD type no request is built and request stays null, which also stops
        // onResume from ever loading an ad.
        if (AppController.adsType != AppController.UNKNOWN_AD) {
            if (AppController.adsType == AppController.PERSONALIZED_AD) {
                request = new AdRequest.Builder().build();
            } else {
                // The "npa" extra set to "1" asks AdMob for non-personalized ads.
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    setAdViewToVisible();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Only a banner that is still loading (INVISIBLE) is collapsed; one already
                    // showing an earlier ad stays visible.
                    if (adView.getVisibility() == View.INVISIBLE)
                        setAdViewAndProgressBarToGone();
                }
            });
            adView.loadAd(request);
        } else {
            setAdViewAndProgressBarToGone();
        }

        // A new list is filled so the adapter gets its own mutable list of the saved names; the
        // adapter removes entries from this same list when the bin icon is tapped.
        favouriteNames = new ArrayList<>();
        favouriteNames.addAll(SharedPref.getSavedNames());
        favouriteNamesRV = findViewById(R.id.favouriteNamesRV);

        adapter = new FavouriteNamesAdapter(favouriteNames, this);
        favouriteNamesRV.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);

        // Two columns only in landscape on devices allowed to rotate; portrait, or any
        // portrait_only device, gets one column.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                favouriteNamesRV.setLayoutManager(gridManager);
            } else {
                favouriteNamesRV.setLayoutManager(manager);
            }
        } else {
            favouriteNamesRV.setLayoutManager(manager);
        }

        favouriteNamesRV.setItemAnimator(new DefaultItemAnimator());
        favouriteNamesRV.setAdapter(adapter);
    }

    /**
     * GONE frees the banner's space entirely; onResume treats this state as needing a fresh load.
     */
    private void setAdViewAndProgressBarToGone() {
        adView.setVisibility(View.GONE);
        adProgressBar.setVisibility(View.GONE);
    }

    private void setAdViewToVisible() {
        adView.setVisibility(View.VISIBLE);
        adProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Loading state: the banner keeps its space but stays hidden while the progress bar shows.
     */
    private void setAdViewToInvisible() {
        adView.setVisibility(View.INVISIBLE);
        adProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onResume() {
        // A gone banner that has a request gets a fresh load. A visible or loading one was paused
        // in onPause and is resumed instead.
        if (adView != null) {
            if (adView.getVisibility() == View.GONE) {
                if (request != null) {
                    setAdViewToInvisible();
                    adView.loadAd(request);
                }
            } else {
                adView.resume();
            }
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing the banner while the screen is hidden pairs with the resume call in onResume,
        // which runs unless the banner is GONE.
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    public void shareShipName(String name) {
        shareShipName(this, name);
    }

    /**
     * Static so other activities can share a name with their own Activity as the context.
     */
    static void shareShipName(Activity activity, String name) {
        // The emoji's code point lies outside the basic plane, so Character.toChars returns two
        // chars (a surrogate pair).
        String emoji = new String(Character.toChars(0x1F495));
        // Entries are stored as first+second+ship, and limit -1 keeps trailing empty parts. Each
        // of the first three parts must be non-empty, or the indexing and substring(0, 1) throw.
        // Example: "anna+tom+antom" becomes "Anna + Tom = " followed by Antom between two emoji.
        String[] splittedName = name.split("\\+", -1);
        String firstName = splittedName[0];
        String secondName = splittedName[1];
        String shipName = splittedName[2];

        String firstNameCapitalized = firstName.substring(0, 1).toUpperCase() + firstName.substring(1, firstName.length());
        String secondNameCapitalized = secondName.substring(0, 1).toUpperCase() + secondName.substring(1, secondName.length());
        String shipNameCapitalized = emoji + shipName.substring(0, 1).toUpperCase() + shipName.substring(1, shipName.length()) + emoji;
        String finalName = firstNameCapitalized + " + " + secondNameCapitalized + " = " + shipNameCapitalized;

        // ACTION_SEND with text/plain offers the text to any app that accepts shared text, and the
        // chooser makes the user pick one.
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, finalName);

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
