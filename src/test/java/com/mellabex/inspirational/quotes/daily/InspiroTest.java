/*
 * End-to-end Robolectric tests for the Inspiro section. Each test goes from the grid's first tile
 * into MainActivity and its fragments, then into playerscreen, checking lists, player navigation
 * and favourites stored through inspiroDbHelper. Every screen change clicks a view and then builds
 * the activity from the intent the click recorded, since Robolectric does not start activities
 * itself. row lays RecyclerViews out at a fixed size so the wanted row exists to click. Every
 * click drains the main looper so fragment transactions and posted work finish before asserting.
 * Player text is compared with the database by id, so the checks follow its contents.
 */
package com.mellabex.inspirational.quotes.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;
import com.mellabex.inspirational.quotes.daily.activity.playerscreen;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;
import com.mellabex.inspirational.quotes.daily.fragment.FavoriteFragment;
import com.mellabex.inspirational.quotes.daily.fragment.HomeFragment;
import com.mellabex.inspirational.quotes.daily.fragment.MusicListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InspiroTest {

    @Before
    public void setUp() {
        AdStandIn.reset();
        // Initialises ProcessLifecycleOwner before any activity of the test starts.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
    }

    @Test
    public void inspiroTileOpensHomeWithCategoryStripAndAllTitles() {
        MainActivity main = openInspiro().get();
        assertTrue(fragment(main) instanceof HomeFragment);
        RecyclerView strip = main.findViewById(R.id.horizontal_category);
        RecyclerView titles = main.findViewById(R.id.vertical_category);
        // The strip holds three categories, with Self Love at position 2. The vertical list holds
        // all nine titles.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("Self Love", text(row(strip, 2), R.id.textcategory));
        assertEquals(9, titles.getAdapter().getItemCount());
        assertEquals("The Lighthouse Keeper", text(row(titles, 0), R.id.textcategory));
        assertEquals("Be Gentle, Be Kind", text(row(titles, 7), R.id.textcategory));
        assertEquals("You are allowed to be a work in progress", text(row(titles, 8), R.id.subtextcategory));
    }

    @Test
    public void categoryCardShowsOnlyItsTitlesAndBackReturnsHome() {
        MainActivity main = openInspiro().get();
        click(row(main.findViewById(R.id.horizontal_category), 1).findViewById(R.id.horizontal_card));
        assertTrue(fragment(main) instanceof MusicListFragment);
        assertEquals("Courage", text(main.findViewById(android.R.id.content), R.id.action_bar_title));
        RecyclerView list = main.findViewById(R.id.musiclist_recycler);
        // The category at strip position 1, Courage, lists only its own three titles.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("The First Step", text(row(list, 0), R.id.text_musicname));
        assertEquals("Don't Give Up", text(row(list, 2), R.id.text_musicname));
        click(main.findViewById(R.id.back_button));
        assertTrue(fragment(main) == MainActivity.homeFragment);
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.vertical_category)).getAdapter().getItemCount());
    }

    @Test
    public void homeTitleOpensPlayerAndNextPrevWalkTheList() {
        MainActivity main = openInspiro().get();
        Activity player = play(main, row(main.findViewById(R.id.vertical_category), 0).findViewById(R.id.imgcategory));
        // Home row 0 opens id 1. Prev at id 1 stays there, and next moves to 2. Three more nexts
        // reach id 5, whose background comes from the courage images, so the home list walks
        // across category boundaries.
        assertShows(player, 1, "hope[1-5]");
        click(player.findViewById(R.id.player_prev));
        assertShows(player, 1, "hope[1-5]");
        click(player.findViewById(R.id.player_next));
        assertShows(player, 2, "hope[1-5]");
        for (int i = 0; i < 3; i++) {
            click(player.findViewById(R.id.player_next));
        }
        assertShows(player, 5, "courage[1-5]");
        click(player.findViewById(R.id.player_prev));
        assertShows(player, 4, "courage[1-5]");
    }

    @Test
    public void categoryTitleOpensPlayerAtThatItemWithinTheCategory() {
        MainActivity main = openInspiro().get();
        click(row(main.findViewById(R.id.horizontal_category), 1).findViewById(R.id.horizontal_card));
        Activity player = play(main, row(main.findViewById(R.id.musiclist_recycler), 2).findViewById(R.id.music_card));
        // Row 2 of Courage opens id 6. Next stays at 6 because it is the category's last title,
        // and prev moves to 5.
        assertShows(player, 6, "courage[1-5]");
        click(player.findViewById(R.id.player_next));
        assertShows(player, 6, "courage[1-5]");
        click(player.findViewById(R.id.player_prev));
        assertShows(player, 5, "courage[1-5]");
    }

    @Test
    public void favoriteFromPlayerIsListedAndBackSelectsHome() {
        MainActivity main = openInspiro().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        click(nav.findViewById(R.id.favorites));
        assertTrue(fragment(main) instanceof FavoriteFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.nofavorite).getVisibility());

        click(nav.findViewById(R.id.home));
        Activity player = play(main, row(main.findViewById(R.id.vertical_category), 7).findViewById(R.id.imgcategory));
        click(player.findViewById(R.id.player_favorite));
        // Home row 7 opens id 8. Favouriting it stores "1" for id 8 only, while id 7 keeps "0".
        assertEquals("1", new inspiroDbHelper(main).getFavorite(8));
        assertEquals("0", new inspiroDbHelper(main).getFavorite(7));

        click(nav.findViewById(R.id.favorites));
        // With favourites present the empty message becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.nofavorite).getVisibility());
        RecyclerView favorites = main.findViewById(R.id.favorite_recycler);
        assertEquals(1, favorites.getAdapter().getItemCount());
        Activity favPlayer = play(main, row(favorites, 0).findViewById(R.id.music_card));
        assertShows(favPlayer, 8, "self_love1");

        click(main.findViewById(R.id.back_button));
        // The back button returns to the shared home fragment and reselects the Home tab.
        assertEquals(R.id.home, nav.getSelectedItemId());
        assertTrue(fragment(main) == MainActivity.homeFragment);
    }

    @Test
    public void unmarkingInPlayerEmptiesFavoritesWhenTheyResume() {
        ActivityController<MainActivity> controller = openInspiro();
        MainActivity main = controller.get();
        // Marks id 3 as a favourite straight in the database, so the favourites list has exactly
        // that row.
        new inspiroDbHelper(main).updateFavorite(1, 3);
        click(main.findViewById(R.id.favorites));
        Activity player = play(main, row(main.findViewById(R.id.favorite_recycler), 0).findViewById(R.id.music_card));
        assertShows(player, 3, "hope1");
        click(player.findViewById(R.id.player_favorite));
        assertEquals("0", new inspiroDbHelper(main).getFavorite(3));
        assertEquals(R.drawable.fav_blank, shadowOf(((ImageView) player.findViewById(R.id.player_favorite)).getDrawable()).getCreatedFromResId());

        // Pausing and resuming is needed because the favourites list is rebuilt on resume, not
        // when the player changes the database.
        controller.pause().resume();
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.favorite_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nofavorite).getVisibility());
    }

    private static ActivityController<MainActivity> openInspiro() {
        CategoriesActivity grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        // Grid position 0 is the Inspiro tile. The assert checks that it leads to MainActivity.
        click(row(grid.findViewById(R.id.category_recycler), 0).findViewById(R.id.grid_card));
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static Activity play(Activity from, View tapped) {
        click(tapped);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(playerscreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(playerscreen.class, intent).setup().get();
    }

    private static void assertShows(Activity player, int id, String bgPattern) {
        inspiroDbHelper db = new inspiroDbHelper(player);
        assertEquals(db.GetTitlefromid(id), text(player.getWindow().getDecorView(), R.id.player_title));
        assertEquals(db.GetSubTitlefromid(id), text(player.getWindow().getDecorView(), R.id.player_subtitle));
        assertEquals(db.GetStoryfromid(id), text(player.getWindow().getDecorView(), R.id.player_story));
        ImageView bg = player.findViewById(R.id.player_bg);
        // The shadow gives the resource id the background was created from. Its entry name is then
        // matched against the pattern, and the assert message is the name so a failure shows which
        // image was used.
        int res = shadowOf(bg.getDrawable()).getCreatedFromResId();
        String name = player.getResources().getResourceEntryName(res);
        assertTrue(name, name.matches(bgPattern));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling alone binds nothing. An explicit measure and layout at 1080 by 1920 creates
        // the holder, without which findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so the assert also proves the
        // view handles taps.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Fragment fragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
