package com.sina.wabei.rxhttp;

/**
 * A failed Retrofit call as RxActionSubscriber hands it on: the server's message and the reply
 * itself (data), or the cause's message and no data when no reply came.
 */
public class ApiError extends RuntimeException {
    private final Object data;

    public ApiError(String message, Object data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
