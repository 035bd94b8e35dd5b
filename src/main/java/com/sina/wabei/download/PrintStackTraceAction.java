package com.sina.wabei.download;

final class PrintStackTraceAction
    implements rx.c.b
{

    private PrintStackTraceAction()
    {
    }

    public static rx.c.b getInstance()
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
