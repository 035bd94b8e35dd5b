/*
 * Static request front end over one shared HttpRequester. The request methods other than
 * buildRequest build an Observable through createCall, may map the ResponseData to a list pair, a
 * typed object or the unwrapped response, and subscribe a success action plus an ApiSubscriber
 * that forwards the outcome to the caller's ResultCallback. The many overloads lead into
 * requestListWithTag, requestObjectWithTag, requestWithTagAndFiles or requestMapWithTagAndFiles,
 * passing null for any tag, files or params they omit. When a tag is given, its toString() keys
 * two static maps: one of requested URLs and one of live subscriptions, which is pruned each time
 * a subscription is recorded. The notify helpers pass non-empty results to the callback and
 * otherwise report a code 200001 failure to the ResultCallback.
 */
package com.sina.wabei.rxhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.rxhttp.client.HttpRequester;
import com.sina.wabei.rxhttp.client.RxHttpClient;
import com.sina.wabei.rxhttp.dispatch.DownloadError;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;
import com.sina.wabei.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;

public class RxHttp {
	
	/**
	 * Whether a wifi or mobile network is connected.
	 */
	public static boolean isNetworkAvailable() {
		Context context = App.getAppContext();
		boolean isWifi = isWifiConnected(context);
		boolean isMobile = isMobileConnected(context);
		// True if either wifi or mobile reports isConnected(); no other network type is checked.
		return isWifi || isMobile;
	}

	public static boolean isWifiConnected(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo returns null when the device has no network of this type, and that counts
		// as not connected; the mobile check below handles null the same way.
		return wifiNetworkInfo == null ? false : wifiNetworkInfo.isConnected();
	}

	public static boolean isMobileConnected(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobileNetworkInfo == null ? false : mobileNetworkInfo.isConnected();
	}
	
	/**
	 * The one client used by createCall, buildRequest and downloadFile.
	 */
	public static final HttpRequester engine = new RxHttpClient();

	/**
	 * Maps a tag's toString() to the URLs requested under it. Each tagged createCall appends to
	 * the list, and a URL requested twice appears twice.
	 */
	private static final HashMap<String, ArrayList<String>> tagUrls = new HashMap<>();

	/**
	 * Keyed the same way as tagUrls. Finished subscriptions and empty lists are dropped whenever a
	 * subscription is recorded.
	 */
	private static final HashMap<String, ArrayList<Subscription>> tagSubscriptions = new HashMap<>();
	
	/**
	 * Data path: createCall sends the request and records the URL, map(PairMapper) turns the body
	 * into (list, hasMore), and PairConsumer hands the pair to notifyListResult. Errors go to the
	 * ApiSubscriber instead. The subscription is recorded under the tag only after subscribe
	 * returns.
	 */
	public static <T> void requestListWithTag(Object tempTag, String url, final Class<T> tempType, final Action2<ArrayList<T>, Boolean> callback, final ResultCallback resultCallback, Object... params){
		final Object tag = tempTag;
		Func1<ResponseData, Pair> mapper = PairMapper.of(tempType);
		Action1<Pair> consumer = PairConsumer.of(callback, resultCallback);
		// The error path forwards ok and the exception to resultCallback. When resultCallback is
		// null, errors are dropped without notice.
		ApiSubscriber errorAction = new ApiSubscriber() {
			@Override
			public void onResult(boolean ok, ApiException exception) {
				if (resultCallback != null) {
					resultCallback.call(ok, exception);
				}
			}
		};
		
		// The (File[]) cast makes files a null array rather than an array holding a single null
		// element.
		Observable<ResponseData> call = createCall(tag, url, params, (File[]) null);
		Observable<Pair> map = call.map(mapper);
		Subscription subscription = map.subscribe(consumer, errorAction);
		// By this point a request that finished during subscribe is already unsubscribed, so
		// recordSubscription does not store it.
		recordSubscription(tag, subscription);
	}
	
