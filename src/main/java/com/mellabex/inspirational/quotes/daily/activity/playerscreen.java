/*
 * Shows one Inspiro story at a time from index-aligned lists passed in the intent extras: titles
 * in allpoems, subtitles, stories, background ids and database ids. index starts at the tapped
 * title, and previous and next move it within allpoems, calling showItem each time. showItem
 * refreshes the text, background, arrow dimming and favorite icon. The favorite button flips the
 * stored flag for the current id through inspiroDbHelper, where "1" means favorite. Lists shorter
 * than allpoems fall back to the single values in the extras, or hide the favorite button.
 */
package com.mellabex.inspirational.quotes.daily.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;

import java.util.ArrayList;

/**
 * Shows one Inspiro story over its background. The lists in the extras are index-aligned, so
 * previous and next walk through the list the story was opened from.
 */
public class playerscreen extends AppCompatActivity {

    /**
     * Allmusicid holds the database id for each title and may be shorter than allpoems; bgimgArr
     * holds drawable ids, where null or 0 means no background.
     */
    ArrayList<Integer> Allmusicid, bgimgArr;
    ArrayList<String> allpoems, allsubtitles, allstories;
    String poem, subtitle, story;
    boolean isTodaysclick, isFavclick;
    /**
     * Position in allpoems of the story on screen; the buttons keep it between 0 and the last
     * title.
     */
    int index = 0;

    ImageView playerBg, prevButton, nextButton, favButton, backButton;
    TextView titleView, subtitleView, storyView;
    ScrollView storyScroll;
    inspiroDbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        dbHelper = new inspiroDbHelper(this);

        Bundle extras = getIntent().getExtras();
        // All five lists must be present in the extras, because a missing one comes back null and
        // its first use throws.
        Allmusicid = extras.getIntegerArrayList("Allmusicid");
        bgimgArr = extras.getIntegerArrayList("bgimgArr");
        allpoems = extras.getStringArrayList("allpoems");
        allsubtitles = extras.getStringArrayList("allsubtitles");
        allstories = extras.getStringArrayList("allstories");
        // Defaults to an empty string; these values are shown when index runs past the matching
        // list.
        poem = extras.getString("poem", "");
        subtitle = extras.getString("subtitle", "");
        story = extras.getString("story", "");
        isTodaysclick = extras.getBoolean("isTodaysclick", false);
        isFavclick = extras.getBoolean("isFavclick", false);

        // The tapped item is found by its title; an unknown title starts at the first item.
        index = Math.max(0, allpoems.indexOf(poem));

        playerBg = findViewById(R.id.player_bg);
        titleView = findViewById(R.id.player_title);
        subtitleView = findViewById(R.id.player_subtitle);
        storyView = findViewById(R.id.player_story);
        storyScroll = findViewById(R.id.player_scroll);
        prevButton = findViewById(R.id.player_prev);
        nextButton = findViewById(R.id.player_next);
        favButton = findViewById(R.id.player_favorite);
        backButton = findViewById(R.id.back_button);

        // Each call loads the typeface again from its asset file.
        titleView.setTypeface(font(MainActivity.pacifico_fontpath));
        subtitleView.setTypeface(font(MainActivity.skia_fontpath));
        storyView.setTypeface(font(MainActivity.roboto_fontpath));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first story; taps there do nothing.
                if (index > 0) {
                    index--;
                    showItem();
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 5 titles, next stops at index 4.
                if (index < allpoems.size() - 1) {
                    index++;
                    showItem();
                }
            }
        });
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids can run out before titles; without an id there is nothing to toggle.
                if (index >= Allmusicid.size()) {
                    return;
                }
                int id = Allmusicid.get(index);
                // Anything other than "1", including null, counts as not favorite. For example,
                // "0" makes nowFavorite true, and 1 is stored.
                boolean nowFavorite = !"1".equals(dbHelper.getFavorite(id));
                dbHelper.updateFavorite(nowFavorite ? 1 : 0, id);
                // Logs the title on screen with the toggle.
                MyApplication.eventAnalytics.trackEvent("Player", "favorite", titleView.getText().toString(), false, false);
                Toast.makeText(playerscreen.this, nowFavorite ? R.string.marked : R.string.unmarked, Toast.LENGTH_SHORT).show();
                // Rereads the flag from the database, so the icon shows what was stored.
                showFavorite();
            }
        });

        // First display, after all the views and listeners are in place.
        showItem();
    }

    /** Shows the item at index; with empty lists it falls back to the single item in the extras. */
    void showItem() {
        // Past the end of a list, the single value from the extras is shown instead.
        titleView.setText(index < allpoems.size() ? allpoems.get(index) : poem);
        subtitleView.setText(index < allsubtitles.size() ? allsubtitles.get(index) : subtitle);
        storyView.setText(index < allstories.size() ? allstories.get(index) : story);
        // Each new story starts scrolled to its top.
        storyScroll.scrollTo(0, 0);

        // A missing or null entry becomes 0, which clears the background.
        int bg = index < bgimgArr.size() && bgimgArr.get(index) != null ? bgimgArr.get(index) : 0;
        if (bg != 0) {
            playerBg.setImageResource(bg);
        } else {
            playerBg.setImageDrawable(null);
        }

        // The arrows dim to 0.4 at either end but stay tappable; the click handlers ignore those
        // taps.
        prevButton.setAlpha(index > 0 ? 1f : 0.4f);
        nextButton.setAlpha(index < allpoems.size() - 1 ? 1f : 0.4f);
        showFavorite();
    }

    void showFavorite() {
        if (index >= Allmusicid.size()) {
            // Hidden rather than disabled when the current title has no id.
            favButton.setVisibility(View.INVISIBLE);
            return;
        }
        favButton.setVisibility(View.VISIBLE);
        // Read from the database on every refresh, so changes made on other screens show here.
        boolean fav = "1".equals(dbHelper.getFavorite(Allmusicid.get(index)));
        favButton.setImageResource(fav ? R.drawable.fav_fill : R.drawable.fav_blank);
    }

    private Typeface font(String path) {
        // The path is relative to the assets folder; createFromAsset throws when the file is
        // missing.
        return Typeface.createFromAsset(getAssets(), path);
    }
}
