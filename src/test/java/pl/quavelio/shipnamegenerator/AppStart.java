/*
 * Drives the app through system properties. names holds two names separated by whitespace to
 * generate from, star names a ship name whose star is tapped, and favourites, when true, opens the
 * favourites screen. Each step runs only when its property is usable. The open screen is then
 * printed depth first and drawn to a PNG.
 */
package pl.quavelio.shipnamegenerator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.sackcentury.shinebuttonlib.ShineButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, run by the README's start command: Robolectric makes AppController from the manifest
 * and opens the launcher, as Android does. It prints what the screen shows after the steps that
 * the README names, and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // With no property the split gives one empty string, and three names give three, so
        // generation runs only for exactly two, e.g. -Dnames="Anna Tom".
        String[] names = System.getProperty("names", "").trim().split("\\s+");
        if (names.length == 2) {
            ((EditText) activity.findViewById(R.id.name1ET)).setText(names[0]);
            ((EditText) activity.findViewById(R.id.name2ET)).setText(names[1]);
            activity.findViewById(R.id.generateButton).performClick();
            shadowOf(activity.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.namesRV);
        // Lower-cased to match the names in the list; -1 when nothing was generated or the name is
        // not in the list, which skips starring.
        int star = list.getAdapter() == null ? -1 : ((NamesRecyclerAdapter) list.getAdapter()).shipNames.indexOf(System.getProperty("star", "").toLowerCase());
        if (star >= 0) {
            // Scrolled to, as a user does, so that the row is on the screen.
            list.scrollToPosition(star);
            // Lets the scroll lay out the row; without it findViewHolderForAdapterPosition can
            // give null.
            shadowOf(activity.getMainLooper()).idle();
            ((NamesRecyclerAdapter.MyViewHolder) list.findViewHolderForAdapterPosition(star)).favouriteStarButton.performClick();
            // Advances the paused main looper's clock two seconds so tasks the click delayed run
            // before the screen is captured.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        if (Boolean.getBoolean("favourites")) {
            activity.findViewById(R.id.favouritesButton).performClick();
            // Robolectric records the started intent without opening it, so open builds the next
            // screen from it.
            activity = open(shadowOf(activity).getNextStartedActivity());
        }

        View screen = activity.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails when the target folder is missing, relative to the working
        // directory; the quality argument has no effect for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved as target/screen.png)");
    }

    private static Activity open(Intent intent) throws Exception {
        // asSubclass throws if the named component is not an Activity; setup takes the screen
        // through create, start and resume, as a launch does.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Printed without a line break, so the star's state prefixes whatever text is printed
        // next.
        if (view instanceof ShineButton) {
            System.out.print(((ShineButton) view).isChecked() ? "[*] " : "[ ] ");
        } else if (view instanceof AdView) {
            System.out.println("[banner ad]");
        } else if (view instanceof RecyclerView) {
            // Every row, those scrolled off the screen too.
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                // Each position is bound into a fresh holder of view type 0, since only laid-out
                // rows are children of the list.
                RecyclerView.ViewHolder row = adapter.createViewHolder((RecyclerView) view, 0);
                adapter.bindViewHolder(row, i);
                print(row.itemView);
            }
        } else if (view instanceof TextView) {
            // Buttons and EditTexts also land here, being TextView subclasses.
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
