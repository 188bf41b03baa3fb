/*
 * Tests the favourites screen with two keys saved in the name1+name2+ship form, one for each order
 * of the pair. It covers listing and layout, and copying, deleting and sharing a row. It also
 * checks how the ad request and banner visibility follow AppController.adsType and the network.
 * The private ad request is read by reflection, as the activity offers no getter.
 */
package pl.quavelio.shipnamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FavouriteNamesActivityTest {

    private ActivityController<FavouriteNamesActivity> controller;
    private FavouriteNamesActivity activity;

    @Before
    public void saveTwoNames() {
        // Saved before each test; a HashSet keeps no order, so the sorted order asserted below
        // comes from the screen.
        SharedPref.setSavedNames(new HashSet<>(Arrays.asList("tom+anna+tonna", "anna+tom+aom")));
    }

    private void open() {
        // setup runs through resume and visible, so rows are laid out and the first ad answer has
        // arrived.
        controller = Robolectric.buildActivity(FavouriteNamesActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.favouriteNamesRV);
    }

    private FavouriteNamesAdapter.MyViewHolder row(int position) {
        return (FavouriteNamesAdapter.MyViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    private AdRequest request() throws Exception {
        Field request = FavouriteNamesActivity.class.getDeclaredField("request");
        request.setAccessible(true);
        return (AdRequest) request.get(activity);
    }

    private void assertBanner(int adView, int adProgressBar) {
        assertEquals(adView, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(adProgressBar, activity.findViewById(R.id.adProgressBar).getVisibility());
    }

    @Test
    public void listsTheSavedNamesSortedInOneColumnAndTwoInLandscapeOnATablet() {
        open();
        assertEquals(2, list().getAdapter().getItemCount());
        // Rows show the names capitalised, with the anna key sorted first.
        assertEquals("Anna + Tom = Aom", row(0).favouriteShipNameTV.getText().toString());
        assertEquals("Tom + Anna = Tonna", row(1).favouriteShipNameTV.getText().toString());
        assertFalse(list().getLayoutManager() instanceof GridLayoutManager);

        // Tablet landscape; opened again because the layout manager is chosen when the activity is
        // created.
        RuntimeEnvironment.setQualifiers("sw600dp-land");
        open();
        assertEquals(2, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
    }

    @Test
    public void tappingAFavouriteCopiesIt() {
        open();
        row(0).favouriteShipNameTV.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Anna + Tom = Aom", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theBinRemovesAFavouriteFromTheListAndFromSharedPref() {
        open();
        row(0).binIcon.performClick();

        assertEquals(1, list().getAdapter().getItemCount());
        // Only the tapped key leaves SharedPref; the other saved key stays.
        assertEquals(new HashSet<>(Arrays.asList("tom+anna+tonna")), SharedPref.getSavedNames());
    }

    @Test
    public void shareSendsTheEmojiTextInAChooser() {
        open();
        row(1).shareIcon.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The ship name sits between two copies of one emoji written as a surrogate pair.
        assertEquals("Tom + Anna = \uD83D\uDC95Tonna\uD83D\uDC95", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aNonPersonalizedRequestCarriesNpaAndTheBannerShowsOnceLoaded() throws Exception {
        // Created only: the stub AdView answers on the main looper, which has not run yet, so the
        // banner still shows as loading.
        controller = Robolectric.buildActivity(FavouriteNamesActivity.class).create();
        activity = controller.get();
        // The default adsType is non-personalized, whose request carries npa set to "1" under
        // AdMobAdapter.
        assertEquals("1", request().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertBanner(View.INVISIBLE, View.VISIBLE);

        controller.start().resume().visible();
        // By the end of these steps the queued answer has run and the banner shows.
        assertBanner(View.VISIBLE, View.INVISIBLE);
    }

    @Test
    public void aPersonalizedRequestIsPlain() throws Exception {
        // The application's start sets adsType again for each test Robolectric runs, so this
        // assignment stays within this test.
        AppController.adsType = AppController.PERSONALIZED_AD;
        open();

        assertNull(request().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void aFailedLoadCollapsesTheBannerAndReturningLoadsItAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to put back later; with no active network the load run during setup fails and both
        // views collapse.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open();
        assertBanner(View.GONE, View.GONE);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        controller.pause().resume();
        // Returning loads again; right after resume the answer is still queued, so the banner
        // shows as loading until the looper idles.
        assertBanner(View.INVISIBLE, View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertBanner(View.VISIBLE, View.INVISIBLE);
    }

    @Test
    public void unknownConsentRequestsNoAd() throws Exception {
        AppController.adsType = AppController.UNKNOWN_AD;
        open();
        controller.pause().resume();

        // With unknown consent no request is built, even on returning.
        assertNull(request());
        assertBanner(View.GONE, View.GONE);
    }
}
