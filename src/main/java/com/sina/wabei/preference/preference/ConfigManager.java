package com.sina.wabei.preference.preference;

import com.sina.wabei.App;
import com.sina.wabei.R;
import com.sina.wabei.preference.model.PageInfo;
import com.sina.wabei.preference.model.PreferenceItem;
import com.sina.wabei.util.XmlParserUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Request definitions by key, read once from res/raw/net_config.xml: each
 * {@code <item key="…" summary="path" value="get|post" entries="name1,name2" checked="false"/>}
 * becomes a PreferenceItem (summary = URL path, value = method, entries = parameter names in call
 * order, checked = parameters sent encrypted). Also gives each screen its statistics settings.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private HashMap<String, PreferenceItem> netInfos;

    public static ConfigManager get() {
        return INSTANCE;
    }

    /**
     * The request definition of key, or null when net_config has none.
     */
    public synchronized PreferenceItem getNetInfo(String key) {
        if (netInfos == null) {
            netInfos = new HashMap<>();
            XmlParserUtil.parse(App.getAppResource().openRawResource(R.raw.net_config), new XmlParserUtil.XmlEventListener() {
                @Override
                public void onStartTag(XmlPullParser parser) {
                    if ("item".equals(parser.getName())) {
                        PreferenceItem item = new PreferenceItem();
                        XmlParserUtil.readAttributes(parser, attribute -> setAttribute(item, attribute[0], attribute[1]));
                        netInfos.put(item.key, item);
                    }
                }

                @Override
                public void onEndTag(XmlPullParser parser) {
                }
            });
        }
        return netInfos.get(key);
    }

    private static void setAttribute(PreferenceItem item, String name, String value) {
        switch (name) {
            case "key":
                item.key = value;
                break;
            case "summary":
                item.summary = value;
                break;
            case "value":
                item.value = value;
                break;
            case "entries":
                item.entries = value.isEmpty() ? new String[0] : value.split(",");
                break;
            case "checked":
                item.checked = Boolean.parseBoolean(value);
                break;
        }
    }

    /**
     * Hands the statistics settings of owner (an activity or fragment) to action: the page is
     * named after owner's class and every statistics call is on.
     */
    public void uiInfo(Object owner, Action1<PageInfo> action) {
        action.call(new PageInfo(owner.getClass().getSimpleName()));
    }
}
