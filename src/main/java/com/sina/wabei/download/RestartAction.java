package com.sina.wabei.download;

final class RestartAction
    implements rx.c.b
{

    private RestartAction(DownloadTask downloadtask)
    {
        download = downloadtask;
    }

    public static rx.c.b create(DownloadTask downloadtask)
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
