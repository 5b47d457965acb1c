/*
 * Builds the home screen from two lists. A horizontal strip shows every category from the database
 * helper, each with a drawable named "inspiro_" plus the normalized category name. A vertical list
 * shows one entry per id in MainActivity.titleTextids, with title, subtitle, story and category
 * looked up by id. Each entry gets an icon from twelve bundled drawables in shuffled order and a
 * background picked at random from five per category. The back button defers to the activity's
 * back handling, and check_paused is reset to false on each view creation and resume.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.activity.MainActivity;
import com.mellabex.inspirational.quotes.daily.adapter.BottomCategoryAdapter;
import com.mellabex.inspirational.quotes.daily.adapter.TopCategoryAdapter;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class HomeFragment extends Fragment {

    private TopCategoryAdapter topCategoryAdapter;
    private RecyclerView topcatRecycler, bottomcatRecycler;
    private static ArrayList<String> categoriesText;
    private static ArrayList<Integer> categoryIds;
    private static ArrayList<String> titleText, subtitleText, StoriesText, categorynames;
    private BottomCategoryAdapter bottomCategoryAdapter;
    private inspiroDbHelper baseHelper;
    TextView appTitle, appSubTitle, categoryText;
    ImageView backbutton;
    ArrayList<Integer> CategoryImgs;
    private int[] arrImage;
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    ArrayList<Integer> ran_img = new ArrayList<Integer>();
    ArrayList<Integer> randbg_img = new ArrayList<Integer>();

    int categoryimage, musicbgimage;
    Typeface pacifico_typeface, insptypeface, thintypeface, skia_typeface, roboto_typeface;
    String musicname, bgname;

    /**
     * This flag is public and static; within this class it is only ever set back to false, in
     * onCreateView and onResume.
     */
    public static boolean check_paused=false;

    @Override
    public void onResume() {
        super.onResume();
        if (check_paused){
            check_paused=false;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        root.setKeepScreenOn(true);

        check_paused=false;
        // The container must be non-null here; its context also backs the database helper and both
        // adapters.
        pacifico_typeface = Typeface.createFromAsset(container.getContext().getAssets(), MainActivity.pacifico_fontpath);
        insptypeface = Typeface.createFromAsset(container.getContext().getAssets(), MainActivity.inspfontpath);
        thintypeface = Typeface.createFromAsset(container.getContext().getAssets(), MainActivity.thinfontpath);
        skia_typeface = Typeface.createFromAsset(container.getContext().getAssets(), MainActivity.skia_fontpath);
        roboto_typeface = Typeface.createFromAsset(container.getContext().getAssets(), MainActivity.roboto_fontpath);

        topcatRecycler=root.findViewById(R.id.horizontal_category);
        baseHelper = new inspiroDbHelper(container.getContext());
        categoriesText = new ArrayList<String>();
        categoryIds = new ArrayList<Integer>();
        CategoryImgs = new ArrayList<Integer>();

        // categoriesText and categoryIds come from two separate helper calls and go to the adapter
        // side by side, along with CategoryImgs, which is built in categoriesText order.
        categoriesText =baseHelper.GetAllCategories();
        categoryIds=baseHelper.GetAllCategoryids();

        for (int i = 0; i<=categoriesText.size()-1;i++){
            musicname = categoriesText.get(i);
            // Each category becomes a resource name: "Self Love" becomes "inspiro_Self_Love", then
            // "inspiro_self_love", and apostrophes and commas are then dropped.
            musicname = "inspiro_" + musicname.replace(" ", "_");
            musicname = musicname.toLowerCase();
            musicname = musicname.replaceAll("[',]", "");
            // A 0 result for a missing drawable is still added, so CategoryImgs keeps one entry
            // per category.
            categoryimage = getResources().getIdentifier(musicname, "drawable", getContext().getPackageName());
            CategoryImgs.add(categoryimage);
        }

        AppCompatActivity context = (AppCompatActivity) getActivity();

        // The adapter receives both the container's context and the hosting activity, which is
        // null if the fragment is not attached.
        topCategoryAdapter=new TopCategoryAdapter(container.getContext(),context,categoriesText,categoryIds,CategoryImgs);
        LinearLayoutManager horizontalLayout=new LinearLayoutManager(container.getContext());
        horizontalLayout.setOrientation(RecyclerView.HORIZONTAL);

        appTitle = root.findViewById(R.id.appTitle);
        appTitle.setTypeface(pacifico_typeface);

        appSubTitle = root.findViewById(R.id.appSubTitle);
        appSubTitle.setTypeface(skia_typeface);

        categoryText = root.findViewById(R.id.category_text);
        categoryText.setTypeface(roboto_typeface, Typeface.BOLD);

        topcatRecycler.setLayoutManager(horizontalLayout);
        topcatRecycler.setAdapter(topCategoryAdapter);

        backbutton = root.findViewById(R.id.back_button);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCompatActivity context = (AppCompatActivity) getActivity();
                if (context != null) {
                    // Leaves this screen through the activity's back handling rather than through
                    // a fragment transaction.
                    context.onBackPressed();
                }
            }
        });

        bottomcatRecycler= root.findViewById(R.id.vertical_category);
        titleText = new ArrayList<String>();
        subtitleText = new ArrayList<String>();
        StoriesText = new ArrayList<String>();
        categorynames = new ArrayList<String>();
        // All four lists are filled in the same loop, so index i in each belongs to
        // MainActivity.titleTextids.get(i).
        for (int i=0 ; i<MainActivity.titleTextids.size() ;i++){
            categorynames.add(baseHelper.GetCategoryfromid(MainActivity.titleTextids.get(i)));
            titleText.add(baseHelper.GetTitlefromid(MainActivity.titleTextids.get(i)));
            subtitleText.add(baseHelper.GetSubTitlefromid(MainActivity.titleTextids.get(i)));
            StoriesText.add(baseHelper.GetStoryfromid(MainActivity.titleTextids.get(i)));
        }
        arrImage = new int[] {R.drawable.a1, R.drawable.a2, R.drawable.a3,
                R.drawable.a4, R.drawable.a5, R.drawable.a6,
                R.drawable.a7, R.drawable.a8, R.drawable.a9,
                R.drawable.a10, R.drawable.a11, R.drawable.a12};
        // Calling removeAll with the list itself empties it; these are instance fields, so without
        // this a re-created view would keep the old entries.
        numbers.removeAll(numbers);
        ran_img.removeAll(ran_img);
        // The body always adds twelve entries, so the condition is false after one pass; with
        // numbers empty, add(i, …) appends, and the shuffle leaves the twelve drawables in random
        // order.
        do {
            for (int i = 0; i < 12; i++) {
                numbers.add(i, arrImage[i]);
            }
            Collections.shuffle(numbers);
        } while (numbers.size() < 12);
        int i = 0;
        // For up to twelve titles, each title gets a different shuffled drawable in order. Past
        // twelve, i restarts at 1 and add(i, value) inserts rather than appends: a thirteenth
        // title inserts numbers.get(1) at position 1 and shifts the later entries down. With no
        // titles, ran_img stays empty.
        while (ran_img.size() < titleText.size()) {
            if (i >= 12) {
                i = 1;
            }
            int value = numbers.get(i);
            ran_img.add(i,value);
            i++;
        }
        randbg_img.clear();
        for (int j = 0 ; j<=categorynames.size()-1 ;j++){
            // nextInt(5) gives 0 to 4, so random is 1 to 5; each item picks on its own, so two
            // items in one category can share a background.
            Random rand = new Random();
            int random = rand.nextInt(5) + 1;
            // The digit is appended before normalizing: "Self Love" with 3 gives "Self Love3",
            // then "self_love3".
            bgname=categorynames.get(j)+random;
            bgname = bgname.replace(" ", "_");
            bgname = bgname.toLowerCase();
            bgname = bgname.replaceAll("[',]", "");
            musicbgimage = getResources().getIdentifier(bgname, "drawable", getContext().getPackageName());
            randbg_img.add(musicbgimage);
        }

        // MainActivity.titleTextids itself is passed, alongside the lists built from it.
        bottomCategoryAdapter=new BottomCategoryAdapter(container.getContext(), MainActivity.titleTextids,titleText, subtitleText, StoriesText,ran_img,randbg_img);
        LinearLayoutManager verticalLayout=new LinearLayoutManager(container.getContext());
        verticalLayout.setOrientation(RecyclerView.VERTICAL);
        bottomcatRecycler.setLayoutManager(verticalLayout);
        bottomcatRecycler.setAdapter(bottomCategoryAdapter);


        return root;
    }


}
