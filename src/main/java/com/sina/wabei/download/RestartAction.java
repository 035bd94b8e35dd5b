/*
 * RxJava action that holds one DownloadTask. Each emitted item is cast to Integer and passed with
 * the task to ServiceDownloadListener.notifyRestart, which calls the task's enqueue listener
 * onRestart.
 */
package com.sina.wabei.download;

final class RestartAction
    implements rx.functions.Action1
{

    private RestartAction(DownloadTask downloadtask)
    {
        download = downloadtask;
    }

    public static rx.functions.Action1 create(DownloadTask downloadtask)
    {
        return new RestartAction(downloadtask);
    }

    @Override
    public void call(Object obj)
    {
        ServiceDownloadListener.notifyRestart(download, (Integer)obj);
    }

    private final DownloadTask download;
}
