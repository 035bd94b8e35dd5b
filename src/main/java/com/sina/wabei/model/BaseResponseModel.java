/*
 * The fields are private and have no setters, so reflective JSON parsing fills them; a missing key
 * leaves false, 0 or null.
 */
package com.sina.wabei.model;

/**
 * Envelope of a Retrofit reply: {"success":true,"error_code":0,"message":"","items":T}.
 */
public class BaseResponseModel<T> {
    private boolean success;
    private int error_code;
    private String message;
    private T items;

    public boolean isSuccess() {
        return success;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }

    public T getItems() {
        return items;
    }
}
