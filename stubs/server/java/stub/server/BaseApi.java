// Stand-in backend (stubs/server): what the endpoint classes share: the login checks (uid +
// ssotoken, 1001 and 1031), paging, distances and the URLs the server hands out.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApi {
    protected final StubState state;
    protected final StubServer server;

    protected BaseApi(StubServer server) {
        this.server = server;
        this.state = server.state();
    }

    /** The user of the request's uid + ssotoken; 1031 for an expired token, else 1001. */
    protected JSONObject requireUser(Req r) {
        String uid = r.raw("uid");
        String token = r.raw("ssotoken");
        if (uid.isEmpty() || token.isEmpty() || !uid.equals(state.tokenUid.get(token))) {
            throw new ApiError("1001", "请先登录");
        }
        if (state.expiredTokens.contains(token)) {
            throw new ApiError("1031", "Token无效或者过期");
        }
        JSONObject user = state.user(uid);
        if (user == null) {
            throw new ApiError("1001", "请先登录");
        }
        return user;
    }

    /** The logged-in user or null; an expired token still gets 1031 so the app refreshes it. */
    protected JSONObject optUser(Req r) {
        String token = r.raw("ssotoken");
        if (!token.isEmpty() && state.expiredTokens.contains(token)
                && r.raw("uid").equals(state.tokenUid.get(token))) {
            throw new ApiError("1031", "Token无效或者过期");
        }
        try {
            return requireUser(r);
        } catch (ApiError e) {
            return null;
        }
    }

    protected static String uidOf(JSONObject user) {
        return user == null ? "" : user.getString("uid");
    }

    /** Items of the 1-based page, PAGE_SIZE a page. */
    protected static List<JSONObject> slice(List<JSONObject> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * StubState.PAGE_SIZE);
        int to = Math.min(all.size(), from + StubState.PAGE_SIZE);
        return from >= to ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(all.subList(from, to));
    }

    /** home.PageEntity: currentPage and totalPage. */
    protected static JSONObject pageInfo(int total, int page) {
        JSONObject p = new JSONObject(true);
        p.put("currentPage", Math.max(page, 1));
        p.put("totalPage", (total + StubState.PAGE_SIZE - 1) / StubState.PAGE_SIZE);
        return p;
    }

    /** {data|list: items of the page, page: PageEntity}. */
    protected static JSONObject paged(String listKey, List<JSONObject> all, int page) {
        JSONObject out = new JSONObject(true);
        out.put(listKey, slice(all, page));
        out.put("page", pageInfo(all.size(), page));
        return out;
    }

    /** Great-circle distance in km (haversine). */
    protected static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    protected static String distanceText(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    /** Sorts items nearest first when the request has lat and lng; returns the distances. */
    protected static List<JSONObject> nearestFirst(List<JSONObject> items, Req r) {
        final double lat = r.d("lat", Double.NaN);
        final double lng = r.d("lng", Double.NaN);
        List<JSONObject> out = new ArrayList<JSONObject>(items);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return out;
        }
        final java.util.Map<JSONObject, Double> dist = new java.util.IdentityHashMap<JSONObject, Double>();
        for (JSONObject o : out) {
            dist.put(o, distanceKm(lat, lng, o.getDoubleValue("lat"), o.getDoubleValue("lng")));
        }
        java.util.Collections.sort(out, new java.util.Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(dist.get(a), dist.get(b));
            }
        });
        return out;
    }

    /** The distance text from the request's lat/lng to the item, or "" without a location. */
    protected static String distanceTo(JSONObject item, Req r) {
        double lat = r.d("lat", Double.NaN);
        double lng = r.d("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || !item.containsKey("lat")) {
            return "";
        }
        return distanceText(distanceKm(lat, lng, item.getDoubleValue("lat"), item.getDoubleValue("lng")));
    }

    /** A new object with the given keys of src ("" for missing ones). */
    protected static JSONObject pick(JSONObject src, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) {
            Object v = src.get(k);
            out.put(k, v == null ? "" : v);
        }
        return out;
    }

    /** A JSON value as text: objects and arrays become their JSON. */
    protected static String text(Object v) {
        if (v == null) {
            return "";
        }
        return v instanceof String ? (String) v : JSON.toJSONString(v);
    }

    /** Fish-type filter: request 0 (or none) takes all; an item of type 0 suits both. */
    protected static boolean fishTypeMatches(JSONObject item, String key, int wanted) {
        int t = item.getIntValue(key);
        return wanted <= 0 || t == 0 || t == wanted;
    }

    protected String url(String host, String pathAndQuery) {
        return server.baseUrl(host) + pathAndQuery;
    }

    protected static boolean contains(String haystack, String needle) {
        return haystack != null && needle != null && haystack.toLowerCase().contains(needle.toLowerCase());
    }

    /** Today as yyyy-MM-dd, or the data's "today" when a test pins it. */
    protected String today() {
        String pinned = state.data().getString("today");
        return pinned != null ? pinned : java.time.LocalDate.now().toString();
    }

    /** Stores an upload and returns the URL it is served under. */
    protected String storeUpload(Req.Upload file) {
        String name = file.fileName == null ? "" : file.fileName;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg";
        String key = state.nextId() + ext;
        state.uploads.put(key, file);
        return url("cdn.app.example", "/upload/" + key);
    }
}
