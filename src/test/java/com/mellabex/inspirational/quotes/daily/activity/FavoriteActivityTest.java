/*
 * Robolectric tests of the favorites screen. Each test first marks quotes as favorites through
 * DataBaseHelper.updateAsFavorite, then clicks the favorites button on the CategoriesActivity grid
 * and builds FavoriteActivity from the intent that click started. The pages are read with
 * QuotePagesTest's static helpers (page, text, jump, idle, currentPage), so both test classes
 * inspect pages the same way. The checks cover rendering and the counter, unmarking until the
 * empty text shows, and the counter dialog.
 */
package com.mellabex.inspirational.quotes.daily.activity;

import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.assertAuthorLineSmaller;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.currentPage;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.idle;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.jump;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.page;
import static com.mellabex.inspirational.quotes.daily.activity.QuotePagesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openFavorites, so every test must call it before touching the screen.
     */
    private FavoriteActivity favorites;

    @Test
    public void listsFavoritesAndUnmarkingRemovesThemUntilTheEmptyTextShows() {
        openFavorites(2, 9);
        RecyclerView list = favorites.findViewById(R.id.quotes_recycler);
        View empty = favorites.findViewById(R.id.nofavorite_text);
        assertEquals("Start where you are, use what you have, and keep going.\n\n\n-Daniel Okafor",
                text(page(favorites, 0), R.id.mtextView));
        assertAuthorLineSmaller(page(favorites, 0), "-Daniel Okafor");
        // The counter reads position + 1 over the list size, so two favorites give "1 / 2" on the
        // first page.
        assertEquals("1 / 2", text(page(favorites, 0), R.id.counter));
        assertEquals(View.INVISIBLE, empty.getVisibility());

        page(favorites, 0).findViewById(R.id.favorite).performClick();
        // Runs the main-looper work queued by the click, so the adapter change and the toast exist
        // before the asserts.
        idle();
        assertEquals(app.getString(R.string.unmarked), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 / 1", text(page(favorites, 0), R.id.counter));
        // After the first quote is unmarked, the remaining favorite moves up to position 0.
        assertTrue(text(page(favorites, 0), R.id.mtextView).endsWith("-Leila Haddad"));
        assertEquals(View.INVISIBLE, empty.getVisibility());

        page(favorites, 0).findViewById(R.id.favorite).performClick();
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
        // With the list at zero items the empty text switches from INVISIBLE to VISIBLE.
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A fresh helper reads the stored state, which shows the unmarking reached the database
        // and not just the list.
        assertTrue(new DataBaseHelper(app).getFavId().isEmpty());
    }

    @Test
    public void counterDialogJumpsThereTooIgnoresEmptyAndToastsANonNumber() {
        openFavorites(1, 2, 3);
        // An empty entry is ignored silently, so no toast exists yet.
        jump(favorites, "");
        assertNull(ShadowToast.getLatestToast());
        jump(favorites, "x");
        assertEquals("Please submit a Proper Number", ShadowToast.getTextOfLatestToast());
        assertEquals(0, currentPage(favorites));
        // Entries are 1-based: typing 3 lands on adapter position 2.
        jump(favorites, "3");
        assertEquals(2, currentPage(favorites));
    }

    private void openFavorites(int... mainids) {
        for (int mainid : mainids) {
            new DataBaseHelper(app).updateAsFavorite(1, mainid);
        }
        CategoriesActivity grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        grid.findViewById(R.id.favorite_button).performClick();
        // getNextStartedActivity takes the intent the grid click started, so FavoriteActivity
        // receives the same extras as in the app.
        favorites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
    }
}