	@SuppressWarnings("unchecked")
	static Pair toListPair(Class tempType, ResponseData resp) {
		// hasMore is true only when JsonUtil.parseInt of the is_next extra returns 1.
		String isNextPage = resp.extras.get("is_next");
		boolean hasMore = 1 == JsonUtil.parseInt(isNextPage);// 判断是否有更多
		// The list JSON is read from the title field and deserialised into elements of tempType.
		ArrayList response = JsonUtil.fromJsonList(resp.title, tempType);
		Pair pair = new Pair(response, hasMore);
		return pair;
	}

	@SuppressWarnings("unchecked")
	static void notifyListResult(Action2<ArrayList<Object>, Boolean> callback, ResultCallback resultCallback, Pair pair){
		// Only a non-null, non-empty list reaches callback, with its hasMore flag. A null or empty
		// list sends resultCallback, if present, ok=false and an ApiException with code 200001.
		if (pair.first != null && !((ArrayList) pair.first).isEmpty()) {
			callback.call((ArrayList<Object>) pair.first, (Boolean) pair.second);
		} else if (resultCallback != null) {
			ApiException apiException = new ApiException(null, "没有条目数据", 200001);
			resultCallback.call(false, apiException);
		}
	}

	public static <T> void requestListWithParams(String url, Class<T> tempType, Action2<ArrayList<T>, Boolean> callback, ResultCallback resultCallback, Object... params) {
		requestListWithTag(null, url, tempType, callback, resultCallback, params);
	}

	// 没有参数
	public static <T> void requestList(String url, Class<T> tempType, Action2<ArrayList<T>, Boolean> callback, ResultCallback resultCallback) {
		// The (Object[]) cast passes a null params array, not a one-element array that contains
		// null.
		requestListWithTag(null, url, tempType, callback, resultCallback, (Object[]) null);
	}

	public static <T> void requestObjectWithTag(Object tempTag, String url, final Class<T> tempType, final Action1<T> callback, final ResultCallback resultCallback, Object... params) {
		final Object tag = tempTag;
		Observable<ResponseData> mapped = createCall(tag, url, params, (File[]) null).map(ClassCastFunc.create(tempType));
		Subscription subscription = mapped.subscribe(ActionWithCallback.create(callback, resultCallback), new ApiSubscriber() {

			@Override
			public void onResult(boolean ok, ApiException exception) {
				if (resultCallback != null) {
					resultCallback.call(ok, exception);
				}
			}
		});
		recordSubscription(tag, subscription);
	}

	/**
	 * Deserialises the title field as a single tempType object.
	 */
	static Object toObject(Class tempType, ResponseData result) {
		return JsonUtil.fromJson(result.title, tempType);
	}
	
	/**
	 * Any non-null object goes to callback. A null object is reported to resultCallback as the
	 * code 200001 no-data error.
	 */
	static void notifyObjectResult(Action1 callback, ResultCallback resultCallback, Object object) {
		if (null != object) {
			callback.call(object);
		} else if (resultCallback != null) {
			ApiException apiException = new ApiException(null,"没有条目数据", 200001);
			resultCallback.call(false, apiException);
		}
	}

	// only tag
	public static <T> void requestObjectWithTagOnly(Object tempTag, String url, Class<T> tempType, Action1<T> callback, ResultCallback resultCallback) {
		final Object tag = tempTag;
		requestObjectWithTag(tag, url, tempType, callback, (ResultCallback) resultCallback, (Object[]) null);
	}

	public static <T> void requestObject(String url, Class<T> tempType, Action1<T> callback, ResultCallback resultCallback) {
		requestObjectWithTag(null, url, tempType, callback, (ResultCallback) resultCallback, (Object[]) null);
	}

	// have tag params
	public static void requestWithTagAndFiles(Object tempTag, String url, final Action1<ResponseData> callback,final ResultCallback resultCallback, File[] file, Object... params) {
		final Object tag = tempTag;
		Observable<ResponseData> mapped = createCall(tag, url, params, file);
		Subscription subscription =mapped.subscribe(ActionWithTypedCallback.create(callback, resultCallback), new ApiSubscriber() {
            
            @Override
            public void onResult(boolean ok, ApiException exception) {
                if (resultCallback != null) {
                    resultCallback.call(ok, exception);
                }
            }
        });
		recordSubscription(tag, subscription);
	}
	
