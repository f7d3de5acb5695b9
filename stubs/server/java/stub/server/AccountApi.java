// Stand-in backend (stubs/server): the passport host: picture captcha, SMS and e-mail codes,
// register, login (MD5 password; after a wrong one, 1010 until the picture code is right),
// third-party login and binding, token refresh, password reset and change, profile edits,
// avatar upload, regions, country codes, QR code, the web-session check and push binding.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AccountApi extends BaseApi {
    static final String SESSION_COOKIE = "PHPSESSID";

    public AccountApi(StubServer server) {
        super(server);
    }

    // ---------------------------------------------------------------- captcha and codes

    /** GET //index.php?c=session&a=access_code&type=ssologin|ssoreg: a PNG and its cookie. */
    public Object captcha(Req r) {
        String session = state.randomHex(12);
        String code = state.newCaptcha(session);
        Raw raw = new Raw("image/png", Png.captcha(code));
        raw.headers.put("Set-Cookie", SESSION_COOKIE + "=" + session + "; path=/");
        return raw;
    }

    /** True when the request's authcode is the code of its captcha cookie; the code is used up. */
    private boolean captchaOk(Req r) {
        String session = r.cookies.get(SESSION_COOKIE);
        String code = session == null ? null : state.captchas.remove(session);
        return code != null && code.equalsIgnoreCase(r.s("authcode"));
    }

    /** GET Common/SendOauthCode/sendSmsCode: type register|forgetpassword, mobile, authcode. */
    public Object sendSmsCode(Req r) {
        String mobile = r.s("mobile");
        if (mobile.isEmpty()) {
            throw ApiError.err("请输入手机号码");
        }
        JSONObject owner = state.find("users", "mobile", mobile);
        if ("register".equals(r.s("type"))) {
            if (!captchaOk(r)) {
                throw ApiError.err("图片验证码错误");
            }
            if (owner != null && r.s("openid").isEmpty()) {
                throw ApiError.err("该手机号已注册");
            }
        } else if (owner == null) {
            throw ApiError.err("该手机号未注册");
        }
        state.newSms(mobile);
        return "验证码已发送";
    }

    private void checkSms(String mobile, String code) {
        String sent = state.smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw ApiError.err("短信验证码错误");
        }
    }

    /** POST SSO/UserRegister/ValidateCode: the SMS code; with an openid, binds a known phone (2004). */
    public Object validateCode(Req r) {
        String mobile = r.s("mobile");
        checkSms(mobile, r.s("mobilecode"));
        JSONObject owner = state.find("users", "mobile", mobile);
        if (!r.s("openid").isEmpty() && !"self".equals(r.s("oauthType"))) {
            if (owner != null) {
                bindOauth(owner, r.s("oauthType"), r.s("openid"));
                state.smsCodes.remove(mobile);
                throw new ApiError("2004", state.login(owner));
            }
            return "验证成功";
        }
        if (owner != null) {
            throw ApiError.err("该手机号已注册");
        }
        return "验证成功";
    }

    private static void bindOauth(JSONObject user, String type, String openid) {
        JSONObject oauth = user.getJSONObject("oauth");
        if (oauth == null) {
            oauth = new JSONObject(true);
            user.put("oauth", oauth);
        }
        oauth.put(type, openid);
    }

    /** POST SSO/UserRegister/Register: a new account (MD5 passwords) after the SMS code. */
    public Object register(Req r) {
        String mobile = r.s("mobile");
        String username = r.s("username");
        checkSms(mobile, r.s("mobilecode"));
        if (username.isEmpty()) {
            throw ApiError.err("请输入用户名");
        }
        if (r.s("password").isEmpty() || !r.s("password").equals(r.s("passwordre"))) {
            throw ApiError.err("两次输入的密码不一致");
        }
        if (state.find("users", "username", username) != null) {
            throw ApiError.err("用户名已存在");
        }
        JSONObject user = state.find("users", "mobile", mobile);
        if (user != null && !"update".equals(r.s("type"))) {
            throw ApiError.err("该手机号已注册");
        }
        if (user == null) {
            user = new JSONObject(true);
            user.put("uid", state.nextId());
            user.put("mobile", mobile);
            user.put("sex", 0);
            user.put("fishType", 0);
            state.array("users").add(user);
        }
        user.put("username", username);
        user.put("passwordMd5", r.s("password").toLowerCase());
        String avatar = r.s("userimage_url");
        user.put("avatar", avatar.isEmpty() ? url("cdn.app.example", "/img/avatar_default.png") : avatar);
        if (!r.s("openid").isEmpty() && !"self".equals(r.s("oauthType"))) {
            bindOauth(user, r.s("oauthType"), r.s("openid"));
        }
        state.smsCodes.remove(mobile);
        System.out.println("[stub-server] registered uid " + user.getString("uid") + " " + username);
        return state.login(user);
    }

    // ---------------------------------------------------------------- login and tokens

    private JSONObject findLogin(String name) {
        for (JSONObject u : state.list("users")) {
            if (name.equals(u.getString("username")) || name.equals(u.getString("mobile"))
                    || name.equalsIgnoreCase(u.getString("email"))) {
                return u;
            }
        }
        return null;
    }

    /** POST SSO/SSO/login?md5ed=1: username (name, phone or e-mail), MD5 password, authcode + cookie. */
    public Object login(Req r) {
        String name = r.s("username");
        String key = name.toLowerCase();
        if (state.captchaRequired.contains(key) && !captchaOk(r)) {
            throw new ApiError("1010", "请输入正确的图片验证码");
        }
        JSONObject user = findLogin(name);
        if (user == null || !r.s("password").equalsIgnoreCase(user.getString("passwordMd5"))) {
            state.captchaRequired.add(key);
            throw new ApiError("1010", "用户名或密码错误");
        }
        state.captchaRequired.remove(key);
        return state.login(user);
    }

    /** POST SSO/UserRegister/Callback: WeChat/QQ login by openid; 1011 when not bound yet. */
    public Object otherLogin(Req r) {
        String type = r.s("oauthType");
        String openid = r.s("openid");
        for (JSONObject u : state.list("users")) {
            JSONObject oauth = u.getJSONObject("oauth");
            if (oauth != null && !openid.isEmpty() && openid.equals(oauth.getString(type))) {
                return state.login(u);
            }
        }
        throw new ApiError("1011", "请先绑定手机号");
    }

    /** POST SSO/SSO/RefreshToken: uid + refresh_token give a new token pair. */
    public Object refreshToken(Req r) {
        String uid = r.s("uid");
        String refresh = r.s("refresh_token");
        if (!uid.equals(state.refreshUid.get(refresh)) || state.user(uid) == null) {
            throw new ApiError("1001", "登录已过期，请重新登录");
        }
        state.refreshUid.remove(refresh);
        return state.login(state.user(uid));
    }

    /** GET AppData/WebViewLogin/set?uid&ssotoken: the page a hidden WebView reads ("succ"). */
    public Object webLogin(Req r) {
        boolean ok = optUser(r) != null;
        return Raw.html("登录", ok ? "{\"type\":\"succ\",\"msg\":\"登录成功\"}" : "{\"type\":\"1001\",\"msg\":\"fail\"}");
    }

    /** GET Common/Mipush/binduser: regid + uid. */
    public Object pushBind(Req r) {
        state.pushBindings.put(r.s("uid"), r.s("regid"));
        return "绑定成功";
    }

    // ---------------------------------------------------------------- forgotten password

    /** GET //index.php?rm=SSO&rc=ForgetPassword&ra=sendEmailCodeOnForgetPassword: email. */
    public Object sendEmailCode(Req r) {
        String email = r.s("email");
        if (findLogin(email) == null || !email.contains("@")) {
            throw ApiError.err("该邮箱未注册");
        }
        state.newEmailCode(email);
        return "发送成功";
    }

    private static JSONObject gesture() {
        JSONObject o = new JSONObject();
        o.put("gesturepwd", "0");
        return o;
    }

    /** POST SSO/ForgetPassword/checkAuthCodeByMobile: mobile + SMS code. */
    public Object checkByMobile(Req r) {
        checkSms(r.s("mobile"), r.s("authcode"));
        return gesture();
    }

    /** POST SSO/ForgetPassword/checkAuthCodeByEmail: email + e-mail code. */
    public Object checkByEmail(Req r) {
        checkEmail(r.s("email"), r.s("authcode"));
        return gesture();
    }

    private void checkEmail(String email, String code) {
        String sent = state.emailCodes.get(email);
        if (sent == null || !sent.equals(code)) {
            throw ApiError.err("邮箱验证码错误");
        }
    }

    private static void checkNewPassword(String pass, String again) {
        if (pass.length() < 6 || pass.length() > 24) {
            throw ApiError.err("请输入6到24位数密码");
        }
        if (!pass.equals(again)) {
            throw ApiError.err("两次输入的密码不一致");
        }
    }

    /** POST SSO/ForgetPassword/resetPasswordByMobile|ByEmail: plain password, code; logs in. */
    public Object resetPassword(Req r) {
        JSONObject user;
        if (r.p("email") != null) {
            checkEmail(r.s("email"), r.s("authcode"));
            user = findLogin(r.s("email"));
            state.emailCodes.remove(r.s("email"));
        } else {
            checkSms(r.s("mobile"), r.s("authcode"));
            user = state.find("users", "mobile", r.s("mobile"));
            state.smsCodes.remove(r.s("mobile"));
        }
        if (user == null) {
            throw ApiError.err("用户不存在");
        }
        checkNewPassword(r.s("password"), r.s("confirmpassword"));
        user.put("passwordMd5", StubState.md5(r.s("password")));
        state.captchaRequired.remove(user.getString("username").toLowerCase());
        return state.login(user);
    }

    // ---------------------------------------------------------------- member (login needed)

    /** POST SSO/Member/Confirm: the old password, plain. */
    public Object confirmPassword(Req r) {
        JSONObject user = requireUser(r);
        if (!StubState.md5(r.s("password")).equals(user.getString("passwordMd5"))) {
            throw ApiError.err("原密码错误");
        }
        return "验证成功";
    }

    /** POST SSO/Member/Password: the new password twice, plain; a new token pair. */
    public Object changePassword(Req r) {
        JSONObject user = requireUser(r);
        checkNewPassword(r.s("password"), r.s("repassword"));
        user.put("passwordMd5", StubState.md5(r.s("password")));
        return state.login(user);
    }

    /** GET SSO/Member/Name: the user name, which can be set once. */
    public Object setName(Req r) {
        JSONObject user = requireUser(r);
        String name = r.s("username");
        if (name.isEmpty()) {
            throw ApiError.err("请输您的昵称");
        }
        if (user.getBooleanValue("nameLocked")) {
            throw ApiError.err("用户名只能修改一次");
        }
        JSONObject other = state.find("users", "username", name);
        if (other != null && other != user) {
            throw ApiError.err("用户名已存在");
        }
        user.put("username", name);
        user.put("nameLocked", true);
        return "修改成功";
    }

    /** GET SSO/Member/Sex: 0 or 1. */
    public Object setSex(Req r) {
        JSONObject user = requireUser(r);
        String sex = r.s("sex");
        if (!"0".equals(sex) && !"1".equals(sex)) {
            throw ApiError.err("性别参数错误");
        }
        user.put("sex", Integer.parseInt(sex));
        return "修改成功";
    }

    /** GET SSO/Member/Birthday: yyyy-MM-dd. */
    public Object setBirthday(Req r) {
        JSONObject user = requireUser(r);
        try {
            java.time.LocalDate.parse(r.s("birthday"));
        } catch (Exception e) {
            throw ApiError.err("生日格式错误");
        }
        user.put("birthday", r.s("birthday"));
        return "修改成功";
    }

    /** GET ?rm=SSO&rc=Member&ra=Qq. */
    public Object setQq(Req r) {
        requireUser(r).put("qq", r.s("qq"));
        return "修改成功";
    }

    /** GET SSO/Member/Area: province id and city id. */
    public Object setArea(Req r) {
        JSONObject user = requireUser(r);
        JSONObject province = state.find("areas", "id", r.s("province"));
        JSONObject city = state.find("areas", "id", r.s("city"));
        if (province == null) {
            throw ApiError.err("地区不存在");
        }
        user.put("province", province.getString("areaname"));
        user.put("city", city == null ? "" : city.getString("areaname"));
        return "修改成功";
    }

    /** POST SSO/Member/Avatar (multipart thefile): {avatar, state}. */
    public Object setAvatar(Req r) {
        JSONObject user = requireUser(r);
        Req.Upload file = r.files.get("thefile");
        if (file == null || file.bytes.length == 0) {
            throw ApiError.err("图片上传失败");
        }
        user.put("avatar", storeUpload(file));
        JSONObject out = new JSONObject(true);
        out.put("avatar", user.getString("avatar"));
        out.put("state", "头像修改成功");
        return out;
    }

    /** GET SSO/Member/UserInfo: the profile (User). */
    public Object userInfo(Req r) {
        return StubState.publicUser(requireUser(r));
    }

    /** GET SSO/QRCode/get: the user's card (QrcodeEntity). */
    public Object qrCode(Req r) {
        JSONObject user = requireUser(r);
        String uid = user.getString("uid");
        JSONObject out = new JSONObject(true);
        out.put("qrcode", url("cdn.app.example", "/img/qrcode_" + uid + ".png"));
        out.put("shareurl", shareUrl(uid));
        out.put("title", user.getString("username") + "的二维码名片");
        out.put("sub_title", "扫一扫，加我为钓友");
        out.put("description", "一起去钓鱼吧");
        return out;
    }

    /** The user's card link, which the app's scanner opens as that user's homepage. */
    String shareUrl(String uid) {
        return url("app.example", "/v1.0/app/user/index.html?come_from_platform=1&recommend_uid=" + uid);
    }

    // ---------------------------------------------------------------- lists

    /** GET SSO/Area/Area?id=: the children of a region ("" or 0 for the provinces). */
    public Object area(Req r) {
        String parent = r.s("id").isEmpty() ? "0" : r.s("id");
        JSONArray out = new JSONArray();
        for (JSONObject a : state.list("areas")) {
            if (parent.equals(a.getString("parent"))) {
                JSONObject item = pick(a, "id", "areaname");
                boolean children = false;
                for (JSONObject c : state.list("areas")) {
                    children |= a.getString("id").equals(c.getString("parent"));
                }
                item.put("haschildren", children);
                out.add(item);
            }
        }
        return out;
    }

    /** GET SSO/CountryCode/getlist: List<PhoneCode>. */
    public Object countries(Req r) {
        return state.array("countries");
    }
}
