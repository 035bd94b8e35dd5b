/*
 * Answers the app's API keys and serves the HTML pages its replies link to, all from in-memory
 * state built once from the seed.json resource beside the class. LocalServer hands each request to
 * call, which looks up the key's Route, checks the required parameters, runs the handler with a
 * Call view of the parameters, and wraps the handler's map, or the ApiError it throws, in one
 * reply envelope. Handlers share the users, reads, incomes, withdrawals, messages and the credited
 * set, whose string keys record which one-time rewards a user has already taken. A balance changes
 * only in addIncome (reached through credit) and in withdraw. Every method LocalServer calls locks
 * the instance, so requests change the state one at a time.
 */
package com.sina.wabei.backend;

// Part of the local replacement of the app's own server (which can't be had): the request keys,
// the in-memory state seeded from seed.json and the web pages. LocalServer does the HTTP.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Every key the app sends (net_config keys and the Retrofit paths, both as /api/&lt;key&gt;),
 * answered from the request and the state: accounts, sessions by uid, articles, credits, red
 * packets, withdrawals, incomes, messages, tasks, feedback, and the pages the replies link to.
 * Coins (score) are cents: 100 coins make 1 yuan of balance.
 */
final class Backend {
    // error codes the app's callers read
    static final int NO_DATA_OR_SHARE_FIRST = 200001, WX_ALREADY_BOUND = 200308, WX_OTHER_BOUND = 200309,
            MOBILE_NOT_SUPPORTED = 201003, MOBILE_REGISTERED = 201004, NAME_EMPTY = 201016, NAME_NOT_CHINESE = 201017,
            NAME_LENGTH = 201018, ACCOUNT_EMPTY = 201019, WX_NOT_BOUND = 201020, BALANCE_LOW = 201022,
            DAILY_AMOUNT = 201029, PACKET_NOT_READY = 201030, DUPLICATE_CASH = 201031, DAILY_COUNT = 100008;
    // this server's own codes
    static final int MISSING_PARAM = 100400, NOT_LOGGED_IN = 100401, BAD_VALUE = 100402, UNKNOWN_KEY = 100404,
            PASSWORD_SHORT = 201001, MOBILE_INVALID = 201002, MOBILE_UNKNOWN = 201005, CODE_WRONG = 201006,
            PASSWORD_WRONG = 201007, MENTOR_UNKNOWN = 201008, MENTOR_SET = 201009, MENTOR_INVALID = 201010,
            NEW_RED_TAKEN = 201011, PACKET_UNKNOWN = 201012, PACKET_CLOSED = 201013, PACKET_TAKEN = 201014,
            TASK_UNKNOWN = 201101, TASK_DONE = 201102, TASK_EMPTY = 201103, ARTICLE_UNKNOWN = 201104,
            READ_INVALID = 201105, READ_SHORT = 201106, READ_CREDITED = 201107, AMOUNT_INVALID = 201109,
            CONTENT_EMPTY = 201110, URL_INVALID = 201111, CHANNEL_UNKNOWN = 201112, NOT_REWARD = 201113,
            MESSAGE_UNKNOWN = 201114, ALREADY_SUBMITTED = 201115;

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more digits. Callers use matches(), so the whole
     * string must fit, and a space or a country prefix fails.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * Only characters of the basic CJK ideograph block and the middle dot used between the parts
     * of a name; checkName uses it before the length check.
     */
    private static final Pattern CHINESE_NAME = Pattern.compile("[\\u4e00-\\u9fa5·]+");
    /**
     * One Gson instance serves for reading the seed, turning config arrays into long[] and writing
     * JSON text into replies and pages.
     */
    private static final Gson GSON = new Gson();

    // ---- seed shapes (field names as in seed.json) and state records ----
    static final class Channel { int id; String name, pic, description; }
    /**
     * Seed fields plus live state: time is set from minutes_ago when the backend starts, reward
     * from membership of a reward channel, and reads, shows, shares and browsers grow as requests
     * come in.
     */
    static final class Article {
        String id, title, source; int catid, images, minutes_ago; boolean big; List<String> paragraphs;
        boolean reward; long time; int reads, shows, shares; Map<String, Integer> browsers = new HashMap<>();
    }
    /**
     * type 1 is a notice that every user sees (uid null); type 2 is personal, and personalMessage
     * stores such messages with uid set.
     */
    static final class Message { int id, type, minutes_ago; String title, content, uid; long time; }
    /**
     * One platform a task can be shared to, with the reward in cents that backTask credits for it.
     */
    static final class Platform { int id; long cents; }
    static final class Task { String id, name, des, thumb, content; int content_type, task_type, number; List<Platform> platforms; }
    /**
     * start_time and end_time are clock times that LocalTime.parse reads; cents holds the low and
     * high ends of the range that pick draws from.
     */
    static final class Packet { int id; String title, start_time, end_time; long[] cents; }
    static final class Entrance { int id, type; String title, page; }
    static final class Page { String title; List<String> paragraphs; }
    /**
     * An account created at start; mentor_mobile names the mobile of another seed user.
     */
    static final class SeedUser { String mobile, password, nickname, mentor_mobile; long cents; }
    static final class Seed {
        JsonObject config, splash, share_keys; List<Channel> channels, reward_channels; List<Article> articles;
        List<Message> messages; List<Task> tasks; List<Packet> red_packets; List<Entrance> entrances;
        Map<String, Page> pages; List<JsonObject> ads; List<SeedUser> users;
    }
    /**
     * cents is the current balance and totalCents everything ever credited; mentor holds a userid;
     * lastPacket is when the last job packet was taken, 0 before the first; isNewred turns 1 once
     * the new-user packet is taken.
     */
    static final class User {
        String userid, mobile, password, nickname, avatar, openid, unionid, mentor;
        long cents, totalCents, created, lastPacket; int isNewred;
    }
    /**
     * One opening of an article by one user, made by articleData; seconds is recomputed from start
     * on each later call that names the rid.
     */
    static final class Read { String rid, uid, articleId; boolean reward; long start; int seconds; }
    /**
     * prenticeId is set only on invite income and names the user whose earning produced it;
     * articleId is null for packets and tasks.
     */
    static final class Income { int id; String uid, kind, title, articleId, prenticeId; long time, cents; }
    /**
     * ordered is the order number shown to the user; status 1 means paid out at once, 0 means
     * pending.
     */
    static final class Withdrawal { String ordered, uid, source, account, name; long time, cents; int status; }
    static final class Share { String uid, articleId; int type; long time; }
    /**
     * The latest code sent to a mobile, with the purpose (type) it was requested for.
     */
    static final class Sms { String code, type; long time; }
    /**
     * admin marks the automatic answer; image marks an uploaded picture, whose URL is then the
     * content and whose pixel size fills width and height.
     */
    static final class Feedback { String uid, content; long time; boolean admin, image; int width, height; }
    /**
     * A file part of a multipart request, kept whole in memory.
     */
    static final class Upload {
        final String filename; final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    /** A refusal: the error code, the message and any extra reply fields. */
    static final class ApiError extends RuntimeException {
        /**
         * extra holds fields that call appends to the error envelope after success, error_code and
         * message.
         */
        final int code; final Map<String, Object> extra = new LinkedHashMap<>();
        ApiError(int code, String message) { super(message); this.code = code; }
        /**
         * Returns the same error, so extra fields can be chained onto a throw.
         */
        ApiError with(String name, Object value) { extra.put(name, value); return this; }
    }

    /**
     * Returns the fields that call adds to the success envelope; a refusal is thrown as ApiError.
     */
    private interface Handler { Map<String, Object> handle(Call c); }
    /**
     * required lists parameter names that must be present and non-blank before the handler runs.
     */
    private static final class Route {
        final Handler handler; final String[] required;
        Route(Handler handler, String[] required) { this.handler = handler; this.required = required; }
    }

    /**
     * Kept whole, since channels, tasks, packets, pages, entrances and ads are read from it on
     * each request.
     */
    private final Seed seed;
    /**
     * The seed's own config object rather than a copy, so setScreenAd changes what ad_config
     * returns from then on.
     */
    private final JsonObject cfg;
    /**
     * The server's root URL; every link in a reply or page starts with it.
     */
    private final String base;
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * Insertion order keeps seed order, which the home page listing and channel counts follow.
     */
    private final Map<String, Article> articles = new LinkedHashMap<>();
    /**
     * Keyed by userid; lookups by mobile or openid scan the values.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * Read records by rid; none is ever removed, so a rid stays valid for later calls.
     */
    private final Map<String, Read> reads = new HashMap<>();
    private final List<Income> incomes = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    /**
     * Entries are userid#messageid, so one notice is read or unread for each user separately.
     */
    private final Set<String> readMessages = new HashSet<>();
    private final List<Share> shares = new ArrayList<>();
    /**
     * One-time rewards already granted, as read#, reward_read# and share# with user and article,
     * packet# with user, packet id and day, and task# with user, task and platform.
     */
    private final Set<String> credited = new HashSet<>();
    /**
     * The code waiting for each mobile; checkCode removes it once it is used, while lastCodes
     * keeps the latest code for lastSmsCode.
     */
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    /**
     * Telemetry and request counts by name; count adds one, counter reads.
     */
    private final Map<String, Integer> counters = new HashMap<>();
    /**
     * Units of each task still open, starting from the seed's number and falling by one per
     * credited share.
     */
    private final Map<String, Integer> taskLeft = new HashMap<>();
    /**
     * URLs recommended by any user; a second submission of the same URL is refused whoever sends
     * it.
     */
    private final Set<String> submitted = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * nextUser gives user ids from 100001 upward; nextId is shared by rids, income ids, withdrawal
     * order numbers and upload names, so each is unique but none is contiguous; message ids start
     * at 1000.
     */
    private int nextUser = 100001, nextId = 1, nextMessage = 1000;
    /**
     * Copied out of config so setReadSeconds can change the reading threshold while the server
     * runs.
     */
    private int readSeconds;