	/**
	 * Unlike the list and map helpers, any non-null ResponseData counts as success, even if its
	 * title or extras are empty.
	 */
	static void notifyResult(Action1 callback, ResultCallback resultCallback, ResponseData data) {
		if (null != data) {
			callback.call(data);
		} else if (resultCallback != null) {
			ApiException apiException = new ApiException(null,"没有条目数据", 200001);
			resultCallback.call(false, apiException);
		}
	}

	public static void requestWithTagAndParams(Object tempTag, String url, Action1<ResponseData> callback, ResultCallback resultCallback, Object... params) {
		requestWithTagAndFiles(tempTag, url, callback, resultCallback, null, params);
	}

	public static void requestWithTagOnly(Object tempTag, String url, Action1<ResponseData> callback, Object... params) {
		requestWithTagAndFiles(tempTag, url, callback, null, null, params);
	}

	public static void requestWithParams(String url, Action1<ResponseData> callback, ResultCallback resultCallback, Object... params) {
		requestWithTagAndFiles(null, url, callback, resultCallback, null, params);
	}

	// have file params
	public static void requestWithFiles(String url, Action1<ResponseData> callback, ResultCallback resultCallback, File[] file,Object... params) {
		requestWithTagAndFiles(null, url, callback, resultCallback, file, params);
	}

	public static void requestWithCallback(String url, Action1<ResponseData> callback, ResultCallback resultCallback) {
		requestWithTagAndFiles(null, url, callback, resultCallback, null, (Object[]) null);
	}
	
	public static void requestWithTagOnlyCallback(Object tempTag, String url, Action1<ResponseData> callback) {
		final Object tag = tempTag;
		requestWithTagAndFiles(tag, url, callback, null, null, (Object[]) null);
	}

	public static void requestSimple(String url, Action1<ResponseData> callback) {
		requestWithTagAndFiles(null, url, callback, null, null, (Object[]) null);
	}

	// only tag
	public static void requestWithTagAndArgs(Object tempTag, String url, Object... args) {
		requestWithTagAndFiles(tempTag, url, (Action1) null, (ResultCallback) null, (File[]) null, args);
	}

	public static void requestWithTag(Object tempTag, String url) {
		requestWithTagAndFiles(tempTag, url, (Action1) null, (ResultCallback) null, (File[]) null, (Object[]) null);
	}

	public static void requestMapSimple(String url, Action1<Map<String, String>> callback, Object... params) {
		requestMapWithTagAndFiles(null, url, callback, null, null, params);
	}
	
	/**
	 * The response passes through ResponseUnwrapFunc before MapActionWithCallback receives it. Tag
	 * recording and error forwarding follow requestWithTagAndFiles.
	 */
	public static void requestMapWithTagAndFiles(Object tempTag, String url, final Action1<Map<String, String>> callback, final ResultCallback resultCallback, File[] file, Object... params) {
		final Object tag = tempTag;
		Observable<ResponseData> mapped = createCall(tag, url, params, file).map(ResponseUnwrapFunc.getInstance());
		
		Subscription subscription = mapped.subscribe(MapActionWithCallback.create(callback, resultCallback), new ApiSubscriber() {
			@Override
			public void onResult(boolean ok, ApiException exception) {
				if (resultCallback != null) {
					resultCallback.call(ok, exception);
				}
			}
		});
		recordSubscription(tag, subscription);
	}
	
	/**
	 * Gives the response's extras map rather than its title.
	 */
	static Map extractMap(ResponseData result) {
		return result.extras;
	}
	
	static void notifyMapResult(Action1 callback, ResultCallback resultCallback, Map map) {
		// A null or empty map is treated as no data and reported with code 200001.
		if (map != null && !map.isEmpty()) {
			callback.call(map);
		} else if (resultCallback != null) {
			ApiException apiException = new ApiException(null, "没有条目数据", 200001);
			resultCallback.call(false, apiException);
		}
	}

