/*
 * Builds the JSON test data for the start, home and news tests. It parses the shared data, adds
 * one user and puts fixed content under each home-related key. Field order is kept by parsing with
 * OrderedField and by building every record through obj's ordered JSONObject. The result comes
 * back as a string for the testData overrides. The private factories give each icon, news item,
 * banner and weather record the fields the screens read, and newsUrl rebuilds the detail url that
 * news uses so tests can compare against it.
 */
package com.pribero.aidiaoke.ui.newhome;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

/**
 * Test data of the start, home and news tests: the shared test data with its home and news
 * content replaced by this data (icons of every layout, two pages of home news, channel lists,
 * videos, weather for two cities, a port) and one user of our own.
 */
public final class HomeData {
    /**
     * Phone and password of the added user, used by the tests that log in.
     */
    public static final String MOBILE = "13900009001";
    public static final String PASSWORD = "pass9001";
    /**
     * Target of the web-layout icon; tests compare the newsUrl extra against it.
     */
    public static final String WEB_ICON_URL = "https://app.example/v1.0/app/home-web-icon.html";
    /** Home feed news: 12, so two pages of 10. */
    public static final int HOME_NEWS = 12;
    /**
     * Number of seeded videos, all in class 7.
     */
    public static final int VIDEOS = 12;
    /**
     * Number of unread messages seeded for the added user.
     */
    public static final int UNREAD = 3;

    private HomeData() {
    }

    /**
     * base must be a JSON object holding a users array; fastjson's getJSONArray returns null for a
     * missing key, and the add would then throw.
     */
    public static String build(String base) {
        JSONObject d = JSON.parseObject(base, Feature.OrderedField);
        // uid 9001 links this user to the messages seeded below.
        d.getJSONArray("users").add(obj("uid", "9001", "username", "首页测试", "mobile", MOBILE,
                "email", "home@app.example", "password", PASSWORD, "sex", 1, "fishType", 0));

        // Eight icons, one for each layout the home grid is tested with; tideData and baseList
        // carry an empty url.
        JSONArray icons = new JSONArray();
        icons.add(icon("资讯", "newList", "AppData/News/List?classId=1"));
        icons.add(icon("视频", "videoList", "AppData/Video/Home"));
        icons.add(icon("钓技", "strategyList", "AppData/Raiders/All"));
        icons.add(icon("安全", "techList", "AppData/Safe/All"));
        icons.add(icon("活动", "web", WEB_ICON_URL));
        icons.add(icon("潮汐", "tideData", ""));
        icons.add(icon("鱼获", "baseList", ""));
        icons.add(icon("推荐", "defaultList", "AppData/News/List?classId=2"));
        d.put("icons", icons);

        JSONArray news = new JSONArray();
        // Ids 1101 to 1112, all in channel news under class 1; twelve items fill a first page of
        // ten and a second page of two.
        for (int i = 1; i <= HOME_NEWS; i++) {
            news.add(news(1100 + i, "news", "1", "首页新闻" + i));
        }
        // One article for each channel screen: raiders 1201 under class 11, safe 1301 and 1302
        // under 21 and 22, and fishInterest 1401 under 31, matching the indexes in strategyIcons.
        news.add(news(1201, "raiders", "11", "入门技巧文章"));
        news.add(news(1301, "safe", "21", "安全常识文章"));
        news.add(news(1302, "safe", "22", "急救文章"));
        news.add(news(1401, "fishInterest", "31", "趣闻文章"));
        d.put("news", news);

        JSONArray banners = new JSONArray();
        // One banner per channel, each tagged with that channel in its channel field.
        banners.add(banner(1901, "home", "首页焦点"));
        banners.add(banner(1902, "news:1", "资讯焦点"));
        banners.add(banner(1903, "safe", "安全焦点"));
        banners.add(banner(1904, "video", "视频焦点"));
        d.put("banners", banners);

        JSONArray lives = new JSONArray();
        lives.add(obj("indeximage", "https://cdn.app.example/img/live_t.png", "title", "测试直播",
                "url", "https://news.fishing.example/p1.0/live/room.html?id=9"));
        d.put("lives", lives);

        JSONArray strategyIcons = new JSONArray();
        // Categories for the channel screens; each index equals the classId of its articles above,
        // and only the first category carries an icon image.
        strategyIcons.add(obj("channel", "raiders", "index", "11", "className", "入门技巧",
                "icon", "https://cdn.app.example/img/icon_t1.png"));
        strategyIcons.add(obj("channel", "safe", "index", "21", "className", "安全常识"));
        strategyIcons.add(obj("channel", "safe", "index", "22", "className", "急救"));
        strategyIcons.add(obj("channel", "fishInterest", "index", "31", "className", "趣闻分类"));
        d.put("strategyIcons", strategyIcons);

        JSONArray videoClasses = new JSONArray();
        // A single video class, type 7, with an ad whose image and url the video test expects.
        videoClasses.add(obj("type", "7", "title", "测试视频", "ad", obj("image",
                "https://cdn.app.example/img/video_ad_t_720x200.png", "url", "https://mall.fishing.example/app/goods/t.html")));
        d.put("videoClasses", videoClasses);
        JSONArray videos = new JSONArray();
        for (int i = 1; i <= VIDEOS; i++) {
            // Ids 1501 to 1512 in class 7; the play time is 01:30 to 09:30 for i 1 to 9, then
            // 00:30 at i = 10 because i % 10 is 0, then 01:30 and 02:30.
            videos.add(obj("id", String.valueOf(1500 + i), "classType", "7", "typeId", 0, "title", "测试视频" + i,
                    "indeximage", "https://cdn.app.example/img/video_t.png", "pubdate", "2024-05-01",
                    "appUrl", "https://news.fishing.example/p1.0/video/detail.html?id=" + (1500 + i),
                    "otherData", obj("videoPlayTime", "0" + (i % 10) + ":30", "description", "视频简介" + i)));
        }
        d.put("videos", videos);

        // Two hot search words, parsed from a JSON literal.
        d.put("hotSearch", JSONArray.parseArray("[\"鲈鱼\",\"黑鲷\"]"));

        JSONArray weather = new JSONArray();
        // Two cities with weather; 深圳 comes first, and the home tests remove it or switch away
        // from it.
        weather.add(weather("深圳", 22.531195, 114.060585, "晴", "东南风", "3"));
        weather.add(weather("杭州", 30.274084, 120.155070, "小雨", "北风", "2"));
        d.put("weather", weather);
        JSONArray ports = new JSONArray();
        // One port in 深圳; the tide icon's screen receives it.
        ports.add(obj("id", "7901", "name", "测试港", "city", "深圳", "img", "https://cdn.app.example/img/port_t.png",
                "baseLevel", "150", "lat", 22.48, "lng", 113.91));
        d.put("ports", ports);

        // Empty popups and comments arrays keep those keys present but blank.
        d.put("popups", new JSONArray());
        JSONArray messages = new JSONArray();
        for (int i = 1; i <= UNREAD; i++) {
            // All messages start unread and belong to uid 9001, UNREAD of them.
            messages.add(obj("id", String.valueOf(9100 + i), "uid", "9001", "title", "消息" + i, "read", false));
        }
        d.put("messages", messages);
        d.put("comments", new JSONArray());
        return d.toJSONString();
    }

