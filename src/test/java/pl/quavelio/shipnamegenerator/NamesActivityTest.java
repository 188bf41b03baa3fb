/*
 * Tests the name screen through its views: generating from the two fields, refusing an empty one,
 * starring and unstarring rows against SharedPref, and rereading stars on return. It also covers
 * copying, sharing and opening the favourites. Each test starts with nothing saved. generate()
 * idles the main looper so the list has laid out its rows before row() looks them up.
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
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NamesActivityTest {

    private ActivityController<NamesActivity> controller;
    private NamesActivity activity;

    @Before
    public void startWithNothingSaved() {
        SharedPref.setSavedNames(new HashSet<String>());
        // setup runs the full start, so onResume has already run once with no ship names.
        controller = Robolectric.buildActivity(NamesActivity.class).setup();
        activity = controller.get();
    }

    private void generate(String name1, String name2) {
        ((EditText) activity.findViewById(R.id.name1ET)).setText(name1);
        ((EditText) activity.findViewById(R.id.name2ET)).setText(name2);
        activity.findViewById(R.id.generateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.namesRV);
    }

    private NamesRecyclerAdapter.MyViewHolder row(int position) {
        return (NamesRecyclerAdapter.MyViewHolder) list().findViewHolderForAdapterPosition(position);
    }

    @Test
    public void blendsEveryStartOfOneNameWithEveryEndOfTheOtherBothWays() {
        // The starts a, an and ann of anna take the ends om and m of tom, giving aom to annm. Then
        // t and to take nna, na and a, giving tnna to toa: twelve, none repeated.
        assertEquals(Arrays.asList("aom", "am", "anom", "anm", "annom", "annm", "tnna", "tna", "ta", "tonna", "tona", "toa"),
                NamesActivity.blend("anna", "tom"));
        // "a" has no start shorter than itself and no end after its first letter, so neither order
        // yields a name.
        assertTrue(NamesActivity.blend("a", "tom").isEmpty());
    }

    @Test
    public void generateListsTheShipNamesOfTheTrimmedLowerCasedNames() {
        generate(" Anna ", "TOM");

        assertEquals(12, list().getAdapter().getItemCount());
        // The names were trimmed and lower-cased to anna and tom, and the row shows the ship name
        // capitalised.
        assertEquals("Aom", row(0).shipNameTV.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefusedAndNoListIsMade() {
        generate("  ", "tom");

        assertEquals(activity.getString(R.string.empty_name), ((EditText) activity.findViewById(R.id.name1ET)).getError());
        // The blank field gets the error, and since generation returns before setting an adapter,
        // the list has none.
        assertNull(list().getAdapter());
    }

    @Test
    public void starSavesTheNameAndUnstarRemovesIt() {
        generate("anna", "tom");
        ShineButton star = row(0).favouriteStarButton;

        star.performClick();
        // The key joins the names in the order typed with the unmarked ship name.
        assertEquals(new HashSet<>(Arrays.asList("anna+tom+aom")), SharedPref.getSavedNames());
        assertTrue(star.isChecked());

        star.performClick();
        assertTrue(SharedPref.getSavedNames().isEmpty());
        assertFalse(star.isChecked());
    }

    @Test
    public void savedNamesShowStarredAndTheStarsAreReadAgainOnReturn() {
        // Saved in the other order; marking looks up both orders, so am in row 1 still shows
        // starred.
        SharedPref.addNewName("tom", "anna", "am");
        generate("anna", "tom");
        assertTrue(row(1).favouriteStarButton.isChecked());
        assertFalse(row(0).favouriteStarButton.isChecked());

        controller.pause().stop();
        SharedPref.removeSavedName("tom+anna+am");
        // onResume rereads SharedPref and refreshes the list; the idle lets the rows rebind.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(row(1).favouriteStarButton.isChecked());
    }

    @Test
    public void tappingANameCopiesIt() {
        generate("anna", "tom");
        row(0).shipNameTV.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Aom", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareSendsTheNamesWithoutTheSavedMark() {
        generate("anna", "tom");
        // Starring first puts the saved mark on the row's name, which the shared text must not
        // contain.
        row(0).favouriteStarButton.performClick();
        row(0).shareIcon.performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Anna + Tom = \uD83D\uDC95Aom\uD83D\uDC95", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theFavouritesButtonOpensTheFavourites() {
        activity.findViewById(R.id.favouritesButton).performClick();

        // Only the started intent's target is checked; the favourites screen itself is not opened.
        assertEquals(FavouriteNamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