	public static void requestMapWithTag(Object tempTag, String url, Action1<Map<String, String>> callback, ResultCallback resultCallback,Object... params) {
		requestMapWithTagAndFiles(tempTag, url, callback, resultCallback, null, params);
	}

	public static void requestMapWithParams(String url, Action1<Map<String, String>> callback, ResultCallback resultCallback, Object... params) {
		requestMapWithTagAndFiles(null, url, callback, resultCallback, null, params);
	}

	/**
	 * Always goes through uploadFiles, even when files is null. The URL is recorded under the tag
	 * before the caller subscribes, so it is recorded whether the request later succeeds or fails.
	 */
	private static Observable<ResponseData> createCall(Object tag, String url, Object[] params, File... files) {
		Observable<ResponseData> call = engine.uploadFiles(url, params, files);
		recordTag(tag, url);
		return call;
	}

	/**
	 * Skips tag tracking entirely. The Observable is returned unsubscribed, so the caller handles
	 * subscribing and unsubscribing.
	 */
	public static Observable<ResponseData> buildRequest(String url, @NetMethod.Method String method, ArrayList<Pair<String, String>> params) {
		return engine.requestWithParams(url, method, params);
	}

	/**
	 * A null tag is ignored. Tags with equal toString() share one list; for example, Integer 5 and
	 * the String "5" map to the same key.
	 */
	private static void recordTag(Object tempTag, String url) {
		if (tempTag != null) {
			String tag = tempTag.toString();
			ArrayList<String> list = tagUrls.get(tag);
			if (list == null) {
				list = new ArrayList<String>();
				tagUrls.put(tag, list);
			}
			list.add(url);
		}
	}

	/**
	 * Pruning runs first, even for untagged calls. A subscription with no tag, or one that is
	 * already unsubscribed, is not stored.
	 */
	private static void recordSubscription(Object tempTag, Subscription subscription) {
		pruneSubscriptions();
		if (tempTag != null && !subscription.isUnsubscribed()) {
			String tag = tempTag.toString();
			ArrayList<Subscription> list = tagSubscriptions.get(tag);
			if (list == null) {
				list = new ArrayList<Subscription>();
				tagSubscriptions.put(tag, list);
			}
			list.add(subscription);
		}
	}

	private static void pruneSubscriptions() {
		Iterator<Map.Entry<String, ArrayList<Subscription>>> it = tagSubscriptions.entrySet().iterator();
		while (it.hasNext()) {
			ArrayList<Subscription> list = it.next().getValue();
			// Walks backwards so that remove(i) does not shift elements that have not been visited
			// yet.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).isUnsubscribed()) {
					list.remove(i);
				}
			}
			if (list.isEmpty()) {
				// Removing through the iterator lets the entry go while the HashMap is being
				// iterated without a ConcurrentModificationException.
				it.remove();
			}
		}
	}
	
	/************************************ Download *********************************/
	public static void downloadFile(File destFile, final String url) {
		// Progress is ignored, and each other event is only logged with the URL; nothing is
		// reported back to the caller.
		engine.downloadFile(url, destFile, new DownloadListener2() {

			@Override
			public void onStart(int downloadId) {
				com.orhanobut.logger.Logger.d("onStart %s", url);
			}
			@Override
			public void onFinish() {
				com.orhanobut.logger.Logger.d("onFinish %s", url);
			}
			@Override
			public void onError(DownloadError error) {
				com.orhanobut.logger.Logger.d("onError %s", url);
			}
			@Override
			public void onPause() {
				com.orhanobut.logger.Logger.d("onPause %s", url);
			}
			@Override
			public void onProgress(int progress, long total, long sum) {
			}
			@Override
			public void onRestart() {
				com.orhanobut.logger.Logger.d("onRestart %s", url);
			}});
	}
	
	@SuppressWarnings("deprecation")
	public static String getNetworkType(Context context) {
		String netType = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			netType = "NO";
		} else {
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					netType = "2G";
					break;
				case 13:
					netType = "4G";
					break;
				default:
					netType = "3G";
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "WIFI";
			}
		}
		return netType;
	}
}