    /**
     * Takes alternating keys and values; new JSONObject(true) keeps insertion order. Keys must be
     * strings and the argument count even, or the cast or the read at i + 1 fails.
     */
    public static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JSONObject icon(String key, String layout, String url) {
        // project repeats the layout, and every icon shares one image url.
        return obj("key", key, "layout", layout, "url", url, "project", layout,
                "iconImage", "https://cdn.app.example/img/icon_t.png");
    }

    private static JSONObject news(int id, String channel, String classId, String title) {
        // Each item gets typeId 0 and an empty labelContent and showType; appUrl follows the same
        // pattern as newsUrl, so newsUrl(id) matches it.
        return obj("id", String.valueOf(id), "channel", channel, "classId", classId, "typeId", 0, "title", title,
                "indeximage", "https://cdn.app.example/img/news_t.png", "module", "article",
                "appUrl", "https://news.fishing.example/p1.0/news/detail.html?id=" + id, "commentsCount", "0",
                "labelContent", "", "showType", "", "pubdate", "2024-05-01");
    }

    private static JSONObject banner(int id, String channel, String title) {
        // The app url embeds the id, so banner 1901 links to banner1901.html.
        return obj("id", String.valueOf(id), "channel", channel, "title", title,
                "indeximage", "https://cdn.app.example/img/banner_t_720x300.png", "module", "article",
                "appUrl", "https://app.example/v1.0/app/banner" + id + ".html", "showType", "");
    }

    private static JSONObject weather(String city, double lat, double lng, String text, String wind, String scale) {
        // Every city reports 26 degrees and an empty daily list; only the text, wind direction and
        // wind scale differ between cities.
        return obj("city", city, "lat", lat, "lng", lng, "temperature", "26",
                "img", "https://cdn.app.example/img/weather_t.png", "text", text, "windDirection", wind,
                "windScale", scale, "daily", new JSONArray());
    }

    /** The url a home news row of this number opens. */
    public static String newsUrl(int id) {
        // The same pattern news uses for appUrl, so 1201 gives the url ending in ?id=1201.
        return "https://news.fishing.example/p1.0/news/detail.html?id=" + id;
    }
}
