package com.sina.wabei.rxhttp;

import java.util.Map;

/**
 * One reply of the app's server as RxHttpClient reads it: the JSON body turned into a map
 * (extras) and kept whole (url), with the envelope fields picked out.
 */
public class ResponseData {
    /** success == "true" */
    public boolean success;
    /** error_code */
    public int status;
    /** next */
    public boolean fromCache;
    /** items, as raw JSON text */
    public String title;
    /** next_time, else message */
    public String content;
    /** the whole body */
    public String url;
    public Map<String, String> extras;
}
