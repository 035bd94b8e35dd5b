package com.sina.wabei.rxhttp;

import android.text.TextUtils;
import android.util.Pair;

import com.sina.wabei.App;
import com.sina.wabei.model.UserInfo;
import com.sina.wabei.preference.model.PreferenceItem;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;
import com.sina.wabei.util.AppUtil;
import com.sina.wabei.util.ShareUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the URLs and parameters of requests: the server base URL, request parameters from a
 * net_config item, the basic parameters that identify the user and the app, and the share links
 * on the share server.
 */
public class RequestUtils {
    private static final String DEFAULT_URL = "http://www.api.example";
    private static final String DEFAULT_SHARE_URL = "http://www.share-default.example";
    /** scheme and host of the app's own web pages, which the code names by fixed hosts */
    private static final Pattern OWN_SITE = Pattern.compile("^https?://www\\.(server|app|service|share-site)\\.example(?=[/?#]|$)");

    /**
     * URLs of the article windows open now (an article page adds its URL and removes it when it
     * closes), so their count limits nested reading.
     */
    public static final ArrayList<String> signedKeys = new ArrayList<>();

    /**
     * The server base URL, ending in "/".
     */
    public static String getBaseUrl() {
        return resolveUrl("/", ConfigName.SERVER_URL, DEFAULT_URL);
    }

    /**
     * path on the server base URL: preference 13 (debug URL) when set, else the preference slot
     * key, else defaultUrl. An absolute path is returned as it is.
     */
    public static String resolveUrl(String path, int key, String defaultUrl) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return path;
        }
        String base = Preference.getString(ConfigName.DEBUG_URL);
        if (TextUtils.isEmpty(base)) {
            base = Preference.getString(key);
        }
        if (TextUtils.isEmpty(base)) {
            base = defaultUrl;
        }
        return join(base, path);
    }

    private static String join(String base, String path) {
        if (TextUtils.isEmpty(path)) {
            return base;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }

    /**
     * values[i] under the i-th parameter name (the item's entries, or its values for a request
     * built on the spot). Visible items skip null and "-1" values. Items from net_config (those
     * with a key) go to the app's server and also carry the basic parameters.
     */
    public static ArrayList<Pair<String, String>> buildParams(PreferenceItem item, Object[] values) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        String[] names = item.entries != null ? item.entries : item.values;
        if (names != null && values != null) {
            for (int i = 0; i < names.length && i < values.length; i++) {
                Object value = values[i];
                if (item.visible && (value == null || "-1".equals(value.toString()))) {
                    continue;
                }
                params.add(new Pair<>(names[i], value == null ? null : value.toString()));
            }
        }
        if (item.key != null) {
            params.addAll(basicParams());
        }
        return params;
    }

    /**
     * Who asks: the signed-in user's id (when there is one), the app's version code and channel.
     */
    public static ArrayList<Pair<String, String>> basicParams() {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        UserInfo user = App.getUser();
        if (user != null) {
            params.add(new Pair<>("uid", user.userid));
        }
        params.add(new Pair<>("version", String.valueOf(AppUtil.getVersionCode())));
        params.add(new Pair<>("channel", App.getChannel()));
        return params;
    }

    /**
     * The parameters an encrypted request sends as headers: the basic parameters.
     */
    public static ArrayList<Pair<String, String>> commonParams() {
        return basicParams();
    }

    /**
     * The value of the single field "p" of an encrypted request. This build has no cipher (and no
     * net_config item is marked encrypted), so it is the URL-encoded query string.
     */
    public static String buildEncryptedQuery(ArrayList<Pair<String, String>> params) {
        return encode(toQuery(params));
    }

    /**
     * url with params; a page of the app's own sites opens on the server of preference 13 (debug
     * URL) while that is set.
     */
    public static String appendParams(String url, List<Pair<String, String>> params) {
        String debugUrl = Preference.getString(ConfigName.DEBUG_URL);
        Matcher site = url == null || TextUtils.isEmpty(debugUrl) ? null : OWN_SITE.matcher(url);
        if (site != null && site.find()) {
            url = join(debugUrl, url.substring(site.end()));
        }
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        String separator = url.endsWith("?") || url.endsWith("&") ? "" : url.contains("?") ? "&" : "?";
        return url + separator + toQuery(params);
    }

    private static String toQuery(List<Pair<String, String>> params) {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, String> pair : params) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(pair.first)).append('=').append(encode(pair.second));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A page of the app's sites with params (may be null) and the basic parameters.
     */
    public static String buildUrl(String url, List<Pair<String, String>> params) {
        return appendParams(appendParams(url, params), basicParams());
    }

    public static File getImageCacheFile(String url) {
        return ShareUtil.getImageCacheFile(url);
    }

    /**
     * The landing page of a shared article on the share server (preference 14), with the
     * platform code and the sharing user's id, so reads through it credit that user.
     */
    public static String buildArticleOwnerUrl(int type, String id, String from) {
        return buildShareUrl("/article", type, "id", id, "from", from, "uid", currentUserId());
    }

    /**
     * The same landing page, for a link the user copies.
     */
    public static String buildArticleUserUrl(int type, String id, String from) {
        return buildArticleOwnerUrl(type, id, from);
    }

    /**
     * The same landing page for an article of a channel (its catid is the share's "from").
     */
    public static String buildArticleUrl(int type, String id, String catid) {
        return buildArticleOwnerUrl(type, id, catid);
    }

    /**
     * The question page of a reward-reading article.
     */
    public static String buildQuestionUrl(int type, String id, String from) {
        return buildShareUrl("/question", type, "id", id, "from", from, "uid", currentUserId());
    }

    /**
     * The invite page of userid.
     */
    public static String buildUserUrl(int type, String userid) {
        return buildShareUrl("/invite", type, "uid", userid);
    }

    /**
     * The invite page of userid, for a link the user copies.
     */
    public static String buildUserUrlWithUser(int type, String userid) {
        return buildUserUrl(type, userid);
    }

    private static String buildShareUrl(String page, int type, String... pairs) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new Pair<>(pairs[i], pairs[i + 1]));
        }
        params.add(new Pair<>("type", String.valueOf(type)));
        String host = Preference.getString(ConfigName.SHARE_SERVER_URL);
        return appendParams(join(TextUtils.isEmpty(host) ? DEFAULT_SHARE_URL : host, page), params);
    }

    private static String currentUserId() {
        UserInfo user = App.getUser();
        return user == null ? null : user.userid;
    }
}
