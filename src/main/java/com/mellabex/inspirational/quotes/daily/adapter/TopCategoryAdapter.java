/*
 * Feeds a RecyclerView with square category cards: each row shows the category name at its
 * position, an image loaded by Glide from the matching entry of the image list, and is sized from
 * the screen width. Tapping a card stores the chosen id and name in static fields of MainActivity,
 * logs an analytics event and swaps the shared list fragment into the fragment container. The
 * three constructor lists must therefore line up by index.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;

import java.util.ArrayList;

public class TopCategoryAdapter extends RecyclerView.Adapter<TopCategoryAdapter.Holder> {

    Context mContext;
    AppCompatActivity appCompatActivity;
    /**
     * Passed to Glide's Integer overload, which treats each value as a resource id, one per
     * category at the same index.
     */
    private final ArrayList<Integer> RecyclerImage;
    private final ArrayList<String> categories;
    private final ArrayList<Integer> categoryids;
    Typeface roboto_typeface;

    /**
     * Static, so every adapter instance shares the metrics of the last one constructed; only the
     * width is read when binding.
     */
    private static int screenHeight, screenWidth;


    public TopCategoryAdapter(Context mContext, AppCompatActivity mAppActivity, ArrayList<String> Categories, ArrayList<Integer> catids,
                              ArrayList<Integer> Images) {
        this.mContext = mContext;
        this.appCompatActivity = mAppActivity;
        RecyclerImage = Images;
        this.categories = Categories;
        this.categoryids = catids;
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // The font is loaded from assets once per adapter rather than on every bind.
        roboto_typeface = Typeface.createFromAsset(mContext.getAssets(), MainActivity.roboto_fontpath);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, @SuppressLint("RecyclerView") final int position) {

        // getItemCount reports categories.size(), so RecyclerImage and categoryids must hold at
        // least as many entries or get(position) throws.
        String currentCategory = categories.get(position);
        holder.catText.setText(currentCategory);

        holder.catText.setTypeface(roboto_typeface, Typeface.BOLD);

        Glide.with(mContext).load(RecyclerImage.get(position)).into(holder.catImage);

        // The card is a square 35% of the screen width: on a 1080 px wide screen that is 378 px,
        // and the image gets 80% of it, 302 px after truncation.
        holder.main_cardview.getLayoutParams().height = (int) (screenWidth * 0.35);
        holder.catImage.getLayoutParams().height = (int) (holder.main_cardview.getLayoutParams().height * 0.80);
        holder.main_cardview.getLayoutParams().width = (int) (screenWidth * 0.35);
        // The layout params are changed in place, so requestLayout is needed for the new sizes to
        // take effect.
        holder.main_cardview.requestLayout();


        holder.main_cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is handed over through static fields, and
                // MainActivity.musicListFragment is one shared instance that replace shows again
                // each time.
                MainActivity.Catid_selected = categoryids.get(position);
                MainActivity.Cat_selected = categories.get(position);

                MyApplication.eventAnalytics.trackEvent("Category", "category", categories.get(position), false, false);

                FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, MainActivity.musicListFragment);
                // commit schedules the transaction on the main thread rather than running it
                // before onClick returns.
                transaction.commit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Caches the three views of horizontal_item so that binding does no repeated lookups.
     */
    public class Holder extends RecyclerView.ViewHolder {

        TextView catText;
        ImageView catImage;
        CardView main_cardview;

        public Holder(View view) {
            super(view);

            catText = view.findViewById(R.id.textcategory);
            catImage = view.findViewById(R.id.imgcategory);
            main_cardview = view.findViewById(R.id.horizontal_card);
        }

    }

}
