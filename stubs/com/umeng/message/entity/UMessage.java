// Stand-in for the Umeng push SDK (com.umeng.message), which is not served: one pushed message.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_APP = "go_app";
    public static final String NOTIFICATION_GO_URL = "go_url";
    public static final String NOTIFICATION_GO_ACTIVITY = "go_activity";
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";

    /** "notification" or "custom". */
    public String display_type;
    public int builder_id;
    public String ticker;
    public String title;
    public String text;
    public String custom;
    /** What a click on the notification does: one of the NOTIFICATION_GO_* values. */
    public String after_open;
    public String url;
    public String activity;
    public Map<String, String> extra;
}
