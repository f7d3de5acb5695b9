// Stand-in backend (stubs/server): catch posts (鱼获): the feed, a user's posts, the filtered
// search, a post's status, likes, and the replies under a post (also used for news comments).
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostsApi extends BaseApi {
    public PostsApi(StubServer server) {
        super(server);
    }

    private List<JSONObject> posts(int type, String uid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : state.list("posts")) {
            if (fishTypeMatches(p, "type", type) && (uid == null || uid.equals(p.getString("uid")))) {
                out.add(p);
            }
        }
        Collections.reverse(out); // newest (last added) first
        return out;
    }

    private JSONObject author(JSONObject post) {
        JSONObject u = state.user(post.getString("uid"));
        return u == null ? new JSONObject() : u;
    }

    private JSONArray tags(JSONObject post) {
        JSONArray out = new JSONArray();
        JSONArray fish = post.getJSONArray("fish");
        for (int i = 0; fish != null && i < fish.size(); i++) {
            JSONObject f = state.find("fish", "name", fish.getString(i));
            JSONObject tag = new JSONObject(true);
            tag.put("name", fish.getString(i));
            tag.put("url", f == null ? "" : f.getString("url"));
            out.add(tag);
        }
        return out;
    }

    private List<JSONObject> replies(String infoid) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject c : state.list("comments")) {
            if (infoid.equals(c.getString("infoid"))) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** fishing.CommentEntity of a stored comment. */
    private JSONObject commentEntity(JSONObject c) {
        JSONObject u = state.user(c.getString("uid"));
        JSONObject out = new JSONObject(true);
        out.put("id", c.getString("id"));
        out.put("uid", c.getString("uid"));
        out.put("username", u == null ? "" : u.getString("username"));
        out.put("message", c.getString("message"));
        JSONObject parent = state.find("comments", "id", c.getString("parentid"));
        out.put("isParentComment", parent == null ? "yes" : "no");
        if (parent != null) {
            JSONObject pu = state.user(parent.getString("uid"));
            JSONObject info = new JSONObject(true);
            info.put("uid", parent.getString("uid"));
            info.put("username", pu == null ? "" : pu.getString("username"));
            out.put("parentCommentInfo", info);
        }
        JSONArray images = new JSONArray();
        JSONArray src = c.getJSONArray("images");
        for (int i = 0; src != null && i < src.size(); i++) {
            JSONObject pic = new JSONObject(true);
            pic.put("url", src.getString(i));
            pic.put("des", c.getString("message"));
            pic.put("title", "");
            images.add(pic);
        }
        out.put("image", images);
        return out;
    }

    /** fishing.ReplyData of an item: its latest 10 comments and their count. */
    JSONObject replyData(String infoid) {
        List<JSONObject> all = replies(infoid);
        JSONArray list = new JSONArray();
        for (JSONObject c : all.subList(0, Math.min(10, all.size()))) {
            list.add(commentEntity(c));
        }
        JSONObject out = new JSONObject(true);
        out.put("comment", list);
        out.put("count", all.size());
        return out;
    }

    private List<JSONObject> praises(String postId) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : state.list("praises")) {
            if (postId.equals(p.getString("praiseId"))) {
                out.add(p);
            }
        }
        return out;
    }

    private JSONArray praiseList(String postId) {
        JSONArray out = new JSONArray();
        for (JSONObject p : praises(postId)) {
            JSONObject u = state.user(p.getString("uid"));
            JSONObject e = new JSONObject(true);
            e.put("id", p.getString("uid"));
            e.put("uid", p.getString("uid"));
            e.put("username", u == null ? "" : u.getString("username"));
            out.add(e);
        }
        return out;
    }

    private boolean praised(JSONObject user, String postId) {
        for (JSONObject p : praises(postId)) {
            if (uidOf(user).equals(p.getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** FishcGroup: a post in list form (imgs as URLs). */
    JSONObject group(JSONObject post) {
        JSONObject u = author(post);
        JSONObject out = pick(post, "id", "uid", "source", "title", "synopsis", "create_date", "url", "color");
        out.put("username", u.getString("username"));
        out.put("user_img", u.getString("avatar"));
        out.put("reply_num", String.valueOf(replies(post.getString("id")).size()));
        out.put("typeSource", post.getIntValue("type") == 2 ? "淡水" : "海钓");
        out.put("fish", tags(post));
        out.put("imgs", post.getJSONArray("imgs") == null ? new JSONArray() : post.getJSONArray("imgs"));
        return out;
    }

    /** FishListEntity: a post of the feed, with likes, replies and the viewer's state. */
    private JSONObject listEntity(JSONObject post, JSONObject viewer) {
        String id = post.getString("id");
        JSONObject u = author(post);
        JSONObject out = pick(post, "id", "uid", "create_date", "synopsis", "title", "source", "url");
        out.put("username", u.getString("username"));
        out.put("user_img", u.getString("avatar"));
        out.put("see_num", String.valueOf(post.getIntValue("see_num")));
        out.put("detailUrl", post.getString("url"));
        out.put("cateUrl", url("fishing.example", "/v1.0/aidiaoke/app/fishing/list.html?type=" + post.getIntValue("type")));
        JSONArray imgs = new JSONArray();
        JSONArray src = post.getJSONArray("imgs");
        for (int i = 0; src != null && i < src.size(); i++) {
            JSONObject img = new JSONObject(true);
            img.put("min", src.getString(i));
            img.put("max", src.getString(i));
            img.put("width", "240");
            img.put("height", "160");
            imgs.add(img);
        }
        out.put("imgs", imgs);
        out.put("fish", tags(post));
        JSONArray likes = praiseList(id);
        out.put("praiseList", likes);
        out.put("praiseCount", likes.size());
        out.put("praise_num", likes.size());
        JSONObject replyData = replyData(id);
        out.put("replyList", replyData);
        out.put("reply_num", replyData.getIntValue("count"));
        out.put("house", server.fishing().follows(viewer, "2", id));
        out.put("praise", praised(viewer, id));
        out.put("show", 0);
        JSONObject share = new JSONObject(true);
        share.put("title", post.getString("title"));
        share.put("content", post.getString("synopsis"));
        share.put("image", src == null || src.isEmpty() ? "" : src.getString(0));
        share.put("url", post.getString("url"));
        share.put("description", post.getString("synopsis"));
        out.put("shareData", share);
        return out;
    }

    /** Fishing/getNewSearchFishing: FishListData of posts of the fish type, newest first. */
    public Object feed(Req r) {
        JSONObject viewer = optUser(r);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : posts(r.i("type", 0), null)) {
            rows.add(listEntity(p, viewer));
        }
        return paged("data", rows, r.i("page", 1));
    }

    /** Fishing/getUserFishing: FishReapEntity of params[uid], or of the logged-in user, by page. */
    public Object userPosts(Req r) {
        // The app's own list (myRelease) is a login request; a user's homepage sends params[uid].
        String uid = r.raw("params[uid]");
        if (uid.isEmpty()) {
            uid = uidOf(requireUser(r));
        }
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject p : posts(0, uid)) {
            rows.add(group(p));
        }
        return paged("data", rows, r.i("page", 1));
    }

    /** Fishing/getSearchFishing: FishScreenData / FishData: posts by type, fish and order. */
    public Object search(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String fish = r.s("fish");
        for (JSONObject p : posts(r.i("type", 0), null)) {
            JSONArray f = p.getJSONArray("fish");
            if (fish.isEmpty() || (f != null && f.contains(fish))) {
                rows.add(group(p));
            }
        }
        if ("hot".equals(r.s("order"))) {
            Collections.sort(rows, new java.util.Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Integer.compare(b.getIntValue("reply_num"), a.getIntValue("reply_num"));
                }
            });
        }
        JSONObject out = new JSONObject(true);
        out.put("fishing", paged("data", rows, r.i("page", 1)));
        out.put("banner", new JSONArray());
        out.put("type", options("全部", "0", "海钓", "1", "淡水", "2"));
        JSONArray fishOptions = options("全部鱼种", "");
        for (JSONObject f : state.list("fish")) {
            fishOptions.addAll(options(f.getString("name"), f.getString("name")));
        }
        out.put("fish", fishOptions);
        out.put("order", options("最新发布", "new", "最多评论", "hot"));
        return out;
    }

    private static JSONArray options(String... nameIndex) {
        JSONArray out = new JSONArray();
        for (int i = 0; i + 1 < nameIndex.length; i += 2) {
            JSONObject o = new JSONObject(true);
            o.put("name", nameIndex[i]);
            o.put("index", nameIndex[i + 1]);
            out.add(o);
        }
        return out;
    }

    /** Fishing/getStatus: FishListStatus of params[id] for the viewer. */
    public Object status(Req r) {
        JSONObject viewer = optUser(r);
        String id = r.s("id");
        if (state.find("posts", "id", id) == null) {
            throw new ApiError("4004", "没有找到与id对应的相关信息");
        }
        JSONObject out = new JSONObject(true);
        out.put("praise", praised(viewer, id));
        out.put("house", server.fishing().follows(viewer, "2", id));
        out.put("PraiseCount", praises(id).size());
        out.put("praiseList", praiseList(id));
        return out;
    }

    /** aidiaoke/praise/praise.html?praiseType=2&praiseId=: like or unlike; PraiseData. */
    public Object praise(Req r) {
        JSONObject user = requireUser(r);
        String id = r.s("praiseId");
        if (state.find("posts", "id", id) == null && state.find("news", "id", id) == null) {
            throw new ApiError("4004", "没有找到与id对应的相关信息");
        }
        boolean now = !praised(user, id);
        JSONArray all = state.array("praises");
        if (now) {
            JSONObject p = new JSONObject(true);
            p.put("uid", uidOf(user));
            p.put("praiseType", r.s("praiseType"));
            p.put("praiseId", id);
            all.add(p);
        } else {
            for (int i = all.size() - 1; i >= 0; i--) {
                if (uidOf(user).equals(all.getJSONObject(i).getString("uid"))
                        && id.equals(all.getJSONObject(i).getString("praiseId"))) {
                    all.remove(i);
                }
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("type", now);
        out.put("data", praiseList(id));
        out.put("count", praises(id).size());
        return out;
    }
}
