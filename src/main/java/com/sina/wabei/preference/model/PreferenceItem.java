/*
 * Mutable holder for one preference entry's key, value, choices and display flags. visible,
 * editable and persistent start true, while every other boolean starts false.
 */
package com.sina.wabei.preference.model;

/**
 * Preference项的实体
 */

public class PreferenceItem {
    public String key;
    public String value;
    public String summary;
    public String[] values;
    public String hint;
    public String defaultValue;
    public String[] entries;
    public boolean checked;
    public boolean required;
    public int type;
    public boolean enabled;
    public boolean visible = true;
    public boolean editable = true;
    public boolean persistent = true;
}
