/*
 * Creates and migrates the SQLite database "my.db" at schema version 4. onCreate builds the column
 * and article cache tables, then calls onUpgrade starting from the database's current version, so
 * a new install runs through every migration step. onUpgrade relies on switch fall-through: each
 * case applies its own step and then every later one, and the new version is stored at the end.
 */
package com.sina.wabei.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "my.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when the stored version is below this value, so raising it
     * needs a matching new case at the end of the switch in onUpgrade.
     */
    private static final int CURRENT_VERSION = 4;

    public MyDb(Context context) {
        super(context, DB_NAME, null, CURRENT_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //专栏表
        sqLiteDatabase.execSQL("CREATE TABLE column("
                + "_id INTEGER,"
                + "id INTEGER PRIMARY KEY,"
                + "name TEXT NOT NULL,"
                + "sort INTEGER,"
                + "ut LONG,"
                + "pic TEXT,"
                + "is_use BOOLEAN DEFAULT true)");

        //文章缓存
        sqLiteDatabase.execSQL("CREATE TABLE " + MyTable.ARTICLE_CACHE + "("
                + "_id INTEGER,"
                + "id INTEGER PRIMARY KEY,"
                + "ct LONG," //缓存时间
                + "title TEXT," //文章标题
                + "url INTEGER,"
                + "source TEXT)"); //文章路径

        // On a new database getVersion is 0, so the upgrade enters at case 0 and falls through to
        // create share_times and add the two article_cache columns.
        onUpgrade(sqLiteDatabase, sqLiteDatabase.getVersion(), CURRENT_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int version, int newVersion) {
        // Only case 3 ends with break. Upgrading from 2, for example, drops and recreates
        // share_times with articleId, then adds json_data and template_version. A version with no
        // case, such as 4, runs no step and only setVersion.
        switch (version) {
            case 0:
                //数据库创建时，先建表，后升级，不能直接返回
            case 1:
                sqLiteDatabase.execSQL("CREATE TABLE share_times("
                        + "_id INTEGER PRIMARY KEY,"
                        + "uid LONG,"
                        + "ut LONG,"
                        + "type INTEGER)");
            case 2:
                // share_times is recreated instead of altered, so rows stored before this step are
                // lost.
                sqLiteDatabase.execSQL("DROP TABLE share_times");
                sqLiteDatabase.execSQL("CREATE TABLE share_times("
                        + "_id INTEGER PRIMARY KEY,"
                        + "uid LONG,"
                        + "articleId TEXT,"
                        + "ut LONG,"
                        + "type INTEGER)");
            case 3:
                sqLiteDatabase.execSQL("ALTER TABLE article_cache"
                        + " ADD COLUMN json_data TEXT");
                sqLiteDatabase.execSQL("ALTER TABLE article_cache"
                        + " ADD COLUMN template_version INTEGER");
                break;
        }

        sqLiteDatabase.setVersion(newVersion);
    }
}
