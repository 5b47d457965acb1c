/*
 * Binds a list of quotes to full-page RecyclerView rows, one quote per page, in either a category
 * mode or a favorites mode chosen by the isfavorite flag. The quote text, IDs, image numbers and
 * favorite flags arrive as separate lists that are read in parallel by adapter position. Each row
 * shows either a remote image, built from a URL, or styled text over a local background. Lock,
 * favorite, jump, save, copy, share and background buttons read and write shared preferences, the
 * static state of the category and favorites screens, and their databases. In favorites mode,
 * unmarking a quote removes its entries from the lists and rebinds every row.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.DisplayCategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.FavoriteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Row adapter whose listeners capture the bind-time position, so any change to list order must be
 * followed by a rebind to keep those positions current.
 */
public class MyPageAdapter extends RecyclerView.Adapter<MyPageAdapter.viewHolder> {
    private final Context mContext;
    private final Activity mActivity;
    /**
     * Background drawable resource per position, read by position when binding text quotes and
     * overwritten when the user picks another background.
     */
    private ArrayList<Integer> backgrounds;
    /**
     * Index into R.array.imgarray shared by all rows, so each background change continues from
     * where the last one stopped, on any row.
     */
    private int currentImage = 0;
    /**
     * Holds one face loaded in the constructor; onCreateViewHolder draws random entries from it to
     * fill typefacecopy.
     */
    List<Typeface> typefaceList = new ArrayList<>();
    /**
     * Starts as a copy of typefaceList and grows by quotesId.size() random picks on every
     * onCreateViewHolder call, so its size keeps rising as more holders are created.
     */
    List<Typeface> typefacecopy;
    /**
     * Read in parallel by position: a quotesId of 0 means no lock, a nonzero quotesUrl means an
     * image quote, and favorites holds 0 or 1.
     */
    ArrayList<Integer> quotesId, quotesUrl, favorites, quoteImgNos;
    ArrayList<String> quotes;
    /**
     * True when the rows come from the favorites screen; this selects which screen's preference
     * key, database and jump method are used.
     */
    boolean isfavorite;
    /**
     * Last image URL built; shared by binding and the save listener, which each rebuild it before
     * use.
     */
    String url = "";
    Typeface valentime_typeface;
    Typeface cookie_typeface;
    Typeface barbaro_typeface;
    Typeface market_typeface;

