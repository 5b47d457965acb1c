/*
 * Shows story cards in a RecyclerView and opens the player when a card's image is tapped. Each
 * position reads the same index from the parallel title, subtitle, story and image lists, then
 * draws them in white Roboto text over an image that Glide loads. Each card's height is set to a
 * fraction of the screen height. A tap logs an analytics event and starts playerscreen with the
 * tapped item's texts plus the full music id, title, subtitle, story and background image lists.
 * The lists are held by reference, and the item count comes from categories alone.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;
import com.mellabex.inspirational.quotes.daily.activity.playerscreen;

import java.util.ArrayList;

public class BottomCategoryAdapter  extends RecyclerView.Adapter<BottomCategoryAdapter.Holder>
{
    /**
     * Titles; its size sets the item count, so every other list read by position needs at least as
     * many entries.
     */
    private final ArrayList<String> categories;
    private final ArrayList<String> subcategories;

    private final ArrayList<String> stories;

    /**
     * Image resources shown on the cards, indexed like categories.
     */
    private final ArrayList<Integer> RecyclerImage;

    /**
     * Static, so each new adapter overwrites the height that every instance uses to size its
     * cards.
     */
    private static int screenHeight;
    /**
     * Only passed on to playerscreen as "bgimgArr"; never displayed here.
     */
    private final ArrayList<Integer> BgImages;
    Typeface roboto_typeface;


    /**
     * Passed whole to playerscreen as "Allmusicid" and never indexed here.
     */
    private final ArrayList<Integer> music_id;

    Context mContext;

    public BottomCategoryAdapter(Context context, ArrayList<Integer> music_id, ArrayList<String> poems, ArrayList<String> subtitles, ArrayList<String> stories, ArrayList<Integer> recImage, ArrayList<Integer> bgImages)
    {
        this.mContext = context;
        this.RecyclerImage = recImage;
        this.BgImages = bgImages;

        this.music_id = music_id;
        this.categories = poems;
        this.subcategories = subtitles;
        this.stories = stories;
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;

        // Creating the typeface once here means binds reuse it instead of loading the font asset
        // for each row.
        roboto_typeface = Typeface.createFromAsset(context.getAssets(), MainActivity.roboto_fontpath);

    }



    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position)
    {
        String cat = categories.get(position);

        holder.catText.setText(cat);

        String subcat = subcategories.get(position);

        String story = stories.get(position);

        holder.subcatText.setText(subcat);

        holder.catText.setTextColor(Color.WHITE);
        holder.subcatText.setTextColor(Color.WHITE);

        holder.catText.setTypeface(roboto_typeface, Typeface.BOLD);

        holder.subcatText.setTypeface(roboto_typeface);

        Glide.with(mContext).load(RecyclerImage.get(position)).into(holder.catImage);

        // The listener is set again on each bind, so the captured cat, subcat and story always
        // belong to the row now shown.
        holder.catImage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                MyApplication.eventAnalytics.trackEvent("Story_Name","random_story", cat,false, false);
                Intent intent = new Intent(mContext, playerscreen.class);

                // Along with the tapped item, the whole lists go to the player so it can reach the
                // other entries.
                intent.putIntegerArrayListExtra("Allmusicid", music_id);
                intent.putExtra("poem", cat);
                intent.putExtra("subtitle", subcat);
                intent.putExtra("story", story);
                intent.putExtra("isTodaysclick", false);
                intent.putExtra("isFavclick", false);
                intent.putStringArrayListExtra("allpoems", categories);
                intent.putStringArrayListExtra("allsubtitles", subcategories);
                intent.putStringArrayListExtra("allstories", stories);
                intent.putIntegerArrayListExtra("bgimgArr", BgImages);

                mContext.startActivity(intent);
            }

        });

        // Card height depends on the screen size class
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            // Example: with a screen 2000 pixels high, xlarge and large screens get (int)(2000 *
            // 0.4) = 800 pixels, and smaller screens get 600.
            ViewGroup.LayoutParams params1 = holder.main_cardview.getLayoutParams();
            params1.height = (int) (screenHeight * 0.4);

        }
        else if((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            ViewGroup.LayoutParams params1 = holder.main_cardview.getLayoutParams();
            params1.height = (int) (screenHeight * 0.4);

        }
        else
        {
            ViewGroup.LayoutParams params1 = holder.main_cardview.getLayoutParams();
            params1.height = (int) (screenHeight * 0.3);
        }
    }

    @Override
    public int getItemCount()
    {
        // Count follows categories only; the other lists must match it or binding throws an index
        // error.
        return categories.size();
    }

    /**
     * Caches the views from bottom_item once, so a bind only sets their contents.
     */
    public class Holder extends RecyclerView.ViewHolder
    {

        TextView catText, subcatText;

        ImageView catImage;
        CardView main_cardview;

        public Holder(@NonNull View itemView)
        {
            super(itemView);

            catText = itemView.findViewById(R.id.textcategory);

            subcatText = itemView.findViewById(R.id.subtextcategory);

            catImage = itemView.findViewById(R.id.imgcategory);

            main_cardview = itemView.findViewById(R.id.vertical_card);

        }
    }


}
