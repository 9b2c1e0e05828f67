/*
 * Keeps the app's local data in one SQLite database with six tables: playlist names, the surahs
 * placed in each playlist, promoted apps, notifications, surah details and reciter (qari) details.
 * Each table has its own group of methods that insert rows, read them back as lists of app
 * objects, delete them or count them. The getters build objects by column position, so the column
 * order in each CREATE statement must match the indices read in the matching getter. The list
 * inserters write one row per element with insertOrThrow, so a duplicate primary key ends the loop
 * with an SQLException and leaves the earlier rows stored.
 */
package com.IxneNix.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.IxneNix.AppObjects.Notifications;
import com.IxneNix.AppObjects.PromotedApps;
import com.IxneNix.AppObjects.QariInfo;
import com.IxneNix.AppObjects.Surah;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * When this is higher than the version stored on a device, SQLiteOpenHelper calls onUpgrade on
     * the next open, which here drops and rebuilds every table.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "AlQuranMP3";

    private static final String TABLE_PLAYLIST = "playlist";
    private static final String TABLE_PLAYLIST_DATA = "playlist_data";
    private static final String TABLE_PROMOTED_APPS = "promoted_apps";
    private static final String TABLE_NOTIFICATIONS = "Notifications";
    private static final String TABLE_SURAH_INFO = "surah_info";
    private static final String TABLE_QARI_INFO = "qari_info";

    /**
     * This is the same column name as KEY_PLAYLIST_DATA_NAME, which lets update_playlist_name
     * rename rows in both tables with a single ContentValues.
     */
    private static final String KEY_PLAYLIST_NAME = "playlist_name";

    private static final String KEY_PLAYLIST_DATA_NAME = "playlist_name";
    private static final String KEY_PLAYLIST_DATA_ID = "id";
    private static final String KEY_PLAYLIST_DATA_SURAH_INDEX = "surah_index";
    private static final String KEY_PLAYLIST_DATA_SURAH_NAME_ENG = "surah_name_eng";
    private static final String KEY_PLAYLIST_DATA_SURAH_NAME_ARABIC = "surah_name_arabic";
    private static final String KEY_PLAYLIST_DATA_SURAH_AYAH = "surah_ayah";
    private static final String KEY_PLAYLIST_DATA_SURAH_AUDIO_LINK = "surah_audio_link";
    private static final String KEY_PLAYLIST_DATA_SURAH_FONT_FILES = "surah_font_files";
    private static final String KEY_PLAYLIST_DATA_SURAH_NAME_TRANS = "surah_name_trans";


    private static final String KEY_PROMOTED_APPS_ID = "id";
    private static final String KEY_PROMOTED_APPS_NAME = "app_name";
    private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
    private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
    private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
    private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
    private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";


    private static final String KEY_NOTIFFICATIONS_ID = "id";
    private static final String KEY_NOTIFFICATIONS_TITLE = "title";
    private static final String KEY_NOTIFFICATIONS_CONTENT = "content";
    private static final String KEY_NOTIFFICATIONS_DATE = "date";


    /**
     * surah_info stores the same Surah fields as playlist_data under other column names and in
     * another order, so index-based reads of the two tables differ.
     */
    private static final String KEY_SURAH_INFO_ID = "s_id";
    private static final String KEY_SURAH_INFO_AYAHS = "s_ayahs";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ENG = "surah_name_eng";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ARABIC = "surah_name_arabic";
    private static final String KEY_SURAH_INFO_SURAH_NAME_TRANS = "surah_name_trans";
    private static final String KEY_SURAH_INFO_AUDIO_LINK = "audio_link";
    private static final String KEY_SURAH_INFO_FONT_FILES = "font_files";


    private static final String KEY_QARI_INFO_QARI_NAME = "qari_name";
    private static final String KEY_QARI_INFO_QARI_KEY = "qari_key";
    private static final String KEY_QARI_INFO_QARI_LINK = "qari_link";




    /**
     * SQLiteOpenHelper opens or creates the file only on the first getWritableDatabase or
     * getReadableDatabase call, and runs onCreate or onUpgrade at that point.
     */
    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name is the primary key, so two playlists can't share a name; inserting an existing
        // name fails.
        String CREATE_PLAYLIST_TABLE = "CREATE TABLE " + TABLE_PLAYLIST + "("
                + KEY_PLAYLIST_NAME + " TEXT PRIMARY KEY" + ")";

        // Column positions are 0 id, 1 surah_index, 2 English name, 3 Arabic name, 4 ayah count, 5
        // audio link, 6 font files, 7 translated name, 8 playlist_name, and getPlaylist_data reads
        // by these. The autoincrement id lets the same surah be stored more than once, even in one
        // playlist.
        String CREATE_PLAYLIST_DATA_TABLE = "CREATE TABLE " + TABLE_PLAYLIST_DATA + "("
                + KEY_PLAYLIST_DATA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_PLAYLIST_DATA_SURAH_INDEX + " Integer,"
                + KEY_PLAYLIST_DATA_SURAH_NAME_ENG + " TEXT,"
                + KEY_PLAYLIST_DATA_SURAH_NAME_ARABIC + " TEXT,"
                + KEY_PLAYLIST_DATA_SURAH_AYAH + " Integer,"
                + KEY_PLAYLIST_DATA_SURAH_AUDIO_LINK + " TEXT,"
                + KEY_PLAYLIST_DATA_SURAH_FONT_FILES + " Integer,"
                + KEY_PLAYLIST_DATA_SURAH_NAME_TRANS + " TEXT,"
                + KEY_PLAYLIST_DATA_NAME + " TEXT,"

                + " FOREIGN KEY (" + KEY_PLAYLIST_DATA_NAME + ") REFERENCES " + TABLE_PLAYLIST + " (" + KEY_PLAYLIST_NAME + ")" + ")";


        // s_id is an INTEGER PRIMARY KEY, so each surah number can be stored only once and the
        // caller's value becomes the row id.
        String CREATE_SURAH_INFO_TABLE = "CREATE TABLE " + TABLE_SURAH_INFO + "("
                + KEY_SURAH_INFO_ID + " INTEGER PRIMARY KEY," + KEY_SURAH_INFO_AYAHS + " INTEGER,"
                + KEY_SURAH_INFO_SURAH_NAME_ENG + " TEXT,"
                + KEY_SURAH_INFO_SURAH_NAME_ARABIC + " TEXT,"
                + KEY_SURAH_INFO_SURAH_NAME_TRANS + " TEXT,"
                + KEY_SURAH_INFO_AUDIO_LINK + " TEXT,"
                + KEY_SURAH_INFO_FONT_FILES + " INTEGER" + ")";


        // Ids are supplied by the caller, not generated, so the incoming list decides the keys.
        String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "("
                + KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT,"
                + KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"
                + KEY_PROMOTED_APPS_APP_TYPE + " TEXT," + KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"
                + KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," + KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";


        String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATIONS + "("
                + KEY_NOTIFFICATIONS_ID + " INTEGER PRIMARY KEY," + KEY_NOTIFFICATIONS_TITLE + " TEXT,"
                + KEY_NOTIFFICATIONS_CONTENT + " TEXT," + KEY_NOTIFFICATIONS_DATE + " TEXT" + ")";


        // This table has no key, so identical reciter rows are allowed; columns are read back as 0
        // name, 1 link, 2 key.
        String CREATE_QARI_INFO_TABLE = "CREATE TABLE " + TABLE_QARI_INFO + "("
                + KEY_QARI_INFO_QARI_NAME + " TEXT,"
                + KEY_QARI_INFO_QARI_LINK + " TEXT,"
                + KEY_QARI_INFO_QARI_KEY + " TEXT" + ")";


        // SQLiteOpenHelper calls onCreate only when the database file is first created, so a table
        // added later reaches existing installs only through onUpgrade.
        db.execSQL(CREATE_PLAYLIST_TABLE);
        db.execSQL(CREATE_PLAYLIST_DATA_TABLE);
        db.execSQL(CREATE_PROMOTED_APPS_TABLE);
        db.execSQL(CREATE_NOTIFICATIONS_TABLE);
        db.execSQL(CREATE_SURAH_INFO_TABLE);
        db.execSQL(CREATE_QARI_INFO_TABLE);


    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped whatever oldVersion and newVersion are, so going from version 1
        // to 2 discards all playlists and cached rows before onCreate rebuilds the tables empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAYLIST_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURAH_INFO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QARI_INFO);
        // Create tables again
        onCreate(db);
    }


    // ########################################################### PlayList #########################################################
    // Adding new Playlist
    public void addPlayList(String playlist_name) {
        // A name that already exists breaks the primary key, and insertOrThrow passes the
        // SQLException to the caller.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_NAME, playlist_name);

        // Inserting Row
        db.insertOrThrow(TABLE_PLAYLIST, null, values);
        db.close(); // Closing database connection
    }



    public void addPlayList_Data(String playlist_name, Surah surah) {
        // Each entry row carries its playlist's name; this method does not check that the playlist
        // row exists.
        SQLiteDatabase db = this.getWritableDatabase();

        // Values are put by column name, so their order here need not follow the table's column
        // order.
        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_DATA_NAME, playlist_name);
        values.put(KEY_PLAYLIST_DATA_SURAH_INDEX, surah.getSurahID());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_ENG, surah.getSurahNameEng());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_ARABIC, surah.getSurahNameArabic());
        values.put(KEY_PLAYLIST_DATA_SURAH_AUDIO_LINK, surah.getAudiodatalink());
        values.put(KEY_PLAYLIST_DATA_SURAH_AYAH, surah.getSurahAyath());
        values.put(KEY_PLAYLIST_DATA_SURAH_FONT_FILES, surah.getFontfiles());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_TRANS, surah.getSurahNameTrans());

        // Inserting Row
        db.insertOrThrow(TABLE_PLAYLIST_DATA, null, values);
        db.close(); // Closing database connection
    }


    // Getting Playlist
    public ArrayList<String> getPlaylist() {
        // Column 0 is the table's only column, the playlist name; with no ORDER BY the order is
        // whatever SQLite returns, and an empty table gives an empty list.
        ArrayList<String> playlist = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PLAYLIST;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                playlist.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return playlist;
    }

    // Getting Playlist data
    public ArrayList<Surah> getPlaylist_data(String playlist_name) {

        ArrayList<Surah> surah_playlist = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PLAYLIST_DATA + " where "
                + KEY_PLAYLIST_DATA_NAME + "=?";
        // The name is bound as a parameter, so quotes in it can't change the query.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{playlist_name});

        // moveToFirst returns false on an empty result, so the do-while runs only when at least
        // one row matched.
        if (cursor.moveToFirst()) {
            do {
                Surah surah = new Surah();
                // Index 0, the autoincrement id, is skipped. Integer columns are read as strings
                // and parsed, so a NULL in columns 1, 4 or 6 makes Integer.parseInt throw
                // NumberFormatException.
                surah.setSurahID(Integer.parseInt(cursor.getString(1)));
                surah.setSurahNameEng(cursor.getString(2));
                surah.setSurahNameArabic(cursor.getString(3));
                surah.setSurahAyath(Integer.parseInt(cursor.getString(4)));
                surah.setAudiodatalink(cursor.getString(5));
                surah.setFontfiles(Integer.parseInt(cursor.getString(6)));
                surah.setSurahNameTrans(cursor.getString(7));
                surah_playlist.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return surah_playlist;
    }


    // Updating playlist data
    public int update_playlist_data(String name, Surah surah) {
        // Rows are matched by playlist name plus surah index, so every entry of that surah in that
        // playlist is rewritten and the count of changed rows is returned, 0 if none matched. For
        // example, name "Fav" and surah id 36 update the rows where playlist_name is 'Fav' and
        // surah_index is '36'. Concatenating with "" turns a null name into the text "null".
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(KEY_PLAYLIST_DATA_SURAH_INDEX, surah.getSurahID());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_ENG, surah.getSurahNameEng());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_ARABIC, surah.getSurahNameArabic());
        values.put(KEY_PLAYLIST_DATA_SURAH_NAME_TRANS, surah.getSurahNameTrans());
        values.put(KEY_PLAYLIST_DATA_SURAH_AYAH, surah.getSurahAyath());
        values.put(KEY_PLAYLIST_DATA_SURAH_FONT_FILES, surah.getFontfiles());
        values.put(KEY_PLAYLIST_DATA_SURAH_AUDIO_LINK, surah.getAudiodatalink());

        // updating row
        return db.update(TABLE_PLAYLIST_DATA, values, KEY_PLAYLIST_DATA_NAME + " = ? AND "
                + KEY_PLAYLIST_DATA_SURAH_INDEX + " = ?", new String[]{"" + name, "" + surah.getSurahID()});
    }


    // Deleting playlist data
    public void delete_playlist_data(String name) {
        // Removes every entry of the playlist but leaves its name row; delete_playlist does the
        // reverse, so removing a playlist completely takes both calls.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLIST_DATA, KEY_PLAYLIST_DATA_NAME + " = ?",
                new String[]{name});
        db.close();
    }


    // Deleting single playlist
    public void delete_playlist(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PLAYLIST, KEY_PLAYLIST_NAME + " = ?",
                new String[]{name});
        db.close();
    }


    // Updating single playlist name
    public int update_playlist_name(String old_name, String name) {
        SQLiteDatabase db = this.getWritableDatabase();


        // Because the two tables share the column name, this one ContentValues serves both
        // updates. The entries are renamed first, and the returned count is the playlist table's
        // only: 1 when old_name existed, 0 otherwise.
        ContentValues values = new ContentValues();

        values.put(KEY_PLAYLIST_NAME, name);

        // The entries follow the playlist to its new name.
        db.update(TABLE_PLAYLIST_DATA, values, KEY_PLAYLIST_DATA_NAME + " = ?", new String[]{old_name});
        // updating row
        return db.update(TABLE_PLAYLIST, values, KEY_PLAYLIST_NAME + " = ?",
                new String[]{"" + old_name});
    }


