/*
 * Shows the user's favorite items as a vertical list. ReloadFavoriteList asks the database helper
 * for the favorite ids and looks up a title, subtitle, story and category for each id into
 * parallel lists. It derives an icon drawable from each title and a background drawable from each
 * category and list position, then hands everything to a new MusicListAdapter. The list is built
 * in onCreateView and rebuilt on every onResume, so it picks up favorites changed elsewhere. The
 * back button puts the shared home fragment into the activity's container and marks home as
 * selected in the bottom navigation.
 */
package com.mellabex.inspirational.quotes.daily.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;
import com.mellabex.inspirational.quotes.daily.adapter.MusicListAdapter;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    inspiroDbHelper baseHelper;
    Context context;
    TextView titleview, nofavtext;
    Typeface skia_typeface;
    /**
     * These lists are static, so every instance of this fragment shares one set of them;
     * onCreateView replaces them with new empty lists before the first reload.
     */
    protected static ArrayList<Integer> favoriteIds;
    protected static ArrayList<String> favtitleText, favsubtitleText, favstoriesText, categorynames;
    private RecyclerView favoriteRecycler;
    ImageView backbutton;
    private MusicListAdapter favmusicListAdapter;
    String musicname,bgname;
    ArrayList<Integer> ran_img = new ArrayList<>();
    ArrayList<Integer> bg_img = new ArrayList<>();
    int musicnameimage, musicbgimage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Keeps the device screen from turning off while this view is attached to a window.
        root.setKeepScreenOn(true);

        skia_typeface= Typeface.createFromAsset(getActivity().getAssets(),MainActivity.skia_fontpath);
        titleview = root.findViewById(R.id.action_bar_title);
        nofavtext=root.findViewById(R.id.nofavorite);
        titleview.setTypeface(skia_typeface, Typeface.BOLD);

        backbutton = root.findViewById(R.id.back_button);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity returns null once the fragment is detached, so a late click then
                // does nothing instead of failing.
                AppCompatActivity context = (AppCompatActivity) getActivity();
                if (context != null) {
                    setHomeItem(context);
                }
            }
        });

        // The context is stored for onResume, which reloads only after it has been set; the
        // container must be non-null here or this call throws.
        context=container.getContext();
        baseHelper = new inspiroDbHelper(context);

        favoriteRecycler=root.findViewById(R.id.favorite_recycler);

        // The lists must exist before ReloadFavoriteList runs, because it starts by clearing each
        // of them.
        favoriteIds=new ArrayList<>();
        favtitleText=new ArrayList<>();
        favsubtitleText=new ArrayList<>();
        favstoriesText=new ArrayList<>();
        categorynames=new ArrayList<>();
        ReloadFavoriteList(context);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display onResume runs right after onCreateView, so the list is loaded twice.
        if (context!=null) {
            ReloadFavoriteList(context);
        }
    }

    public void ReloadFavoriteList(Context context){
        favoriteIds.clear();
        favtitleText.clear();
        favsubtitleText.clear();
        favstoriesText.clear();
        categorynames.clear();
        // The clears above empty the previous id list, which the previous adapter still holds;
        // this line then points the field at the list the helper returns.
        favoriteIds= baseHelper.GetFavMessageIds();
            // INVISIBLE hides the empty-list message but keeps its space in the layout.
            if (favoriteIds.size()==0){
                nofavtext.setVisibility(View.VISIBLE);
            }else{
                nofavtext.setVisibility(View.INVISIBLE);
            }
        // All four lookups use the same id, so index i in every list describes favoriteIds.get(i).
        for (int i=0; i<=favoriteIds.size()-1;i++){
            favtitleText.add(baseHelper.GetTitle(favoriteIds.get(i)));
            favsubtitleText.add(baseHelper.GetSubTitle(favoriteIds.get(i)));
            favstoriesText.add(baseHelper.GetStory(favoriteIds.get(i)));
            categorynames.add(baseHelper.GetCategoryfromid(favoriteIds.get(i)));
        }
        ran_img.clear();
        for (int j = 0; j<=favtitleText.size()-1;j++){
            musicname = favtitleText.get(j);
            // Each title becomes a resource name: "Let's Go, Now" becomes "Let's_Go,_Now", then
            // "let's_go,_now", then "lets_go_now".
            musicname = musicname.replace(" ", "_");
            musicname = musicname.toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            // getIdentifier returns 0 when no drawable has that name, and that 0 is still added,
            // so ran_img stays aligned with the titles.
            musicnameimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            ran_img.add(musicnameimage);
        }

        bg_img.clear();
        // The background name is the normalized category plus the 1-based list position, counted
        // round the five backgrounds each category has. The second favorite in "Self Love" looks
        // up "self_love2", the seventh "self_love2" again.
        for (int j = 0; j<=categorynames.size()-1;j++){
            musicname = categorynames.get(j);
            musicname = musicname.replace(" ", "_");
            musicname = musicname.toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            bgname = musicname + (j % 5 + 1);
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            bg_img.add(musicbgimage);
        }

        // A new adapter and layout manager replace the previous ones on every reload; the last
        // argument is true here, while MusicListFragment passes false.
        favmusicListAdapter=new MusicListAdapter(context,favoriteIds,favtitleText,favsubtitleText,favstoriesText,ran_img,bg_img,true);
        LinearLayoutManager horizontalLayout=new LinearLayoutManager(context);
        horizontalLayout.setOrientation(RecyclerView.VERTICAL);
        favoriteRecycler.setLayoutManager(horizontalLayout);
        favoriteRecycler.setAdapter(favmusicListAdapter);
    }

    /**
     * The method is static, so it needs no fragment instance, but the activity passed in must
     * contain both bottom_navigation and fragment_container.
     */
    public static void setHomeItem(AppCompatActivity context) {
        BottomNavigationView navView = context.findViewById(R.id.bottom_navigation);
        navView.setSelectedItemId(R.id.home);
        navView.getMenu().getItem(0).setChecked(true);
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Replaces this fragment in the container with the single home fragment instance that
        // MainActivity holds.
        ft.replace(R.id.fragment_container, MainActivity.homeFragment);
        ft.commit();
    }
}
