/*
 * Shared RxJava error action that casts its argument to Throwable and prints the stack trace.
 * ServiceDownloadListener.onStart uses it as its error handler.
 */
package com.sina.wabei.download;

final class PrintStackTraceAction
    implements rx.functions.Action1
{

    private PrintStackTraceAction()
    {
    }

    public static rx.functions.Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object obj)
    {
        ((Throwable)obj).printStackTrace();
    }

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

}
