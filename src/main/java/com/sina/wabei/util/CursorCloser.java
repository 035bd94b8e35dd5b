/*
 * Wraps a cursor in a Runnable so it can be closed later, for example when posted, through
 * ImageUtils.closeCursor on run.
 */
package com.sina.wabei.util;

import android.database.Cursor;

/**
 * Description: 游标安静关闭者
 */
final class CursorCloser implements Runnable
{
    private final Cursor cursor;
    private CursorCloser(final Cursor cursor)
    {
        this.cursor = cursor;
    }

    public static Runnable create(final Cursor cursor)
    {
        return new CursorCloser(cursor);
    }

    @Override
    public void run()
    {
        ImageUtils.closeCursor(cursor);
    }
}
