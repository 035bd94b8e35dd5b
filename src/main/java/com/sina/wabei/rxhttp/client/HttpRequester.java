/*
 * Contract for the HTTP layer: upload and parameter requests return observables that emit a
 * ResponseData, while downloads report only through the DownloadListener2 callback.
 */
package com.sina.wabei.rxhttp.client;

import android.util.Pair;

import com.sina.wabei.rxhttp.NetMethod;
import com.sina.wabei.rxhttp.ResponseData;
import com.sina.wabei.rxhttp.dispatch.DownloadListener2;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;

public interface HttpRequester {

    Observable<ResponseData> uploadFiles(String url, Object[] params, File[] files);

    Observable<ResponseData> requestWithParams(String url, @NetMethod.Method String net_method, ArrayList<Pair<String, String>> params);

    void downloadFile(String url, File file, DownloadListener2 callback);

}
