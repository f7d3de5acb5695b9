// Stand-in backend (stubs/server): the news host: the home feed (icons, banner, live videos,
// news), category and strategy lists, videos, hot words and search page, comments, and the
// user's favourites, history, comments and replies. Lists page by page / maxId, filtered by
// typeId (fish type), classId and classType.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists are built by filtering state rows by channel, classId or classType and fish type, then
 * sorting by numeric id, where a non-numeric id counts as 0, and paging with slice. newsPage fixes
 * maxId on page one, so later pages take only ids at or below it. Comments stored by
 * commentPublish feed myComments, myReplies and userComments. Favourite and history rows are
 * joined to news or videos by id, and any row whose item is gone is skipped.
 */
public class NewsApi extends BaseApi {
    private static final String[] NEWS_KEYS = {"id", "title", "indeximage", "module", "appUrl", "commentsCount",
            "labelFontColor", "labelBackgroundColor", "labelContent", "showType", "type"};
    private static final String[] VIDEO_KEYS = {"id", "title", "indeximage", "pubdate", "appUrl", "labelFontColor",
            "labelContent"};

    public NewsApi(StubServer server) {
        super(server);
    }

    // ---------------------------------------------------------------- helpers

    private static long idOf(JSONObject o) {
        try {
            return Long.parseLong(o.getString("id"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Newest first: highest id first. */
    private static List<JSONObject> newestFirst(List<JSONObject> in) {
        List<JSONObject> out = new ArrayList<JSONObject>(in);
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(idOf(b), idOf(a));
            }
        });
        return out;
    }

    /** The news of a channel, of a class when classId is given, suiting the fish type. */
    private List<JSONObject> news(String channel, String classId, int typeId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject n : state.list("news")) {
            if (channel.equals(n.getString("channel")) && fishTypeMatches(n, "typeId", typeId)
                    && (classId == null || classId.isEmpty() || classId.equals(n.getString("classId")))) {
                out.add(n);
            }
        }
        return newestFirst(out);
    }

    /** A TopNewEntity / BannerEntity row (otherData as JSON text). */
    private static JSONObject newsRow(JSONObject n) {
        JSONObject row = pick(n, NEWS_KEYS);
        row.put("otherData", text(n.get("otherData")));
        return row;
    }

    private static JSONArray rows(List<JSONObject> items) {
        JSONArray out = new JSONArray();
        for (JSONObject n : items) {
            out.add(newsRow(n));
        }
        return out;
    }

