/*
 * Shows a list of quotes as pages in a RecyclerView, either as quote text drawn over a drawable
 * background or as a remote image, and wires each page's buttons for premium lock, save, copy,
 * share, favorite and background change. The adapter reads six parallel lists by the same
 * position, so they must stay equal in length and in step. The isfavorite flag picks whether the
 * static members used come from FavoriteActivity or DisplayCategoriesActivity: premium key,
 * rewarded ad, database helper and RecyclerJump. In favorites mode, unmarking a quote removes it
 * from all six lists. Background stepping shares one palette index across every row.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.viewHolder> {

    /**
     * Parallel lists indexed by adapter position. A quotesId of 0 gets no lock. A quotesUrl of 0
     * marks a text page, and any other value is the number of a remote image. A favorites value of
     * 0 is unmarked, 1 is marked, and any other nonzero value still shows the filled icon.
     */
    ArrayList<Integer> quotesId;
    ArrayList<Integer> quotesUrl;
    ArrayList<String> quotes;
    ArrayList<Integer> favorites;
    /**
     * Only logged and kept in step on removal in this adapter; no rendering reads it.
     */
    ArrayList<Integer> quoteImgNos;
    private final Context mContext;
    /**
     * Shared by bind and the save listener, each of which overwrites it before use, so it holds
     * whichever URL was built last.
     */
    String url = "";
    boolean isfavorite;
    private final Activity mActivity;
    /**
     * Index into R.array.imgarray used by every row's background button. It starts at 0, so the
     * first step wraps to the palette's last entry.
     */
    private int currentImage = 0;

    /**
     * Drawable resource ids, one per position, used as each text page's background and
     * placeholder. The background button rewrites entries here.
     */
    private ArrayList<Integer> backgrounds;

    /**
     * Loaded once per adapter and picked by quote length in onBindViewHolder.
     */
    Typeface valentime_typeface, cookie_typeface, barbaro_typeface, market_typeface;

    List<Typeface> typefaceList = new ArrayList<Typeface>();
    /**
     * Starts as a copy of the one-entry typefaceList and grows in onCreateViewHolder. Bind reads
     * it by position, which needs at least position + 1 entries.
     */
    List<Typeface> typefacecopy;

    /**
     * The lists are stored by reference, not copied, so removals made here are visible to the
     * caller that passed them in, and the caller's changes are visible here.
     */
    public FavoriteAdapter(Activity activity, Context context, ArrayList<Integer> quotesId, ArrayList<String> quotes,
                           ArrayList<Integer> quotesUrl, ArrayList<Integer> favorites, ArrayList<Integer> quoteImgNos,
                           boolean isfavorite, ArrayList<Integer> backgrounds) {

        mActivity = activity;
        mContext = context;
        this.quotesId = quotesId;
        this.quotesUrl = quotesUrl;
        this.quotes = quotes;
        this.favorites = favorites;
        this.isfavorite = isfavorite;
        this.quoteImgNos = quoteImgNos;
        this.backgrounds = backgrounds;

        valentime_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Valentime.otf");
        cookie_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Cookie-Regular.ttf");
        barbaro_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/barbaro.ttf");
        market_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Market_Deco.ttf");

        // Loads the Market Deco font again as a separate object, which becomes typefaceList's only
        // entry.
        typefaceList.add(Typeface.createFromAsset(mContext.getAssets(), "fonts/Market_Deco.ttf"));

        typefacecopy = new ArrayList<>(typefaceList);

        Log.e("Adapter Quotes List", "" + this.quotes.size());
        Log.e("Adapter randomNo List", "" + this.quoteImgNos.size());
    }

    /**
     * Each call appends quotesId.size() typefaces to typefacecopy. With 10 quotes and three
     * holders created, it ends with 1 + 30 entries.
     */
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Random r = new Random();

        for (int i = 0; i < quotesId.size(); i++) {
            // typefaceList has one entry, so nextInt(1) returns 0 and every appended item is that
            // same typeface.
            int index = r.nextInt(typefaceList.size());
            typefacecopy.add(typefaceList.get(index));
        }

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfragment_layout, parent, false);
        return new viewHolder(view);
    }

    /**
     * Fills the recycled holder from the lists at position and sets every click listener again on
     * each bind. The new listeners replace the previous row's, and each one captures this
     * position.
     */
    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // split drops trailing empty strings, so a quote ending in a newline uses its last
        // non-empty line. An empty quote yields one empty element and a zero-length span.
        final String[] sArray = quotes.get(position).split("\\n");

        // The quote's last line, its author line, is drawn smaller
        final SpannableString content = new SpannableString(quotes.get(position));
        // The last element of sArray is the quote's last line. Example: "Be kind.\n\n\n— Anon" is
        // 17 characters and "— Anon" is 6, so start = 11 and end = 17.
        int start = quotes.get(position).length() - sArray[sArray.length - 1].length();
        int end = quotes.get(position).length();
        content.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One-based counter over the total, for example "3 / 12" for position 2 of 12 quotes.
        // Tapping it opens the jump dialog below.
        holder.imageCounter.setText((position + 1) + " / " + quotes.size());
        holder.imageCounter.setTypeface(CategoriesActivity.montBold);

        holder.mtextView.setTypeface(typefacecopy.get(position));
        Log.e("Typeface", "" + typefacecopy.get(position));

        // Converts dp to pixels with rounding. At density 2.0, 50 dp gives 100.5 and becomes 100
        // px, and 20 dp becomes 40 px.
        float pixelDensity = mContext.getResources().getDisplayMetrics().density;
        int top1 = (int) ((50 * pixelDensity) + 0.5f);
        int top2 = (int) ((50 * pixelDensity) + 0.5f);
        int left1 = (int) ((20 * pixelDensity) + 0.5f);
        int right1 = (int) ((20 * pixelDensity) + 0.5f);

        holder.mtextView.setPadding(left1, top1, right1, top2);

        int s1 = 0;
        int s2 = 0;
        int s3 = 0;
        int s4 = 0;
        // Text sizes in sp per screen-size class: xlarge, then large, then every other size. s1
        // and s2 are equal in each class, s4 serves quotes of 100 to 149 characters, and s3 serves
        // the longest.
        if ((mContext.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            s1 = 65;
            s2 = 65;
            s3 = 40;
            s4 = 50;

        } else {
            if ((mContext.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK) ==
                    Configuration.SCREENLAYOUT_SIZE_LARGE) {
                s1 = 60;
                s2 = 60;
                s3 = 34;
                s4 = 50;
            } else {
                s1 = 50;
                s2 = 50;
                s3 = 25;
                s4 = 35;
            }
        }

        // Length counts every character, including newlines and the author line. Under 60 gives
        // Valentime at s1, 60 to 99 gives Cookie at s2, 100 to 149 gives Barbaro at s4, and 150 or
        // more gives Market Deco at s3. A 120-character quote on a normal-size screen gets Barbaro
        // at 35 sp.
        if (quotes.get(position).length() < 60) {

            holder.mtextView.setTypeface(valentime_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s1);

        } else if (quotes.get(position).length() < 100) {
            holder.mtextView.setTypeface(cookie_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s2);
        } else if (quotes.get(position).length() < 150) {
            holder.mtextView.setTypeface(barbaro_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s4);
        } else {
            holder.mtextView.setTypeface(market_typeface);
            holder.mtextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s3);
        }

        /*-------Show/Hide Lock-----*/
        if (quotesId.get(position) != 0) {
            if (isfavorite) {
                boolean isFavPremiumUnlock = CommonMethods.sharedPreferences.getBoolean(FavoriteActivity.premiumKey + String.valueOf(quotesId.get(position)), false);
                if (!isFavPremiumUnlock) {
                    holder.mainimg_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.mainimg_lock.setVisibility(View.GONE);
                }
            } else {
                boolean isPremiumUnlock = CommonMethods.sharedPreferences.getBoolean(DisplayCategoriesActivity.premiumKey + String.valueOf(quotesId.get(position)), false);
                if (!isPremiumUnlock) {
                    holder.mainimg_lock.setVisibility(View.VISIBLE);
                } else {
                    holder.mainimg_lock.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mainimg_lock.setVisibility(View.INVISIBLE);
        }

        // Image page. Number 17 loads image_url + "17.jpg". The text and background button are
        // hidden, and FIT_CENTER keeps the whole picture visible while the loading drawable serves
        // as the thumbnail.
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
            // Text page. The spanned quote shows over its background drawable, which is also the
            // placeholder, cropped to fill the page.
            holder.changeBackground.setVisibility(View.VISIBLE);
            holder.mtextView.setVisibility(View.VISIBLE);
            holder.mtextView.setText(content);
            holder.fbimg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Glide.with(mContext)
                    .load(backgrounds.get(position))
                    .placeholder(backgrounds.get(position))
                    .into(holder.fbimg);
        }

        if (favorites.get(position) == 0) {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
        } else {
            holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_fill));
        }

        holder.imageCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jump dialog. The typed page number is handed to the list's activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.jumpto_title));
                builder.setMessage(mContext.getString(R.string.jumpto_msg));
                final EditText input = new EditText(mContext);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Caps input at five digits, so the later Integer.parseInt cannot overflow.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                builder.setView(input);

                builder.setPositiveButton(mContext.getString(R.string.okaybtn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String positionString = input.getText().toString();
                        long val = 0;
                        try {
                            // Empty input also throws here. Only non-empty bad input gets the
                            // toast, and both cases close the dialog without jumping.
                            val = Long.parseLong(positionString);
                        } catch (NumberFormatException e) {
                            if (!positionString.equals("")) {
                                Toast.makeText(mContext, "Please submit a Proper Number", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        if (!input.getText().toString().equals("")) {
                            // Numbers above the quote count do nothing. With 12 quotes, 13 is
                            // ignored and 7 is passed unchanged to RecyclerJump. 0 passes this
                            // check.
                            if (val <= quotes.size()) {
                                if (!isfavorite) {
                                    DisplayCategoriesActivity.RecyclerJump(Integer.parseInt(input.getText().toString()));
                                } else {
                                    FavoriteActivity.RecyclerJump(Integer.parseInt(input.getText().toString()));
                                }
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

                final AlertDialog a = builder.create();

                // A freshly created dialog is not showing, so this always shows it.
                if (!a.isShowing()) {
                    a.show();
                }
            }
        });

        holder.mainimg_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In category mode the rewarded ad is shown only when
                // DisplayCategoriesActivity.isPremium. In favorites mode it is always shown. Each
                // call passes a kind label, the quote id as text, the matching premium key and the
                // ad unit id.
                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        DisplayCategoriesActivity.rewardedAd.showRewardedAd(mActivity, "Quote", String.valueOf(quotesId
                                .get(position)), DisplayCategoriesActivity.premiumKey, MyApplication.premium_rewarded_ad_id);
                    }
                } else {
                    FavoriteActivity.rewardedAd.showRewardedAd(mActivity, "Favorite", String.valueOf(quotesId
                            .get(position)), FavoriteActivity.premiumKey, MyApplication.premium_rewarded_ad_id);
                }
            }
        });

        holder.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The option panel and counter stay hidden while saveImage runs and are shown
                // again after it returns.
                holder.optionLinear.setVisibility(View.INVISIBLE);
                holder.imageCounter.setVisibility(View.INVISIBLE);

                // The analytics labels depend on the mode and, in category mode, on whether the
                // category is premium.
                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save",
                                "Premium_Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Save_Image_" + DisplayCategoriesActivity.category, false, false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Quotes",
                                false,
                                false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Save_Image_" + DisplayCategoriesActivity.category, false,
                                false);
                    }
                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "save", "Favorites",
                            false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                            "Save_Image_Favorite", false,
                            false);
                }

                CommonMethods.AddRateClicks();
                // Image pages are saved from their remote URL and text pages from the quoteLayout
                // view. Both use the quote id as the name argument.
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

        holder.copytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Premium_Quotes",
                                false,
                                false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Copy_" + DisplayCategoriesActivity.category, false,
                                false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Quotes", false,
                                false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Copy_" + DisplayCategoriesActivity.category, false,
                                false);
                    }
                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "copy", "Favorites", false,
                            false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                            "Copy_Favorite", false,
                            false);
                }

                // Copies the whole quote string, author line included.
                CommonMethods.copyText(mContext, quotes.get(position));
            }
        });

        holder.shareimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with save, the panel and counter are hidden around the share call. Image and
                // text pages alike share the quoteLayout view.
                holder.optionLinear.setVisibility(View.INVISIBLE);
                holder.imageCounter.setVisibility(View.INVISIBLE);

                if (!isfavorite) {
                    if (DisplayCategoriesActivity.isPremium) {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image",
                                "Premium_Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Share_Image_" + DisplayCategoriesActivity.category, false,
                                false);
                    } else {
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_image",
                                "Quotes", false, false);
                        MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                                "Share_Image_" + DisplayCategoriesActivity.category, false,
                                false);
                    }
                } else {
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "share_text",
                            "Favorites", false, false);
                    MyApplication.eventAnalytics.trackEvent("Option_Buttons", "category",
                            "Share_Text_Favorite", false,
                            false);
                }

                CommonMethods.AddRateClicks();
                CommonMethods.shareImage(mContext, holder.quoteLayout, String.valueOf(quotesId.get(position)));

                holder.optionLinear.setVisibility(View.VISIBLE);
                holder.imageCounter.setVisibility(View.VISIBLE);
            }
        });

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In category mode the star flips 0 to 1 or 1 to 0 in the database, the icon and
                // the favorites list. A value other than 0 or 1 is left unchanged.
                if (!isfavorite) {
                    if (favorites.get(position) == 0) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_fill));
                        DisplayCategoriesActivity.dataBaseHelper.updateAsFavorite(1, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.marked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        notifyDataSetChanged();
                        favorites.set(position, 1);
                    } else if (favorites.get(position) == 1) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
                        DisplayCategoriesActivity.dataBaseHelper.updateAsFavorite(0, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.unmarked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        notifyDataSetChanged();
                        favorites.set(position, 0);
                    }
                } else {
                    // In favorites mode only a marked quote reacts. It is unmarked in the database
                    // and removed from the list.
                    if (favorites.get(position) == 1) {
                        holder.favorite.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fav_blank));
                        FavoriteActivity.dataBaseHelper.updateAsFavorite(0, quotesId.get(position));
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.unmarked), Toast.LENGTH_SHORT).show();
                        holder.favorite.invalidate();
                        // All six parallel lists must lose the same index before any notify call.
                        // getItemCount reads quotes.size(), and bind reads every list by position.
                        quotes.remove(position);
                        quotesId.remove(position);
                        favorites.remove(position);
                        quotesUrl.remove(position);
                        quoteImgNos.remove(position);
                        backgrounds.remove(position);

                        // The empty-list message shows once the last favorite is removed.
                        if (quotes.size() == 0) {
                            FavoriteActivity.setFavTextVisibility(View.VISIBLE);
                        } else {
                            FavoriteActivity.setFavTextVisibility(View.INVISIBLE);
                        }

                        notifyItemRemoved(position);
                        // Rebinds the rows from the removed index onward, so their counters and
                        // captured positions match the shortened lists. Removing index 2 of 5
                        // leaves 4 items.
                        notifyItemRangeChanged(position, quotesId.size());
                        notifyDataSetChanged();
                    }
                }
            }
        });

        holder.changeBackground.setOnClickListener(new View.OnClickListener() {
            int i = 0;

            @Override
            public void onClick(View view) {

                if (i == backgrounds.size()) {
                    i = 0;
                }

                // Step back through imgarray, wrapping around and skipping the background the
                // row already shows. currentImage is an adapter field, so stepping on one row
                // continues from where another row left it.
                TypedArray palette = mContext.getResources().obtainTypedArray(R.array.imgarray);
                // Uses the holder's current adapter position rather than the captured one, so the
                // right entry is read after earlier removals.
                int shown = backgrounds.get(holder.getAdapterPosition());
                int chosen = shown;
                // Stops at the first id that differs from the shown one, or after one full pass.
                // With 4 entries and currentImage 0, it tries index 3, then 2 if 3 matches. A
                // palette of only the shown id leaves chosen unchanged.
                for (int k = 0; k < palette.length() && chosen == shown; k++) {
                    currentImage = (currentImage - 1 + palette.length()) % palette.length();
                    chosen = palette.getResourceId(currentImage, 0);
                }
                // TypedArray must be recycled after use.
                palette.recycle();
                holder.fbimg.setImageResource(chosen);

                // Storing the choice keeps the new background when this row is rebound.
                if (holder.getAdapterPosition() < backgrounds.size()) {
                    backgrounds.set(holder.getAdapterPosition(), chosen);
                }

                // Also writes the choice into FavoriteActivity's static backgrounds list at the
                // same index, when that index exists there.
                if (holder.getAdapterPosition() < FavoriteActivity.backgrounds.size()) {
                    FavoriteActivity.backgrounds.set(holder.getAdapterPosition(), chosen);
                }

                i++;
            }
        });
    }

    @Override
    public int getItemCount() {
        // The quotes list sets the row count, so every other list must be at least this long.
        return quotes.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated. quoteLayout is the view passed to
     * save and share for text pages, and optionLinear is the panel hidden during those calls.
     */
    public class viewHolder extends RecyclerView.ViewHolder {
        TextView mtextView;
        ImageView fbimg;
        public ImageView save, copytext, shareimg, favorite, changeBackground;
        public RelativeLayout quoteLayout, mainimg_lock;
        public LinearLayout optionLinear;
        public TextView imageCounter;

        public viewHolder(final View itemView) {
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
            imageCounter = itemView.findViewById(R.id.counter);
        }
    }
}
