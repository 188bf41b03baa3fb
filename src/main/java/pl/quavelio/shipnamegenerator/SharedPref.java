/*
 * Keeps saved ship names in the app's private preferences as one string set under "savedNames".
 * Each entry joins the first name, the second name and the lowercased ship name with '+'. init
 * must run first to open the preferences and a single editor that later writes reuse. Each change
 * reads the set, edits a copy and writes it back with apply.
 */
package pl.quavelio.shipnamegenerator;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

// Shared preferences for storing saved names in app
class SharedPref {
    /**
     * Static, so this state is shared app-wide once init has run; the other methods assume it is
     * non-null.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;

    static void init(Context context) {
        // The null checks make repeated init calls cheap and keep the preferences opened with the
        // first context.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = sharedPreferences.edit();
        }
    }

    static TreeSet<String> getSavedNames() {
        // A fresh TreeSet returns the names sorted and lets callers change it without touching the
        // set held by the preferences.
        TreeSet<String> names = new TreeSet<>(); // sorted set
        names.addAll(sharedPreferences.getStringSet("savedNames", new HashSet<String>()));
        return names;
    }

    static void setSavedNames(Set<String> savedNames) {
        editor.putStringSet("savedNames", savedNames);
        // apply writes asynchronously.
        editor.apply();
    }

    static void addNewName(String name1, String name2, String shipName) {
        Set<String> namesSet = getSavedNames();

        if (shipName.charAt(0) == '+') { // remove mark
            shipName = shipName.substring(1, shipName.length());
        }
        // The key is name1+name2+lowercase name, e.g. "anna", "tom", "+Bolt" gives
        // "anna+tom+bolt". The reversed pair is dropped first so that only one ordering is stored.
        namesSet.remove(name2 + "+" + name1 + "+" + shipName.toLowerCase());
        namesSet.add(name1 + "+" + name2 + "+" + shipName.toLowerCase());
        setSavedNames(namesSet);
    }

    static void removeSavedName(String name1, String name2, String shipName) {
        TreeSet<String> namesSet = getSavedNames();

        if (shipName.charAt(0) == '+') { // remove mark
            shipName = shipName.substring(1, shipName.length());
        }
        // Both orders are removed, since the pair may have been stored either way, e.g.
        // "tom+anna+bolt" for a name saved with the two names swapped.
        namesSet.remove(name1 + "+" + name2 + "+" + shipName.toLowerCase());
        namesSet.remove(name2 + "+" + name1 + "+" + shipName.toLowerCase());
        setSavedNames(namesSet);
    }

    static void removeSavedName(String savedName) {
        TreeSet<String> namesSet = getSavedNames();

        // Expects the full stored key, as returned by getSavedNames.
        namesSet.remove(savedName);
        setSavedNames(namesSet);
    }
}