    Backend(String base) {
        this.base = base;
        // The resource is found relative to this class's package; if it is missing the stream is
        // null, the reader throws, and the catch turns that into one IllegalStateException that
        // stops construction.
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json of LocalServer can't be read", e);
        }
        cfg = seed.config;
        // Read once here; later changes come only through setReadSeconds.
        readSeconds = cfg.get("read_seconds").getAsInt();
        // Seed times are minutes before startup: minutes_ago 90 gives now minus 5,400,000 ms, so
        // lists sort the same way each run relative to the start.
        long now = System.currentTimeMillis();
        Set<Integer> rewardChannels = new HashSet<>();
        for (Channel c : seed.reward_channels) rewardChannels.add(c.id);
        for (Article a : seed.articles) {
            a.time = now - a.minutes_ago * 60000L;
            // An article is a reward article exactly when its catid is the id of a reward channel,
            // which decides whether article_list or article_list_wkd shows it.
            a.reward = rewardChannels.contains(a.catid);
            articles.put(a.id, a);
        }
        for (Message m : seed.messages) {
            // Only notices go into the live list here; type 2 seed messages are templates that
            // newUser copies to each account it creates.
            if (m.type == 1) {
                m.time = now - m.minutes_ago * 60000L;
                messages.add(m);
            }
        }
        // Each task starts with its full stock; backTask counts down from this.
        for (Task t : seed.tasks) taskLeft.put(t.id, t.number);
        // byMobile looks only at users made so far, so a mentor_mobile must belong to a seed user
        // listed earlier.
        for (SeedUser s : seed.users) {
            User u = newUser(s.mobile, s.password, s.nickname);
            if (s.mentor_mobile != null) u.mentor = byMobile(s.mentor_mobile).userid;
            // The seed kind is credited like any income but credit skips the mentor's share for
            // it.
            if (s.cents > 0) credit(u, s.cents, "seed", "体验账号初始余额", null);
        }
        // Routes come last, after the state the handlers read has been filled.
        registerRoutes();
    }

    private void registerRoutes() {
        // configs and telemetry
        route("ad_config", c -> ok(cfg.get("ad")));
        route("ad_screen", this::adScreen);
        route("other_config", this::otherConfig);
        route("share_config", this::shareConfig, "type");
        route("share_config_test", this::shareConfigTest);
        // These telemetry keys only count: the counter name carries the parameter value, empty
        // when the parameter is absent, and the reply is the new count.
        route("app_install", c -> ok(map("count", count("app_install:" + c.s("channel")))));
        route("app_start", c -> ok(map("count", count("app_start:" + c.s("uid")))));
        route("ad_collect", this::adCollect, "ad_type", "event", "source");
        route("article_shows", this::articleShows, "shows");
        route("upload_share", c -> ok(map("count", count("upload_share:" + c.s("type") + ":" + c.s("name")))), "type");
        // articles and credits
        route("app_channel", c -> ok(channels(seed.channels, false)));
        route("app_channel_wkd", c -> ok(channels(seed.reward_channels, true)));
        // The ordinary and _wkd variants differ only in which articles and channels they accept.
        route("article_list", c -> articleList(c, false), "catid", "page");
        route("article_list_wkd", c -> articleList(c, true), "catid", "page");
        route("article_data", c -> articleData(c, false), "id");
        route("article_data_wkd", c -> articleData(c, true), "id");
        // article_time credits an ordinary read; the two keys after it time and then complete a
        // reward read.
        route("article_time", this::articleTime, "rid");
        route("article_reward_time", this::articleRewardTime, "rid");
        route("articlewkd_complete", this::articleRewardComplete, "rid");
        route("share_article", this::shareArticle, "id", "type");
        route("count_share", this::countShare, "browser", "id");
        route("report_share", this::reportShare, "userid", "article_id");
        // accounts
        route("get_check_sms", this::sendSms, "mobile", "type");
        route("sms_code", this::sendSms, "mobile", "type");
        route("user_register", this::register, "mobile", "code", "password");
        route("user_login", this::login, "mobile", "password");
        route("reset_password", this::resetPassword, "mobile", "code", "password");
        route("mobile_bind", this::mobileBind, "mobile", "code", "userid");
        route("wx_login_v2", this::wxLogin, "openid");
        // Binds the openid to the account named by uid; bind_wx below names the account by userid
        // instead.
        route("user_wechat_login", c -> bindWechat(c, c.user()), "openid");
        route("bind_wx", c -> bindWechat(c, c.userById("userid")), "userid", "openid");
        route("bind_wx_phone", this::bindWxPhone, "mobile", "code", "password", "openid");
        route("get_user_info", c -> ok(userJson(c.user())));
        route("bind_master", this::bindMaster, "master_id");
        route("open_install", c -> ok(map("count", count("open_install:" + c.s("data")))), "data");
        // money
        route("user_cash", this::alipayCash, "money");
        route("phone_cash", this::phoneCash, "money");
        route("wechat_withdrawal_config", this::wechatConfig);
        route("wechat_user_cash", this::wechatCash, "money");
        route("cash_list", this::cashList, "page");
        route("user_income_list", this::incomeList, "type", "page");
        route("job_packet", this::jobPacket);
        route("red_list", this::redList);
        route("grab_red", this::grabRed, "id");
        // Both keys grant the same one-time new-user packet.
        route("receive_new_red", this::newUserRed);
        route("red_packet", this::newUserRed);
        route("get_invite_friend_content", c -> ok(inviteContent(c.user())));
        // messages, tasks, feedback, the rest
        route("message_list", this::messageList, "type", "page");
        route("udpate_message_status", this::markMessage, "id");
        route("update_notifiy_status", this::markNotices);
        route("gaojia_list", this::taskList);
        route("back_task", this::backTask, "task_id", "platform");
        route("activity_read", this::activityRead);
        route("feed_back_list", this::feedbackList);
        route("feed_back", this::sendFeedback);
        route("submit_hot_article", this::submitHotArticle, "url");
        route("user_center_entrance", this::entrances);
        route("domain_hint", this::domainHint);
        route("ad_list", this::adList);
    }

    /**
     * A key registered twice keeps the later handler and required list.
     */
    private void route(String key, Handler handler, String... required) {
        routes.put(key, new Route(handler, required));
    }

