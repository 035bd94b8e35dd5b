/*
 * Caches article pages for offline reading and prunes old cache rows. An in-memory map from each
 * article id's string hash to its cache time mirrors the cache table: loadCacheIndex fills it from
 * the table, saveArticleCache adds to it, and cleanExpired deletes stale rows and drops their
 * entries. Caching walks a list one index at a time. cacheFrom either fetches an item on the
 * thread pool or schedules the next index after a one-second timer, and each fetch outcome
 * schedules the next index again. The file also assigns list item types and wraps article sharing
 * and image prefetching.
 */
package com.sina.wabei.util;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.db.DbHelper;
import com.sina.wabei.db.MyTable;
import com.sina.wabei.model.Article;
import com.sina.wabei.model.ArticleCache;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.RequestUtils;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.RxActionSubscriber;
import com.sina.wabei.rxhttp.RxHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class ArticleCacheUtil {

    /**
     * Keyed by item.id.hashCode() and holding the millisecond time each item was cached. It is
     * concurrent because pool threads and RxJava io threads write it while others read it.
     */
    private static final ConcurrentHashMap<Integer, Long> cacheTimes = new ConcurrentHashMap<>();

    /**
     * Runs page fetches; up to ten run at once when several caching walks are in progress.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(10);


    public static void startCleanup() {
        TaskRunner.runAsync(LoadCacheIndexAction.getInstance());
    }

    /**
     * Rebuilds the map from scratch, so rows already gone from the table also disappear here.
     * Column 0 is read as the id and column 1 as the cache time; a null cursor leaves the map
     * empty.
     */
    static void loadCacheIndex() {
        cacheTimes.clear();
        Cursor cursor = App.getAppResolver().query(MyTable.ARTICLE_CACHE_URI,
                new String[]{"id", "ct"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                cacheTimes.put(cursor.getInt(0), cursor.getLong(1));
            }
            cursor.close();
        } 
        
        Logger.info("缓存个数:" + cacheTimes.size());
    }


    /**
     * A null or empty list does nothing. The caching walk starts only on Wi-Fi, but the observable
     * built from the list is subscribed on io threads on any connection.
     */
    public static void cacheArticles(List<Article> articles) {
        if (ListUtils.isEmpty(articles)) {
            return;
        }
        if (RxHttp.isWifiConnected(App.getAppContext())) {
            cacheFrom(articles, 0);
        }
        Observable.create(ListSubscriberAction.create(articles))
                .observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new RxActionSubscriber());
    }

    /**
     * The cutoff comes from the first article, so the list must not be empty. Example: a
     * normalized top time of 1000000000000 gives a start time of 999827200000, which is 172800000
     * ms (two days) earlier, and every row cached before that is deleted.
     */
    static void cleanExpired(List articles, Subscriber subscriber) {
        long topTime = DateUtil.normalizeTimestamp(((Article) articles.get(0)).behot_time);
        long currentTime = System.currentTimeMillis();
        long time = 172800000L;
        long startTime = topTime - time;
        Logger.recordInfoEvent("列表顶部内容时间:" + topTime + " 清理时间戳:" + time + " time:" + time + " currentTime:" + currentTime + " startTime:" + startTime);
        App.getAppResolver().delete(MyTable.ARTICLE_CACHE_URI, "ct<?", new String[]{String.valueOf(startTime)});
        if (cacheTimes != null) {
            if (!cacheTimes.isEmpty()) {
                ArrayList<Integer> expiredIds = new ArrayList<>();
                // Whatever ids the runnable adds to expiredIds are then dropped from the map, and
                // the subscriber gets true when there was at least one. When the map is empty, the
                // subscriber receives no value and no completion.
                TaskRunner.runSafely(ListRunnable.create(startTime, expiredIds));
                Iterator iterator = expiredIds.iterator();
                while (iterator.hasNext()) {
                    Integer id = (Integer) iterator.next();
                    if (id != null) {
                        cacheTimes.remove(id);
                    }
                }
                subscriber.onNext(!expiredIds.isEmpty());
                subscriber.onCompleted();
            }
        }
    }

    /**
     * Adds each id whose cache time is strictly below expireBefore and skips null values.
     * Iterating a ConcurrentHashMap entry set tolerates concurrent writes, so entries added during
     * the scan may or may not be seen.
     */
    static void collectExpiredIds(long expireBefore, ArrayList targetList) {
        Set<Map.Entry<Integer, Long>> entries = cacheTimes.entrySet();
        Iterator<Map.Entry<Integer, Long>> it = entries.iterator();

        Map.Entry<Integer, Long> entry;
        while(it.hasNext()) {
            entry = it.next();
            if (entry != null) {
                int id = entry.getKey().intValue();
                Long timestamp = entry.getValue();
                if (timestamp != null && timestamp.longValue() < expireBefore) {
                    targetList.add(Integer.valueOf(id));
                }
            }
        }

    }

    /**
     * The walk ends when index reaches the list size, which logs the count. Only item types 3 to 6
     * with is_cache equal to 1 and a non-empty id can be fetched; every other item moves on after
     * the one-second delay.
     */
    private static void cacheFrom(List<Article> dataList, int index) {
        int count = dataList.size();

        if (index < count) {
            Article item = dataList.get(index);
            switch (item.item_type) {
                case 3:
                case 4:
                case 5:
                case 6:
                    if (item.is_cache == 1 && !TextUtils.isEmpty(item.id)) {
                        int id = item.id.hashCode();
                        Long timeStamp = cacheTimes.get(id);
                        // An item is skipped when it has no url or the map already holds a
                        // non-negative time for it, so an item cached earlier in this process is
                        // not fetched again.
                        if (TextUtils.isEmpty(item.url) || timeStamp != null && timeStamp.longValue() >= 0L) {
                            scheduleNext(dataList, index);
                        } else {
                            executor.execute(ArticleRunnable.create(item, id, dataList, index));
                        }
                    } else {
                        scheduleNext(dataList, index);
                    }
                    break;
                default:
                    scheduleNext(dataList, index);
            }
        } else {
            com.orhanobut.logger.Logger.i("缓存文章结束" + count + "条");
        }

    }

    /**
     * The request is a GET with an empty parameter list and runs entirely on io threads. The
     * response is mapped by a function built from the id and position, and both the result and
     * error handlers receive the list and index so the walk can continue.
     */
    static void fetchArticle(Article item, int id, List dataList, int index) {
        String url = RequestUtils.buildUrl(item.url, null);
        ArrayList<Pair<String, String>> tempList = new ArrayList<>();
        RxHttp.buildRequest(url, "get", tempList)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(ArticleFunction.create(id, item, dataList, index)).subscribe(BooleanListAction.create(dataList, index), IndexedErrorAction.create(dataList, index));
    }

    /**
     * The time goes into the map before the database write, so an item whose save throws still
     * counts as cached for the rest of the process. On success this method schedules the next
     * index itself, and cacheNextIfFailed advances only on false, so a result passed to both moves
     * the walk exactly once.
     */
    static Boolean saveArticleCache(int id, Article item, List dataList, int index, ResponseData response) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean saveSuccess = false;
        cacheTimes.put(id, currentTimeMillis);

        try {
            DbHelper.save(new ArticleCache(id, currentTimeMillis, item.title, item.url, response.url, null, 0));
            saveSuccess = true;
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e(e, "cache article fail");
        }

        if (saveSuccess) {
            scheduleNext(dataList, index);
        }
        return saveSuccess;
    }

    static void cacheNextIfFailed(List items, int index, Boolean success) {
        if (!success) {
            scheduleNext(items, index);
        }
    }

    /**
     * The error is not logged here; the walk just continues with the next index.
     */
    static void cacheNextOnError(List content, int index, Throwable error) {
        scheduleNext(content, index);
    }

    /**
     * The one-second timer spaces out the requests. A timer error goes to the shared error handler
     * and does not advance the walk.
     */
    private static void scheduleNext(List<Article> items, int index) {
        Observable.timer(1L, TimeUnit.SECONDS)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io()).subscribe(LongListAction.create(items, index), ErrorSingletonAction.getInstance());
    }

    static void logError(Throwable error) {
        com.orhanobut.logger.Logger.e(error, "");
    }

    /**
     * The timer value is ignored; only index + 1 matters.
     */
    static void cacheNext(List items, int index, Long result) {
        cacheFrom(items, index + 1);
    }

    /**
     * Example: with article_type 1 and display_type 2, image_type 3 gives 7 and any other image
     * type gives 8; with another display type, image_type 3 gives 1 and anything else gives 0. For
     * article_type 2, a missing thumb breaks out and returns 6, and a present thumb falls through
     * to the default case.
     */
    private static int computeItemType(Article article) {

        switch (article.article_type) {
            case 1: {
                int item_type = 0;

                if (2 == article.display_type) {
                    if (3 == article.image_type) {
                        item_type = 7;
                    } else {
                        item_type = 8;
                    }
                } else {
                    if (3 == article.image_type) {
                        item_type = 1;
                    } else {
                        item_type = 0;
                    }
                }
                return item_type;
            }
            case 2: {
                if (TextUtils.isEmpty(article.thumb)) {
                    break;
                }
            }
            // Example: image_type 0 gives 3, image_type 3 with a thumb gives 5, and a non-zero
            // image type without a thumb stays 6.
            default: {
                int item_type = 6;
                if (article.image_type == 0) {
                    item_type = article.image_type + 3;
                } else if (!TextUtils.isEmpty(article.thumb)) {
                    item_type = article.image_type + 2;
                }
                return item_type;
            }
        }
        return 6;
    }

    /**
     * Without a logged-in user, nothing is sent and the callback never runs. The url, type and
     * comment are the arguments of the share_article request.
     */
    public static void shareArticle(String url, int type, String comment,
                                    boolean showPrompt, Runnable resultCallback) {
        if (App.getUser() == null) {
            return;
        }
        RxHttp.requestMapWithTag(null, "share_article", MapFlagAction.create(showPrompt, resultCallback), BooleanResponseAction.create(showPrompt), url, Integer.valueOf(type), comment);
    }

    /**
     * The score arrives as a string under "score", and a positive one is appended to the success
     * text. The callback runs whether or not a prompt was shown.
     */
    static void onShareSuccess(boolean showPrompt, Runnable resultCallback, Map result) {
        int score = JsonUtil.parseInt((String) result.get("score"));

        if (showPrompt) {
            if (score > 0) {
                ToastUtils.showErrorPrompt(App.getStr(R.string.share_score_suc) + score);
            } else {
                ToastUtils.showPrompt(App.getStr(R.string.share_success));
            }
        }
        if (resultCallback != null) {
            resultCallback.run();
        }
    }

    static void onShareFailure(boolean showPrompt, boolean flag, ApiException exception) {
        if (showPrompt) {
            ToastUtils.showMessage(App.getStr(R.string.share_failed));
        }
    }

    /**
     * Overwrites item_type on each article in place and returns the same list object, or null when
     * given null.
     */
    public static ArrayList<Article> assignItemTypes(ArrayList<Article> articles) {
        if (articles != null) {
            if (!articles.isEmpty()) {
                int size = articles.size();

                for (int i = 0; i < size; ++i) {
                    Article item = articles.get(i);
                    int itemType = computeItemType(item);
                    item.item_type = itemType;
                }

            }
        }
        return articles;
    }

    /**
     * Downloads only when the cache file for the url is missing, so a repeated call costs only a
     * file check.
     */
    public static void ensureImageFile(String url) {
        if (!TextUtils.isEmpty(url)) {
            File imageCacheFile = RequestUtils.getImageCacheFile(url);
            if (!imageCacheFile.exists()) {
                RxHttp.downloadFile(imageCacheFile, url);
            }

        }
    }
}
