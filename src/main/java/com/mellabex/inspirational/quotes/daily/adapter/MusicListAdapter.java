/*
 * Displays parallel lists of titles, descriptions, stories, thumbnail and background resources as
 * card rows in a RecyclerView, one row per index. onCreateViewHolder inflates the card layout and
 * Holder caches its views. onBindViewHolder fills those views for a position and sets a click that
 * opens playerscreen with the chosen item and every full list. All lists are read by the same
 * index, so each must be at least as long as the name list, which sets the item count.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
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

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.Holder> {
    Context mContext;
    private final ArrayList<Integer> MusicImages;
    private final ArrayList<Integer> BgImages;
    private final ArrayList<String> MusicName, MusicDesc, stories;
    /**
     * Last clicked title, written only inside the click handler before it is sent to the player.
     */
    private String selectedsong;
    ArrayList<Integer> music_id;
    /**
     * Must be non-null, because the click handler unboxes it; when false, clicks are also sent to
     * analytics.
     */
    Boolean isFavoriteLoaded;
    Typeface skia_typeface;

    public MusicListAdapter(Context context, ArrayList<Integer> music_id, ArrayList<String> musicname, ArrayList<String> musicdesc, ArrayList<String> story, ArrayList<Integer> musicImages, ArrayList<Integer> bgImages, Boolean isfav) {
        mContext = context;
        this.music_id = music_id;
        MusicImages = musicImages;
        BgImages = bgImages;
        MusicName = musicname;
        MusicDesc = musicdesc;
        stories = story;
        isFavoriteLoaded = isfav;
        // Loaded once per adapter and shared by every bound row, rather than read from assets on
        // each bind.
        skia_typeface = Typeface.createFromAsset(context.getAssets(), MainActivity.skia_fontpath);
    }

    @NonNull
    @NotNull
    @Override
    public Holder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull Holder holder, final int position) {
        // Every list is indexed by this same position, so a shorter list would throw here or
        // below.
        String music = MusicName.get(position);
        holder.musicnameText.setText(music);

        String subcat = MusicDesc.get(position);
        String story = stories.get(position);

        holder.musicdescText.setText(subcat);

        holder.musicnameText.setTextColor(Color.WHITE);
        holder.musicdescText.setTextColor(Color.WHITE);

        holder.musicnameText.setTypeface(skia_typeface, Typeface.BOLD);
        holder.musicdescText.setTypeface(skia_typeface);

        // Glide loads the image resource asynchronously and replaces whatever a recycled row
        // showed before.
        Glide.with(mContext).load(MusicImages.get(position)).into(holder.musicImage);
        // A new listener is set on every bind, so a recycled holder opens its current item and
        // never a previous one.
        holder.music_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFavoriteLoaded) {
                    MyApplication.eventAnalytics.trackEvent("Story_Name", "category", music, false, false);
                }
                Intent i = new Intent(mContext, playerscreen.class);
                selectedsong = music;
                // The player gets the full lists alongside the single chosen item, so it has every
                // item and not just the one that was clicked.
                i.putIntegerArrayListExtra("Allmusicid", music_id);
                i.putExtra("poem", selectedsong);
                i.putExtra("subtitle", subcat);
                i.putExtra("story", story);
                // Always false here, which tells the player the launch came from this list.
                i.putExtra("isTodaysclick", false);
                i.putExtra("isFavclick", isFavoriteLoaded);
                i.putStringArrayListExtra("allpoems", MusicName);
                i.putStringArrayListExtra("allsubtitles", MusicDesc);
                i.putStringArrayListExtra("allstories", stories);
                i.putIntegerArrayListExtra("bgimgArr", BgImages);
                mContext.startActivity(i);

            }
        });

        // Keeps only the screen size bits of screenLayout. Extra-large screens get 36 and 30,
        // large ones 30 and 26, and all others 20 and 18, in sp.
        if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            holder.musicnameText.setTextSize(36f);
            holder.musicdescText.setTextSize(30f);
        } else if ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            holder.musicnameText.setTextSize(30f);
            holder.musicdescText.setTextSize(26f);
        } else {
            holder.musicnameText.setTextSize(20f);
            holder.musicdescText.setTextSize(18f);
        }
    }

    @Override
    public int getItemCount() {
        // The name list alone sets the row count.
        return MusicName.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        ImageView musicImage;
        CardView music_cardview;
        TextView musicnameText;
        TextView musicdescText;


        /**
         * Looks up the views once per holder, so binding does not search the layout again.
         */
        public Holder(@NonNull @NotNull View itemView) {
            super(itemView);
            musicnameText = itemView.findViewById(R.id.text_musicname);
            musicdescText = itemView.findViewById(R.id.text_musicdesc);
            musicImage = itemView.findViewById(R.id.img_music);
            music_cardview = itemView.findViewById(R.id.music_card);
        }
    }


}
