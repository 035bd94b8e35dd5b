/*
 * Feedback chat entry. The four-argument constructor also sets is_admin to 1, which marks the
 * entry as a reply in the sense the field's own note gives.
 */
package com.sina.wabei.model;

public class FeedBackMessage {
    public String time;
    public String nickname;
    public String image;
    public String content;
    //是否总监回复了
    public int is_admin;
    public int is_new;
    public int is_image;
    public int width;
    public int height;

    public FeedBackMessage(String time, String nickname,
                           String image, String content) {
        this.time = time;
        this.nickname = nickname;
        this.image = image;
        this.content = content;
        this.is_admin = 1;
    }
}
