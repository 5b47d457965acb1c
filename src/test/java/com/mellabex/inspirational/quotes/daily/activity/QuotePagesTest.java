package com.mellabex.inspirational.quotes.daily.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;
import com.mellabex.inspirational.quotes.daily.CommonMethods;
import com.mellabex.inspirational.quotes.daily.MyApplication;
import com.mellabex.inspirational.quotes.daily.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import stubserver.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class QuotePagesTest {

    private static final String SMALL_STEPS = "Small steps taken every day will carry you farther than giant leaps taken once.";
    /**
     * The expected text of the first Motivation page: the quote, three newlines, then the author
     * line prefixed with "-".
     */
    private static final String MOTIVATION_1 = SMALL_STEPS + "\n\n\n-Elena Marsh";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The intent the grid click started; reopen() needs it, so open() must run first.
     */
    private Intent opened;
    private DisplayCategoriesActivity quotes;
    /**
     * Stays null unless a test starts the server, which is why tearDown checks it before stopping.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // AdStandIn keeps its switches in static fields that outlive a test, so each test starts
        // from the defaults: no ads served and the consent server unreachable.
        AdStandIn.reset();
    }

    @After
    public void tearDown() {
        // Resetting again keeps a test that turned serving on from leaking that state into later
        // test classes.
        AdStandIn.reset();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void tappingACategoryOpensItsFirstQuoteWithAuthorAndCounter() {
        // Grid position 1 is the free Motivation category with four quotes, so none of its pages
        // shows a lock.
        open(1);
        assertEquals("Motivation", opened.getStringExtra("category"));
        assertFalse(opened.getBooleanExtra("ispremium", true));
        assertEquals(MOTIVATION_1, text(page(quotes, 0), R.id.mtextView));
        assertEquals("1 / 4", text(page(quotes, 0), R.id.counter));
        assertAuthorLineSmaller(page(quotes, 0), "-Elena Marsh");
        for (int i = 0; i < 4; i++) {
            assertNotEquals(View.VISIBLE, page(quotes, i).findViewById(R.id.myImage_lock).getVisibility());
        }
    }

    @Test
    public void counterDialogJumpsToTheEnteredNumber() {
        open(1);
        // The typed number is 1-based, so "4" scrolls to adapter position 3, the last page.
        jump(quotes, "4");
        assertEquals(3, currentPage(quotes));
        assertEquals("4 / 4", text(page(quotes, 3), R.id.counter));
    }

    @Test
    public void counterDialogIgnoresEmptyAndTooLargeAndToastsANonNumber() {
        open(1);
        jump(quotes, "");
        // "5" is past the four pages, so like the empty entry it changes nothing and shows no
        // toast; only a non-number produces a toast.
        jump(quotes, "5");
        assertEquals(0, currentPage(quotes));
        assertNull(ShadowToast.getLatestToast());
        jump(quotes, "x");
        assertEquals(0, currentPage(quotes));
        assertEquals("Please submit a Proper Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoriteButtonMarksAndUnmarksTheQuote() {
        open(1);
        View favorite = page(quotes, 0).findViewById(R.id.favorite);
        favorite.performClick();
        assertEquals(app.getString(R.string.marked), ShadowToast.getTextOfLatestToast());
        // The favorite column of mainid 1 toggles between "1" and "0" on successive clicks.
        assertEquals("1", column("favorite", 1));
        favorite.performClick();
        assertEquals(app.getString(R.string.unmarked), ShadowToast.getTextOfLatestToast());
        assertEquals("0", column("favorite", 1));
    }

    @Test
    public void copyPutsTheQuoteTextOnTheClipboard() {
        open(1);
        page(quotes, 0).findViewById(R.id.copytext).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copied text includes the author line, not only the quote.
        assertEquals(MOTIVATION_1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void saveStoresTheTextQuoteLayoutAsJpegInPictures() throws Exception {
        open(1);
        View page = page(quotes, 0);
        page.findViewById(R.id.saveimg).performClick();
        // The JPEG's width equals the width of the quote_fragment view, which shows the on-screen
        // layout was captured as the picture.
        assertEquals(page.findViewById(R.id.quote_fragment).getWidth(), jpeg(picture("1")).getWidth());
    }

    @Test
    public void saveFetchesTheImageQuoteFromItsUrlInTheBackground() throws Exception {
        // Image quotes load from CategoriesActivity.image_url, so the stub server must be running
        // before the pager opens.
        server = StubServer.start(StubServer.DEFAULT_PORT);
        open(2);
        page(quotes, 2).findViewById(R.id.saveimg).performClick();
        File file = picture("7");
        // Polls up to 100 times at 100 ms (about 10 s) until the file exists and a toast has
        // appeared; idle() on each round runs whatever the background save posted to the main
        // looper.
        for (int i = 0; i < 100 && !(file.exists() && ShadowToast.getLatestToast() != null); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(app.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        // Both the file name and the served image use id 7, and their widths must match.
        assertEquals(served(7).getWidth(), jpeg(file).getWidth());
    }

    @Test
    public void shareStartsAChooserWithTheQuoteAsImage() throws Exception {
        open(1);
        page(quotes, 0).findViewById(R.id.shareimage).performClick();
        Intent chooser = shadowOf(quotes).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND intent inside a chooser, so the test unwraps EXTRA_INTENT
        // before checking the type and the stream.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Left open: closing a ParcelFileDescriptor under Robolectric needs --add-opens java.base/java.io.
        assertNotNull(BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void backgroundButtonChangesThePageBackground() {
        open(1);
        View page = page(quotes, 0);
        ImageView background = page.findViewById(R.id.fbimg);
        // colour() samples the drawable, so a before/after comparison shows whether the background
        // image changed.
        int before = colour(background.getDrawable());
        page.findViewById(R.id.changeBackground).performClick();
        idle();
        assertNotEquals(before, colour(background.getDrawable()));
        // The first click selects backgrounds.get(0), the first entry of the background list.
        assertEquals(colour(ContextCompat.getDrawable(app, DisplayCategoriesActivity.backgrounds.get(0))),
                colour(background.getDrawable()));
    }

    @Test
    public void premiumQuoteUnlocksOnlyThroughAServedRewardedAd() {
        // Grid position 4 opens a premium category, so every one of its four pages starts locked.
        open(4);
        assertTrue(opened.getBooleanExtra("ispremium", false));
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, page(quotes, i).findViewById(R.id.myImage_lock).getVisibility());
        }
        page(quotes, 0).findViewById(R.id.myImage_lock).performClick();
        idle();
        // With serving off the rewarded ad fails to load, the tryagain toast appears and the lock
        // stays visible.
        assertEquals(app.getString(R.string.tryagain), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page(quotes, 0).findViewById(R.id.myImage_lock).getVisibility());

        AdStandIn.setServing(true);
        // Rebuilds the pager from the same intent after serving is turned on, and then taps the
        // lock again.
        reopen();
        page(quotes, 0).findViewById(R.id.myImage_lock).performClick();
        idle();
        // The unlock is stored in the shared preferences under premiumKey with "11" appended by
        // string concatenation; page 1 stays locked, so the unlock applies to one quote only.
        assertTrue(app.getSharedPreferences(CommonMethods.PREFS_NAME, 0)
                .getBoolean(DisplayCategoriesActivity.premiumKey + 11, false));
        assertEquals(View.GONE, page(quotes, 0).findViewById(R.id.myImage_lock).getVisibility());
        assertEquals(View.VISIBLE, page(quotes, 1).findViewById(R.id.myImage_lock).getVisibility());
    }

    @Test
    public void imageQuoteShowsThePictureServedAtImageUrl() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
        open(2);
        View page = page(quotes, 2);
        // On an image quote the text view is INVISIBLE and the picture fills fbimg.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.mtextView).getVisibility());
        // Wrapping the served bitmap in a BitmapDrawable lets colour() sample it the same way it
        // samples the ImageView's drawable.
        int expected = colour(new BitmapDrawable(app.getResources(), served(7)));
        ImageView image = page.findViewById(R.id.fbimg);
        // The image arrives asynchronously, so the loop polls for up to about 10 s until the
        // sampled colour is near the expected one.
        for (int i = 0; i < 100 && !near(expected, colour(image.getDrawable())); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(near(expected, colour(image.getDrawable())));
    }

    @Test
    public void freshDatabaseCopyOnStartKeepsFavoritesAndResetsOtherEdits() {
        open(2);
        page(quotes, 0).findViewById(R.id.favorite).performClick();
        // Writes directly to the database file to simulate an edit that the app's start-up copy
        // should undo.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gqs").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update quotesmain set quote = 'edited' where mainid = 1");
        db.close();
        ((MyApplication) app).onCreate();
        // After MyApplication.onCreate runs again, the favorite marked on page 0 of category 2
        // (mainid 5) is still set, while the edited quote of mainid 1 is back to its shipped text.
        assertEquals("1", column("favorite", 5));
        assertEquals(SMALL_STEPS, column("quote", 1));
    }

    private void open(int gridPosition) {
        CategoriesActivity grid = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        item(grid.findViewById(R.id.category_recycler), gridPosition).performClick();
        // Takes the intent the click queued; a second call would return the next one or null.
        opened = shadowOf(grid).getNextStartedActivity();
        reopen();
    }

    private void reopen() {
        // setup() drives the activity through create, start and resume, so its pages are ready to
        // read.
        quotes = Robolectric.buildActivity(DisplayCategoriesActivity.class, opened).setup().get();
    }

    private String column(String name, int mainid) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("gqs").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The column name and id are concatenated into the SQL, and the first row's value is
        // returned as a string, so a 0/1 flag reads back as "0" or "1".
        try (Cursor c = db.rawQuery("select " + name + " from quotesmain where mainid = " + mainid, null)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            // The database is opened read-only on every call and always closed, even when the
            // query fails.
            db.close();
        }
    }

    private File picture(String name) {
        // The path is Pictures/<app_name>/<name>.jpg in the public external storage.
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name)), name + ".jpg");
    }

    private static Bitmap jpeg(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        // Decoding with Options fills outMimeType, so the test requires a real JPEG and not just
        // any decodable image.
        assertEquals("image/jpeg", options.outMimeType);
        return bitmap;
    }

    private static Bitmap served(int urlId) throws Exception {
        // Fetches image_url + id + ".jpg" over the network from the running StubServer.
        try (InputStream in = new URL(CategoriesActivity.image_url + urlId + ".jpg").openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static boolean near(int a, int b) {
        // Adds the absolute red, green and blue differences and ignores alpha; (100,100,100)
        // against (110,110,109) sums to 29 and counts as near, while a sum of 30 does not.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    static void idle() {
        // Robolectric's main looper is paused, so posted work runs only when a test drains it
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at position, scrolled to and laid out. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        // Without the scroll and idle() before it, a position that was never laid out has no view
        // holder and this lookup returns null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View page(Activity activity, int position) {
        return item(activity.findViewById(R.id.quotes_recycler), position);
    }

    static int currentPage(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.quotes_recycler);
        // The first visible item position serves as the current page index.
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void assertAuthorLineSmaller(View page, String author) {
        Spanned shown = (Spanned) ((TextView) page.findViewById(R.id.mtextView)).getText();
        RelativeSizeSpan[] spans = shown.getSpans(0, shown.length(), RelativeSizeSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0.8f, spans[0].getSizeChange(), 0.001f);
        // The span covers exactly the author line at the end of the text; for "-Elena Marsh" (12
        // characters) it starts at length - 12 and ends at length.
        assertEquals(shown.length() - author.length(), shown.getSpanStart(spans[0]));
        assertEquals(shown.length(), shown.getSpanEnd(spans[0]));
    }

    static void jump(Activity activity, String entry) {
        // Opens the dialog from the counter of the page currently shown, so it works after earlier
        // jumps.
        page(activity, currentPage(activity)).findViewById(R.id.counter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(entry);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The colour a drawable paints a quarter in from its top-left corner. */
    static int colour(Drawable drawable) {
        // Drawing into a fresh 8×8 ARGB bitmap gives one comparable pixel whatever the drawable's
        // type or its original size.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }
}
