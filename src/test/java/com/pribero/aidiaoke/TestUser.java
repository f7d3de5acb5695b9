/*
 * Holds a fixed test user and a builder that adds this user, plus content linked to them, to a
 * JSON data set. withContent parses the base data with field order kept, copies the base's first
 * post as the user's own, and adds a comment with a reply by the base's first user. It also adds
 * follow and collect rows to houses, and favourites and history entries, each pointing at the
 * first item of the matching base array. The base must hold non-empty users, posts, spots, ports,
 * fish and videos arrays and a news article; otherwise a NullPointerException or an index error
 * follows.
 */
package com.pribero.aidiaoke;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** A user of the tests' own, added to the test data by the classes that log in. */
public final class TestUser {
    public static final String UID = "8801";
    public static final String NAME = "测试钓手";
    public static final String MOBILE = "13911112222";
    public static final String EMAIL = "tester@app.example";
    public static final String PASSWORD = "tide2024";
    public static final String QQ_OPENID = "qq-openid-8801";
    /**
     * Uses unquoted keys and single-quoted strings, which fastjson's parser accepts by default.
     */
    public static final String JSON = "{uid:'" + UID + "',username:'" + NAME + "',mobile:'" + MOBILE
            + "',email:'" + EMAIL + "',password:'" + PASSWORD + "',sex:0,birthday:'',province:'',city:'',"
            + "avatar:'https://cdn.app.example/img/avatar_test.png',fishType:0,oauth:{qq:'" + QQ_OPENID + "'}}";

    public static final String POST_ID = "p8801";
    public static final String POST_TITLE = "我的测试鱼获";
    public static final String COMMENT = "测试评论";
    public static final String REPLY = "测试回复";

    /**
     * The data with this user, a post of theirs, their comment on the data's first post with a reply
     * by the data's first user, their follows (first spot and port), their collects (first post and
     * fish), favourites and history (first article and first video).
     */
    public static String withContent(String base) {
        JSONObject data = com.alibaba.fastjson.JSON.parseObject(base, com.alibaba.fastjson.parser.Feature.OrderedField);
        // Appended after the base users, so index 0 below is still the base's first user.
        data.getJSONArray("users").add(com.alibaba.fastjson.JSON.parseObject(JSON));
        JSONObject firstPost = data.getJSONArray("posts").getJSONObject(0);
        // The copy keeps every other field of the first post; only id, uid, title and url are
        // replaced.
        JSONObject mine = (JSONObject) firstPost.clone();
        mine.put("id", POST_ID);
        mine.put("uid", UID);
        mine.put("title", POST_TITLE);
        mine.put("url", "https://fishing.example/v1.0/aidiaoke/app/fishing/detail.html?id=" + POST_ID);
        data.getJSONArray("posts").add(mine);
        String other = data.getJSONArray("users").getJSONObject(0).getString("uid");
        JSONArray comments = data.getJSONArray("comments");
        comments.add(item("id", "c8801", "table", "quanzi", "infoid", firstPost.getString("id"), "uid", UID,
                "message", COMMENT, "parentid", "", "date", "2026-06-20", "good", 5));
        // parentid c8801 makes this the first user's reply to the test user's comment.
        comments.add(item("id", "c8802", "table", "quanzi", "infoid", firstPost.getString("id"), "uid", other,
                "message", REPLY, "parentid", "c8801", "date", "2026-06-21", "good", 0));
        JSONArray houses = data.getJSONArray("houses");
        // type 2 rows are follows and type 1 rows are collects; houseType marks the target kind: 4
        // spot, 5 port, 2 post, 1 fish.
        houses.add(item("uid", UID, "type", 2, "houseType", "4", "houseId", data.getJSONArray("spots").getJSONObject(0).getString("id")));
        houses.add(item("uid", UID, "type", 2, "houseType", "5", "houseId", data.getJSONArray("ports").getJSONObject(0).getString("id")));
        houses.add(item("uid", UID, "type", 1, "houseType", "2", "houseId", firstPost.getString("id")));
        houses.add(item("uid", UID, "type", 1, "houseType", "1", "houseId", data.getJSONArray("fish").getJSONObject(0).getString("id")));
        // Both stores get the same two entries, one article and one video.
        for (String store : new String[]{"favorites", "history"}) {
            data.getJSONArray(store).add(item("uid", UID, "module", "article", "id", firstArticle(data).getString("id")));
            data.getJSONArray(store).add(item("uid", UID, "module", "video", "id", data.getJSONArray("videos").getJSONObject(0).getString("id")));
        }
        return data.toJSONString();
    }

    /**
     * Returns the first news entry in array order whose module is "article", or null when there is
     * none.
     */
    public static JSONObject firstArticle(JSONObject data) {
        for (Object o : data.getJSONArray("news")) {
            if ("article".equals(((JSONObject) o).getString("module"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Takes alternating key and value arguments into an order-keeping object; a non-String key
     * throws ClassCastException, and an odd count fails on the missing last value.
     */
    private static JSONObject item(Object... pairs) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    private TestUser() {
    }
}
