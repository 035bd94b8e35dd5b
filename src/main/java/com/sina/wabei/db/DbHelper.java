/*
 * Wraps ContentResolver reads and writes for DbData items in RxJava Observables that run their
 * work on the io scheduler and deliver results and callbacks on the Android main thread. Query
 * helpers report whether rows exist, how many there are, or a typed list. Write helpers upsert,
 * insert, delete or bulk-insert, optionally clearing the table and stamping extra column values.
 * Each item supplies its own Uri and ContentValues, and the batch paths take the Uri from the
 * first item. Failures are logged, printed, handed to an optional error callback, or shown as a
 * disk-full toast for SQLiteFullException.
 */
package com.sina.wabei.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.util.Logger;
import com.sina.wabei.util.ToastUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class DbHelper {
    /**
     * Hands the callback exactly one Boolean on the main thread: true when the query yields at
     * least one row. A null cursor and an empty cursor both give false. If the query throws, the
     * error is logged and the callback is not called.
     */
    public static void queryResult(final Uri uri, final String selection, final String[] selectionArgs, Action1<Boolean> callback) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Cursor cursor = App.getAppContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
                // moveToFirst returns false on an empty cursor, so no row has to be read to know
                // the result.
                boolean res = cursor != null && cursor.moveToFirst();
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onNext(res);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback, throwable -> com.orhanobut.logger.Logger.e(throwable, ""));
    }

    /**
     * Hands the callback the number of matching rows on the main thread, or 0 when the provider
     * returns a null cursor. Query errors are logged and the callback is skipped.
     */
    public static void queryCount(final Uri uri, final String selection, final String[] selectionArgs, Action1<Integer> callback) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                Cursor cursor = App.getAppContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
                int count = (cursor == null) ? 0 : cursor.getCount();
                if (cursor != null) {
                    cursor.close();
                }
                subscriber.onNext(count);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback, throwable -> com.orhanobut.logger.Logger.e(throwable, ""));
    }

    /**
     * Varargs form with no completion callback.
     */
    public static <T extends DbData<T>> void replaceData(T data, String whereClause, String... selectionArgs) {
        replaceData(data, whereClause, selectionArgs, null);
    }

    /**
     * Upserts one item. The query decides the branch: if any row matches whereClause, every
     * matching row is updated with the item's values; otherwise a new row is inserted. For
     * example, a where clause matching two rows gives one update touching both, and one matching
     * none gives one insert.
     */
    public static <T extends DbData<T>> void replaceData(final T data, final String whereClause,
                                                         final String[] selectionArgs, final Action0 onCompleted) {
        Observable.create(subscriber -> {
            Uri uri = data.getUri();
            ContentResolver resolver = App.getAppResolver();
            Cursor cursor = resolver.query(uri, null, whereClause, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                resolver.update(uri, data.getContentValues(), whereClause, selectionArgs);
                // The cursor is closed only after the update on this branch; the else branch
                // closes it before inserting.
                cursor.close();
            } else {
                if (cursor != null) cursor.close();
                resolver.insert(uri, data.getContentValues());
            }
            // Only completion reaches the main-thread subscriber, which then runs onCompleted. On
            // error the callback is never run.
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
        }, throwable -> {
            // A full disk is shown to the user as a toast; any other failure is recorded only as a
            // warning event built from its message.
            if (throwable instanceof SQLiteFullException) {
                ToastUtils.showMessage(App.getStr(R.string.disk_is_full));
            } else {
                Logger.recordWarnEvent(throwable.getMessage());
            }
        }, () -> {
            if (onCompleted != null) {
                onCompleted.call();
            }
        });

    }

    /**
     * Loads every row the item's getLists returns, with no filter and no ordering.
     */
    public static <T extends DbData<T>> void queryItems(T data, Action1<ArrayList<T>> onNext) {
        queryItems(data, null, null, null, onNext, null);
    }

    public static <T extends DbData<T>> void queryItems(T data, String order, Action1<ArrayList<T>> onNext) {
        queryItems(data, null, null, order, onNext, null);
    }

    public static <T extends DbData<T>> void queryItems(T data, String selection, String[] selectionArgs,
                                                        String order, Action1<ArrayList<T>> onNext) {
        queryItems(data, selection, selectionArgs, order, onNext, null);
    }

    /**
     * data serves as the query prototype: its getLists does the real query on the io thread. A
     * null data does nothing, so neither callback ever fires. Errors go to onError when it is
     * given and are dropped otherwise.
     */
    public static <T extends DbData<T>> void queryItems(final T data, final String selection, final String[] selectionArgs,
                                                        final String order, Action1<ArrayList<T>> onNext, Action1<Throwable> onError) {
        if (data != null) {
            Observable.create(new Observable.OnSubscribe<ArrayList<T>>() {
                @Override
                public void call(Subscriber<? super ArrayList<T>> subscriber) {
                    ArrayList<T> list = data.getLists(selection, selectionArgs, order);
                    subscriber.onNext(list);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(lists -> {
                if (onNext != null) {
                    onNext.call(lists);
                }
            }, throwable -> {
                if (onError != null) {
                    onError.call(throwable);
                }
            });
        }
    }

    /**
     * Varargs form with no completion callback.
     */
    public static <T extends DbData<T>> void delete(T data, String whereClause, String... selectionArgs) {
        delete(data, whereClause, selectionArgs, null);
    }

    /**
     * Deletes the rows under the item's Uri that match whereClause. onNext takes no arguments and
     * runs after completion; on error the stack trace is printed instead.
     */
    public static <T extends DbData<T>> void delete(final T data, final String whereClause, final String[] selectionArgs,
                                                    final Action0 onNext) {
        if (data != null) {
            Observable.create(subscriber -> {
                ContentResolver resolver = App.getAppResolver();
                resolver.delete(data.getUri(), whereClause, selectionArgs);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                //do nothing
            }, throwable -> {
                throwable.printStackTrace();
            }, () -> {
                if (onNext != null) {
                    onNext.call();
                }
            });
        }

    }

    /**
     * Inserts without a completion callback.
     */
    public static <T extends DbData<T>> void insert(T data) {
        insert(data, null);
    }

    /**
     * @param func      异步获取data
     * @param onNext    获取data后的回调
     * @param pairs     设置添加数据的额外值
     */

    public static <T extends DbData<T>> void bindInsert(Func0<ArrayList<T>> func,final Action1<ArrayList<T>> onNext,
                                                        Pair<String,String>...pairs){
        // Keeps existing rows, because clear is false here.
        bindInsert(func,onNext,false,pairs);
    }
    /**
     * @param func      异步获取data
     * @param onNext    获取data后的回调
     * @param clear     插入数据前是否清空表数据
     * @param extrasPairs     设置添加数据的额外值
     */

    public static <T extends DbData<T>> void bindInsert(Func0<ArrayList<T>> func,final Action1<ArrayList<T>> onNext, final boolean clear,
                                                        final Pair<String,String>...extrasPairs){
        // func runs on the io thread. When it returns null or an empty list, nothing is emitted,
        // so onNext never runs.
        Observable.create(new Observable.OnSubscribe<ArrayList<T>>() {
            @Override
            public void call(Subscriber<? super ArrayList<T>> subscriber) {
                ArrayList<T> datas = func.call();
                if (datas != null && !datas.isEmpty()) {
                    // All items are written to the first item's Uri, so a list must hold items of
                    // one table.
                    bindInsert(subscriber,datas.get(0).getUri(),datas,clear,extrasPairs);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext == null?(ArrayList<T> datas) ->{}:onNext, throwable -> {
            if (throwable instanceof SQLiteFullException) {
                ToastUtils.showMessage(App.getStr(R.string.disk_is_full));
            }
        });
    }

    /**
     *批量插入数据
     * @param datas     批量插入的数据
     * @param pairs     设置添加数据的额外值
     */
    public static <T extends DbData<T>> void bindInsert(ArrayList<T> datas,
                                                        Pair<String,String>...pairs){
        // Keeps existing rows, because clear is false here.
        bindInsert(false,datas,pairs);
    }


    /**
     *批量插入数据
     * @param clear     插入数据前是否清空表数据
     * @param items     批量插入的数据
     * @param extrasPairs     设置添加数据的额外值
     */

    public static <T extends DbData<T>> void bindInsert(final boolean clear,final ArrayList<T> items,
                                                        final Pair<String,String>...extrasPairs){
        // A null or empty list returns at once without creating an Observable.
        if(items != null && !items.isEmpty()){
             Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    if(items != null && !items.isEmpty()){
                        Uri uri = items.get(0).getUri();
                        ContentResolver resolver = App.getAppResolver();
                        // A delete with a null selection removes every row the provider matches
                        // for this Uri before the new rows go in.
                        if(clear){
                            resolver.delete(uri,null,null);
                        }
                        int size = items.size();
                        ContentValues[] values = new ContentValues[size];
                        for (int i = 0; i < size; i++) {
                            values[i] = items.get(i).getContentValues();
                            // Each pair is put into every row and overwrites a same-named key from
                            // getContentValues. With three items and two pairs, all three rows
                            // gain both keys, and a single bulkInsert call writes them.
                            if(extrasPairs != null){
                                for (int j = 0; j < extrasPairs.length; j++) {
                                    values[i].put(extrasPairs[j].first,extrasPairs[j].second);
                                }
                            }
                        }
                        // The inserted count is emitted, but the subscriber ignores it.
                        int insertCount = resolver.bulkInsert(uri,values);
                        subscriber.onNext(insertCount);
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result ->{}, throwable -> {
                 if (throwable instanceof SQLiteFullException) {
                     ToastUtils.showMessage(App.getStr(R.string.disk_is_full));
                 }
             });
        }
    }

    /**
     * Worker for the Func0 variant that runs inside its Observable on the io thread. It clears,
     * stamps and bulk-inserts like the public variant, but it emits the original list rather than
     * the insert count, so the caller's onNext receives the stored items.
     */
    private static <T extends DbData<T>> void bindInsert( final Subscriber<? super ArrayList<T>> subscriber,final Uri uri,final ArrayList<T> datas,final boolean clean,
                                                        final Pair<String,String>...pairs){
        if(datas != null && !datas.isEmpty()){
            ContentResolver resolver = App.getAppResolver();
            if(clean){
                resolver.delete(uri,null,null);
            }
            int size = datas.size();
            ContentValues[] values = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                values[i] = datas.get(i).getContentValues();
                if(pairs != null){
                    for (int j = 0; j < pairs.length; j++) {
                        values[i].put(pairs[j].first,pairs[j].second);
                    }
                }
            }
            resolver.bulkInsert(uri,values);
            subscriber.onNext(datas);
        }
    }



    /**
     * Inserts one item off the main thread. action runs on the main thread only after a successful
     * insert; failures only print a stack trace.
     */
    public static <T extends DbData<T>> void insert(final T data, final Action0 action) {
        if (data != null) {
            Observable.create(subscriber -> {
                App.getAppResolver().insert(data.getUri(), data.getContentValues());
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                //do nothing
            }, throwable -> {
                throwable.printStackTrace();
            }, () -> {
                if (action != null) {
                    action.call();
                }
            });
        }
    }

    /**
     * Matches columnName against the stored CREATE text of the table in sqlite_master with a LIKE
     * substring pattern. So any table whose SQL contains the name anywhere also counts as a match:
     * "id" matches a table defining "user_id". LIKE also ignores ASCII case. Query errors are
     * logged as warnings and yield false.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            Logger.recordWarnEvent("checkColumnExists..." + e.getMessage());
        } finally {
            // The finally block also closes the cursor when the method returns true from inside
            // the try.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Inserts synchronously on the calling thread, unlike the other writers. Any provider
     * exception reaches the caller, and a null data is ignored.
     */
    public static <T extends DbData<T>> void save(T data) {
        if (data != null) {
            App.getAppResolver().insert(data.getUri(), data.getContentValues());
        }
    }
}