    /** {list, maxId, page}: page 1 fixes maxId, later pages keep to ids up to it. */
    private static JSONObject newsPage(Req r, List<JSONObject> items) {
        int page = Math.max(1, r.i("page", 1));
        String maxId = r.s("maxId");
        List<JSONObject> pool = new ArrayList<JSONObject>();
        for (JSONObject n : items) {
            if (page == 1 || maxId.isEmpty() || idOf(n) <= Long.parseLong(maxId.replaceAll("\\D", "0"))) {
                pool.add(n);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("list", rows(slice(pool, page)));
        out.put("maxId", page == 1 || maxId.isEmpty() ? (pool.isEmpty() ? "0" : pool.get(0).getString("id")) : maxId);
        out.put("page", pageInfo(pool.size(), page));
        return out;
    }

    private JSONArray banners(String channel) {
        JSONArray out = new JSONArray();
        for (JSONObject b : state.list("banners")) {
            if (channel.equals(b.getString("channel"))) {
                out.add(newsRow(b));
            }
        }
        return out;
    }

    private JSONArray strategyIcons(String channel, boolean full) {
        JSONArray out = new JSONArray();
        for (JSONObject i : state.list("strategyIcons")) {
            if (channel.equals(i.getString("channel"))) {
                out.add(full ? pick(i, "index", "className", "icon") : pick(i, "index", "className"));
            }
        }
        return out;
    }

    private JSONObject newsById(String id) {
        JSONObject n = state.find("news", "id", id);
        return n != null ? n : state.find("videos", "id", id);
    }

    // ---------------------------------------------------------------- home and lists

    /** AppData/News/All: TopLineEntity (news list; on page 1 banner, icons and live videos). */
    public Object homeFeed(Req r) {
        JSONObject out = newsPage(r, news("news", null, r.i("typeId", 0)));
        boolean first = r.i("page", 1) <= 1;
        out.put("banner", first ? banners("home") : new JSONArray());
        out.put("mapIcon", first ? state.array("icons") : new JSONArray());
        out.put("videoLive", first ? state.array("lives") : new JSONArray());
        return out;
    }

    /** AppData/News/List?classId=: one category (TopLineEntity with the category's banner). */
    public Object newsList(Req r) {
        return channelList(r, "news");
    }

    public Object raidersCate(Req r) {
        return channelList(r, "raiders");
    }

    public Object safeCate(Req r) {
        return channelList(r, "safe");
    }

    public Object fishInterestCate(Req r) {
        return channelList(r, "fishInterest");
    }

    private JSONObject channelList(Req r, String channel) {
        JSONObject out = newsPage(r, news(channel, r.s("classId"), r.i("typeId", 0)));
        String bannerChannel = r.s("classId").isEmpty() ? channel : channel + ":" + r.s("classId");
        out.put("banner", r.i("page", 1) <= 1 ? banners(bannerChannel) : new JSONArray());
        return out;
    }

    /** AppData/Raiders/All: StrategyEntity (technique icons + articles). */
    public Object raidersHome(Req r) {
        JSONObject out = newsPage(r, news("raiders", null, r.i("typeId", 0)));
        out.put("icon", strategyIcons("raiders", true));
        return out;
    }

    /** AppData/Safe/All: HomeSafeEntity of type "safe". */
    public Object safeHome(Req r) {
        return safeLike(r, "safe");
    }

    /** AppData/FishInterest/Home: HomeSafeEntity of type "fishInterest". */
    public Object fishInterestHome(Req r) {
        return safeLike(r, "fishInterest");
    }

    private JSONObject safeLike(Req r, String channel) {
        JSONObject out = newsPage(r, news(channel, null, r.i("typeId", 0)));
        out.put("type", channel);
        out.put("cate", strategyIcons(channel, false));
        out.put("banner", r.i("page", 1) <= 1 ? banners(channel) : new JSONArray());
        return out;
    }

    /** AppData/Base/GetMaps/?mapVersion=: HomeTitleMapEntity (the icons as tabs). */
    public Object maps(Req r) {
        String version = state.data().getString("mapVersion");
        version = version == null ? "1" : version;
        JSONObject out = new JSONObject(true);
        out.put("isUpdate", !version.equals(r.s("mapVersion")));
        out.put("version", version);
        out.put("maps", state.array("icons"));
        return out;
    }

    /** AppData/News/Pictures?infoid=: the album of a news item, pictures and ads (img.NewsPictureImageEntity). */
    public Object pictures(Req r) {
        String id = r.s("infoid");
        if (state.find("news", "id", id) == null) {
            throw new ApiError("4004", "没有找到与id对应的相关信息");
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : state.list("albums")) {
            if (id.equals(p.getString("infoid"))) {
                out.add(pick(p, "isAd", "image", "imageWidth", "imageHeight", "title", "url"));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- videos and search

    private List<JSONObject> videos(String classType, int typeId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject v : state.list("videos")) {
            if (fishTypeMatches(v, "typeId", typeId)
                    && (classType == null || classType.isEmpty() || classType.equals(v.getString("classType")))) {
                out.add(v);
            }
        }
        return newestFirst(out);
    }

    private static JSONObject videoRow(JSONObject v) {
        JSONObject row = pick(v, VIDEO_KEYS);
        row.put("otherData", text(v.get("otherData")));
        return row;
    }

    /** AppData/Video/Home: VideoData (banner, one section per video class with 4 videos). */
    public Object videoHome(Req r) {
        JSONArray sections = new JSONArray();
        for (JSONObject c : state.list("videoClasses")) {
            JSONArray items = new JSONArray();
            for (JSONObject v : videos(c.getString("type"), r.i("typeId", 0))) {
                if (items.size() < 4) {
                    items.add(videoRow(v));
                }
            }
            JSONObject section = pick(c, "title", "type");
            section.put("ad", c.get("ad"));
            section.put("item", items);
            sections.add(section);
        }
        JSONObject out = new JSONObject(true);
        out.put("banner", banners("video"));
        out.put("list", sections);
        return out;
    }

    /** AppData/Video/More: VideoMoreData of one classType. */
    public Object videoMore(Req r) {
        List<JSONObject> all = videos(r.s("classType"), r.i("typeId", 0));
        int page = Math.max(1, r.i("page", 1));
        JSONArray list = new JSONArray();
        for (JSONObject v : slice(all, page)) {
            list.add(videoRow(v));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", pageInfo(all.size(), page));
        return out;
    }

    /** AppData/Search/HotSearch: SearchInfoEntity. */
    public Object hotSearch(Req r) {
        JSONObject out = new JSONObject();
        out.put("searchKeywords", state.array("hotSearch"));
        return out;
    }

    /** p1.0/Search/search/query.html?keyword=: a result page of matching news and videos. */
    public Object searchPage(Req r) {
        String kw = r.s("keyword");
        StringBuilder sb = new StringBuilder("<h1>搜索：" + escape(kw) + "</h1><ul>");
        int n = 0;
        List<JSONObject> all = new ArrayList<JSONObject>(state.list("news"));
        all.addAll(state.list("videos"));
        for (JSONObject o : all) {
            if (!kw.isEmpty() && contains(o.getString("title"), kw)) {
                sb.append("<li><a href=\"").append(o.getString("appUrl")).append("\">")
                        .append(escape(o.getString("title"))).append("</a></li>");
                n++;
            }
        }
        sb.append("</ul>").append(n == 0 ? "<p>没有找到相关内容</p>" : "");
        return Raw.html("搜索", sb.toString());
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- comments

    /** POST AppData/Guestbook/Release: a comment or reply; fishing.ReplyData of that item. */
    public Object commentPublish(Req r) {
        JSONObject user = requireUser(r);
        String message = r.s("message");
        if (message.isEmpty()) {
            throw ApiError.err("请输入评论内容");
        }
        if (r.s("infoid").isEmpty()) {
            throw ApiError.err("评论对象不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", state.nextId());
        c.put("table", r.s("table"));
        c.put("infoid", r.s("infoid"));
        c.put("uid", user.getString("uid"));
        c.put("message", message);
        JSONArray images = new JSONArray();
        for (String img : r.s("images").split("\\|")) {
            if (!img.trim().isEmpty()) {
                images.add(img.trim());
            }
        }
        c.put("images", images);
        c.put("parentid", r.s("parentid"));
        c.put("date", today());
        state.array("comments").add(c);
        return server.posts().replyData(r.s("infoid"));
    }

    /** Comment rows of a user (or replies to them) as ReplyEntity: a reply is "two", with the comment it answers. */
    private JSONObject replyEntity(JSONObject c, JSONObject parent) {
        JSONObject author = state.user(c.getString("uid"));
        JSONObject out = new JSONObject(true);
        out.put("module", "quanzi".equals(c.getString("table")) ? "quanzi" : "article");
        out.put("type", parent == null ? "one" : "two");
        out.put("original", original(c));
        out.put("oneComment", child(parent == null ? c : parent));
        out.put("twoComment", parent == null ? null : child(c));
        JSONObject reply = new JSONObject(true);
        reply.put("username", author == null ? "" : author.getString("username"));
        reply.put("date", c.getString("date"));
        reply.put("userimage", author == null ? "" : author.getString("avatar"));
        out.put("reply", reply);
        return out;
    }

    private JSONObject child(JSONObject c) {
        JSONObject author = state.user(c.getString("uid"));
        JSONObject o = new JSONObject(true);
        o.put("content", c.getString("message"));
        o.put("user", author == null ? "" : author.getString("username"));
        return o;
    }

    /** me.Original: the news or post a comment belongs to. */
    private JSONObject original(JSONObject c) {
        JSONObject o = new JSONObject(true);
        if ("quanzi".equals(c.getString("table"))) {
            JSONObject post = state.find("posts", "id", c.getString("infoid"));
            o.put("title", post == null ? "" : post.getString("title"));
            JSONArray imgs = post == null ? null : post.getJSONArray("imgs");
            o.put("image", imgs == null || imgs.isEmpty() ? "" : imgs.getString(0));
            o.put("labelContent", "鱼获");
            o.put("labelBackground", "3cb371");
            o.put("url", post == null ? "" : post.getString("url"));
        } else {
            JSONObject n = newsById(c.getString("infoid"));
            o.put("title", n == null ? "" : n.getString("title"));
            o.put("image", n == null ? "" : n.getString("indeximage"));
            o.put("labelContent", n == null ? "" : n.getString("labelContent"));
            o.put("labelBackground", "1e90ff");
            o.put("url", n == null ? "" : n.getString("appUrl"));
        }
        return o;
    }

    private List<JSONObject> commentsBy(String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : state.list("comments")) {
            if (uid.equals(c.getString("uid"))) {
                out.add(c);
            }
        }
        return newestFirst(out);
    }

    /** AppData/My/getUserAllComment/: RetUserComment of the user's comments. */
    public Object myComments(Req r) {
        JSONObject user = requireUser(r);
        List<JSONObject> mine = commentsBy(user.getString("uid"));
        int page = Math.max(1, r.i("page", 1));
        int good = 0;
        JSONArray list = new JSONArray();
        for (JSONObject c : mine) {
            good += c.getIntValue("good");
        }
        for (JSONObject c : slice(mine, page)) {
            JSONObject o = original(c);
            JSONObject row = new JSONObject(true);
            JSONObject position = new JSONObject(true);
            position.put("good", String.valueOf(c.getIntValue("good")));
            position.put("oppose", "0");
            row.put("position", position);
            row.put("title", o.getString("title"));
            row.put("message", c.getString("message"));
            row.put("module", "quanzi".equals(c.getString("table")) ? "鱼获" : "文章");
            row.put("color", "#" + o.getString("labelBackground"));
            row.put("url", o.getString("url"));
            list.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", pageInfo(mine.size(), page));
        JSONObject total = new JSONObject(true);
        total.put("good", String.valueOf(good));
        total.put("oppose", "0");
        out.put("positionCount", total);
        return out;
    }

    /** AppData/My/UserRePly: me.ReplyData of replies to the user's comments. */
    public Object myReplies(Req r) {
        JSONObject user = requireUser(r);
        List<JSONObject> replies = new ArrayList<JSONObject>();
        List<JSONObject> parents = new ArrayList<JSONObject>();
        for (JSONObject c : newestFirst(state.list("comments"))) {
            JSONObject parent = state.find("comments", "id", c.getString("parentid"));
            if (parent != null && user.getString("uid").equals(parent.getString("uid"))) {
                replies.add(c);
                parents.add(parent);
            }
        }
        int page = Math.max(1, r.i("page", 1));
        JSONArray list = new JSONArray();
        int from = (page - 1) * StubState.PAGE_SIZE;
        for (int i = from; i < Math.min(replies.size(), from + StubState.PAGE_SIZE); i++) {
            list.add(replyEntity(replies.get(i), parents.get(i)));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("countComment", String.valueOf(replies.size()));
        out.put("page", pageInfo(replies.size(), page));
        return out;
    }

    /** AppData/User/GetComment?selectUid=: me.ReplyData of one user's comments. */
    public Object userComments(Req r) {
        List<JSONObject> all = commentsBy(r.s("selectUid"));
        int page = Math.max(1, r.i("page", 1));
        JSONArray list = new JSONArray();
        for (JSONObject c : slice(all, page)) {
            list.add(replyEntity(c, state.find("comments", "id", c.getString("parentid"))));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("countComment", String.valueOf(all.size()));
        out.put("page", pageInfo(all.size(), page));
        return out;
    }

    // ---------------------------------------------------------------- favourites and history

    private Object records(Req r, String store, String module) {
        JSONObject user = requireUser(r);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        List<JSONObject> mine = state.list(store);
        Collections.reverse(mine);
        for (JSONObject rec : mine) {
            if (user.getString("uid").equals(rec.getString("uid")) && module.equals(rec.getString("module"))) {
                JSONObject item = newsById(rec.getString("id"));
                if (item != null) {
                    JSONObject row = pick(item, "title", "indeximage", "pubdate", "labelContent");
                    row.put("android_id", rec.getString("id"));
                    row.put("appurl", item.getString("appUrl"));
                    row.put("module", module);
                    rows.add(row);
                }
            }
        }
        return paged("list", rows, r.i("page", 1));
    }

    private Object drop(Req r, String store) {
        JSONObject user = requireUser(r);
        List<String> ids = new ArrayList<String>();
        for (String id : r.s("drops").split("[_,]")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.err("请选择需要删除的数据");
        }
        JSONArray arr = state.array(store);
        for (int i = arr.size() - 1; i >= 0; i--) {
            JSONObject rec = arr.getJSONObject(i);
            if (user.getString("uid").equals(rec.getString("uid")) && ids.contains(rec.getString("id"))
                    && (r.s("module").isEmpty() || r.s("module").equals(rec.getString("module")))) {
                arr.remove(i);
            }
        }
        return "删除成功";
    }

    /** AppData/My/FavoritesList?module=article|video: ArticleData. */
    public Object favorites(Req r) {
        return records(r, "favorites", r.s("module").isEmpty() ? "article" : r.s("module"));
    }

    /** POST AppData/My/DropFavorites: module, drops "id_id_". */
    public Object dropFavorites(Req r) {
        return drop(r, "favorites");
    }

    /** AppData/PlayLog/ShowArticle: ArticleData of viewed articles. */
    public Object historyArticles(Req r) {
        return records(r, "history", "article");
    }

    /** AppData/PlayLog/ShowVideo: ArticleData of viewed videos. */
    public Object historyVideos(Req r) {
        return records(r, "history", "video");
    }

    /** POST AppData/PlayLog/DropPlayLog: module, drops. */
    public Object dropHistory(Req r) {
        return drop(r, "history");
    }
}