// ########################################################### Promoted Apps #########################################################
// Adding new promoted_apps data
    public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list) {
        SQLiteDatabase db = this.getWritableDatabase();

        // One ContentValues is reused for all rows; each pass overwrites all seven keys, so
        // nothing from the previous app carries over.
        ContentValues values = new ContentValues();
        // Ids are primary keys, so adding a list whose ids are already stored throws on the first
        // duplicate; delete_all_promoted_apps clears the table first.
        for (int i = 0; i < promoted_apps_list.size(); i++) {
            System.out.println("size=" + promoted_apps_list.size());
            values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
            values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name());
            values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPacakge_name());
            values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type());
            values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority());
            values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path());
            values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link());
            // Inserting Row
            db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);

        }
        db.close(); // Closing database connection
    }


    // Getting promoted_apps_data
    public ArrayList<PromotedApps> getPromotedAppsData() {
        ArrayList<PromotedApps> promoted_apps_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                PromotedApps promoted_apps = new PromotedApps();
                // Columns 0 and 4 are parsed as integers, so a NULL there throws
                // NumberFormatException.
                promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
                promoted_apps.setApp_name(cursor.getString(1));
                promoted_apps.setPacakge_name(cursor.getString(2));
                promoted_apps.setApp_type(cursor.getString(3));
                promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
                promoted_apps.setImage_path(cursor.getString(5));
                promoted_apps.setMore_apps_link(cursor.getString(6));

                promoted_apps_list.add(promoted_apps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return promoted_apps_list;
    }


    // Deleting all promoted_apps
    public void delete_all_promoted_apps() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row while keeping the table.
        db.delete(TABLE_PROMOTED_APPS, null, null);
        db.close();
    }


    // Getting promoted_apps Count
    public int getCountPromotedApps() {
        // The count comes from running SELECT * and asking the cursor how many rows it holds, so
        // an empty table returns 0.
        String countQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


// ########################################################### Notifications #########################################################
// Adding new notification_data
    public void addNotificationsData(ArrayList<Notifications> notifications_list) {
        SQLiteDatabase db = this.getWritableDatabase();

        // This works like addPromotedAppsData: one reused ContentValues and caller-supplied
        // primary keys, so a notification id that is already stored stops the loop with an
        // SQLException.
        ContentValues values = new ContentValues();
        for (int i = 0; i < notifications_list.size(); i++) {

            values.put(KEY_NOTIFFICATIONS_ID, notifications_list.get(i).getId());
            values.put(KEY_NOTIFFICATIONS_TITLE, notifications_list.get(i).getTitle());
            values.put(KEY_NOTIFFICATIONS_CONTENT, notifications_list.get(i).getContent());
            values.put(KEY_NOTIFFICATIONS_DATE, notifications_list.get(i).getDate());
            // Inserting Row
            db.insertOrThrow(TABLE_NOTIFICATIONS, null, values);

        }
        db.close(); // Closing database connection
    }


    // Getting notifications_data
    public ArrayList<Notifications> getNotificationsData() {
        ArrayList<Notifications> promoted_apps_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Notifications notifi = new Notifications();
                // Only the id is parsed; the date is kept as the stored text.
                notifi.setId(Integer.parseInt(cursor.getString(0)));
                notifi.setTitle(cursor.getString(1));
                notifi.setContent(cursor.getString(2));
                notifi.setDate(cursor.getString(3));
                promoted_apps_list.add(notifi);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return promoted_apps_list;
    }


    // Deleting all notifications
    public void delete_all_notifications_apps() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NOTIFICATIONS, null, null);
        db.close();
    }


    // Getting notifications Count
    public int getCountNotificatoinsApps() {
        String countQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


// ########################################################### Surah Info #########################################################
    // Adding Surah Info
    public void add_Surah_Info(ArrayList<Surah> surah_list) {
        SQLiteDatabase db = this.getWritableDatabase();

        // s_id is the primary key, so adding the same surah list twice fails on the first surah;
        // clear it with delete_all_SurahInfo_apps before reloading.
        ContentValues values = new ContentValues();
        for (int i = 0; i < surah_list.size(); i++) {

            values.put(KEY_SURAH_INFO_ID, surah_list.get(i).getSurahID());
            values.put(KEY_SURAH_INFO_AYAHS, surah_list.get(i).getSurahAyath());
            values.put(KEY_SURAH_INFO_SURAH_NAME_ENG, surah_list.get(i).getSurahNameEng());

            values.put(KEY_SURAH_INFO_SURAH_NAME_ARABIC, surah_list.get(i).getSurahNameArabic());
            values.put(KEY_SURAH_INFO_SURAH_NAME_TRANS, surah_list.get(i).getSurahNameTrans());

            values.put(KEY_SURAH_INFO_AUDIO_LINK, surah_list.get(i).getAudiodatalink());
            values.put(KEY_SURAH_INFO_FONT_FILES, surah_list.get(i).getFontfiles());
            // Inserting Row
            db.insertOrThrow(TABLE_SURAH_INFO, null, values);

        }
        db.close(); // Closing database connection
    }


    // Getting Surah Info
    public ArrayList<Surah> getSurahInfo() {
        ArrayList<Surah> surah_info_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Surah surah = new Surah();
                // Here the ayah count is at index 1, while in playlist_data it is at index 4.
                surah.setSurahID(Integer.parseInt(cursor.getString(0)));
                surah.setSurahAyath(Integer.parseInt(cursor.getString(1)));
                surah.setSurahNameEng(cursor.getString(2));
                surah.setSurahNameArabic(cursor.getString(3));
                surah.setSurahNameTrans(cursor.getString(4));
                surah.setAudiodatalink(cursor.getString(5));
                surah.setFontfiles(Integer.parseInt(cursor.getString(6)));
                surah_info_list.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return surah_info_list;
    }


    // Deleting Surah Info
    public void delete_all_SurahInfo_apps() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SURAH_INFO, null, null);
        db.close();
    }


    // Getting Surah Info Count
    public int getCountSurahInfo() {
        String countQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


// ########################################################### QARI Info #########################################################
    // Adding Qari Info
    public void add_Qari_Info(ArrayList<QariInfo> qari_list) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Without a key on qari_info, adding the same list again duplicates every row instead of
        // throwing.
        ContentValues values = new ContentValues();
        for (int i = 0; i < qari_list.size(); i++) {

            values.put(KEY_QARI_INFO_QARI_NAME, qari_list.get(i).getQariName());
            values.put(KEY_QARI_INFO_QARI_LINK, qari_list.get(i).getQariLink());
            values.put(KEY_QARI_INFO_QARI_KEY, qari_list.get(i).getQariKey());
            // Inserting Row
            db.insertOrThrow(TABLE_QARI_INFO, null, values);

        }
        db.close(); // Closing database connection
    }


    // Getting Qari Info
    public ArrayList<QariInfo> getQariInfo() {
        ArrayList<QariInfo> qari_info_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_QARI_INFO;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                QariInfo qari_info = new QariInfo();
                // Index order follows CREATE_QARI_INFO_TABLE, which puts link before key even
                // though the key constant is declared first.
                qari_info.setQariName(cursor.getString(0));
                qari_info.setQariLink(cursor.getString(1));
                qari_info.setQariKey(cursor.getString(2));
                qari_info_list.add(qari_info);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return qari_info_list;
    }


    // Deleting Qari Info
    public void delete_all_Qari_Info() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QARI_INFO, null, null);
        db.close();
    }


    // Getting qari_info Count
    public int getCountQariInfo() {
        // This counts the same way as getCountPromotedApps, by loading every row and reading the
        // cursor's size.
        String countQuery = "SELECT  * FROM " + TABLE_QARI_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


}
