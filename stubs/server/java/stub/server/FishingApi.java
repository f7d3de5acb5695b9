// Stand-in backend (stubs/server): the fishing host's facade (single.html?map=Controller/action)
// and pages: splash ad, weather strip, message counts, the Me page, fish type, spots, ports,
// docks, tides (computed per port and date), weather by city or port, collects and follows,
// catch posts with likes and replies, and feedback.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FishingApi extends BaseApi {
    private static final String FACADE = "/v1.0/aidiaoke/facade/single.html?map=";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] LUNAR_DAY = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一",
            "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /** houseType of a follow: spot, port, dock. */
    static final String HOUSE_SPOT = "4", HOUSE_PORT = "5", HOUSE_DOCK = "6";

    public FishingApi(StubServer server) {
        super(server);
    }

    // ---------------------------------------------------------------- start screens

    /** Index/getAd: LoadAdEntity (the first ad of the data). */
    public Object loadAd(Req r) {
        List<JSONObject> ads = state.list("loadAds");
        if (ads.isEmpty()) {
            throw new ApiError("4004", "暂无广告");
        }
        return pick(ads.get(0), "img", "url");
    }

    /** Index/getData: TopLineFinshEntity: the city's weather if the data has it, the nearest port, a fish, "mine". */
    public Object homeWeather(Req r) {
        JSONObject out = new JSONObject(true);
        JSONObject w = weatherOf(r.s("city"));
        if (w != null) {
            out.put("weather", w);
        }
        List<JSONObject> ports = nearestFirst(state.list("ports"), r);
        if (!ports.isEmpty()) {
            out.put("port", portEntity(ports.get(0), optUser(r)));
        }
        List<JSONObject> fish = state.list("fish");
        if (!fish.isEmpty()) {
            int day = (int) (LocalDate.parse(today()).toEpochDay() % fish.size());
            out.put("fish", pick(fish.get(day), "name", "edible", "img", "url"));
        }
        out.put("mine", state.object("mine"));
        return out;
    }

    /** User/getSystemMessageNum: unread system messages and replies to the user's comments. */
    public Object messageCount(Req r) {
        JSONObject user = requireUser(r);
        return counts(user);
    }

    private JSONObject counts(JSONObject user) {
        String uid = uidOf(user);
        int messages = 0;
        for (JSONObject m : state.list("messages")) {
            if ((uid.equals(m.getString("uid")) || "0".equals(m.getString("uid"))) && !m.getBooleanValue("read")) {
                messages++;
            }
        }
        int replies = 0;
        for (JSONObject c : state.list("comments")) {
            JSONObject parent = state.find("comments", "id", c.getString("parentid"));
            if (parent != null && uid.equals(parent.getString("uid")) && !c.getBooleanValue("read")) {
                replies++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("systemMessageNum", messages);
        out.put("replyNum", replies);
        return out;
    }

    /** User/getHome: MeInfoEntity (ad rows, fish type, counts when logged in). */
    public Object meHome(Req r) {
        JSONObject user = optUser(r);
        JSONObject ads = state.object("meAds");
        JSONObject out = new JSONObject(true);
        out.put("union", ads.getJSONArray("union") == null ? new JSONArray() : ads.getJSONArray("union"));
        out.put("down", ads.getJSONArray("down") == null ? new JSONArray() : ads.getJSONArray("down"));
        out.put("type", user == null ? 0 : user.getIntValue("fishType"));
        JSONObject c = counts(user);
        out.put("systemMessageNum", String.valueOf(user == null ? 0 : c.getIntValue("systemMessageNum")));
        out.put("replyNum", String.valueOf(user == null ? 0 : c.getIntValue("replyNum")));
        return out;
    }

    /** User/setAdkType: 0 both, 1 sea, 2 fresh water; answers "true". */
    public Object setFishType(Req r) {
        JSONObject user = requireUser(r);
        int type = r.i("type", -1);
        if (type < 0 || type > 2) {
            throw ApiError.err("请选择需要展示的钓鱼类型");
        }
        user.put("fishType", type);
        return "true";
    }

    /** User/getStatus: CennterUser of params[uid]. */
    public Object userCard(Req r) {
        JSONObject u = state.user(r.s("uid"));
        if (u == null) {
            throw new ApiError("4004", "用户不存在");
        }
        JSONObject out = new JSONObject(true);
        out.put("username", u.getString("username"));
        out.put("sex", u.getIntValue("sex"));
        out.put("user_img", u.getString("avatar"));
        return out;
    }

    /** Question/setQuestion (POST): feedback text, contact, device. */
    public Object feedback(Req r) {
        JSONObject user = requireUser(r);
        if (r.s("content").isEmpty()) {
            throw ApiError.err("请输入您要反馈的内容");
        }
        JSONObject f = pick(r.toJson(), "content", "mobile", "brand", "mobileos", "type");
        f.put("uid", user.getString("uid"));
        f.put("date", today());
        state.array("feedback").add(f);
        System.out.println("[stub-server] feedback from " + user.getString("uid") + ": " + r.s("content"));
        return "提交成功，感谢您的反馈";
    }

    // ---------------------------------------------------------------- spots, ports, docks

    /** Spot type filter: 0 all, 1 sea (rafts 3 and boats 4), 2 fresh water, 3, 4 exactly. */
    private static boolean spotMatches(JSONObject s, int type) {
        int t = s.getIntValue("type");
        return type <= 0 || t == type || (type == 1 && (t == 3 || t == 4 || t == 1));
    }

    private JSONObject spotEntity(JSONObject s, Req r) {
        JSONObject e = pick(s, "id", "name", "source", "address", "color", "img", "url");
        e.put("distance", distanceTo(s, r));
        e.put("house_type", HOUSE_SPOT);
        e.put("relation_id", s.getString("id"));
        return e;
    }

    /** Union/getUnion: FishSpaceData, nearest first, filtered by type and like. */
    public Object spots(Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject s : nearestFirst(state.list("spots"), r)) {
            if (spotMatches(s, r.i("type", 0)) && (r.s("like").isEmpty() || contains(s.getString("name"), r.s("like"))
                    || contains(s.getString("address"), r.s("like")))) {
                out.add(spotEntity(s, r));
            }
        }
        return paged("data", out, r.i("page", 1));
    }

    String dockListUrl(String portId) {
        return url("fishing.example", FACADE + "Union/getDockList&portId=" + portId);
    }

    private JSONObject portEntity(JSONObject p, JSONObject user) {
        JSONObject e = pick(p, "id", "name", "img", "baseLevel");
        e.put("url", dockListUrl(p.getString("id")));
        e.put("collection", follows(user, HOUSE_PORT, p.getString("id")) ? 1 : 0);
        return e;
    }

    private JSONObject docks(String portId, Req r) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject d : nearestFirst(state.list("docks"), r)) {
            if (portId.equals(d.getString("portId"))) {
                JSONObject e = pick(d, "name", "address", "img", "url");
                e.put("distance", distanceTo(d, r));
                out.add(e);
            }
        }
        return paged("data", out, r.i("page", 1));
    }

    /** Union/getNearbyPort: RetTerminal: ports nearest first, docks of the nearest one. */
    public Object nearbyPort(Req r) {
        JSONObject user = optUser(r);
        JSONArray ports = new JSONArray();
        List<JSONObject> near = nearestFirst(state.list("ports"), r);
        for (JSONObject p : near) {
            ports.add(portEntity(p, user));
        }
        JSONObject out = new JSONObject(true);
        out.put("port", ports);
        out.put("dock", near.isEmpty() ? paged("data", new ArrayList<JSONObject>(), 1) : docks(near.get(0).getString("id"), r));
        return out;
    }

    /** Union/getDockList&portId=: RetDockEntity (the port's dock-list url). */
    public Object dockList(Req r) {
        if (state.find("ports", "id", r.s("portId")) == null) {
            throw new ApiError("4004", "港口不存在");
        }
        return docks(r.s("portId"), r);
    }

    /** Port/getPortList (keyWords) and Port/getPortListGeo (nearest first): RetPortList. */
    public Object portList(Req r) {
        JSONObject user = optUser(r);
        String kw = r.s("keyWords");
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject p : nearestFirst(state.list("ports"), r)) {
            if (kw.isEmpty() || contains(p.getString("name"), kw) || contains(p.getString("city"), kw)) {
                out.add(portEntity(p, user));
            }
        }
        JSONObject res = paged("data", out, r.i("page", 1));
        JSONArray followed = new JSONArray();
        if (user != null && r.i("page", 1) <= 1) {
            for (JSONObject p : state.list("ports")) {
                if (follows(user, HOUSE_PORT, p.getString("id"))) {
                    followed.add(portEntity(p, user));
                }
            }
        }
        res.put("houseData", followed);
        return res;
    }

    // ---------------------------------------------------------------- tides and weather

    /** Tide/getDayTide: RetTideEntity of portId on date ("" = today), from the port's tide model. */
    public Object dayTide(Req r) {
        JSONObject port = state.find("ports", "id", r.s("portId"));
        if (port == null) {
            throw new ApiError("4004", "港口不存在");
        }
        LocalDate today = LocalDate.parse(today());
        LocalDate day;
        try {
            day = r.s("date").isEmpty() ? today : LocalDate.parse(r.s("date"));
        } catch (DateTimeParseException e) {
            throw ApiError.err("日期格式错误");
        }
        JSONObject model = port.getJSONObject("tide") == null ? new JSONObject() : port.getJSONObject("tide");
        double mean = model.containsKey("mean") ? model.getDoubleValue("mean") : 200;
        double range = model.containsKey("range") ? model.getDoubleValue("range") : 200;
        double phase = model.getDoubleValue("phase");
        double base = day.toEpochDay() * 24.0 - phase;

        JSONArray curve = new JSONArray();
        for (int h = 0; h <= 24; h++) {
            JSONObject point = new JSONObject(true);
            point.put("time", String.format("%02d:00", h));
            point.put("point", metres(mean, range, base + h));
            curve.add(point);
        }
        JSONArray extremes = new JSONArray();
        for (int m = 1; m < 24 * 60; m++) {
            double prev = height(mean, range, base + (m - 1) / 60.0);
            double cur = height(mean, range, base + m / 60.0);
            double next = height(mean, range, base + (m + 1) / 60.0);
            if ((cur > prev && cur >= next) || (cur < prev && cur <= next)) {
                JSONObject point = new JSONObject(true);
                point.put("time", String.format("%02d:%02d", m / 60, m % 60));
                point.put("point", metres(mean, range, base + m / 60.0));
                point.put("trend", cur > prev ? 1 : 0);
                extremes.add(point);
            }
        }
        JSONArray dates = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            JSONObject dd = new JSONObject(true);
            dd.put("date", d.toString());
            dd.put("week", WEEK[d.getDayOfWeek().getValue() - 1]);
            dd.put("showDate", i == 0 ? "今天" : String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()));
            dates.add(dd);
        }
        int lunar = lunarDay(day);
        JSONObject moon = new JSONObject(true);
        int rise = (6 * 60 + 50 * (lunar - 1)) % 1440;
        moon.put("rise", String.format("%02d:%02d", rise / 60, rise % 60));
        int set = (rise + 745) % 1440;
        moon.put("set", String.format("%02d:%02d", set / 60, set % 60));
        moon.put("phaseName", moonPhase(lunar));
        moon.put("moonTime", "月龄" + (lunar - 1) + "天");

        JSONObject user = optUser(r);
        String id = port.getString("id");
        JSONObject out = new JSONObject(true);
        out.put("data", day.toString());
        out.put("portId", id);
        out.put("tideXun", tideXun(lunar));
        out.put("lunarDate", "农历" + LUNAR_DAY[lunar - 1]);
        out.put("timezone", port.getString("timezone") == null ? "+08:00" : port.getString("timezone"));
        out.put("lng", port.getString("lng"));
        out.put("lat", port.getString("lat"));
        out.put("tideData", curve);
        out.put("tidePoint", extremes);
        out.put("dateData", dates);
        out.put("sunData", port.getJSONObject("sun"));
        out.put("moonData", moon);
        out.put("houseStatus", follows(user, HOUSE_PORT, id) ? 1 : 0);
        out.put("houseApi", url("fishing.example", FACADE + "House/addHouse&type=2&houseType=" + HOUSE_PORT + "&houseId=" + id));
        out.put("cancelApi", url("fishing.example", FACADE + "House/cancelHouse&type=2&houseType=" + HOUSE_PORT + "&houseId=" + id));
        return out;
    }

    /** Height in cm at hour t (hours since the epoch day 0, shifted by the port's phase). */
    private static double height(double mean, double range, double t) {
        return mean + range / 2 * Math.cos(2 * Math.PI * t / 12.42);
    }

    private static float metres(double mean, double range, double t) {
        return Math.round(height(mean, range, t)) / 100f;
    }

    /** Day of the lunar month (1-30) from the mean synodic month since the new moon of 2000-01-06. */
    static int lunarDay(LocalDate day) {
        double age = (day.toEpochDay() - LocalDate.of(2000, 1, 6).toEpochDay() - 0.76) % 29.530588;
        if (age < 0) {
            age += 29.530588;
        }
        return Math.min(30, (int) age + 1);
    }

    private static String tideXun(int d) {
        if (d <= 3 || (d >= 15 && d <= 18) || d >= 29) {
            return "大潮";
        }
        if (d <= 6 || (d >= 11 && d <= 14) || (d >= 19 && d <= 21) || d >= 26) {
            return "中潮";
        }
        return "小潮";
    }

    private static String moonPhase(int d) {
        if (d == 1) {
            return "新月";
        } else if (d <= 7) {
            return "娥眉月";
        } else if (d == 8) {
            return "上弦月";
        } else if (d <= 14) {
            return "盈凸月";
        } else if (d <= 16) {
            return "满月";
        } else if (d <= 22) {
            return "亏凸月";
        } else if (d == 23) {
            return "下弦月";
        }
        return "残月";
    }

    /** The data's weather of a city ("市" ignored), with today's dates filled in. */
    private JSONObject weatherOf(String city) {
        String name = city == null ? "" : city.replace("市", "").trim();
        if (name.isEmpty()) {
            return null;
        }
        for (JSONObject w : state.list("weather")) {
            if (name.equals(w.getString("city").replace("市", ""))) {
                return weatherEntity(w);
            }
        }
        return null;
    }

    private JSONObject weatherEntity(JSONObject w) {
        JSONObject out = (JSONObject) w.clone();
        LocalDate today = LocalDate.parse(today());
        out.put("date", String.format("%d月%d日 %s", today.getMonthValue(), today.getDayOfMonth(),
                WEEK[today.getDayOfWeek().getValue() - 1]));
        out.put("lunarDate", "农历" + LUNAR_DAY[lunarDay(today) - 1]);
        JSONArray daily = new JSONArray();
        JSONArray src = w.getJSONArray("daily");
        for (int i = 0; src != null && i < src.size(); i++) {
            JSONObject d = (JSONObject) src.getJSONObject(i).clone();
            LocalDate day = today.plusDays(i);
            d.put("date", String.format("%02d/%02d", day.getMonthValue(), day.getDayOfMonth()));
            d.put("week", i == 0 ? "今天" : WEEK[day.getDayOfWeek().getValue() - 1]);
            daily.add(d);
        }
        out.put("daily", daily);
        return out;
    }

    /** Weather/getCityDetailData: WeatherEntity of params[city]; {} when the city has none. */
    public Object cityWeather(Req r) {
        JSONObject w = weatherOf(r.s("city"));
        return w == null ? new JSONObject() : w;
    }

    /** Weather/getPortDetailData: WeatherEntity of the port's city. */
    public Object portWeather(Req r) {
        JSONObject port = state.find("ports", "id", r.s("portId"));
        if (port == null) {
            throw new ApiError("4004", "港口不存在");
        }
        JSONObject w = weatherOf(port.getString("city"));
        return w == null ? new JSONObject() : w;
    }

    // ---------------------------------------------------------------- collects and follows

    boolean follows(JSONObject user, String houseType, String id) {
        if (user == null) {
            return false;
        }
        for (JSONObject h : state.list("houses")) {
            if (uidOf(user).equals(h.getString("uid")) && houseType.equals(h.getString("houseType"))
                    && id.equals(h.getString("houseId"))) {
                return true;
            }
        }
        return false;
    }

    /** aidiaoke/house/house.html and House/addHouse: collect (type 1) or follow (type 2). */
    public Object addHouse(Req r) {
        JSONObject user = requireUser(r);
        String houseType = r.s("houseType");
        String id = r.s("houseId");
        if (houseType.isEmpty() || id.isEmpty()) {
            throw ApiError.err("参数错误");
        }
        int type = r.i("type", HOUSE_PORT.equals(houseType) || HOUSE_SPOT.equals(houseType)
                || HOUSE_DOCK.equals(houseType) ? 2 : 1);
        if (!follows(user, houseType, id)) {
            JSONObject h = new JSONObject(true);
            h.put("uid", uidOf(user));
            h.put("type", type);
            h.put("houseType", houseType);
            h.put("houseId", id);
            state.array("houses").add(h);
        }
        return type == 2 ? "关注成功" : "收藏成功";
    }

    /** aidiaoke/house/cancel.html and House/cancelHouse: houseType and houseId, "a,b," pairs. */
    public Object cancelHouse(Req r) {
        JSONObject user = requireUser(r);
        String[] types = r.s("houseType").split(",");
        String[] ids = r.s("houseId").split(",");
        int removed = 0;
        JSONArray houses = state.array("houses");
        for (int k = 0; k < ids.length; k++) {
            String id = ids[k].trim();
            String type = (types.length > k ? types[k] : types[0]).trim();
            for (int i = houses.size() - 1; i >= 0 && !id.isEmpty(); i--) {
                JSONObject h = houses.getJSONObject(i);
                if (uidOf(user).equals(h.getString("uid")) && id.equals(h.getString("houseId"))
                        && type.equals(h.getString("houseType"))) {
                    houses.remove(i);
                    removed++;
                }
            }
        }
        if (removed == 0) {
            throw ApiError.err("没有找到要取消的内容");
        }
        return "取消成功";
    }

    private List<String> houseIds(JSONObject user, String houseType) {
        List<String> out = new ArrayList<String>();
        for (JSONObject h : state.list("houses")) {
            if (uidOf(user).equals(h.getString("uid")) && houseType.equals(h.getString("houseType"))) {
                out.add(h.getString("houseId"));
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** House/getUserHouse: type 1 houseType 2 → FishReapEntity; type 2 "4,5,6" → FishSpaceData. */
    public Object userHouses(Req r) {
        JSONObject user = requireUser(r);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        if (r.i("type", 1) == 1) {
            for (String id : houseIds(user, r.s("houseType").isEmpty() ? "2" : r.s("houseType").split(",")[0])) {
                JSONObject post = state.find("posts", "id", id);
                if (post != null) {
                    rows.add(server.posts().group(post));
                }
            }
            return paged("data", rows, r.i("page", 1));
        }
        for (String houseType : r.s("houseType").split(",")) {
            for (String id : houseIds(user, houseType.trim())) {
                JSONObject row = null;
                if (HOUSE_SPOT.equals(houseType.trim()) && state.find("spots", "id", id) != null) {
                    row = spotEntity(state.find("spots", "id", id), r);
                } else if (HOUSE_PORT.equals(houseType.trim()) && state.find("ports", "id", id) != null) {
                    JSONObject p = state.find("ports", "id", id);
                    row = pick(p, "id", "name", "img");
                    row.put("source", "潮汐");
                    row.put("address", p.getString("city"));
                    row.put("color", "1e90ff");
                    row.put("url", url("fishing.example", "/v1.0/aidiaoke/app/tide/index.html?portId=" + id));
                    row.put("distance", distanceTo(p, r));
                } else if (HOUSE_DOCK.equals(houseType.trim()) && state.find("docks", "id", id) != null) {
                    JSONObject d = state.find("docks", "id", id);
                    row = pick(d, "id", "name", "address", "img", "url");
                    row.put("source", "码头");
                    row.put("color", "ff8c00");
                    row.put("distance", distanceTo(d, r));
                }
                if (row != null) {
                    row.put("house_type", houseType.trim());
                    row.put("relation_id", id);
                    rows.add(row);
                }
            }
        }
        return paged("data", rows, r.i("page", 1));
    }

    /** house/getFishHouse: FingerData of the collected fish species (houseType 1). */
    public Object fishHouses(Req r) {
        JSONObject user = requireUser(r);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : houseIds(user, "1")) {
            JSONObject f = state.find("fish", "id", id);
            if (f != null) {
                JSONObject row = pick(f, "name", "simpleName", "img", "url");
                row.put("house_id", id);
                row.put("house_type", "1");
                rows.add(row);
            }
        }
        return paged("data", rows, r.i("page", 1));
    }
}