    /**
     * Stores the list references themselves rather than copies, so favorites-mode removals also
     * change the caller's lists; the four fonts are loaded from assets once here.
     */
    public MyPageAdapter(Activity mActivity, Context mContext, ArrayList<Integer> quotesId, ArrayList<String> quotes, ArrayList<Integer> quotesUrl, ArrayList<Integer> favorites, ArrayList<Integer> randomNo, boolean favArray, ArrayList<Integer> backgrounds) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.quotesId = quotesId;
        this.quotesUrl = quotesUrl;
        this.quotes = quotes;
        this.favorites = favorites;
        this.isfavorite = favArray;
        this.quoteImgNos = randomNo;
        this.backgrounds = backgrounds;
        valentime_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Valentime.otf");
        cookie_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Cookie-Regular.ttf");
        barbaro_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/barbaro.ttf");
        market_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Market_Deco.ttf");
        typefaceList.add(Typeface.createFromAsset(mContext.getAssets(), "fonts/Market_Deco.ttf"));
        typefacecopy = new ArrayList<>(typefaceList);
        Log.e("Adapter Quotes List", "" + this.quotes.size());
        Log.e("Adapter randomNo List", "" + this.quoteImgNos.size());
    }

    /**
     * Adds quotesId.size() random faces to typefacecopy before inflating, so
     * typefacecopy.get(position) in binding has an entry for every position once at least one
     * holder exists.
     */
    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Random random = new Random();
        for (int i = 0; i < quotesId.size(); i++) {
            int index = random.nextInt(typefaceList.size());
            typefacecopy.add(typefaceList.get(index));
        }
        View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfragment_layout, parent, false);
        return new viewHolder(mainView);
    }

    /**
     * Lays out one page in several steps: text span and counter, padding, font and size by quote
     * length, lock state, image or text mode, favorite icon, and then every click listener, each
     * capturing this position.
     */
    @Override
    public void onBindViewHolder(@NonNull final viewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The last line of the quote, its author line, is drawn at 80% size. For example,
        // "Be kind\n\n\n-Anon" has length 15 and its last line "-Anon" has length 5, so the span
        // covers 10..15.
        String[] str = quotes.get(position).split("\\n");

        //create span
        SpannableString ss = new SpannableString(quotes.get(position));
        int start1 = quotes.get(position).length();
        // When the quote has no newline, the last element is the whole string, so start is 0 and
        // the entire quote is drawn at 80%.
        int start = quotes.get(position).length() - str[str.length - 1].length();

        //span apply
        ss.setSpan(new RelativeSizeSpan(0.80f), start, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The counter is 1-based, so position 0 of 12 quotes reads "1 / 12".
        holder.imageCounter.setText((position+1) +" / "+ quotes.size());
        holder.imageCounter.setTypeface(CategoriesActivity.montBold);
        // The length-based branch below sets the final face for this view.
        holder.mtextView.setTypeface(typefacecopy.get(position));
        Log.e("Typeface", "" + typefacecopy.get(position));
        // Converts dp to pixels with rounding; at density 2.0, 50dp gives (int)(100.5) = 100px and
        // 20dp gives 40px.
        float pixelDensity = mContext.getResources().getDisplayMetrics().density;
        int valuePaddingInPixelTop = (int) (50 * pixelDensity + 0.5f);
        int valuePaddingInPixel = (int) (20 * pixelDensity + 0.5f);
        holder.mtextView.setPadding(valuePaddingInPixel, valuePaddingInPixelTop, valuePaddingInPixel, valuePaddingInPixelTop);

        // Masks the screen-size bits so only the XLARGE, LARGE and other buckets choose the four
        // sp sizes.
        int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int cookieSize, valentimeSize, barbaroSize, marketSize;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                cookieSize = 65;
                valentimeSize = 65;
                barbaroSize = 50;
                marketSize = 40;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                cookieSize = 60;
                valentimeSize = 60;
                barbaroSize = 50;
                marketSize = 34;
                break;
            default:
                cookieSize = 50;
                valentimeSize = 50;
                barbaroSize = 30;
                marketSize = 22;
                break;
        }
        // Length counts the whole string, including the author line and newlines; for example, a
        // 75-character quote on a LARGE screen gets the Cookie face at 60sp.
        if (quotes.get(position).length() < 60) {
            holder.mtextView.setTypeface(valentime_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, valentimeSize);
        } else if (quotes.get(position).length() < 100) {
            holder.mtextView.setTypeface(cookie_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, cookieSize);

        } else if (quotes.get(position).length() < 150) {
            holder.mtextView.setTypeface(barbaro_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, barbaroSize);
        } else {
            holder.mtextView.setTypeface(market_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, marketSize);
        }

        // An ID of 0 never shows a lock; other IDs show it until the preference premiumKey + id is
        // true, using the key of the screen that owns the list.
        if (quotesId.get(position) == 0) {
            holder.mainimg_lock.setVisibility(View.INVISIBLE);
        } else {
            if (isfavorite) {
                if (!CommonMethods.sharedPreferences.getBoolean(FavoriteActivity.premiumKey + quotesId.get(position), false)) {
                    holder.mainimg_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.mainimg_lock.setVisibility(View.GONE);
                }
            } else {
                if (!CommonMethods.sharedPreferences.getBoolean(DisplayCategoriesActivity.premiumKey + quotesId.get(position), false)) {
                    holder.mainimg_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.mainimg_lock.setVisibility(View.GONE);
                }
            }
        }


        // For an image quote, the text and background button are hidden; image number 42 loads
        // image_url + "42.jpg", with the loading drawable as a thumbnail.
        if (quotesUrl.get(position) != 0) {
            holder.changeBackground.setVisibility(View.GONE);
            url = CategoriesActivity.image_url + String.valueOf(quotesUrl.get(position)) + ".jpg";
            Log.e("url", url);
            holder.mtextView.setVisibility(View.INVISIBLE);
            holder.fbimg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(mContext)
                    .load(url)
                    .thumbnail(Glide.with(mContext).load(R.drawable.loading))
                    .into(holder.fbimg);
        } else {
            holder.changeBackground.setVisibility(View.VISIBLE);
            holder.mtextView.setVisibility(View.VISIBLE);
            holder.mtextView.setText(ss);
            holder.fbimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Text quotes load their background resource by position; a missing entry only shows a
            // toast, and running out of memory opens CategoriesActivity.
            try {
                Glide.with(mContext)
                        .load(backgrounds.get(position))
                        .placeholder(backgrounds.get(position))
                        .into(holder.fbimg);
            } catch (IndexOutOfBoundsException e) {
                Toast.makeText(mContext, mContext.getString(R.string.tryagain), Toast.LENGTH_SHORT).show();
            } catch (OutOfMemoryError e) {
                Intent refresh = new Intent(mContext, CategoriesActivity.class);
                mContext.startActivity(refresh);
            }
        }

        // Any value other than 0 shows the filled heart.
        if (favorites.get(position) == 0) {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
        } else {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_fill));
        }

        // Opens a number dialog that asks the owning screen to scroll to a 1-based page.
        holder.imageCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.jumpto_title));
                builder.setMessage(mContext.getString(R.string.jumpto_msg));
                final EditText input = new EditText(mContext);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Five digits at most keeps the entry within int range for the Integer.parseInt
                // calls below.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                builder.setView(input);
                builder.setPositiveButton(mContext.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry does nothing and an unparsable one only shows the toast.
                        // Input is 1-based, like the counter, so it is bounded by quotes.size().
                        long number = 0;
                        String positionString = input.getText().toString();
                        try {
                            number = Long.parseLong(positionString);
                        } catch (NumberFormatException e) {
                            if (!positionString.equals("")) {
                                Toast.makeText(mContext, "Please submit a Proper Number",Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        // The parsed text is passed on unchanged, so entering 3 asks the screen
                        // for page 3, which is bound at position 2.
                        if (!input.getText().toString().equals("") && number <= quotes.size()) {
                            if (!isfavorite) {
                                DisplayCategoriesActivity.RecyclerJump(Integer.parseInt(input.getText().toString()));
                            } else {
                                FavoriteActivity.RecyclerJump(Integer.parseInt(input.getText().toString()));
                            }
                        }
                    }
                });
                builder.setNegativeButton(mContext.getString(R.string.cancelbtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                // A new dialog is built on each click, and it is shown unless it is already
                // showing.
                final AlertDialog dialog = builder.create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });


        // In category mode the ad is offered only when isPremium is set; after the call, every row
        // is rebound so lock visibility is read again from preferences.
        holder.mainimg_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isfavorite) {
                    if(DisplayCategoriesActivity.isPremium){
                        DisplayCategoriesActivity.rewardedAd.showRewardedAd(mActivity, "Quote", String.valueOf(quotesId.get(position)), DisplayCategoriesActivity.premiumKey, MyApplication.premium_rewarded_ad_id);
                        MyPageAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    FavoriteActivity.rewardedAd.showRewardedAd(mActivity, "Favorite", String.valueOf(quotesId.get(position)), FavoriteActivity.premiumKey, MyApplication.premium_rewarded_ad_id);
                    MyPageAdapter.this.notifyDataSetChanged();
                }
            }
        });

        // The option panel and counter are hidden while saving and shown again afterwards; image
        // quotes are saved from their URL, and text quotes from the row's quote layout.
        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.optionLinear.setVisibility(View.INVISIBLE);
                holder.imageCounter.setVisibility(View.INVISIBLE);

                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Premium_Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Save_Image_" + DisplayCategoriesActivity.category, false, false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Save_Image_" + DisplayCategoriesActivity.category, false, false);
                    }
                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Favorites", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Save_Image_Favorite", false, false);
                }
                // Counted before the save call, so a save that fails is still counted.
                CommonMethods.AddRateClicks();
                if (quotesUrl.get(position) != 0) {
                    url = CategoriesActivity.image_url + String.valueOf(quotesUrl.get(position)) + ".jpg";
                    CommonMethods.saveImage(mContext, url, String.valueOf(quotesId.get(position)));
                } else {
                    CommonMethods.saveImage(mContext, holder.quoteLayout, String.valueOf(quotesId.get(position)));
                }
                holder.optionLinear.setVisibility(View.VISIBLE);
                holder.imageCounter.setVisibility(View.VISIBLE);
            }
        });
        // Copies the full quote string, including its author line.
        holder.copytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Premium_Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Copy_" + DisplayCategoriesActivity.category, false, false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Copy_" + DisplayCategoriesActivity.category, false, false);
                    }

                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Favorites", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Copy_Favorite", false, false);
                }

                CommonMethods.copyText(mContext, quotes.get(position));
            }
        });

        // Unlike save, this always passes the quote layout, even for image quotes; favorites mode
        // logs under share_text labels.
        holder.shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.optionLinear.setVisibility(View.INVISIBLE);
                holder.imageCounter.setVisibility(View.INVISIBLE);

                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image", "Premium_Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Share_Image_" + DisplayCategoriesActivity.category, false, false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image", "Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Share_Image_" + DisplayCategoriesActivity.category, false, false);
                    }
                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_text", "Favorites", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category", "Share_Text_Favorite", false, false);
                }
                CommonMethods.AddRateClicks();
                CommonMethods.shareImage(mContext, holder.quoteLayout, String.valueOf(quotesId.get(position)));
                holder.optionLinear.setVisibility(View.VISIBLE);
                holder.imageCounter.setVisibility(View.VISIBLE);
            }
        });


        // In category mode this toggles the flag between 0 and 1 in the database and in the list;
        // in favorites mode it only unmarks the quote and drops its row.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A value other than 0 or 1 matches neither branch, so the click does nothing.
                if (!isfavorite) {
                    if (favorites.get(position) == 0) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_fill));
                        DisplayCategoriesActivity.dataBaseHelper.updateAsFavorite(1, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.marked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        favorites.set(position, 1);
                    } else if (favorites.get(position) == 1) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
                        DisplayCategoriesActivity.dataBaseHelper.updateAsFavorite(0, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.unmarked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        favorites.set(position, 0);
                    }
                } else {
                    if (favorites.get(position) == 1) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
                        FavoriteActivity.dataBaseHelper.updateAsFavorite(0, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.unmarked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        // Each parallel list is removed at the same index so the lists stay
                        // aligned; backgrounds is not part of this removal.
                        quotes.remove(position);
                        quotesId.remove(position);
                        favorites.remove(position);
                        quotesUrl.remove(position);
                        quoteImgNos.remove(position);
                        // The empty-state text on the favorites screen shows only once the last
                        // quote is gone.
                        if (quotes.size() == 0) {
                            FavoriteActivity.setFavTextVisibility(View.VISIBLE);
                        } else {
                            FavoriteActivity.setFavTextVisibility(View.INVISIBLE);
                        }
                        // notifyDataSetChanged rebinds every row, so listeners on later rows
                        // capture their shifted positions; for example, after removing position 2,
                        // the old position 3 is rebound as 2.
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, quotesId.size());
                        MyPageAdapter.this.notifyDataSetChanged();
                    }
                }

            }
        });
        // clickCount belongs to this one listener, wraps back to 0 at backgrounds.size(), and is
        // only logged.
        holder.changeBackground.setOnClickListener(new View.OnClickListener() {
            int clickCount = 0;

            @Override
            public void onClick(View view) {
                if (clickCount == backgrounds.size())
                    clickCount = 0;
                // currentImage is shared by all rows and steps backwards through imgarray with
                // wrap-around, skipping the background the row already shows.
                TypedArray palette = mContext.getResources().obtainTypedArray(R.array.imgarray);
                int shown = backgrounds.get(holder.getAdapterPosition());
                int chosen = shown;
                // Tries at most palette.length() steps; for example, with 5 entries and
                // currentImage 0, it tries index 4, then 3, and so on, stopping at the first
                // resource that differs from the one shown.
                for (int i = 0; i < palette.length() && chosen == shown; i++) {
                    currentImage = (currentImage - 1 + palette.length()) % palette.length();
                    chosen = palette.getResourceId(currentImage, 0);
                }
                // The TypedArray is released before its chosen ID is used, so the ID must already
                // be read out.
                palette.recycle();
                holder.fbimg.setImageResource(chosen);
                // The choice is written to both this adapter's list and the category screen's
                // static list, each only when the position is in range, so a rebind keeps the new
                // background.
                if (holder.getAdapterPosition() < backgrounds.size()) {
                    backgrounds.set(holder.getAdapterPosition(), chosen);
                }
                if (holder.getAdapterPosition() < DisplayCategoriesActivity.backgrounds.size()) {
                    DisplayCategoriesActivity.backgrounds.set(holder.getAdapterPosition(), chosen);
                }
                Log.d("ValueOfJinAdapter", String.valueOf(++clickCount));
            }
        });
    }

    /**
     * The page count follows quotes, so favorites-mode removals shrink it immediately.
     */
    @Override
    public int getItemCount() {
        return quotes.size();
    }


    /**
     * Caches the row's child views once per inflated layout so binding does no view lookups.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout quoteLayout, mainimg_lock;
        public ImageView save, copytext, shareimg, favorite, changeBackground;
        public LinearLayout optionLinear;
        public TextView imageCounter;
        TextView mtextView;
        ImageView fbimg;

        /**
         * View IDs come from R.layout.myfragment_layout; quoteLayout is the view passed to the
         * save and share helpers.
         */
        public viewHolder(View itemView) {
            super(itemView);
            mtextView = itemView.findViewById(R.id.mtextView);
            fbimg = itemView.findViewById(R.id.fbimg);
            quoteLayout = itemView.findViewById(R.id.quote_fragment);
            mainimg_lock = itemView.findViewById(R.id.myImage_lock);
            save = itemView.findViewById(R.id.saveimg);
            changeBackground = itemView.findViewById(R.id.changeBackground);
            copytext = itemView.findViewById(R.id.copytext);
            favorite = itemView.findViewById(R.id.favorite);
            shareimg = itemView.findViewById(R.id.shareimage);
            optionLinear = itemView.findViewById(R.id.optionPanel);
            imageCounter=itemView.findViewById(R.id.counter);
        }
    }


}
