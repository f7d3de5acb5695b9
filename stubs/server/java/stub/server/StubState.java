// Stand-in backend (stubs/server): the server's memory: the content data (a JSON object loaded
// from the data file, also holding what requests add: users, comments, collects, follows...),
// sessions and tokens, captcha/SMS/e-mail codes and uploaded files. Tests read it through the
// public methods here.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubState {
    public static final int PAGE_SIZE = 10;

    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private int seq = 10000;

    /** token -> uid; expired tokens stay here with expired = true. */
    final Map<String, String> tokenUid = new HashMap<String, String>();
    final Set<String> expiredTokens = new HashSet<String>();
    final Map<String, String> refreshUid = new HashMap<String, String>();
    /** captcha session id (cookie) -> code. */
    final Map<String, String> captchas = new HashMap<String, String>();
    /** login names that must give the picture code before the next login. */
    final Set<String> captchaRequired = new HashSet<String>();
    final Map<String, String> smsCodes = new HashMap<String, String>();
    final Map<String, String> emailCodes = new HashMap<String, String>();
    final Map<String, Req.Upload> uploads = new LinkedHashMap<String, Req.Upload>();
    final Map<String, Integer> popupShown = new HashMap<String, Integer>();
    final Map<String, String> pushBindings = new HashMap<String, String>();
    private String lastCaptcha;
    private String lastSms;
    private String lastEmail;

    public StubState(String json) {
        data = JSON.parseObject(json, Feature.OrderedField);
        for (Object o : array("users")) {
            JSONObject u = (JSONObject) o;
            // The data file holds plain passwords; the server keeps their MD5 as the app sends it.
            if (u.containsKey("password")) {
                u.put("passwordMd5", md5(u.getString("password")));
                u.remove("password");
            }
        }
    }

    // ---------------------------------------------------------------- read access for tests

    /** The live data: the file's content plus what requests have added or changed. */
    public synchronized JSONObject data() {
        return data;
    }

    public synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    public synchronized String lastSmsCode() {
        return lastSms;
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String lastEmailCode() {
        return lastEmail;
    }

    public synchronized String emailCode(String email) {
        return emailCodes.get(email);
    }

    /** Uploaded files by the name they are served under (https://cdn.app.example/upload/NAME). */
    public synchronized Map<String, Req.Upload> uploads() {
        return Collections.unmodifiableMap(new LinkedHashMap<String, Req.Upload>(uploads));
    }

    /** The user with this uid (stored fields, passwordMd5 included), or null. */
    public synchronized JSONObject user(String uid) {
        return find("users", "uid", uid);
    }

    /** Marks every live token of uid expired: its next request gets 1031 until it refreshes. */
    public synchronized void expireToken(String uid) {
        for (Map.Entry<String, String> e : tokenUid.entrySet()) {
            if (e.getValue().equals(uid)) {
                expiredTokens.add(e.getKey());
            }
        }
    }

    /** How often the popup acId was reported shown (AppPopup/Add), over all phones. */
    public synchronized int popupShown(String acId) {
        int n = 0;
        for (Map.Entry<String, Integer> e : popupShown.entrySet()) {
            if (e.getKey().endsWith("#" + acId)) {
                n += e.getValue();
            }
        }
        return n;
    }

    /** The push registration id bound to uid (Common/Mipush/binduser), or null. */
    public synchronized String pushBinding(String uid) {
        return pushBindings.get(uid);
    }

    /** Feedback texts sent with Question/setQuestion. */
    public synchronized JSONArray feedback() {
        return array("feedback");
    }

    // ---------------------------------------------------------------- helpers for the handlers

    /** The named array of the data, created empty when missing. */
    JSONArray array(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    List<JSONObject> list(String name) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (Object o : array(name)) {
            out.add((JSONObject) o);
        }
        return out;
    }

    JSONObject find(String name, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : array(name)) {
            JSONObject j = (JSONObject) o;
            if (value.equals(j.getString(key))) {
                return j;
            }
        }
        return null;
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    String newCaptcha(String session) {
        String code = randomDigits(4);
        captchas.put(session, code);
        lastCaptcha = code;
        System.out.println("[stub-server] captcha " + session + ": " + code);
        return code;
    }

    String newSms(String mobile) {
        String code = randomDigits(6);
        smsCodes.put(mobile, code);
        lastSms = code;
        System.out.println("[stub-server] SMS to " + mobile + ": 您的验证码是 " + code);
        return code;
    }

    String newEmailCode(String email) {
        String code = randomDigits(6);
        emailCodes.put(email, code);
        lastEmail = code;
        System.out.println("[stub-server] e-mail to " + email + ": 您的验证码是 " + code);
        return code;
    }

    /** Gives uid a fresh token pair and returns the user as the app parses it (User). */
    JSONObject login(JSONObject user) {
        String token = randomHex(16);
        String refresh = randomHex(16);
        tokenUid.put(token, user.getString("uid"));
        refreshUid.put(refresh, user.getString("uid"));
        JSONObject out = publicUser(user);
        out.put("token", token);
        out.put("refresh_token", refresh);
        return out;
    }

    static JSONObject publicUser(JSONObject u) {
        JSONObject out = new JSONObject(true);
        for (String k : new String[]{"uid", "username", "avatar", "mobile", "email", "qq", "birthday",
                "province", "city"}) {
            out.put(k, u.getString(k) == null ? "" : u.getString(k));
        }
        out.put("sex", u.getIntValue("sex"));
        return out;
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
