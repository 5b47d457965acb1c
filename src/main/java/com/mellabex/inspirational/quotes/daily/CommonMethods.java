/*
 * Holds the app-wide preferences handle and its editor, plus the quote actions: copying text to
 * the clipboard, saving a quote as a JPEG under the public Pictures folder, and sharing a quote as
 * a PNG. Both layout-based actions render the view through drawLayout. Both save paths end in
 * writePicture, which writes the file and asks the media scanner to index it. The URL variant
 * downloads on a background thread and posts its toast back to the main looper. sharedPreferences
 * and editor stay null until MyApplication.onCreate assigns them, so AddRateClicks needs that to
 * have run first.
 */
package com.mellabex.inspirational.quotes.daily;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Preferences shared by the whole app and the quote actions: copy, save and share.
 */
public class CommonMethods {

    /**
     * Name of the private preferences file; it is also passed to RewardLockAds.loadRewardedAd by
     * the quote screens.
     */
    public static final String PREFS_NAME = "MYPREFERENCES";
    public static SharedPreferences sharedPreferences;
    /**
     * One editor shared by every caller, so pending puts from different places are written
     * together by whichever apply or commit comes next.
     */
    public static SharedPreferences.Editor editor;

    private static final String TAG = "CommonMethods";

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is only a description; the copied content is the plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves a text quote: its layout is drawn into a bitmap stored as "<name>.jpg" in Pictures.
     */
    public static void saveImage(Context context, RelativeLayout layout, String name) {
        // Drawing and writing both run on the calling thread, and the layout is captured at its
        // current on-screen size.
        boolean saved = writePicture(context, drawLayout(layout), name);
        Toast.makeText(context, context.getString(saved ? R.string.saved : R.string.save_failed), Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves an image quote: the picture at url is fetched off the main thread and stored the same
     * way; the toast follows on the main thread.
     */
    public static void saveImage(final Context context, final String url, final String name) {
        // The handler is bound to the main looper before the worker starts, so the toast below can
        // be posted back from the background thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        // decodeStream returns null when the response is not a decodable image;
                        // saved then stays false and no file is written.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        saved = bitmap != null && writePicture(context, bitmap, name);
                    } finally {
                        // Runs even when decoding or writing throws, so the connection is always
                        // released.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // A malformed url also lands here, because MalformedURLException is an
                    // IOException; the user then sees save_failed.
                    Log.e(TAG, "Download failed: " + e);
                }
                // Copied into a final local because the anonymous Runnable cannot capture the
                // reassigned saved.
                final boolean result = saved;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(result ? R.string.saved : R.string.save_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Shares a quote's layout as a PNG through a FileProvider content URI.
     */
    public static void shareImage(Context context, RelativeLayout layout, String name) {
        // Files go under cache/images, and a later share with the same name overwrites the earlier
        // file; FileProvider's getUriForFile throws if its configuration does not cover this
        // folder.
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            drawLayout(layout).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Share failed: " + e);
            // A failed write ends the share quietly, with no chooser and no toast.
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI for the shared PNG.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_via));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context requires NEW_TASK, or startActivity
            // throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void AddRateClicks() {
        // Increments the stored count, starting from 0 when the key is absent; apply writes it
        // asynchronously.
        editor.putInt("rateclicks", sharedPreferences.getInt("rateclicks", 0) + 1);
        editor.apply();
    }

    private static Bitmap drawLayout(RelativeLayout layout) {
        // createBitmap rejects a zero width or height, so a layout that has not been laid out yet
        // gives a blank 1x1 bitmap instead of throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(layout.getWidth(), 1), Math.max(layout.getHeight(), 1), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean writePicture(Context context, Bitmap bitmap, String name) {
        // The target is Pictures/<app name>; a failed mkdirs is not checked and shows up as an
        // IOException when the file is opened.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getString(R.string.app_name));
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95; an existing "<name>.jpg" is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Log.e(TAG, "Save failed: " + e);
            return false;
        }
        // Registers the new file with the media store so gallery apps can list it; no completion
        // callback is needed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        return true;
    }
}
