package com.sina.wabei.rxhttp;

/**
 * A failed keyed request: statusCode is the server's error_code (or -1 no network, 0 transport
 * failure, 1 empty body, 200001 no data), errorType its message text, response the parsed reply
 * when the server answered. getMessage() is the raw body of that reply.
 */
public class ApiException extends RuntimeException {
    public final ResponseData response;
    public final String errorType;
    public final int statusCode;

    public ApiException(String message, String errorType, int statusCode) {
        this(null, message, errorType, statusCode);
    }

    public ApiException(ResponseData response, String message, String errorType, int statusCode) {
        super(message);
        this.response = response;
        this.errorType = errorType;
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ApiException{statusCode=" + statusCode + ", errorType=" + errorType + ", message=" + getMessage() + "}";
    }
}
