/*
 * Provides the app's access to a prebuilt SQLite quote file shipped as an asset. createDataBase
 * first saves the mainid of every quotesmain row marked favorite and deletes the existing file. It
 * then copies the asset over the file and marks those same rows favorite again in the fresh copy.
 * Each read method opens a connection into mDataBase, runs one query against quotesmain, builds a
 * list from the cursor and closes the connection, so none stays open between calls. The queries
 * expect the copied schema, because onCreate builds no tables; createDataBase therefore has to
 * have run first.
 */
package com.mellabex.inspirational.quotes.daily.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.mellabex.inspirational.quotes.daily.activity.DisplayCategoriesActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    // LogCat tag
    private static final String TAG = "DataBaseHelper";
    /**
     * Static, so each new instance overwrites it. From API level 17 the path comes from the app's
     * data directory, otherwise it is built from the package name. DB_PATH + DB_NAME is the one
     * file that is checked, deleted, written and opened.
     */
    private static String DB_PATH = "";
    /**
     * Used both as the helper's database name and as the asset file name that copyDataBase reads.
     */
    private static final String DB_NAME = "gqs";
    /**
     * Shared by all methods; each query method replaces it with a fresh connection and closes that
     * before returning.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    File dbFile;

    /**
     * Set by checkDataBase only when an earlier file exists, and read by the restore loop in
     * createDataBase.
     */
    public ArrayList<Integer> mainid;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public DataBaseHelper(Context context) {

        // Version 1 with empty onCreate and onUpgrade, so the schema comes only from the copied
        // asset.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        if(Build.VERSION.SDK_INT >= 17)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
    }

    /**
     * Opens the database
     *
     * @throws SQLException
     */
    public boolean openDataBase() throws SQLException {
        // Opens the file directly rather than through the helper, creating an empty file if none
        // exists; the connection is kept in mDataBase so that close() can release it.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH+DB_NAME, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);

        if (mDataBase != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes the database
     */
    @Override
    public synchronized void close() {

        // Releases the connection left by openDataBase or by the last query before closing the
        // helper's own connection.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    public ArrayList<String> getMsg(String category) {

        ArrayList<String> arrMsg = new ArrayList<String>();
        mDataBase = getReadableDatabase();
        // The category is bound as a parameter. There is no ORDER BY, so rows come in whatever
        // order SQLite returns, and an unknown category gives an empty list.
        Cursor cursor = mDataBase
                .rawQuery(
                        "select quote,mainid,author from quotesmain where category2 = ?",
                        new String[]{String.valueOf(category)});


        String quoteMsg = "";
        while (cursor.moveToNext()) {
            // Each entry is the quote, three newlines, a dash and the author, e.g. quote Keep
            // going with author Anon becomes Keep going, three newlines, -Anon. The mainid column
            // is selected but not read here.
            quoteMsg = cursor.getString(0) + "\n\n\n-"+ cursor.getString(2);
            arrMsg.add(quoteMsg);
        }

        mDataBase.close();
        cursor.close();

        Log.e(TAG, " Messages in the Arraylist of getMsg() : "+arrMsg);

        return arrMsg;

    }


    /**
     * Same category2 filter as getMsg, collecting url_id as integers.
     */
    public ArrayList<Integer> getUrl_Id(String category) {

        ArrayList<Integer> arrUrlId = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                        "select url_id from quotesmain where category2 = ?",
                        new String[]{String.valueOf(category)});

        while (cursor.moveToNext()) {
            int urlId = cursor.getInt(0);
            arrUrlId.add(urlId);
        }

        mDataBase.close();
        cursor.close();
        return arrUrlId;

    }


    /**
     * Runs the same query text as getMsg but keeps column 1, mainid, instead of the quote text.
     */
    public ArrayList<Integer> getMainId(String category) {

        ArrayList<Integer> arrMainId = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                        "select quote,mainid,author from quotesmain where category2 = ?",
                        new String[]{String.valueOf(category)});

        while (cursor.moveToNext()) {
            int mainId = cursor.getInt(1);
            arrMainId.add(mainId);
        }

        mDataBase.close();
        cursor.close();
        return arrMainId;

    }


    /**
     * Collects the favorite column of each quote in the category, so each entry holds the stored
     * flag value.
     */
    public ArrayList<Integer> getFavorite(String category) {

        ArrayList<Integer> arrFav = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select favorite from quotesmain where category2 = ?",
                new String[]{String.valueOf(category)});


        while (cursor.moveToNext()) {
            int mainId = cursor.getInt(0);
            arrFav.add(mainId);
        }

        mDataBase.close();
        cursor.close();

        return arrFav;

    }

    /**
     * Lists every quote with favorite = 1 across all categories, in the same
     * quote-newlines-dash-author format as getMsg.
     */
    public ArrayList<String> getfavMsg() {

        ArrayList<String> arrMsgFav = new ArrayList<String>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase
                .rawQuery(
                        "select quote,mainid,author from quotesmain where favorite = 1",
                        null);


        String quoteMsg = "";
        while (cursor.moveToNext()) {
            quoteMsg = cursor.getString(0) + "\n\n\n-"+ cursor.getString(2);
            arrMsgFav.add(quoteMsg);
        }

        mDataBase.close();
        cursor.close();
        Log.e(TAG, "getFavMsg" + arrMsgFav);
        Log.e("DataBaseHelper : ", "getFavMsg : Favorite Count "+arrMsgFav.size());
        return arrMsgFav;
    }


    /**
     * Same favorite = 1 query as getfavMsg, keeping the mainid column.
     */
    public ArrayList<Integer> getFavId() {

        ArrayList<Integer> arrFavId = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select quote,mainid,author from quotesmain where favorite = 1", null);

        while (cursor.moveToNext()) {
            int mainId = cursor.getInt(1);
            arrFavId.add(mainId);
        }

        mDataBase.close();
        cursor.close();

        return arrFavId;

    }


    /**
     * Collects url_id of every favorite quote.
     */
    public ArrayList<Integer> getFavUrl_Id() {

        ArrayList<Integer> arrFavUrlId = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select url_id from quotesmain where favorite = 1", null);

        while (cursor.moveToNext()) {
            int urlId = cursor.getInt(0);
            arrFavUrlId.add(urlId);
        }

        mDataBase.close();
        cursor.close();

        return arrFavUrlId;

    }


    public void getDetails() throws IOException, SQLException {
        Cursor cursor = null;
        try {

            // The category comes from the static field DisplayCategoriesActivity.temp. The count
            // row is fetched but never read, so the log line is the only effect.
            mDataBase = getReadableDatabase();
            String category = DisplayCategoriesActivity.temp;
            cursor = mDataBase.rawQuery("select count(Category2) from quotesmain"
                    + " where Category2 =  ?", new String[]{String.valueOf(category)});
            cursor.moveToNext();

            Log.e(TAG, " Quotes Category : " + category);

            mDataBase.close();
            cursor.close();
        } catch (Exception e) {
        } finally {

            // Runs even after the close inside try. The empty catch above discards any error from
            // the query.
            mDataBase.close();
        }
    }

    /**
     * Counts the favorite quotes; the count is not returned.
     */
    public void getFavDetails() throws IOException, SQLException {
        Cursor cursor = null;
        try {

            mDataBase = getReadableDatabase();

            cursor = mDataBase.rawQuery(
                    "select count(quote) from quotesmain where  favorite =1",
                    null);
            cursor.moveToNext();

            mDataBase.close();
            cursor.close();
        } catch (Exception e) {
        } finally {

            // Closes the connection whether or not the query failed.
            mDataBase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void createDataBase() throws IOException {

        // checkDataBase deletes the file before reporting, so the else branch runs on every call
        // unless that delete failed, and the asset is recopied each time.
        boolean dbExist = checkDataBase();

        if (dbExist) {

            // do nothing - database already exist
        } else {

            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we are going to be able to overwrite that
            // database with our database.
            mDataBase = this.getReadableDatabase();

            // Closes the connection before the copy, so none stays open on the file that is about
            // to be overwritten.
            mDataBase.close();

            try {

                copyDataBase();
                Log.e(TAG, " Database Created");

            } catch (IOException e) {
                Log.e(TAG, "" + e);
                // A failed copy becomes an Error, which also skips the favorite restore below.
                throw new Error("ErrorCopyingDataBase");
            }
            finally{
                mDataBase.close();
            }



            // Restore the favorites saved before the database was replaced
            try {

                // Opens a separate writable connection for each saved ID, e.g. mainid 42 gives
                // favorite = 1 where mainid=42. A failing row is logged and the loop moves on.
                for (int i = 0; i < mainid.size(); i++) {

                    ContentValues con = new ContentValues();
                    con.put("favorite", 1);
                    mDataBase = getWritableDatabase();
                    try {
                        mDataBase.update("quotesmain", con, "mainid="
                                + mainid.get(i), null);
                    } catch (Exception e) {
                        Log.e(TAG, " INSIDE FAVORITE LOGIC OF cREATE DB :eXCEPTION"+e.getMessage());
                    }
                    mDataBase.close();
                }
            } catch (Exception e) {
                Log.e(TAG, " inside Create DB :eXCEPTION"+e.getMessage());
            }finally{
                mDataBase.close();
            }

        }

    }

    /**
     * Stores the IDs of the favorite records in mainid, then deletes the
     * database file.
     */
    private boolean checkDataBase() {

        // The favorites are read before the delete so that they outlive the old file.
        dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile.exists()) {
            try {
                // A fresh list on each call when a file exists; otherwise the field keeps its
                // previous value.
                mainid = new ArrayList<Integer>();
                mDataBase = getReadableDatabase();
                try {
                    String query = "select mainid from quotesmain where favorite=1";
                    Cursor cursor = mDataBase.rawQuery(query, null);

                    while (cursor.moveToNext()) {
                        int mainid1 = cursor.getInt(0);
                        mainid.add(mainid1);
                    }

                    cursor.close();

                } catch (Exception e) {
                } finally {

                    mDataBase.close();
                }
            } catch (Exception e) {
            }
        }
        // After the delete, exists() is normally false, so the method returns true only when the
        // file could not be removed.
        dbFile.delete();
        return dbFile.exists();
    }

    /**
     * FileOutputStream replaces any file at that path. The asset is copied in 3072-byte chunks
     * until read returns 0 or -1.
     */
    private void copyDataBase() throws IOException {

        InputStream myInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[3072];
        int length;

        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            // Close the streams, also when the copy fails
            myOutput.close();
            myInput.close();
        }

    }

    public ArrayList<String> getCategories() {
        ArrayList<String> categoryList = new ArrayList<String>();

        mDataBase = getReadableDatabase();
        // Gives one name per distinct category2, sorted by viewid.
        Cursor cursor = mDataBase.rawQuery("select category2 from quotesmain group by category2 order by viewid ASC", null);
        while(cursor.moveToNext()) {
            String name = cursor.getString(0);
            categoryList.add(name);
        }

        cursor.close();
        mDataBase.close();

        return categoryList;
    }

    public ArrayList<Integer> getPremiums() {
        ArrayList<Integer> premiumsList = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        // Uses the same GROUP BY and ORDER BY as getCategories, so the list is built over the same
        // groups as that list of names.
        Cursor cursor = mDataBase.rawQuery("select premium from quotesmain group by category2 order by viewid ASC", null);
        while(cursor.moveToNext()) {
            int premium = cursor.getInt(0);
            premiumsList.add(premium);
        }

        cursor.close();
        mDataBase.close();

        return premiumsList;
    }

    /**
     * Stores favVal as given. Returns true once the update runs without throwing, even when no row
     * has that mainid; mainid is written into the clause, e.g. 42 gives mainid=42.
     */
    public boolean updateAsFavorite(int favVal, int mainid){
        boolean isFavUpdated = false;
        try{
            mDataBase = getWritableDatabase();
            ContentValues con = new ContentValues();
            con.put("favorite",favVal);
            mDataBase.update("quotesmain",con,"mainid="+mainid,null);
            mDataBase.close();

            isFavUpdated = true;
        }catch(Exception e){
            Log.e("DatabaseHelper","UpdateCount Connection done");
            Log.e("DatabaseHelper","UpdateCount "+e.getMessage());
            isFavUpdated = false;
        }finally{
            mDataBase.close();
        }
        return isFavUpdated;
    }

}