    /** The reply envelope of key for these parameters (and uploaded files). */
    synchronized Map<String, Object> call(String key, Map<String, String> params, Map<String, Upload> files) {
        // Counted before the route lookup, so unknown keys are counted under key: too.
        count("key:" + key);
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Route route = routes.get(key);
            // Unknown keys still get a normal envelope with success false rather than an HTTP
            // error.
            if (route == null) throw new ApiError(UNKNOWN_KEY, "unknown key: " + key);
            Call c = new Call(params, files);
            // Checked before the handler, so a required name is never blank inside it and a later
            // c.i on it fails only for non-numeric text.
            for (String name : route.required) {
                if (c.s(name).isEmpty()) throw new ApiError(MISSING_PARAM, "missing parameter: " + name);
            }
            // Any exception other than ApiError leaves call uncaught, and what the client sees is
            // up to LocalServer.
            Map<String, Object> body = route.handler.handle(c);
            reply.put("success", true);
            reply.put("error_code", 0);
            reply.put("message", "");
            // Added after the defaults, so a handler's own message replaces the empty one;
            // LinkedHashMap keeps the key in its first place, so the order stays success,
            // error_code, message.
            reply.putAll(body);
        } catch (ApiError e) {
            reply.put("success", false);
            reply.put("error_code", e.code);
            reply.put("message", e.getMessage());
            // Extra fields follow message, as with jobPacket's next_time and is_bind.
            reply.putAll(e.extra);
        }
        return reply;
    }

    /** One request's parameters, read by name. */
    private final class Call {
        final Map<String, String> params; final Map<String, Upload> files;
        Call(Map<String, String> params, Map<String, Upload> files) { this.params = params; this.files = files; }

        /**
         * A missing parameter reads as the empty string, and surrounding spaces are dropped, so a
         * blank value counts as missing.
         */
        String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /**
         * An empty or non-numeric value, or one beyond int range, becomes BAD_VALUE rather than an
         * exception that call would not catch.
         */
        int i(String name) {
            try {
                return Integer.parseInt(s(name));
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_VALUE, "not a number: " + name);
            }
        }

        /**
         * The session is only the uid parameter: any existing userid signs the request in.
         */
        User user() {
            User u = users.get(s("uid"));
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "请先登录");
            return u;
        }

        /**
         * Same check as user but for a parameter named by the caller, such as userid.
         */
        User userById(String name) {
            User u = users.get(s(name));
            if (u == null) throw new ApiError(NOT_LOGGED_IN, "用户不存在");
            return u;
        }
    }

    // ---------------------------------------------------------------- configs and telemetry

    private Map<String, Object> adScreen(Call c) {
        // A deep copy, so the added thumb and url never change the seed's splash object.
        JsonObject splash = seed.splash.deepCopy();
        splash.addProperty("thumb", base + "/image/splash.png?w=720&h=970");
        splash.addProperty("url", base + "/page/strategy");
        return ok(splash);
    }

    private Map<String, Object> otherConfig(Call c) {
        // Counts each package and signature pair the app reports; the reply does not depend on
        // them.
        count("other_config:" + c.s("package") + ":" + c.s("sign"));
        Map<String, Object> items = new LinkedHashMap<>();
        // Every entry of the texts and share_limits groups is sent as a string, whatever its JSON
        // type.
        for (String group : new String[]{"texts", "share_limits"}) {
            for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject(group).entrySet()) {
                items.put(e.getKey(), e.getValue().getAsString());
            }
        }
        items.put("server_url", base);
        items.put("share_url", base);
        items.put("scan_url", base + "/image/qr.png?w=300&h=300");
        // A percent value of 10 in config goes out as the text 10%.
        items.put("invite_bonus_ratio", cfg.get("invite_bonus_percent").getAsInt() + "%");
        items.put("withdrawal_set", cfg.get("withdrawal_set"));
        items.put("phone_recharge", cfg.get("phone_recharge"));
        // Sent as JSON text inside a string field, unlike the two arrays above, which go out as
        // arrays.
        items.put("withdrawal_platform", cfg.get("withdrawal_platform").toString());
        items.put("read_time_back", String.valueOf(readSeconds));
        // The interval in seconds turned into packets a day: an interval of 21600 gives 86400 /
        // 21600 = 4; integer division drops any remainder.
        items.put("red_time", String.valueOf(86400 / cfg.get("red_packet_interval").getAsInt()));   // packets a day
        // The task area is switched on only when the seed has tasks.
        items.put("gaojia_open", seed.tasks.isEmpty() ? "0" : "1");
        items.put("log_out_open", "1");
        items.put("article_share_plug_open", "1");
        items.put("novice_red_open", "1");
        items.put("read_article_share_control", "1");
        // Also JSON text in a string field: a one-item list linking to the strategy page.
        items.put("user_center_banner", GSON.toJson(java.util.Collections.singletonList(map("title", seed.pages.get("strategy").title,
                "image", image("banner", 720, 200), "url", base + "/page/strategy"))));
        return ok(items);
    }

    private Map<String, Object> shareConfig(Call c) {
        // Type 0 picks the gj_share list; any other value, including text, picks yq_share.
        JsonArray keys = seed.share_keys.getAsJsonArray("0".equals(c.s("type")) ? "gj_share" : "yq_share");
        if (keys.size() == 0) throw new ApiError(BAD_VALUE, "no share key");
        // Only the first key of the list is used, copied so the added share_url stays out of the
        // seed.
        JsonObject key = keys.get(0).getAsJsonObject().deepCopy();
        key.addProperty("share_url", base);
        return ok(key);
    }

    private Map<String, Object> shareConfigTest(Call c) {
        // Returns every list with every key, on a deep copy for the same reason.
        JsonObject all = seed.share_keys.deepCopy();
        for (Map.Entry<String, JsonElement> e : all.entrySet()) {
            for (JsonElement key : e.getValue().getAsJsonArray()) key.getAsJsonObject().addProperty("share_url", base);
        }
        return ok(all);
    }

    private Map<String, Object> adCollect(Call c) {
        String event = c.s("event");
        // Other event names are refused before anything is counted.
        if (!"show".equals(event) && !"click".equals(event)) throw new ApiError(BAD_VALUE, "event is show or click");
        // ad_type and source must parse as integers or the request fails with BAD_VALUE; ad_id is
        // optional and may count as empty.
        return ok(map("count", count("ad:" + c.i("ad_type") + ":" + event + ":" + c.i("source") + ":" + c.s("ad_id"))));
    }

    private Map<String, Object> articleShows(Call c) {
        int accepted = 0;
        // shows is id-count pairs separated by commas: a1-3,zz-2,a2-x adds 3 to a1's shows and
        // accepts only that one entry, since zz is unknown and x is not digits; entries with more
        // than one dash are skipped too.
        for (String entry : c.s("shows").split(",")) {
            String[] parts = entry.split("-");
            Article a = parts.length == 2 ? articles.get(parts[0]) : null;
            if (a != null && parts[1].matches("\\d+")) {
                a.shows += Integer.parseInt(parts[1]);
                accepted++;
            }
        }
        return ok(map("accepted", accepted));
    }

    // ---------------------------------------------------------------- articles and credits

    private List<Object> channels(List<Channel> list, boolean reward) {
        // One row per channel in list order, with its article count and the newest article time in
        // seconds (0 if it has none).
        List<Object> out = new ArrayList<>();
        for (Channel ch : list) {
            int count = 0;
            long latest = 0;
            for (Article a : articles.values()) {
                if (a.catid == ch.id) {
                    count++;
                    latest = Math.max(latest, a.time / 1000);
                }
            }
            // sort is the row's 1-based position in this list.
            out.add(map("id", ch.id, "name", ch.name, "is_use", 1, "ut", latest, "pic", image(ch.pic, 96, 96),
                    "description", ch.description, "bookcount", String.valueOf(count), "status", 1,
                    "realcount", count, "sort", out.size() + 1));
        }
        return out;
    }

    private Map<String, Object> articleList(Call c, boolean reward) {
        int catid = c.i("catid");
        List<Channel> channels = reward ? seed.reward_channels : seed.channels;
        // catid 0 means all articles of this kind; any other value must be a channel of the same
        // list, or the request is refused.
        boolean known = catid == 0;
        for (Channel ch : channels) known |= ch.id == catid;
        if (!known) throw new ApiError(CHANNEL_UNKNOWN, "频道不存在");
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            // The kind must match too, so an ordinary list never shows a reward article and the
            // reverse.
            if (a.reward == reward && (catid == 0 || a.catid == catid)) list.add(a);
        }
        // Newest first, before paging.
        list.sort((x, y) -> Long.compare(y.time, x.time));
        List<Object> json = new ArrayList<>();
        for (Article a : list) json.add(articleJson(a));
        return paged(json, c.i("page"));
    }

    private Map<String, Object> articleJson(Article a) {
        List<String> thumbs = new ArrayList<>();
        // One thumb per image, named after the article and its position; big articles get wide
        // 690x388 images, the rest 230x160.
        for (int i = 1; i <= a.images; i++) thumbs.add(image("article-" + a.id + "-" + i, a.big ? 690 : 230, a.big ? 388 : 160));
        // image_type and item_type as the app's list adapter reads them: 0 one small image, 2 three
        // images, 3 one big image; a row without a thumb is type 6
        int imageType = a.images == 0 ? 1 : a.images >= 3 ? 2 : a.big ? 3 : 0;
        String thumb = thumbs.isEmpty() ? "" : thumbs.get(0);
        // images 1 (small) gives image_type 0 and item_type 3; three or more give 2 and 4; one or
        // two big give 3 and 5; none gives 1 and, with an empty thumb, 6.
        int itemType = imageType == 0 ? 3 : thumb.isEmpty() ? 6 : imageType + 2;
        // The first paragraph doubles as the description, so every article needs at least one
        // paragraph.
        return map("id", a.id, "catid", String.valueOf(a.catid), "title", a.title, "description", a.paragraphs.get(0),
                "url", base + "/article/" + a.id + ".html", "thumb", thumb, "extra", thumbs, "source", a.source,
                "account_name", a.source, "article_type", 0, "image_type", imageType, "item_type", itemType,
                "read_num", String.valueOf(a.reads), "input_time", String.valueOf(a.time / 1000),
                "behot_time", a.time / 1000, "is_cache", 1, "bottom_desc", a.shares > 0 ? a.shares + "人分享" : "");
    }

    private Article article(String id) {
        Article a = articles.get(id);
        // Unknown ids are refused here for every caller that looks up an article.
        if (a == null) throw new ApiError(ARTICLE_UNKNOWN, "文章不存在或已被删除");
        return a;
    }

    private Map<String, Object> articleData(Call c, boolean reward) {
        // Opening an article needs a signed-in user because the Read is tied to that user.
        User u = c.user();
        Article a = article(c.s("id"));
        if (reward && !a.reward) throw new ApiError(NOT_REWARD, "这篇文章不是有偿阅读文章");
        // Each call opens a new Read, even for an article already opened, and its rid is what the
        // timing and completion keys later name.
        Read r = new Read();
        r.rid = "r" + nextId++;
        r.uid = u.userid;
        r.articleId = a.id;
        r.reward = reward;
        r.start = System.currentTimeMillis();
        reads.put(r.rid, r);
        // reads counts openings, not distinct readers.
        a.reads++;
        String hint;
        if (reward) {
            // The hint reflects the reward the kind of read would earn and whether this user
            // already took it.
            hint = credited.contains("reward_read#" + u.userid + "#" + a.id) ? "本文阅读奖励已领取"
                    : "阅读满" + readSeconds + "秒可得" + cfg.get("reward_read_score").getAsInt() + "金币";
        } else {
            hint = credited.contains("share#" + u.userid + "#" + a.id) ? "你已分享过本文，好友阅读会为你带来收益"
                    : "分享本文可得" + cfg.get("share_score").getAsInt() + "金币";
        }
        // pyq_share_url carries the user id, so a page opened from it can name the sharer.
        return ok(map("share_num", a.shares, "pyq_share_url", shareUrl("/article", a.id, u.userid, 1),
                "share_bottom_hint", hint, "rid", r.rid));
    }

    /**
     * The rid must exist, belong to this user and be of the same kind (ordinary or reward), so an
     * ordinary rid can't complete a reward read.
     */
    private Read read(Call c, User u, boolean reward) {
        Read r = reads.get(c.s("rid"));
        if (r == null || !r.uid.equals(u.userid) || r.reward != reward) throw new ApiError(READ_INVALID, "阅读记录无效");
        // Seconds since articleData opened the article, recomputed on each call, so the app's
        // later call simply reads a longer time.
        r.seconds = (int) ((System.currentTimeMillis() - r.start) / 1000);
        return r;
    }

    private Map<String, Object> articleTime(Call c) {
        User u = c.user();
        Read r = read(c, u, false);
        // A second ordinary read of the same article succeeds with score 0 instead of failing,
        // before the time is even checked.
        if (credited.contains("read#" + u.userid + "#" + r.articleId)) {
            return message(map("items", map("score", 0, "seconds", r.seconds)), "本文阅读奖励已领取");
        }
        // Example: with a threshold of 30, a call 20 seconds after opening is refused, and a call
        // after 35 seconds goes on.
        if (r.seconds < readSeconds) throw new ApiError(READ_SHORT, "阅读满" + readSeconds + "秒才有奖励");
        int score = cfg.get("read_score").getAsInt();
        // Recorded before crediting; the key has no date, so each article earns the read reward
        // once per user for good.
        credited.add("read#" + u.userid + "#" + r.articleId);
        credit(u, score, "read", "阅读《" + articles.get(r.articleId).title + "》", r.articleId);
        // The score appears both inside items and at the top level of the reply.
        return message(map("items", map("score", score, "seconds", r.seconds), "score", score), "阅读奖励" + score + "金币");
    }

    private Map<String, Object> articleRewardTime(Call c) {
        // Only reports how long the reward read has lasted; nothing is credited here.
        Read r = read(c, c.user(), true);
        return message(ok(map("seconds", r.seconds)), "本次阅读" + r.seconds + "秒");
    }

    private Map<String, Object> articleRewardComplete(Call c) {
        User u = c.user();
        Read r = read(c, u, true);
        String key = "reward_read#" + u.userid + "#" + r.articleId;
        // Unlike article_time, a repeat of a taken reward read is an error, and it is checked
        // before the time.
        if (credited.contains(key)) throw new ApiError(READ_CREDITED, "本文阅读奖励已领取");
        if (r.seconds < readSeconds) throw new ApiError(READ_SHORT, "阅读满" + readSeconds + "秒才有奖励");
        int score = cfg.get("reward_read_score").getAsInt();
        credited.add(key);
        credit(u, score, "reward_read", "有偿阅读《" + articles.get(r.articleId).title + "》", r.articleId);
        // Here items.score is sent as a string, while the top-level score is a number.
        return message(map("items", map("score", String.valueOf(score)), "score", score), "有偿阅读奖励" + score + "金币");
    }

    private Map<String, Object> shareArticle(Call c) {
        User u = c.user();
        Article a = article(c.s("id"));
        int type = c.i("type");
        // Platform types run from 1 to 10; other values are refused before the share is recorded.
        if (type < 1 || type > 10) throw new ApiError(BAD_VALUE, "unknown share platform");
        // The share is recorded and counted on the article whether or not it earns coins.
        addShare(u, a, type);
        int score = 0;
        String key = "share#" + u.userid + "#" + a.id;
        int creditedToday = 0;
        // Share incomes credited to this user today, over all articles, measured against
        // share_daily_limit.
        for (Income in : incomes) if (in.uid.equals(u.userid) && "share".equals(in.kind) && isToday(in.time)) creditedToday++;
        // An article earns the share reward once per user for good, and only while today's limit
        // is not reached.
        if (!credited.contains(key) && creditedToday < cfg.get("share_daily_limit").getAsInt()) {
            credited.add(key);
            credit(u, cfg.get("share_score").getAsInt(), "share", "分享《" + a.title + "》", a.id);
        }
        // The app reports a share when it goes out and again when the platform answers done, with
        // the same values: score is what sharing this article has earned the user today.
        for (Income in : incomes) {
            // Example with share_score 10: the first report credits 10 and answers 10; the second
            // report the same day credits nothing but still answers 10; a report on a later day
            // answers 0 and says only that sharing succeeded.
            if (in.uid.equals(u.userid) && "share".equals(in.kind) && a.id.equals(in.articleId) && isToday(in.time)) score += in.cents;
        }
        return message(map("items", map("score", score, "share_num", a.shares), "score", score),
                score > 0 ? "分享奖励" + score + "金币" : "分享成功");
    }

    /**
     * Also feeds grabRed, which needs a share by the user on the same day.
     */
    private void addShare(User u, Article a, int type) {
        Share s = new Share();
        s.uid = u.userid;
        s.articleId = a.id;
        s.type = type;
        s.time = System.currentTimeMillis();
        shares.add(s);
        a.shares++;
    }

    private Map<String, Object> countShare(Call c) {
        String browser = c.s("browser");
        // Only these three browser names are tallied.
        if (!"qq".equals(browser) && !"uc".equals(browser) && !"2345".equals(browser)) {
            throw new ApiError(BAD_VALUE, "browser is qq, uc or 2345");
        }
        Article a = article(c.s("id"));
        // merge starts a browser at 1 and adds 1 after that.
        a.browsers.merge(browser, 1, Integer::sum);
        return ok(map("browser", browser, "count", a.browsers.get(browser)));
    }

    private Map<String, Object> reportShare(Call c) {
        // The user is named by userid, not by uid, and the share is recorded as platform type 6
        // with no reward.
        User u = c.userById("userid");
        Article a = article(c.s("article_id"));
        addShare(u, a, 6);
        return ok(map("share_num", a.shares));
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> sendSms(Call c) {
        // The mobile format is checked before the type, so a bad number fails first.
        String mobile = checkMobile(c.s("mobile"));
        String type = c.s("type");
        User owner = byMobile(mobile);
        // The type decides which accounts may get a code; checkCode later accepts it only for the
        // matching purposes.
        switch (type) {
            case "register":
                // A register code for a mobile owned by the signed-in caller is allowed, so an
                // account can confirm its own number again.
                User caller = users.get(c.s("uid"));
                if (owner != null && owner != caller) throw new ApiError(MOBILE_REGISTERED, "该手机号已注册");
                break;
            case "changepass":
                if (owner == null) throw new ApiError(MOBILE_UNKNOWN, "该手机号未注册");
                break;
            case "binding":
                break;
            // Any other type is refused and no code is made.
            default:
                throw new ApiError(BAD_VALUE, "type is register, binding or changepass");
        }
        Sms s = new Sms();
        // Six digits with leading zeros kept: a draw of 4821 gives 004821.
        s.code = String.format("%06d", random.nextInt(1000000));
        s.type = type;
        s.time = System.currentTimeMillis();
        // A new code replaces any earlier one for the mobile, whatever its type.
        sms.put(mobile, s);
        lastCodes.put(mobile, s.code);
        // Whole minutes, rounded down: a validity of 299 seconds gives 4 minutes, and expires_in
        // below reports 240.
        int minutes = cfg.get("sms_valid_seconds").getAsInt() / 60;
        // No message leaves the machine: the code goes to the server log, formatted from the
        // texts.sms template with the code and the minutes.
        LocalServer.log("SMS to " + mobile + " (" + type + "): "
                + String.format(cfg.getAsJsonObject("texts").get("sms").getAsString(), s.code, minutes));
        return message(ok(map("mobile", mobile, "expires_in", minutes * 60)), "验证码已发送");
    }

    /**
     * The latest code sent to the mobile, still returned after checkCode has used it up; null if
     * none was ever sent.
     */
    synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /**
     * types lists the purposes a code may have been requested for; the code must match, be of one
     * of them and be no older than sms_valid_seconds.
     */
    private void checkCode(String mobile, String code, String... types) {
        Sms s = sms.get(mobile);
        boolean typeOk = false;
        if (s != null) for (String t : types) typeOk |= t.equals(s.type);
        // typeOk is false when no code is waiting, so s is only read once it is known to exist.
        if (!typeOk || !s.code.equals(code)
                || System.currentTimeMillis() - s.time > cfg.get("sms_valid_seconds").getAsInt() * 1000L) {
            throw new ApiError(CODE_WRONG, "验证码错误或已过期");
        }
        // A correct code is used up at once, so it can't sign a second request; a wrong code
        // leaves it waiting.
        sms.remove(mobile);
    }

    private String checkMobile(String mobile) {
        // Returns the mobile unchanged so a caller can check and assign in one step.
        if (!MOBILE.matcher(mobile).matches()) throw new ApiError(MOBILE_INVALID, "手机号格式不正确");
        return mobile;
    }

    private String checkPassword(String password) {
        // Returns the hash, ready to store; only the length of at least six is checked.
        if (password.length() < 6) throw new ApiError(PASSWORD_SHORT, "密码至少6位");
        return hash(password);
    }

    /**
     * Every other check comes before checkCode, so a refused request leaves the code usable for a
     * retry.
     */
    private Map<String, Object> register(Call c) {
        String mobile = checkMobile(c.s("mobile"));
        String password = c.s("password");
        // Only validates here; newUser hashes the plain password itself.
        checkPassword(password);
        if (byMobile(mobile) != null) throw new ApiError(MOBILE_REGISTERED, "该手机号已注册");
        User mentor = null;
        if (!c.s("recommend_id").isEmpty()) {
            // recommend_id is optional; when given it must be an existing userid.
            mentor = users.get(c.s("recommend_id"));
            if (mentor == null) throw new ApiError(MENTOR_UNKNOWN, "推荐人不存在");
        }
        checkCode(mobile, c.s("code"), "register");
        User u = newUser(mobile, password, null);
        if (mentor != null) setMentor(u, mentor);
        // Registration signs the user in at once with the same reply as login.
        return signedIn(u);
    }

    private Map<String, Object> login(Call c) {
        User u = byMobile(checkMobile(c.s("mobile")));
        if (u == null) throw new ApiError(MOBILE_UNKNOWN, "该手机号未注册");
        // Accounts made through wxLogin have no password and can't sign in this way until
        // bindWxPhone sets one.
        if (u.password == null || !u.password.equals(hash(c.s("password")))) throw new ApiError(PASSWORD_WRONG, "账号或密码错误");
        return signedIn(u);
    }

    private Map<String, Object> resetPassword(Call c) {
        String mobile = checkMobile(c.s("mobile"));
        User u = byMobile(mobile);
        if (u == null) throw new ApiError(MOBILE_UNKNOWN, "该手机号未注册");
        // Hashed and validated before the code is checked, so a short password does not use up the
        // code.
        String password = checkPassword(c.s("password"));
        // Only a code requested as changepass resets a password.
        checkCode(mobile, c.s("code"), "changepass");
        u.password = password;
        return signedIn(u);
    }

    private Map<String, Object> mobileBind(Call c) {
        User u = c.userById("userid");
        String mobile = checkMobile(c.s("mobile"));
        User owner = byMobile(mobile);
        if (owner != null && owner != u) throw new ApiError(MOBILE_REGISTERED, "该手机号已被其他账号绑定");
        // A code requested for register or for binding both work here.
        checkCode(mobile, c.s("code"), "register", "binding");
        u.mobile = mobile;
        return message(ok(userJson(u)), "绑定成功");
    }

    private Map<String, Object> wxLogin(Call c) {
        // The first sign-in with an unknown openid creates an account without mobile or password;
        // later ones find it.
        User u = byOpenid(c.s("openid"));
        if (u == null) {
            u = newUser(null, null, c.s("nickname").isEmpty() ? null : c.s("nickname"));
            setWechat(u, c);
        }
        return signedIn(u);
    }

    private Map<String, Object> bindWechat(Call c, User u) {
        User owner = byOpenid(c.s("openid"));
        // First the openid must not belong to another account, then this account must not hold a
        // different openid; binding the same openid again just refreshes the profile.
        if (owner != null && owner != u) throw new ApiError(WX_OTHER_BOUND, "该微信已绑定其他账号");
        if (u.openid != null && !u.openid.equals(c.s("openid"))) throw new ApiError(WX_ALREADY_BOUND, "账号已绑定其他微信");
        setWechat(u, c);
        return message(ok(userJson(u)), "绑定成功");
    }

    /**
     * Three cases: the mobile has an account (password must match and neither side may be bound
     * elsewhere); the openid has an account without a mobile (it gets the mobile and password); or
     * neither, which makes a new account.
     */
    private Map<String, Object> bindWxPhone(Call c) {
        String mobile = checkMobile(c.s("mobile"));
        String password = checkPassword(c.s("password"));
        User u = byMobile(mobile);
        User wechatOwner = byOpenid(c.s("openid"));
        if (u != null) {
            // password here is already a hash, compared with the stored hash; an account without a
            // password never matches.
            if (!password.equals(u.password)) throw new ApiError(PASSWORD_WRONG, "账号或密码错误");
            if (wechatOwner != null && wechatOwner != u) throw new ApiError(WX_OTHER_BOUND, "该微信已绑定其他账号");
            if (u.openid != null && !u.openid.equals(c.s("openid"))) throw new ApiError(WX_ALREADY_BOUND, "账号已绑定其他微信");
        } else if (wechatOwner != null && wechatOwner.mobile != null) {
            throw new ApiError(WX_OTHER_BOUND, "该微信已绑定其他手机号");
        }
        // The code is checked last, after every refusal above.
        checkCode(mobile, c.s("code"), "binding", "register");
        if (u == null) {
            // The openid's own account takes the mobile when it has none, so the user keeps its
            // balance.
            u = wechatOwner != null ? wechatOwner : newUser(null, null, null);
            u.mobile = mobile;
            u.password = password;
        }
        setWechat(u, c);
        return signedIn(u);
    }

    private void setWechat(User u, Call c) {
        // openid and unionid are always overwritten, even with an empty unionid; nickname and
        // avatar only when a value is given.
        u.openid = c.s("openid");
        u.unionid = c.s("unionid");
        if (!c.s("nickname").isEmpty()) u.nickname = c.s("nickname");
        // Only an http or https address replaces the generated avatar.
        if (c.s("headimgurl").startsWith("http")) u.avatar = c.s("headimgurl");
    }

    private Map<String, Object> bindMaster(Call c) {
        User u = c.user();
        User mentor = users.get(c.s("master_id"));
        if (mentor == null) throw new ApiError(MENTOR_UNKNOWN, "师傅ID不存在");
        if (u.mentor != null) throw new ApiError(MENTOR_SET, "你已经有师傅了");
        // Walks up from the chosen mentor through each mentor's mentor: example, if B's mentor is
        // A and A asks for B, the walk meets A and refuses; asking for oneself is refused on the
        // first step.
        for (User m = mentor; m != null; m = m.mentor == null ? null : users.get(m.mentor)) {
            if (m == u) throw new ApiError(MENTOR_INVALID, "不能绑定自己或自己的徒弟");
        }
        setMentor(u, mentor);
        return message(ok(map("master_id", mentor.userid, "nickname", mentor.nickname)), "绑定成功");
    }

    private void setMentor(User u, User mentor) {
        u.mentor = mentor.userid;
        // The mentor is told of the new apprentice in a personal message that names the invite
        // share percent.
        personalMessage(mentor, "新徒弟加入", "用户" + u.nickname + "（ID " + u.userid + "）成为了你的徒弟，徒弟的收入你将获得"
                + cfg.get("invite_bonus_percent").getAsInt() + "%的分成。");
    }

    private User newUser(String mobile, String password, String nickname) {
        User u = new User();
        // Ids count up from 100001 and are never reused.
        u.userid = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.password = password == null ? null : hash(password);
        // Nickname order: the given one, else the prefix plus the mobile's last four digits (from
        // index 7 of eleven), else the prefix plus the userid.
        u.nickname = nickname != null ? nickname : mobile != null ? "用户" + mobile.substring(7) : "用户" + u.userid;
        u.avatar = image("avatar-" + u.userid, 120, 120);
        u.created = System.currentTimeMillis();
        users.put(u.userid, u);
        // Every type 2 seed message is copied to the new user as a personal message.
        for (Message m : seed.messages) if (m.type == 2) personalMessage(u, m.title, m.content);
        return u;
    }

    private User byMobile(String mobile) {
        // Linear scans over all users; the first match wins.
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) if (openid.equals(u.openid)) return u;
        return null;
    }

    private Map<String, Object> signedIn(User u) {
        // Sign-in replies carry the user and the server and share roots the app should use from
        // then on.
        return map("items", userJson(u), "param", map("server_url", base, "share_url", base));
    }

    private Map<String, Object> userJson(User u) {
        // today_read_score sums today's incomes whose kind contains read, so both ordinary and
        // reward reads count.
        long todayRead = 0;
        for (Income in : incomes) {
            if (in.uid.equals(u.userid) && in.kind.contains("read") && isToday(in.time)) todayRead += in.cents;
        }
        // money and total_money both report the current balance in yuan: 1234 cents show as 12.34.
        return map("userid", u.userid, "nickname", u.nickname, "avatar", u.avatar, "mobile", u.mobile == null ? "" : u.mobile,
                "money", u.cents / 100.0, "total_money", u.cents / 100.0, "today_read_score", String.valueOf(todayRead),
                "is_newred", u.isNewred, "is_bind_mobile", u.mobile != null ? 1 : 0, "is_bind_wx", u.openid != null ? 1 : 0,
                "master_id", u.mentor == null ? "" : u.mentor);
    }

    private static String hash(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            // SHA-256 of a fixed prefix plus the password, written as 64 lowercase hex digits;
            // login compares hashes, so a change of prefix makes every stored password fail.
            for (byte b : MessageDigest.getInstance("SHA-256").digest(("wabei:" + password).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has SHA-256, so this branch only wraps a checked exception.
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- money

    /** Adds cents to u's balance as an income of kind, and the mentor's share as invite income. */
    private void credit(User u, long cents, String kind, String title, String articleId) {
        // The user's own income is recorded first, then the mentor's share.
        addIncome(u, cents, kind, title, articleId, null);
        if (u.mentor != null && !"seed".equals(kind)) {
            // Integer division rounds down: 30 cents at 10 percent give 3, 5 cents give 50 / 100 =
            // 0, and no invite income is recorded.
            long bonus = cents * cfg.get("invite_bonus_percent").getAsInt() / 100;
            User mentor = users.get(u.mentor);
            // The share goes only to the direct mentor; addIncome does not pass it further up.
            if (bonus > 0 && mentor != null) addIncome(mentor, bonus, "invite", "徒弟" + u.nickname + "的收入分成", articleId, u.userid);
        }
    }

    private void addIncome(User u, long cents, String kind, String title, String articleId, String prenticeId) {
        Income in = new Income();
        in.id = nextId++;
        in.uid = u.userid;
        in.kind = kind;
        in.title = title;
        in.articleId = articleId;
        in.prenticeId = prenticeId;
        in.cents = cents;
        in.time = System.currentTimeMillis();
        incomes.add(in);
        // Balance and lifetime total rise together; only withdraw lowers the balance.
        u.cents += cents;
        u.totalCents += cents;
    }

    private static final Map<String, String> SOURCES = new HashMap<>();
    static {
        // Kind and display label in pairs: even indexes are kinds, each followed by its label.
        String[] names = {"seed", "初始余额", "read", "阅读奖励", "reward_read", "有偿阅读", "share", "分享奖励", "red", "红包",
                "new_red", "新人红包", "task", "高价任务", "invite", "徒弟分成"};
        for (int i = 0; i < names.length; i += 2) SOURCES.put(names[i], names[i + 1]);
    }

    private Map<String, Object> incomeList(Call c) {
        User u = c.user();
        String type = c.s("type");
        if (!"person".equals(type) && !"invite".equals(type)) throw new ApiError(BAD_VALUE, "type is person or invite");
        List<Object> list = new ArrayList<>();
        for (int i = incomes.size() - 1; i >= 0; i--) {
            Income in = incomes.get(i);
            // person lists every kind except invite; invite lists only invite, as the two booleans
            // must agree.
            if (in.uid.equals(u.userid) && "invite".equals(in.kind) == "invite".equals(type)) {
                // Walking incomes backwards gives newest first; money is a plus sign and yuan,
                // score the cents.
                list.add(map("id", String.valueOf(in.id), "time", in.time / 1000, "money", "+" + yuan(in.cents), "score", in.cents,
                        "title", in.title, "source", SOURCES.get(in.kind), "prentice_id", in.prenticeId == null ? "" : in.prenticeId,
                        "explain", in.title, "article_id", in.articleId == null ? "" : in.articleId));
            }
        }
        return paged(list, c.i("page"));
    }

    private List<double[]> tiers(String name) {
        return tiers(cfg.getAsJsonArray(name));
    }

    private static List<double[]> tiers(JsonArray array) {
        List<double[]> tiers = new ArrayList<>();
        // Each config element is a two-number array: the amount asked, then the balance it takes.
        for (JsonElement e : array) tiers.add(new double[]{e.getAsJsonArray().get(0).getAsDouble(), e.getAsJsonArray().get(1).getAsDouble()});
        return tiers;
    }

    /** The balance in cents that withdrawing amount (a tier's first value) takes. */
    private long requiredCents(Call c, List<double[]> tiers) {
        double amount;
        try {
            amount = Double.parseDouble(c.s("money"));
        } catch (NumberFormatException e) {
            throw new ApiError(AMOUNT_INVALID, "提现金额无效");
        }
        for (double[] tier : tiers) {
            // Amounts are matched within 0.001: with a tier of 1 and 1.2, money 1 or 1.0 takes 120
            // cents; an amount not in any tier is refused.
            if (Math.abs(tier[0] - amount) < 0.001) return Math.round(tier[1] * 100);
        }
        throw new ApiError(AMOUNT_INVALID, "提现金额无效");
    }

    private void checkName(String name) {
        // Checked in this order: present, only allowed characters, then a length from 2 to 10.
        if (name.isEmpty()) throw new ApiError(NAME_EMPTY, "收款人姓名不能为空");
        if (!CHINESE_NAME.matcher(name).matches()) throw new ApiError(NAME_NOT_CHINESE, "请填写中文实名");
        if (name.length() < 2 || name.length() > 10) throw new ApiError(NAME_LENGTH, "收款人姓名长度不正确");
    }

    private Map<String, Object> withdraw(User u, long cents, String source, String account, String name, int status) {
        // The balance must cover the whole amount; nothing is taken on refusal.
        if (u.cents < cents) throw new ApiError(BALANCE_LOW, "余额不足");
        Withdrawal w = new Withdrawal();
        // The order number is W, the day as eight digits and nextId padded to five: nextId 42
        // gives a number ending in 00042.
        w.ordered = "W" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", nextId++);
        w.uid = u.userid;
        w.source = source;
        w.account = account;
        w.name = name;
        w.cents = cents;
        w.status = status;
        w.time = System.currentTimeMillis();
        withdrawals.add(w);
        u.cents -= cents;
        // The user gets a personal message with the order, saying it is paid for status 1 and
        // pending otherwise.
        personalMessage(u, "提现申请已提交", source + "提现" + yuan(cents) + "元，订单号" + w.ordered
                + (status == 1 ? "，已到账。" : "，预计1-3个工作日到账。"));
        // balance is the new balance in yuan after the deduction.
        return map("ordered", w.ordered, "money", yuan(cents), "balance", u.cents / 100.0);
    }

    private Map<String, Object> alipayCash(Call c) {
        User u = c.user();
        checkName(c.s("name"));
        String account = c.s("account");
        if (account.isEmpty()) throw new ApiError(ACCOUNT_EMPTY, "支付宝账号不能为空");
        // An all-digit account must be a valid mobile; an account with other characters passes
        // unchecked.
        if (account.matches("\\d+") && !MOBILE.matcher(account).matches()) throw new ApiError(MOBILE_NOT_SUPPORTED, "暂不支持该手机号");
        long cents = requiredCents(c, tiers("withdrawal_set"));
        return message(ok(withdraw(u, cents, "支付宝", account, c.s("name"), 0)), "提现申请已提交");
    }

    private Map<String, Object> phoneCash(Call c) {
        User u = c.user();
        String mobile = c.s("mobile");
        // mobile is not in the route's required list, so an empty value is refused here by the
        // pattern.
        if (!MOBILE.matcher(mobile).matches()) throw new ApiError(MOBILE_NOT_SUPPORTED, "暂不支持该手机号");
        long cents = requiredCents(c, tiers("phone_recharge"));
        return message(ok(withdraw(u, cents, "话费充值", mobile, null, 1)), "充值成功");
    }

    private Map<String, Object> wechatConfig(Call c) {
        User u = c.user();
        // type is 1 once an openid is bound, telling the app it can withdraw, else 0 with a
        // binding page to visit.
        return ok(map("type", u.openid != null ? 1 : 0, "url", base + "/page/bind_wx",
                "wechat_withdrawal_set", cfg.get("wechat_withdrawal_set")));
    }

    private Map<String, Object> wechatCash(Call c) {
        User u = c.user();
        if (u.openid == null) throw new ApiError(WX_NOT_BOUND, "请先绑定微信");
        String name = c.s("real_name");
        checkName(name);
        long cents = requiredCents(c, tiers("wechat_withdrawal_set"));
        long now = System.currentTimeMillis();
        int todayCount = 0;
        long todayCents = 0;
        for (Withdrawal w : withdrawals) {
            if (!w.uid.equals(u.userid) || !"微信".equals(w.source)) continue;
            // The same amount asked again within 60 seconds is refused as a duplicate before the
            // daily limits.
            if (w.cents == cents && now - w.time < 60000) throw new ApiError(DUPLICATE_CASH, "提现申请已提交，请勿重复操作");
            if (isToday(w.time)) {
                todayCount++;
                todayCents += w.cents;
            }
        }
        // Counts and amounts of today's withdrawals of this kind: a daily cap of 50 yuan with 30
        // yuan already taken refuses a 30 yuan request, since 3000 + 3000 > 5000.
        if (todayCount >= cfg.get("wechat_daily_count").getAsInt()) throw new ApiError(DAILY_COUNT, "今日提现次数已达上限");
        if (todayCents + cents > cfg.get("wechat_daily_yuan").getAsInt() * 100L) throw new ApiError(DAILY_AMOUNT, "今日提现金额已达上限");
        // The openid is the recorded account; the tier list is added so the app can refresh its
        // choices.
        Map<String, Object> items = withdraw(u, cents, "微信", u.openid, name, 0);
        items.put("wechat_withdrawal_set", cfg.get("wechat_withdrawal_set"));
        return message(ok(items), "提现申请已提交");
    }

    private Map<String, Object> cashList(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        // Newest first, as with incomes.
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = withdrawals.get(i);
            if (w.uid.equals(u.userid)) {
                list.add(map("ordered", w.ordered, "time", w.time / 1000, "money", w.cents / 100.0, "score", w.cents,
                        "source", w.source, "reason", "", "status", w.status));
            }
        }
        return paged(list, c.i("page"));
    }

    // ---------------------------------------------------------------- red packets and invites

    private long pick(long[] range, String key) {
        // A value from range[0] to range[1] inclusive, fixed by the key's hash: for 10 and 50 the
        // width is 41, floorMod gives 0 to 40 even for a negative hash, so the result lies from 10
        // to 50.
        return range[0] + Math.floorMod(key.hashCode(), (int) (range[1] - range[0] + 1));
    }

    private long nextPacketTime(User u) {
        // 0 before the first packet, so a new user can take one at once; after that it is the last
        // time plus the interval.
        return u.lastPacket == 0 ? 0 : u.lastPacket + cfg.get("red_packet_interval").getAsLong() * 1000;
    }

    private Map<String, Object> jobPacket(Call c) {
        User u = c.user();
        long now = System.currentTimeMillis();
        // Too early: the error carries when the next packet is due, in seconds, and whether an
        // openid is bound.
        if (now < nextPacketTime(u)) {
            throw new ApiError(PACKET_NOT_READY, "红包还没准备好").with("next_time", nextPacketTime(u) / 1000)
                    .with("is_bind", u.openid != null ? "1" : "0");
        }
        int taken = 0;
        for (Income in : incomes) if (in.uid.equals(u.userid) && "red".equals(in.kind)) taken++;
        // Keyed by the user and how many red incomes it has, so the nth packet of a user always
        // has the same amount.
        long cents = pick(GSON.fromJson(cfg.get("red_packet_cents"), long[].class), u.userid + "#" + taken);
        // The interval counts from this taking, not from when the packet became due.
        u.lastPacket = now;
        credit(u, cents, "red", "每日红包", null);
        return ok(map("money", cents / 100.0, "score", cents, "next_time", nextPacketTime(u) / 1000,
                "message", "恭喜获得" + yuan(cents) + "元"));
    }

    private String grabKey(User u, Packet p) {
        // Includes today's date, so each packet can be grabbed once per user per day.
        return "packet#" + u.userid + "#" + p.id + "#" + LocalDate.now();
    }

    private Map<String, Object> redList(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        for (Packet p : seed.red_packets) {
            // A packet already grabbed today gets a taken mark after its title.
            list.add(map("id", p.id, "title", p.title + (credited.contains(grabKey(u, p)) ? "（已领取）" : ""),
                    "start_time", p.start_time, "end_time", p.end_time));
        }
        return ok(list);
    }

    private Map<String, Object> grabRed(Call c) {
        User u = c.user();
        int id = c.i("id");
        Packet packet = null;
        for (Packet p : seed.red_packets) if (p.id == id) packet = p;
        if (packet == null) throw new ApiError(PACKET_UNKNOWN, "红包不存在");
        LocalTime now = LocalTime.now();
        // The end minute is included up to its last second: a window ending 12:30 accepts 12:30:59
        // and refuses from 12:31.
        if (now.isBefore(LocalTime.parse(packet.start_time)) || now.isAfter(LocalTime.parse(packet.end_time).plusSeconds(59))) {
            throw new ApiError(PACKET_CLOSED, "不在领取时间（" + packet.start_time + "-" + packet.end_time + "）");
        }
        boolean sharedToday = false;
        // Any share recorded today by this user, rewarded or not, opens the packets.
        for (Share s : shares) sharedToday |= s.uid.equals(u.userid) && isToday(s.time);
        if (!sharedToday) throw new ApiError(NO_DATA_OR_SHARE_FIRST, "今天分享一篇文章后才能领取红包");
        String key = grabKey(u, packet);
        // Checked after the time and share rules, so those refusals come first.
        if (credited.contains(key)) throw new ApiError(PACKET_TAKEN, "今天已经领过这个红包了");
        credited.add(key);
        // The amount is fixed by the day's key, so it does not change between users' retries.
        long cents = pick(packet.cents, key);
        credit(u, cents, "red", packet.title, null);
        return ok(map("money", cents / 100.0, "message", "恭喜抢到" + packet.title + yuan(cents) + "元"));
    }

    private Map<String, Object> newUserRed(Call c) {
        User u = c.user();
        // Taken once per account through the isNewred flag; the amount comes from config.
        if (u.isNewred == 1) throw new ApiError(NEW_RED_TAKEN, "新人红包已领取");
        long cents = cfg.get("new_user_red_cents").getAsLong();
        u.isNewred = 1;
        credit(u, cents, "new_red", "新人红包", null);
        return ok(map("money", yuan(cents), "score", String.valueOf(cents)));
    }

    private Map<String, Object> inviteContent(User u) {
        JsonObject texts = cfg.getAsJsonObject("texts");
        List<String> pics = new ArrayList<>();
        pics.add(image("invite-1", 600, 800));
        pics.add(image("invite-2", 600, 800));
        // The invite page and QR image both carry the userid, the number new users give as
        // recommend_id.
        return map("id", u.userid, "title", texts.get("share_invite_title").getAsString(),
                "description", texts.get("share_invite_desc").getAsString(), "url", base + "/invite?uid=" + u.userid,
                "thumb", image("logo", 120, 120), "share_thumb", image("logo", 120, 120),
                "qrcode", image("qr-" + u.userid, 300, 300), "pics", pics);
    }

    // ---------------------------------------------------------------- messages and tasks

    private void personalMessage(User u, String title, String content) {
        Message m = new Message();
        // Personal ids come from their own counter, starting at 1000.
        m.id = nextMessage++;
        m.type = 2;
        m.uid = u.userid;
        m.title = title;
        m.content = content;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    private List<Message> messagesOf(User u, int type) {
        List<Message> list = new ArrayList<>();
        // Notices (uid null) reach every user; personal messages only their owner. Newest first.
        for (Message m : messages) if (m.type == type && (m.uid == null || m.uid.equals(u.userid))) list.add(m);
        list.sort((x, y) -> Long.compare(y.time, x.time));
        return list;
    }

    private Map<String, Object> messageList(Call c) {
        User u = c.user();
        int type = c.i("type");
        if (type != 1 && type != 2) throw new ApiError(BAD_VALUE, "type is 1 or 2");
        List<Object> list = new ArrayList<>();
        boolean unread = false;
        for (Message m : messagesOf(u, type)) {
            // New means this user has not marked it read.
            boolean isNew = !readMessages.contains(u.userid + "#" + m.id);
            unread |= isNew;
            list.add(map("id", m.id, "title", m.title, "content", m.content, "add_time", m.time / 1000, "can_view", 1,
                    "url", "", "is_new", isNew ? "1" : "0"));
        }
        Map<String, Object> reply = paged(list, c.i("page"));
        // top_is_new covers the whole list, not just the page returned.
        reply.put("top_is_new", unread ? "1" : "0");
        return reply;
    }

    private Map<String, Object> markMessage(Call c) {
        User u = c.user();
        int id = c.i("id");
        for (Message m : messages) {
            if (m.id == id && (m.uid == null || m.uid.equals(u.userid))) {
                // Marking is per user; marking twice changes nothing and still succeeds.
                readMessages.add(u.userid + "#" + id);
                return ok(map("id", id, "is_new", "0"));
            }
        }
        throw new ApiError(MESSAGE_UNKNOWN, "消息不存在");
    }

    private Map<String, Object> markNotices(Call c) {
        User u = c.user();
        int marked = 0;
        // Set.add is true only for notices not yet read, so marked counts those newly marked.
        for (Message m : messagesOf(u, 1)) if (readMessages.add(u.userid + "#" + m.id)) marked++;
        return ok(map("marked", marked));
    }

    private Map<String, Object> activityRead(Call c) {
        // Needs no sign-in: only the newest notice is offered, with a link to its page.
        List<Message> notices = new ArrayList<>();
        for (Message m : messages) if (m.type == 1) notices.add(m);
        notices.sort((x, y) -> Long.compare(y.time, x.time));
        if (notices.isEmpty()) return ok(map("title", "", "url", ""));
        return ok(map("title", notices.get(0).title, "url", base + "/message/" + notices.get(0).id + ".html"));
    }

    private Map<String, Object> taskList(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        for (Task t : seed.tasks) {
            List<Object> platforms = new ArrayList<>();
            long total = 0, best = 0;
            for (Platform p : t.platforms) {
                // A platform shows status 1 once this user has been rewarded for it.
                platforms.add(map("id", p.id, "money", yuan(p.cents), "status", credited.contains(taskKey(u, t, p.id)) ? 1 : 0));
                total += p.cents;
                best = Math.max(best, p.cents);
            }
            String page = base + "/task/" + t.id + ".html";
            // total is the sum of all platforms' rewards and score the best single one; task_type
            // 1 shows the local task page as content.
            list.add(map("id", t.id, "name", t.name, "des", t.des, "number", String.valueOf(taskLeft.get(t.id)),
                    "total", yuan(total), "thumb", image(t.thumb, 200, 200), "content", t.task_type == 1 ? page : t.content,
                    "score", yuan(best), "content_type", t.content_type, "task_type", t.task_type,
                    "status", taskLeft.get(t.id) > 0 ? 1 : 0, "share_list", platforms,
                    "share", map("id", t.id, "url", page, "title", t.name, "description", t.des, "thumb", image(t.thumb, 200, 200))));
        }
        List<Object> groups = new ArrayList<>();
        groups.add(map("list", list, "zx_dow_url", ""));
        // Built without ok, so items is the group list itself and notice sits next to it.
        return map("items", groups, "notice", cfg.getAsJsonObject("texts").get("gaojia_notice").getAsString());
    }

    private String taskKey(User u, Task t, int platform) {
        return "task#" + u.userid + "#" + t.id + "#" + platform;
    }

    private Map<String, Object> backTask(Call c) {
        User u = c.user();
        Task task = null;
        for (Task t : seed.tasks) if (t.id.equals(c.s("task_id"))) task = t;
        if (task == null) throw new ApiError(TASK_UNKNOWN, "任务不存在");
        int platform = c.i("platform");
        Platform reward = null;
        for (Platform p : task.platforms) if (p.id == platform) reward = p;
        // Checked in order: platform offered, not yet done by this user, stock left; only then is
        // the unit taken.
        if (reward == null) throw new ApiError(BAD_VALUE, "任务不支持该分享平台");
        String key = taskKey(u, task, platform);
        if (credited.contains(key)) throw new ApiError(TASK_DONE, "该平台已经分享过了");
        if (taskLeft.get(task.id) <= 0) throw new ApiError(TASK_EMPTY, "任务已被领完");
        credited.add(key);
        taskLeft.put(task.id, taskLeft.get(task.id) - 1);
        credit(u, reward.cents, "task", "高价任务：" + task.name, null);
        // The reply message counts the reward as coins, which are cents.
        return message(map("items", map("score", reward.cents, "number", taskLeft.get(task.id)), "score", reward.cents),
                "任务奖励" + reward.cents + "金币");
    }

    // ---------------------------------------------------------------- feedback and the rest

    private Map<String, Object> feedbackList(Call c) {
        User u = c.user();
        List<Object> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Feedback f : feedback) {
            if (f.uid.equals(u.userid)) {
                // The user's own lines show its current nickname and avatar; admin lines a fixed
                // support name and image.
                list.add(map("time", format.format(new Date(f.time)), "nickname", f.admin ? "客服" : u.nickname,
                        "image", f.admin ? image("service", 120, 120) : u.avatar, "content", f.content, "is_admin", f.admin ? 1 : 0,
                        "is_new", 0, "is_image", f.image ? 1 : 0, "width", f.width, "height", f.height));
            }
        }
        return ok(list);
    }

    private Map<String, Object> sendFeedback(Call c) {
        User u = c.user();
        Feedback f = new Feedback();
        f.uid = u.userid;
        f.time = System.currentTimeMillis();
        // An uploaded file part named content wins over a text content parameter.
        Upload file = c.files.get("content");
        if (file != null) {
            // The stored name gets a unique prefix and other characters as underscores: nextId 12
            // and my pic.jpg give f12-my_pic.jpg.
            String name = "f" + nextId++ + "-" + file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(name, file);
            f.image = true;
            f.content = base + "/upload/" + name;
            // The picture's size comes from LocalServer.imageSize, first width then height.
            int[] size = LocalServer.imageSize(file.data);
            f.width = size[0];
            f.height = size[1];
        } else if (c.s("content").isEmpty()) {
            throw new ApiError(CONTENT_EMPTY, "反馈内容不能为空");
        } else {
            f.content = c.s("content");
        }
        boolean answered = false;
        // The automatic answer is added only while the user has no admin line at all.
        for (Feedback old : feedback) answered |= old.uid.equals(u.userid) && old.admin;
        feedback.add(f);
        if (!answered) {
            Feedback reply = new Feedback();
            reply.uid = u.userid;
            reply.admin = true;
            reply.time = f.time;
            reply.content = "感谢你的反馈，我们会尽快处理。";
            feedback.add(reply);
        }
        // count includes the automatic answer when one was added.
        return message(ok(map("count", feedbackCount(u))), "反馈已提交");
    }

    private int feedbackCount(User u) {
        int n = 0;
        for (Feedback f : feedback) if (f.uid.equals(u.userid)) n++;
        return n;
    }

    /**
     * LocalServer serves /upload/ files from here; null for an unknown name.
     */
    synchronized Upload upload(String name) {
        return uploads.get(name);
    }

    private Map<String, Object> submitHotArticle(Call c) {
        User u = c.user();
        String url = c.s("url");
        if (!url.matches("https?://\\S+")) throw new ApiError(URL_INVALID, "请输入正确的文章链接");
        // Set.add is false for a URL already recommended, by anyone.
        if (!submitted.add(url)) throw new ApiError(ALREADY_SUBMITTED, "这篇文章已经有人推荐过了");
        count("submit_hot_article:" + u.userid);
        return message(ok(map("count", submitted.size())), "提交成功");
    }

    private Map<String, Object> entrances(Call c) {
        // Works without sign-in: an unknown uid only turns the packet badge off.
        User u = users.get(c.s("uid"));
        // The badge shows on type 2 entrances when the job packet can be taken now.
        boolean packetReady = u != null && System.currentTimeMillis() >= nextPacketTime(u);
        List<Object> list = new ArrayList<>();
        for (Entrance e : seed.entrances) {
            list.add(map("id", e.id, "type", e.type, "icon", image("entrance-" + e.id, 96, 96), "title", e.title,
                    "url", e.page == null ? "" : base + "/page/" + e.page, "show_badge", e.type == 2 && packetReady ? 1 : 0));
        }
        return ok(list);
    }

    private Map<String, Object> domainHint(Call c) {
        Article newest = null;
        for (Article a : articles.values()) if (!a.reward && (newest == null || a.time > newest.time)) newest = a;
        // With no ordinary article the items field is null.
        if (newest == null) return ok(null);
        return ok(map("title", "最新：" + newest.title, "timestamp", newest.time / 1000));
    }

    private Map<String, Object> adList(Call c) {
        // A numeric width is capped at 1080; anything else gives 720. Image height is a quarter of
        // the width.
        int width = c.s("width").matches("\\d+") ? Math.min(Integer.parseInt(c.s("width")), 1080) : 720;
        List<Object> list = new ArrayList<>();
        for (JsonObject ad : seed.ads) {
            JsonObject copy = ad.deepCopy();
            copy.remove("page");
            String name = "ad-" + list.size();
            JsonArray images = new JsonArray();
            images.add(image(name, width, width / 4));
            copy.add("image_src", images);
            JsonArray icons = new JsonArray();
            icons.add(image(name + "-icon", 96, 96));
            copy.add("icon_src", icons);
            // The seed's page name is removed from the copy and turned into a full click_url.
            copy.addProperty("click_url", base + "/page/" + ad.get("page").getAsString());
            list.add(copy);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- pages

    /** The HTML page at path (query parameters in params), or null when there is none. */
    synchronized String page(String path, Map<String, String> params) {
        // Counts every path asked for, found or not.
        count("page:" + path);
        if (path.matches("/article/\\w+\\.html")) {
            // /article/ is nine characters and .html five, so the id is what lies between.
            Article a = articles.get(path.substring(9, path.length() - 5));
            return a == null ? null : articlePage(a, null);
        }
        if (path.equals("/article") || path.equals("/question")) {
            // A missing parameter becomes the text null through String.valueOf and is looked up
            // like any id; the uid only adds the sharer line.
            Article a = articles.get(String.valueOf(params.get("id")));
            return a == null ? null : articlePage(a, users.get(String.valueOf(params.get("uid"))));
        }
        if (path.equals("/invite")) {
            User u = users.get(String.valueOf(params.get("uid")));
            JsonObject texts = cfg.getAsJsonObject("texts");
            // Unknown users give no page.
            return u == null ? null : html(texts.get("share_invite_title").getAsString(),
                    p(u.nickname + "（ID " + u.userid + "）邀请你一起读新闻赚钱。") + p(texts.get("share_invite_desc").getAsString())
                            + p("注册时在推荐人一栏填写 " + u.userid + "。") + p(texts.get("invite_des").getAsString()));
        }
        if (path.equals("/invite/wb")) {
            // the signed-in user's invite page: its button hands the invite content to the app's share sheet
            User u = users.get(String.valueOf(params.get("uid")));
            if (u == null) return null;
            // Serialised twice: the inner call gives the invite as JSON text, the outer one makes
            // that text a string literal, so the page hands a string to callHandler, as bridge
            // data is a string.
            String content = LocalServer.asciiJson(GSON.toJson(GSON.toJson(inviteContent(u))));
            JsonObject texts = cfg.getAsJsonObject("texts");
            return html(texts.get("share_invite_title").getAsString(), p(texts.get("invite_des").getAsString())
                    + "<script>var invite = " + content + ";</script><p><button onclick=\"WebViewJavascriptBridge"
                    + ".callHandler('showInviteFriendShare', invite)\">" + escape("邀请好友") + "</button></p>");
        }
        if (path.matches("/message/\\d+\\.html")) {
            // /message/ is nine characters too; only notices have a page.
            int id = Integer.parseInt(path.substring(9, path.length() - 5));
            for (Message m : messages) {
                if (m.id == id && m.uid == null) {
                    return html(m.title, p(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.time))) + p(m.content));
                }
            }
            return null;
        }
        if (path.matches("/task/\\w+\\.html")) {
            for (Task t : seed.tasks) {
                if (path.equals("/task/" + t.id + ".html")) {
                    // The page also shows the units still open.
                    return html(t.name, p(t.des) + p(t.content) + p("剩余" + taskLeft.get(t.id) + "份"));
                }
            }
            return null;
        }
        if (path.startsWith("/page/") || path.startsWith("/user/")) {
            // the app's own pages under /user/: about, envelope (red packets) and startegy_wb (the beginner guide)
            String name = path.substring(6);
            // startegy_wb is served from the strategy page; /page/ and /user/ are both six
            // characters, so the rest is the page name.
            Page page = seed.pages.get("startegy_wb".equals(name) ? "strategy" : name);
            if (page == null) return null;
            StringBuilder body = new StringBuilder();
            for (String para : page.paragraphs) body.append(p(para));
            return html(page.title, body.toString());
        }
        if (path.equals("/")) {
            StringBuilder body = new StringBuilder();
            for (Article a : articles.values()) {
                body.append("<p><a href=\"/article/").append(a.id).append(".html\">").append(escape(a.title)).append("</a></p>");
            }
            // A plain index of the server: counts and a link to every article.
            return html("本地服务", p(users.size() + "个用户，" + articles.size() + "篇文章") + body);
        }
        return null;
    }

    private String articlePage(Article a, User sharer) {
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"meta\">").append(escape(a.source)).append(" · ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.time)))
                .append(" · 阅读 ").append(a.reads).append("</p>");
        for (int i = 0; i < a.paragraphs.size(); i++) {
            // The first images paragraphs each get their picture above them, in the large 690x388
            // size.
            if (i < a.images) {
                body.append("<p><img src=\"").append(image("article-" + a.id + "-" + (i + 1), 690, 388)).append("\" width=\"100%\"></p>");
            }
            body.append(p(a.paragraphs.get(i)));
        }
        // Only shown when a known uid came with the link.
        if (sharer != null) body.append(p("来自" + sharer.nickname + "的分享，下载应用，阅读也能赚钱。"));
        return html(a.title, body.toString());
    }

    /**
     * The title is escaped here; body must be HTML already escaped by the caller.
     */
    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h2>" + escape(title) + "</h2>" + body + "</body></html>";
    }

    private static String p(String text) {
        return "<p>" + escape(text) + "</p>";
    }

    /** Text for HTML, with characters outside ASCII as numeric references. */
    static String escape(String text) {
        StringBuilder out = new StringBuilder();
        for (char ch : text.toCharArray()) {
            // Besides the four markup characters, anything past ASCII becomes a decimal reference,
            // so the page bytes are plain ASCII: 中 becomes &#20013;.
            if (ch == '<') out.append("&lt;");
            else if (ch == '>') out.append("&gt;");
            else if (ch == '&') out.append("&amp;");
            else if (ch == '"') out.append("&quot;");
            else if (ch > 126) out.append("&#").append((int) ch).append(';');
            else out.append(ch);
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- helpers

    void setReadSeconds(int seconds) {
        // Locked like the other entry points so a change does not race a request.
        synchronized (this) {
            readSeconds = seconds;
        }
    }

    synchronized void setScreenAd(int kind) {
        // Changes the live config object, which ad_config returns directly.
        cfg.getAsJsonObject("ad").addProperty("screen_ad", kind);
    }

    synchronized int count(String name) {
        // merge returns the new count: 1 the first time a name is seen.
        return counters.merge(name, 1, Integer::sum);
    }

    synchronized int counter(String name) {
        Integer n = counters.get(name);
        // 0 for a name never counted.
        return n == null ? 0 : n;
    }

    /**
     * Width and height travel in the query for LocalServer's image route.
     */
    private String image(String name, int width, int height) {
        return base + "/image/" + name + ".png?w=" + width + "&h=" + height;
    }

    /**
     * type is appended as given: articleData passes 1.
     */
    private String shareUrl(String page, String id, String uid, int type) {
        return base + page + "?id=" + id + "&uid=" + uid + "&type=" + type;
    }

    private static boolean isToday(long time) {
        // Today by the server's default time zone.
        return new Date(time).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    private static String yuan(long cents) {
        // Cents as yuan with two decimals: 1234 gives 12.34 and 5 gives 0.05.
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /**
     * Pages start at 1 and are page_size items long: with size 10 and 25 items, page 2 gives items
     * 10 to 19 with is_next 1, page 3 gives 20 to 24 with is_next 0, and page 4 is empty.
     */
    private Map<String, Object> paged(List<Object> all, int page) {
        if (page < 1) throw new ApiError(BAD_VALUE, "page starts at 1");
        int size = cfg.get("page_size").getAsInt();
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        // The sublist is copied, so the reply does not hold a view of the caller's list.
        return map("items", new ArrayList<>(all.subList(from, to)), "is_next", to < all.size() ? 1 : 0);
    }

    /**
     * A success body whose only field is items, to which callers can add more.
     */
    private static Map<String, Object> ok(Object items) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("items", items);
        return reply;
    }

    /**
     * Sets the message that call shows in place of the empty default.
     */
    private static Map<String, Object> message(Map<String, Object> reply, String message) {
        reply.put("message", message);
        return reply;
    }

    /**
     * Arguments are key and value pairs, kept in the order given; keys must be strings.
     */
    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
