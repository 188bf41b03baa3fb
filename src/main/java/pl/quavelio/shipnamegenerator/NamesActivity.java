package pl.quavelio.shipnamegenerator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher: blends two names into ship names and lists them, each marked with '+' while
 * SharedPref holds it, as NamesRecyclerAdapter expects.
 */
public class NamesActivity extends AppCompatActivity {

    private EditText name1ET, name2ET;
    private RecyclerView namesRV;
    private List<String> shipNames;
    private String name1, name2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);
        setSupportActionBar(findViewById(R.id.toolbar));

        name1ET = findViewById(R.id.name1ET);
        name2ET = findViewById(R.id.name2ET);
        namesRV = findViewById(R.id.namesRV);
        namesRV.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.generateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generateShipNames();
            }
        });
        findViewById(R.id.favouritesButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NamesActivity.this, FavouriteNamesActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names starred or deleted among the favourites show their new state on return.
        if (shipNames != null) {
            markSavedNames();
            namesRV.getAdapter().notifyDataSetChanged();
        }
    }

    private void generateShipNames() {
        // Trimmed and lower-cased, as the stored "name1+name2+ship" keys are.
        String first = name1ET.getText().toString().trim().toLowerCase();
        String second = name2ET.getText().toString().trim().toLowerCase();
        if (first.isEmpty()) {
            name1ET.setError(getString(R.string.empty_name));
        }
        if (second.isEmpty()) {
            name2ET.setError(getString(R.string.empty_name));
        }
        if (first.isEmpty() || second.isEmpty()) {
            return;
        }

        name1 = first;
        name2 = second;
        shipNames = blend(name1, name2);
        markSavedNames();
        namesRV.setAdapter(new NamesRecyclerAdapter(shipNames, name1, name2, this));
    }

    /**
     * Every start of one name (its first 1 to length-1 letters) followed by every end of the other
     * (its last 1 to length-1 letters), both ways round, each ship name once, in the order made.
     * A one-letter name gives none.
     */
    static List<String> blend(String first, String second) {
        Set<String> shipNames = new LinkedHashSet<>();
        addStartsAndEnds(shipNames, first, second);
        addStartsAndEnds(shipNames, second, first);
        return new ArrayList<>(shipNames);
    }

    private static void addStartsAndEnds(Set<String> shipNames, String start, String end) {
        for (int i = 1; i < start.length(); i++) {
            for (int j = 1; j < end.length(); j++) {
                shipNames.add(start.substring(0, i) + end.substring(j));
            }
        }
    }

    /**
     * Marks each ship name that SharedPref holds for these two names, in either order, and unmarks
     * the rest.
     */
    private void markSavedNames() {
        Set<String> savedNames = SharedPref.getSavedNames();
        for (int i = 0; i < shipNames.size(); i++) {
            String shipName = unmarked(shipNames.get(i));
            boolean saved = savedNames.contains(name1 + "+" + name2 + "+" + shipName)
                    || savedNames.contains(name2 + "+" + name1 + "+" + shipName);
            shipNames.set(i, saved ? "+" + shipName : shipName);
        }
    }

    private static String unmarked(String shipName) {
        return shipName.replaceFirst("^\\+", "");
    }

    public void shareShipName(String name1, String name2, String shipName) {
        FavouriteNamesActivity.shareShipName(this, name1 + "+" + name2 + "+" + unmarked(shipName));
    }
}
