/*
 * Boots the app under Robolectric from the launcher intent the manifest declares, with a local
 * StubServer answering network requests. It lets the app settle, then prints the visible text of
 * the first screen as an indented tree. The server is stopped in finally, so its port is freed
 * even when startup throws.
 */
package com.mellabex.inspirational.quotes.daily;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The start: runs the app under Robolectric from the launcher activity that the manifest names,
 * with the stand-in server of stubs/, and prints what the first screen shows.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        try {
            // Registering this provider initialises ProcessLifecycleOwner, as happens when a real
            // app starts.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
            android.content.Context context = RuntimeEnvironment.getApplication();
            // Looks up the launcher activity from the manifest. If none is declared the intent is
            // null, and the next line throws.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Fifty rounds of 100 ms give background work about five seconds to post results. Each
            // idle runs whatever was posted so far.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            System.out.println("Started " + launcher.getName());
            printTexts(activity.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children, so only what is on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView) {
            // A RecyclerView prints its adapter's full item count. Because it is also a ViewGroup,
            // its bound rows are then printed beneath it.
            System.out.println(indent + "[grid of " + ((RecyclerView) view).getAdapter().getItemCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
