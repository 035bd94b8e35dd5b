/*
 * Deferred subscription body for RXHttp.call: it first checks connectivity with
 * RxHttp.checkNetWork and fails fast with a NO_NETWORK HttpException coded -1. Otherwise it
 * fetches the action's configuration from ConfigManager and hands the subscriber, parameter values
 * and files to RXHttp.send.
 */
package com.sina.wabei.rxhttp.impl;

import com.sina.wabei.preference.a.b;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.rxhttp.HttpException;
import com.sina.wabei.rxhttp.HttpResponse;
import com.sina.wabei.rxhttp.RxHttp;

import java.io.File;

import rx.g_2;
import rx.p;

class RXHttp$1 implements g_2<HttpResponse> {

	final RXHttp rxHttp;

	final String action;

	final Object[] paramValues;

	final File[] files;

	RXHttp$1(RXHttp http, String action, Object[] paramValues, File[] files) {
		rxHttp = http;
		this.action = action;
		this.paramValues = paramValues;
		this.files = files;
	}

	@Override
	public void call(p<? super HttpResponse> subscriber) {
		if (!RxHttp.checkNetWork()) {
			subscriber.onError(new HttpException(null, "NO_NETWORK", -1));
			return;
		}
		// The lookup runs inside call, so it happens each time call runs rather than when this
		// object is built.
		b httpInfo = ConfigManager.get().getNetInfo(action);
		rxHttp.send(subscriber, httpInfo, paramValues, files);
	}

}
