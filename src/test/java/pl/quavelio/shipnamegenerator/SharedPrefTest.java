/*
 * Checks that saving a ship name replaces the same one saved for the reversed pair, ignoring case
 * and a leading '+'. Removing by names drops both orders while other ship names stay.
 */
package pl.quavelio.shipnamegenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefTest {

    @Test
    public void savingANameDropsItsReversedPairAndRemovingByNamesRemovesBothOrders() {
        SharedPref.setSavedNames(new HashSet<String>());
        SharedPref.addNewName("tom", "anna", "tonna");
        // The '+' mark and capital are dropped, giving tonna.
        SharedPref.addNewName("anna", "tom", "+Tonna");
        assertEquals(new HashSet<>(Arrays.asList("anna+tom+tonna")), SharedPref.getSavedNames());

        SharedPref.setSavedNames(new HashSet<>(Arrays.asList("anna+tom+tonna", "tom+anna+tonna", "anna+tom+am")));
        SharedPref.removeSavedName("tom", "anna", "+tonna");
        assertEquals(new HashSet<>(Arrays.asList("anna+tom+am")), SharedPref.getSavedNames());
    }
}
