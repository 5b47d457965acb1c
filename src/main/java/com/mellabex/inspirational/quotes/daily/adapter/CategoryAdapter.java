/*
 * Fills a grid whose positions are either content categories or promotions for other apps. The
 * view type comes from the object at that position in mRecyclerViewItems_v. Content rows instead
 * read their title, premium flag and image from parallel lists at the same index, and the item
 * count comes from pgtitle. A content row shows a badge until it is first tapped. The tap is then
 * recorded in shared preferences under a key built from the position, and MainActivity or
 * DisplayCategoriesActivity is opened. A promotion row reads its name, banner file, campaign and
 * link from a map and opens the link with ACTION_VIEW.
 */
package com.mellabex.inspirational.quotes.daily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.CategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.DisplayCategoriesActivity;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Mixed list: a HashMap entry marks a promotion, and any other object a content row. It is
     * read only for the view type and for promotion data.
     */
    private final List<Object> mRecyclerViewItems_v;

    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;

    ArrayList<String> pgtitle;
    /**
     * Per-position flag, where 1 marks premium; read for the badge and for the "ispremium" extra.
     */
    ArrayList<Integer> premiums;
    ArrayList<Integer> resID;
    /**
     * Titles that show listcrown until first tapped.
     */
    private final ArrayList<String> newcategories;

    private final Context context1;
    /**
     * Static, so each new adapter replaces the typefaces that all instances share; only montBold
     * is applied here.
     */
    public static Typeface montBold, montReg;
    public static String montBold_path = "fonts/Montserrat-Bold.ttf", montReg_path = "fonts/Montserrat-Regular.ttf";

    /**
     * Holds false until a content row is tapped, then takes that row's premium flag just before it
     * is sent as an extra.
     */
    public boolean ispremium = false;

    public CategoryAdapter(Context cntx, ArrayList<String> title, ArrayList<Integer> premium, ArrayList<String> newcat, ArrayList<Integer> img, List<Object> mRecyclerViewItems) {
        mRecyclerViewItems_v = mRecyclerViewItems;
        context1 = cntx;
        pgtitle = title;
        premiums = premium;
        newcategories = newcat;
        resID = img;

        montBold = Typeface.createFromAsset(context1.getAssets(), montBold_path);
        montReg = Typeface.createFromAsset(context1.getAssets(), montReg_path);
    }

    @Override
    public int getItemViewType(int position) {

        Object recyclerViewItem = mRecyclerViewItems_v.get(position);

        // More-apps entries are stored as maps
        if (recyclerViewItem instanceof HashMap) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv, ad_app_img, newicon, listcrown;
        TextView t;
        CardView gridcard;

        public ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.img);
            t = itemView.findViewById(R.id.title);
            ad_app_img = itemView.findViewById(R.id.ad_app_icon);
            gridcard = itemView.findViewById(R.id.grid_card);
            newicon = itemView.findViewById(R.id.listnew);
            listcrown = itemView.findViewById(R.id.listcrown);
        }
    }

    /**
     * Extends ViewHolder so onCreateViewHolder can return either holder under one type; it looks
     * up title, img, ad_app_icon and listnew again under its own names.
     */
    public class MoreAppsViewHolder extends ViewHolder{
        TextView moreAppsName;
        ImageView moreappsImage, ad_app_img, newicon;
        public MoreAppsViewHolder(View itemView) {
            super(itemView);
            moreAppsName = itemView.findViewById(R.id.title);
            moreappsImage = itemView.findViewById(R.id.img);
            ad_app_img = itemView.findViewById(R.id.ad_app_icon);
            newicon = itemView.findViewById(R.id.listnew);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTENT_TYPE) {
            View itemView = LayoutInflater.from(context1).inflate(R.layout.griditems, parent, false);
            return new CategoryAdapter.ViewHolder(itemView);

        } else if (viewType == AD_TYPE) {
             // Both view types inflate griditems, so the two holders differ only in which fields
             // reference the views.
             View itemView = LayoutInflater.from(context1).inflate(R.layout.griditems, parent, false);
             return new CategoryAdapter.MoreAppsViewHolder(itemView);

        }

        return null;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The type is worked out again from the position, and the holder is cast to match in the
        // promotion branch.
        int viewType = getItemViewType(position);
        if (viewType != AD_TYPE) {
            holder.t.setText(pgtitle.get(position));
            holder.t.setTypeface(montBold);
            holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The same resource serves as placeholder and as final image, so the cell is never
            // blank while Glide loads.
            Glide.with(context1).load(resID.get(position)).placeholder(resID.get(position)).into(holder.iv);

            holder.ad_app_img.setVisibility(View.GONE);

            // The key is built from CategoriesActivity.isFirstclick and the position, so the
            // tapped state belongs to the grid slot, not to the title; reordering the lists would
            // move it to another category.
            if(!CommonMethods.sharedPreferences.getBoolean(CategoriesActivity.isFirstclick+position, false))
            {
                // Before the first tap, a title listed in newcategories shows listcrown.
                // Otherwise, a premium value of 1 shows newicon, and any other category neither.
                if(newcategories.contains(pgtitle.get(position)))
                {
                    holder.listcrown.setVisibility(View.VISIBLE);
                    holder.newicon.setVisibility(View.GONE);
                }
                else if(premiums.get(position)==1)
                {
                    holder.newicon.setVisibility(View.VISIBLE);
                    holder.listcrown.setVisibility(View.GONE);
                }
                else
                {
                    holder.newicon.setVisibility(View.GONE);
                    holder.listcrown.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.newicon.setVisibility(View.GONE);
                holder.listcrown.setVisibility(View.GONE);
            }


            holder.gridcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // System.gc only suggests a collection, and nothing below depends on it
                    // running.
                    System.gc();

                    MyApplication.eventAnalytics.trackEvent("Category","category",pgtitle.get(position),false, false);

                    // Updated before either branch, so the extra always carries this row's premium
                    // value.
                    ispremium = premiums.get(position)==1;

                    // commit writes synchronously, so the saved flag survives even if the app
                    // closes right after the tap. The badge hides only on a later bind, because
                    // nothing here rebinds the row.
                    CommonMethods.editor.putBoolean(CategoriesActivity.isFirstclick+position, true);
                    CommonMethods.editor.commit();

                    // A title containing the inspiroString resource text returns to MainActivity
                    // with no extras; any other title opens DisplayCategoriesActivity with the
                    // title and its premium flag.
                    if(pgtitle.get(position).contains(context1.getResources().getString(R.string.inspiroString))){
                        Intent mIntent = new Intent(context1, MainActivity.class);
                        context1.startActivity(mIntent);
                    }else{
                        Intent mainIntent = new Intent(context1, DisplayCategoriesActivity.class);
                        mainIntent.putExtra("category", pgtitle.get(position));
                        mainIntent.putExtra("ispremium", ispremium);
                        context1.startActivity(mainIntent);
                    }
                }
            });

        } else {

            Log.e("position More Apps: ", "++++++++++" + position);

            MoreAppsViewHolder moreAppsViewHolder = (MoreAppsViewHolder) holder;
            // Unchecked cast; the map is expected to hold the AppBigBanName, AppName, AppCampName
            // and AppLink keys. A missing AppBigBanName makes the File constructor throw before
            // the try's catch can help.
            HashMap<String, String> hash = (HashMap<String, String>) mRecyclerViewItems_v.get(position);

            FileInputStream is = null;
            try {
                // The banner is read from the app's files directory under the name in
                // AppBigBanName. A missing file prints the trace and clears the image, as
                // undecodable data does through decodeStream returning null. The stream is closed
                // after each bind.
                File f = new File(context1.getFilesDir().getAbsolutePath(),hash.get("AppBigBanName"));
                is = new FileInputStream(f);

                Bitmap bmp = BitmapFactory.decodeStream(is);
                moreAppsViewHolder.moreappsImage.setImageBitmap(bmp);
            }catch(FileNotFoundException fne){
                fne.printStackTrace();
                moreAppsViewHolder.moreappsImage.setImageBitmap(null);
            }finally{
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            moreAppsViewHolder.moreAppsName.setText(hash.get("AppName"));
            moreAppsViewHolder.moreappsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.eventAnalytics.trackEvent("MoreApps","between_messages",hash.get("AppCampName"),false,false);
                    // The link opens in whatever app handles ACTION_VIEW for that URI.
                    Uri uri = Uri.parse(hash.get("AppLink"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context1.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Promotion entries occupy positions in pgtitle as well as in mRecyclerViewItems_v, and
        // mRecyclerViewItems_v needs at least this many entries or getItemViewType throws.
        return pgtitle.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items shift.
        return position;
    }
}
