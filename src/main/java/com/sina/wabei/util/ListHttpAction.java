/*
 * Turns a failed list request into UI state for a pull-to-refresh list and its frame view. call
 * chooses the reaction from the error's status code and from whether the list's adapter is empty,
 * varies it by list type, and then ends the refresh. showLoading shows the progress view and
 * reruns the retry action.
 */
package com.sina.wabei.util;

import android.support.annotation.IntDef;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sina.wabei.R;
import com.sina.wabei.rxhttp.ApiException;
import com.sina.wabei.rxhttp.ResultCallback;
import com.sina.wabei.widget.FrameView;
import com.sina.wabei.widget.listview.PullToRefreshListView;

public class ListHttpAction implements ResultCallback {
    private FrameView frameView;
    private PullToRefreshListView listView;
    private Runnable retryAction;
    private
    @Type
    int type;

    public ListHttpAction(PullToRefreshListView listView, FrameView frameView,
                          @Type int type, Runnable retryAction) {
        this.listView = listView;
        this.frameView = frameView;
        this.retryAction = retryAction;
        this.type = type;
    }

    final void showLoading() {
        frameView.setProgressShown(true);
        if (retryAction != null) {
            retryAction.run();
        }
    }

    @Override
    public void call(boolean result, ApiException apiException) {
        // A missing adapter counts as an empty list. apiException must not be null, because its
        // status code is read.
        ListAdapter adapter = ((ListView) listView.getRefreshableView()).getAdapter();
        boolean isEmptyList = adapter == null || adapter.isEmpty();

        switch (apiException.statusCode) {
            case 200001:
                // When rows are already shown, a news list hides its footer and a comment list
                // changes nothing.
                if (isEmptyList) {
                    frameView.setEmptyShown(true);
                } else if (Type.NEWS_LIST == type) {
                    listView.setFooterShown(false);
                } else if (Type.COMMENT_LIST == type) {
                }
                break;
            case -1:
                // When rows are already shown, a news list gets a footer retry and a comment list
                // only gets a toast.
                if (isEmptyList) {
                    frameView.showNetworkError();
                } else if (Type.NEWS_LIST == type) {
                    listView.setFooterTryListener(retryAction);
                } else if (Type.COMMENT_LIST == type) {
                    ToastUtils.showToastRes(R.string.no_network);
                }
                break;
            default:
                if (isEmptyList) {
                    // The frame view retries through this object rather than through the raw retry
                    // runnable.
                    frameView.setRepeatRunnable(ActionRunnable.create(this));
                } else if (Type.NEWS_LIST == type) {
                    listView.setFooterShown(false);
                } else if (Type.COMMENT_LIST == type) {
                }
                break;
        }

        // Runs for every status code, so the pull-to-refresh indicator stops after each response.
        listView.onRefreshComplete();
    }

    @IntDef({Type.NEWS_LIST, Type.COMMENT_LIST})
    public @interface Type {
        int NEWS_LIST = 0x01;
        int COMMENT_LIST = 0x02;
    }

}
