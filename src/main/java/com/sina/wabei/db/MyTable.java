/*
 * Holds the shared names for the three tables, their content URIs under one authority, and the
 * column projections used to read them. DB_TABLES and DB_SELECTIONS are parallel arrays: the table
 * at index i is read with the projection at the same index, so both arrays must change together.
 */
package com.sina.wabei.db;

import android.net.Uri;

public class MyTable {

    public static final String AUTHORITY = "com.uc.wabei";
    public static final String COLUMN_NAME = "column";
    public static final String ARTICLE_CACHE = "article_cache";
    public static final String SHARE_TIMES = "share_times";

    public static final Uri COLUMN_URI = Uri.parse("content://" + AUTHORITY + "/" + COLUMN_NAME);
    public static final Uri ARTICLE_CACHE_URI = Uri
            .parse("content://" + AUTHORITY + "/" + ARTICLE_CACHE);
    public static final Uri SHARE_TIMES_URI = Uri.parse("content://" + AUTHORITY + "/" + SHARE_TIMES);

    public static final String[] COLUMN_SELECTION =
            {"id", "name", "sort", "ut", "pic", "is_use"};

    /**
     * json_data and template_version exist only after the version 3 step in MyDb.onUpgrade has
     * run.
     */
    public static final String[] ARTICLE_CACHE_SELECTION =
            {"id", "ct", "title", "url", "source", "json_data", "template_version"};

    public static final String[] SHARE_TIMES_SELECTION = {"uid", "articleId", "ut", "type"};

    public static final String[] DB_TABLES = {ARTICLE_CACHE, COLUMN_NAME, SHARE_TIMES};
    public static final String[][] DB_SELECTIONS = {ARTICLE_CACHE_SELECTION, COLUMN_SELECTION, SHARE_TIMES_SELECTION};
}
