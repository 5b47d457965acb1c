package com.mellabex.inspirational.quotes.daily.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mellabex.inspirational.quotes.daily.R;
import com.mellabex.inspirational.quotes.daily.db.inspiroDbHelper;
import com.mellabex.inspirational.quotes.daily.fragment.FavoriteFragment;
import com.mellabex.inspirational.quotes.daily.fragment.HomeFragment;
import com.mellabex.inspirational.quotes.daily.fragment.MusicListFragment;

import java.util.ArrayList;

/**
 * The Inspiro section: a fragment container above a bottom navigation bar with Home and Favorites.
 * The fragments and adapters read the statics below.
 */
public class MainActivity extends AppCompatActivity {

    public static String pacifico_fontpath = "fonts/Pacifico-Regular.ttf";
    public static String inspfontpath = "fonts/Inspiro.ttf";
    public static String thinfontpath = "fonts/Roboto-Thin.ttf";
    public static String skia_fontpath = "fonts/Skia.ttf";
    public static String roboto_fontpath = "fonts/Roboto-Regular.ttf";

    /** Every title id of the Inspiro database, in ascending order. HomeFragment lists these. */
    public static ArrayList<Integer> titleTextids;
    /** The category chosen in the top strip, read by MusicListFragment. */
    public static Integer Catid_selected;
    public static String Cat_selected;

    /** The single fragment instances that the fragments and adapters swap in. */
    public static HomeFragment homeFragment;
    public static MusicListFragment musicListFragment;

    BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        titleTextids = new inspiroDbHelper(this).GetAllTitleids();

        homeFragment = new HomeFragment();
        musicListFragment = new MusicListFragment();

        if (savedInstanceState == null) {
            showFragment(homeFragment);
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.home) {
                    showFragment(homeFragment);
                    return true;
                } else if (id == R.id.favorites) {
                    showFragment(new FavoriteFragment());
                    return true;
                }
                return false;
            }
        });
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }
}
