/*
 * Serves story records from a prebuilt SQLite file whose name comes from the local_lang_db_name
 * string resource, so the file in use follows the resource set. createDataBase saves the id of
 * every favorite row in main and deletes the old file. It then copies the asset of the same name
 * and marks those ids favorite again. Queries read the main table (id, cid, title, subtitle,
 * story, favorite) and the categories table (cid, category); each opens a connection into
 * mDataBase, reads a cursor and closes it before returning. Single-value getters return an empty
 * string when no row matches and keep the last row when several do.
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

import com.mellabex.inspirational.quotes.daily.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class inspiroDbHelper extends SQLiteOpenHelper{

    // LogCat tag
    private static final String TAG = "DataBaseHelper";
    /**
     * Static, so each new instance overwrites it. From API level 17 the path comes from the app's
     * data directory, otherwise it is built from the package name.
     */
    private static String DB_PATH = "";
    /**
     * Static and empty until the first constructor sets it from the resource. It also names the
     * asset that copyDataBase reads.
     */
    private static String DB_NAME = "";
    /**
     * Reassigned by every query method and closed before that method returns.
     */
    private SQLiteDatabase mDataBase;
    private final Context mContext;
    File dbFile;
    /**
     * Ids of favorite rows kept as text, so they go into the update clause exactly as stored. Set
     * by checkDataBase only when an earlier file exists.
     */
    ArrayList<String> qid;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context
     */
    public inspiroDbHelper(Context context) {

        // The assignment inside the super call sets DB_NAME before the helper is built, since no
        // statement may run before super; the statement after it writes the same value again.
        super(context, DB_NAME = context.getResources().getString(
                R.string.local_lang_db_name), null, 1);
        DB_NAME =  context.getResources().getString(
                R.string.local_lang_db_name);
        this.mContext = context;
        if(Build.VERSION.SDK_INT >= 17)
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        else
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
    }

    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            // do nothing - database already exist
        } else {
            // By calling this method and empty database will be created into
            // the default system path
            // of your application so we are going to be able to overwrite that
            // database with our database.
            this.getReadableDatabase();
            // close() releases both mDataBase and the helper's connection before the file is
            // overwritten.
            this.close();



            try {
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException e) {
                // A failed copy becomes an Error, which also skips the favorite restore.
                throw new Error("ErrorCopyingDataBase");
            }
            try {
                // Restore the favorites saved before the database was replaced
                for(int i=0; i<qid.size(); i++){
                    // Each saved id is written into the where clause, e.g. entry 7 gives id=7. A
                    // row whose update throws is skipped silently, and the finally closes each
                    // connection.
                    ContentValues con = new ContentValues();
                    con.put("favorite", 1);

                    mDataBase = getWritableDatabase();
                    try{
                        mDataBase.update("main", con, "id=" + qid.get(i),null);
                    }catch (Exception e){
                    }finally{
                        mDataBase.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the IDs of the favorite records in qid, then deletes the
     * database file.
     */
    private boolean checkDataBase() {
        // The favorites are read before the delete so that they outlive the old file.
        dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile.exists()) {
            try {
                qid = new ArrayList<String>();
                mDataBase = getReadableDatabase();
                try {
                    String query = "select id from main where favorite=1";
                    Cursor cursor = mDataBase.rawQuery(query, null);

                    while (cursor.moveToNext()) {
                        String mainid1 = cursor.getString(0);
                        Log.e("id", mainid1 + "");
                        qid.add(mainid1);
                    }
                    cursor.close();

                } catch (Exception e) {
                }
                mDataBase.close();
            } catch (Exception e) {
            }
        }
        // Deletes whether or not the read worked. Returns true only if the file survived the
        // delete, which makes createDataBase skip the copy.
        dbFile.delete();
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException {
        // Creates the destination, replacing any existing file, before the asset is opened. The
        // asset is then copied in 1024-byte chunks until read returns 0 or -1.
        OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] buffer = new byte[1024];
        int length;
        InputStream myInput = mContext.getAssets().open(DB_NAME);

        try {
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } finally {
            // Both streams are closed, also when the copy fails
            myInput.close();
            myOutput.close();
        }
    }

    /**
     * Opens the database
     *
     * @throws SQLException
     */
    public boolean openDataBase() throws SQLException {
        // Opens the file directly rather than through the helper, creating an empty file if none
        // exists; the connection stays in mDataBase for close().
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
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

    public ArrayList<String> GetAllCategories() {
        ArrayList<String> category = new ArrayList<String>();

        mDataBase = getReadableDatabase();
        // Returns category names ordered by cid, so they line up by position with
        // GetAllCategoryids when cid values are distinct.
        Cursor cursor = mDataBase.rawQuery("select category from categories order by cid", null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(0);
            category.add(name);

        }

        cursor.close();
        mDataBase.close();

        return category;
    }

    public ArrayList<Integer> GetAllCategoryids() {
        ArrayList<Integer> ids = new ArrayList<Integer>();

        mDataBase = getReadableDatabase();
        // Uses the same ordering as GetAllCategories.
        Cursor cursor = mDataBase.rawQuery("select cid from categories order by cid", null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            ids.add(id);

        }

        cursor.close();
        mDataBase.close();

        return ids;
    }
    public ArrayList<Integer> GetAllTitleids() {
        ArrayList<Integer> titles = new ArrayList<Integer>();

        mDataBase = getReadableDatabase();
        // Returns every id in main, in ascending order.
        Cursor cursor = mDataBase.rawQuery("select id from main order by id", null);

        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            titles.add(id);

        }

        cursor.close();
        mDataBase.close();

        return titles;
    }

    public ArrayList<Integer> GetFavMessageIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        mDataBase = getReadableDatabase();
        // Returns the ids with favorite = 1, in ascending order.
        Cursor cursor = mDataBase
                .rawQuery(
                        "select id from main where favorite=1 order by id",
                        null);


        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            ids.add(id);
        }
        cursor.close();
        mDataBase.close();
        return ids;
    }

    public ArrayList<Integer> GetTitleids(Integer cid) {
        ArrayList<Integer> titles = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        // cid is placed in double quotes in the query text, e.g. cid 3 gives where cid = "3"; a
        // null cid becomes the text null inside the quotes.
        Cursor cursor = mDataBase
                .rawQuery(
                        "select id from main where cid = \"" + cid + "\" order by id",
                        null);


        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            titles.add(id);
        }
        cursor.close();
        mDataBase.close();
        return titles;
    }

    /**
     * This method update the status of the quote record based on the ID.
     *
     * @param stat
     * @param id
     * @return
     */
    public boolean updateFavorite(int stat, int id) {
        // Returns false only when opening the database or updating throws; an update that matches
        // no row still counts as success.
        try {
            ContentValues values = new ContentValues();
            values.put("favorite", stat );
            mDataBase = getWritableDatabase();
            mDataBase.update("main",values,"id=" + id, null);
            mDataBase.close();
        } catch (Exception e) {
            mDataBase.close();
            return false;
        }
        return true;
    }

    public String getFavorite(int id) {
        mDataBase = getReadableDatabase();
        // Reads the flag as text, e.g. a stored 1 comes back as "1"; when no row has that id the
        // result is an empty string.
        String query = "SELECT favorite FROM main where id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);

        String favStatus = "";
        // Keeps overwriting the value, so when several rows match, the last one read wins.
        while (cursor.moveToNext()) {
            favStatus = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return favStatus;
    }

    public String GetTitlefromid(Integer Id) {
        mDataBase = getReadableDatabase();
        // Uses the same query as GetTitle.
        String query = "select title from main where id = \"" + Id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Title = "";
        while (cursor.moveToNext()) {
            Title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Title;
    }

    public String GetCategoryfromid(Integer Id) {
        mDataBase = getReadableDatabase();
        // The subquery maps the story id to its cid and the outer query maps that cid to a name;
        // the result is an empty string if either step finds nothing.
        String query = "SELECT category FROM categories WHERE cid = (SELECT cid FROM main WHERE id = \"" + Id + "\") ";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Category = "";
        while (cursor.moveToNext()) {
            Category = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Category;
    }

    public String GetSubTitlefromid(Integer Id) {
        mDataBase = getReadableDatabase();
        // Uses the same query as GetSubTitle.
        String query = "select subtitle from main where id = \"" + Id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String SubTitle = "";
        while (cursor.moveToNext()) {
            SubTitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return SubTitle;
    }

    public String GetStoryfromid(Integer Id) {
        mDataBase = getReadableDatabase();
        // Uses the same query as GetStory.
        String query = "select story from main where id = \"" + Id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Story = "";
        while (cursor.moveToNext()) {
            Story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Story;
    }

    public String GetTitle(Integer id) {
        mDataBase = getReadableDatabase();
        String query = "select title from main where id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Title = "";
        while (cursor.moveToNext()) {
            Title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Title;
    }
    public String GetTitlebyCat(Integer cid, Integer id) {
        mDataBase = getReadableDatabase();
        // Both cid and id must match, so an id that belongs to another category yields an empty
        // string.
        String query = "select title from main where cid = \"" + cid + "\" and id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Title = "";
        while (cursor.moveToNext()) {
            Title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Title;
    }

    public String GetSubTitle(Integer id) {
        mDataBase = getReadableDatabase();
        String query = "select subtitle from main where id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String SubTitle = "";
        while (cursor.moveToNext()) {
            SubTitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return SubTitle;
    }
    public String GetSubTitlebyCat(Integer cid, Integer id) {
        mDataBase = getReadableDatabase();
        // Same two-key filter as GetTitlebyCat, reading subtitle.
        String query = "select subtitle from main where cid = \"" + cid + "\" and id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String SubTitle = "";
        while (cursor.moveToNext()) {
            SubTitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return SubTitle;
    }

    public String GetStory(Integer id) {
        mDataBase = getReadableDatabase();
        String query = "select story from main where id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Story = "";
        while (cursor.moveToNext()) {
            Story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Story;
    }

    public String GetStorybyCat(Integer cid, Integer id) {
        mDataBase = getReadableDatabase();
        // Same two-key filter as GetTitlebyCat, reading story.
        String query = "select story from main where cid = \"" + cid + "\" and id = \"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(query, null);
        String Story = "";
        while (cursor.moveToNext()) {
            Story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return Story;
    }


    /**
     * The version is fixed at 1 and both callbacks do nothing, so every table comes from the
     * copied asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
