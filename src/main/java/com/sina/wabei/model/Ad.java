package com.sina.wabei.model;

import java.util.List;

/**
 * One of the app server's own feed ads (Retrofit getAdList). interaction_type 1 opens click_url
 * as a page, 2 downloads it.
 */
public class Ad {
    private String title;
    private List<String> description;
    private List<String> image_src;
    private List<String> icon_src;
    private String click_url;
    private int interaction_type;

    public String getTitle() {
        return title;
    }

    public List<String> getDescription() {
        return description;
    }

    public List<String> getImage_src() {
        return image_src;
    }

    public List<String> getIcon_src() {
        return icon_src;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getInteraction_type() {
        return interaction_type;
    }
}
