/*
 * Lists the items of the category chosen in MainActivity; the category's name titles the screen
 * and its id selects the rows. For each item id it looks up the title, subtitle and story by
 * category and id, and derives an icon drawable from the normalized title. Each row also gets one
 * of the category's five background drawables from a shuffled order. All of this feeds a
 * MusicListAdapter with false as its last argument. The back button puts MainActivity's home
 * fragment into the container without touching the bottom navigation.
 */
package com.mellabex.inspirational.quotes.daily.fragment;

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

import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;
import com.mellabex.inspirational.quotes.daily.adapter.MusicListAdapter;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;

import java.util.ArrayList;
import java.util.Collections;

public class MusicListFragment extends Fragment {

    TextView title;

    private inspiroDbHelper db;

    private RecyclerView bottomcatRecycler;

    protected static ArrayList<Integer> titleIds;
    protected static ArrayList<String> titleText, subtitleText, storyText;
    private MusicListAdapter musicListAdapter;
    ImageView backbutton;
    Typeface skia_typeface;
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> ran_img = new ArrayList<Integer>();
    ArrayList<Integer> randbg_img = new ArrayList<Integer>();
    ArrayList<Integer> bg_img = new ArrayList<Integer>();
    int musicnameimage, musicbgimage;
    String musicname,bgname;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_musiclist, container, false);
        root.setKeepScreenOn(true);

        skia_typeface= Typeface.createFromAsset(getActivity().getAssets(),MainActivity.skia_fontpath);

        backbutton = root.findViewById(R.id.back_button);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity context = (AppCompatActivity) getActivity();
                if (context != null) {
                    setHomeItem(context);
                }
            }
        });

        title = root.findViewById(R.id.action_bar_title);
        title.setTypeface(skia_typeface, Typeface.BOLD);
        title.setText(MainActivity.Cat_selected);

        db = new inspiroDbHelper(container.getContext());
        
        titleIds= new ArrayList<Integer>();
        // With no selected category id the list stays empty, so no rows are built and no
        // backgrounds are assigned, though the five background names are still looked up.
        if (MainActivity.Catid_selected != null){
            titleIds = db.GetTitleids(MainActivity.Catid_selected) ;
        }

        bottomcatRecycler = root.findViewById(R.id.musiclist_recycler);
        titleText = new ArrayList<String>();
        subtitleText = new ArrayList<String>();
        storyText = new ArrayList<String>();

        // The loop counts from 1 and reads index i-1, so every id is visited once, in order.
        for (int i=1; i<=titleIds.size();i++){
            titleText.add(db.GetTitlebyCat(MainActivity.Catid_selected,titleIds.get(i-1)));
            subtitleText.add(db.GetSubTitlebyCat(MainActivity.Catid_selected,titleIds.get(i-1)));
            storyText.add(db.GetStorybyCat(MainActivity.Catid_selected,titleIds.get(i-1)));
        }
        ran_img.clear();
        bg_img.clear();
        for (int j = 0; j<=titleText.size()-1;j++){
            musicname = titleText.get(j);
            musicname = musicname.replace(" ", "_");
            musicname = musicname.toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            // A missing drawable yields 0, which is still added so ran_img stays aligned with
            // titleText.
            musicnameimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            ran_img.add(musicnameimage);
        }

        //***************** bg image set***********************************//
        for (int j = 1; j<=5 ;j++){
            bgname=MainActivity.Cat_selected+j;
            bgname = bgname.replace(" ", "_");
            bgname = bgname.toLowerCase();
            bgname = bgname.replaceAll("[',]", "");
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            bg_img.add(musicbgimage);
        }

        numbers.clear();
        randbg_img.clear();
        // One pass always adds all five backgrounds, so the condition (fewer than four) is false
        // and the loop exits; the shuffle sets their order.
        do {
            for (int i = 0; i < bg_img.size(); i++) {
                numbers.add(i, bg_img.get(i));
            }
            Collections.shuffle(numbers);
        } while (numbers.size() < bg_img.size()-1);
        int i = 0;
        // With five backgrounds, i runs 0, 1, 2, 3 and wraps to 1 when it reaches 4, so after the
        // first four items the indexes cycle 1, 2, 3. add(i, value) inserts at i and shifts later
        // entries, until randbg_img has one entry per title.
        while (randbg_img.size() < titleText.size()) {
            if (i >= bg_img.size()-1) {
                i = 1;
            }
            int value = numbers.get(i);
            randbg_img.add(i,value);
            i++;
        }

        musicListAdapter=new MusicListAdapter(container.getContext(),titleIds,titleText, subtitleText, storyText,ran_img,randbg_img,false);
        LinearLayoutManager verticalLayout=new LinearLayoutManager(container.getContext());
        verticalLayout.setOrientation(RecyclerView.VERTICAL);
        bottomcatRecycler.setLayoutManager(verticalLayout);
        bottomcatRecycler.setAdapter(musicListAdapter);


        return root;
    }

    /**
     * Unlike FavoriteFragment's method of the same name, this only replaces the fragment and
     * leaves the bottom navigation's selection as it is.
     */
    public static void setHomeItem(AppCompatActivity context) {
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, MainActivity.homeFragment);
        ft.commit();
    }

}
