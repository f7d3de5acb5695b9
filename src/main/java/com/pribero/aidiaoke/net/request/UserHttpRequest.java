/*
 * Sends account-related requests: third-party and password login, verification codes,
 * registration, password reset and change, profile edits, image uploads, push id binding and a
 * coordinate conversion call. Each method builds query or form parameters and sets the caller's
 * request code. Calls that act on the signed-in account add setLogin(true), and each call then
 * executes with the caller's HttpUtil. pushBound is the only method that takes no listener and
 * instead creates its own HttpUtil. login and UserVerifyCode also forward a caller-supplied string
 * as the Cookie header next to an authcode.
 */
package com.pribero.aidiaoke.net.request;

import android.content.Context;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;

public class UserHttpRequest {

    //第三方登录 { openid oauthType }
    public static void LoginOther(int httpResultCode, String openid, String oauthType, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.put("openid", openid);
        param.put("oauthType", oauthType);
        // version_number is the fixed string "3.0" here and again in UserVerifyPhone, so changing
        // it in one place leaves the other unchanged.
        param.put("version_number", "3.0");
        OkHttpUtils.post(ApiUrl.USER_OTHER_LOGIN).setRequestCode(httpResultCode).params(param).setLogin(true).execute(listener);
    }


    //上传推送id到后台进行绑定  { regid   uid}
    public static void pushBound(Context context, String uid) {
        HttpParams param = new HttpParams();
        param.put("regid", MiPushClient.getRegId(context));
        // The +"" turns a null id into the text "null" before it is logged, so the log call itself
        // does not receive null.
        LogUtil.e("regid--->",MiPushClient.getRegId(context)+"");
        param.put("uid", uid);
        // appname is a fixed label sent with every binding, separate from the version_number used
        // by the login calls.
        param.put("appname", "AYKAPP_Android_2.1");

        // No request code is set, and the listener is a new HttpUtil built with a null second
        // argument. The method returns nothing and gives the caller no callback.
        OkHttpUtils.get(ApiUrl.PUSH_BOUND).params(param).execute(
                new HttpUtil(context, null));
    }


    public static void login(int requestCode, String phone, String pass, String authcode, String countryCode, String cookie, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.put("username", phone);
        param.put("password", pass);
        param.put("submit", "1");
        param.put("authcode", authcode);
        param.put("countryCode", countryCode);
        // md5ed=1 is added to the URL, while the credentials and submit=1 go in the POST body. The
        // caller's cookie string is sent unchanged as the Cookie header.
        OkHttpUtils.post(ApiUrl.USER_LOGIN).setUrlParam("md5ed", "1").params(param).headers("Cookie", cookie).setRequestCode(requestCode).execute(listener);
    }


    //获取验证码
    public static void pictureAuth(int resultCode, String url, HttpUtil listener) {
        // Takes a full URL rather than an ApiUrl constant and sends no parameters, so the caller
        // decides which endpoint is fetched.
        OkHttpUtils.get(url).setRequestCode(resultCode).execute(listener);
    }


    //获取国际电话区号
    public static void countryPhoneCode(int resultCode, HttpUtil httpUtil) {
        OkHttpUtils.get(ApiUrl.COUNTRY_CODE).setRequestCode(resultCode).execute(httpUtil);
    }


    /*验证手机 获取验证码
     *
     * {mobile   type }
     */
    public static void UserVerifyCode(int httpResultCode, String type, String mobile, String openid, String oauthType, String countryCode, String authcode, String imgCookie, HttpUtil mHttpUtil) {
        HttpParams param = new HttpParams();
        // openid is added only when AppUtil.isEmpty reports it non-empty, so a plain phone
        // verification omits it. The other fields are put without any such check.
        if (!AppUtil.isEmpty(openid)) {
            param.put("openid", openid);
        }

        param.put("type", type);
        param.put("mobile", mobile);
        param.put("oauthType", oauthType);
        param.put("countryCode", countryCode);
        param.put("authcode", authcode);
        // This is a GET, so every field travels in the query string, with imgCookie attached as
        // the Cookie header.
        OkHttpUtils.get(ApiUrl.USER_VERIFY_PHOEN_CODE).setRequestCode(httpResultCode).headers("Cookie", imgCookie).params(param).execute(mHttpUtil);
    }

    /*验证手机 提交 第三方登录绑定手机
     *
     * {mobilecode   }
     */
    public static void UserVerifyPhone(int httpResultCode, String mobile, String mobilecode, String openid, String oauthType, HttpUtil mHttpUtil) {
        HttpParams param = new HttpParams();

        // Unlike UserVerifyCode, openid is put unconditionally here, and neither a Cookie header
        // nor an authcode is sent.
        param.put("openid", openid);
        param.put("oauthType", oauthType);
        param.put("mobile", mobile);
        param.put("mobilecode", mobilecode);
        param.put("version_number", "3.0");
        OkHttpUtils.post(ApiUrl.USER_VERIFY_PHOEN).setRequestCode(httpResultCode).params(param).execute(mHttpUtil);
    }

    /*注册
     *
     * {username mobile type mobilecode  oauthType openid userimage_url}
     */
    public static void register(int httpResultCode, String username, String mobile, String password, String passwordre, String mobilecode, String openid, String oauthType, String iconUrl, String userErr, HttpUtil mHttpUtil) {
        HttpParams param = new HttpParams();
        param.put("username", username);
        param.put("password", password);
        param.put("mobile", mobile);
        param.put("mobilecode", mobilecode);
        param.put("oauthType", oauthType);
        param.put("openid", openid);
        param.put("passwordre", passwordre);
        param.put("userimage_url", iconUrl);
        // The form field type carries the userErr argument. Both passwords are sent as given, with
        // no local check that they match.
        param.put("type", userErr);
        OkHttpUtils.post(ApiUrl.USER_REGISTER_NEXT).setRequestCode(httpResultCode).params(param).execute(mHttpUtil);
    }

    //忘记密码发送邮箱
    public static void forgetCodeEmail(int resultCode, String email, HttpUtil httpUtil) {
        // A single email query parameter and no login flag: the reset flow runs before the user is
        // signed in.
        OkHttpUtils.get(ApiUrl.USER_FORGET_CODE_EMAIL).setRequestCode(resultCode).params("email", email).execute(httpUtil);
    }

    //邮箱获取用户信息方法
    public static void forgetVerifyEmail(int resultCode, String email, String authcode, HttpUtil httpUtil) {
        HttpParams param = new HttpParams();
        param.put("email", email);
        param.put("authcode", authcode);
        // Same shape as the phone variant below, but the address goes in the email field.
        OkHttpUtils.post(ApiUrl.USER_FORGET_VERIFY_EMAIL).setRequestCode(resultCode).params(param).execute(httpUtil);
    }

    //手机获取用户信息方法
    public static void forgetVerifyPhone(int httpResultCode, String mobile, String authcode, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.clear();
        param.put("mobile", mobile);
        param.put("authcode", authcode);
        OkHttpUtils.post(ApiUrl.USER_FORGET_VERIFY_PHONE).setRequestCode(httpResultCode).params(param).execute(listener);
    }

    //修改密码  password  confirmpassword mobile
    public static void updatePass(int httpResultCode, String url, String mobile, String pass, String repass, String authcode, HttpUtil listener) {
        HttpParams param = new HttpParams();
        //分辨手机邮箱
        if (mobile.contains("@")) {
            param.put("email", mobile);

        } else {
            param.put("mobile", mobile);

        }

        param.put("password", pass);
        param.put("confirmpassword", repass);
        param.put("authcode", authcode);
        // The target URL comes from the caller, so one builder serves whichever endpoint the
        // caller picks.
        OkHttpUtils.post(url).setRequestCode(httpResultCode).params(param).setLogin(true).execute(listener);
    }

    //修改密码 password repassword
    public static void modifyPwd(int httpResultCode, String password, String repassword, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.put("password", password);
        // The repeat field is named repassword here but confirmpassword in updatePass, so the two
        // builders are not interchangeable.
        param.put("repassword", repassword);
        OkHttpUtils.post(ApiUrl.MODIFY_PWD).setRequestCode(httpResultCode).params(param).setLogin(true).execute(listener);
    }

    //检测旧密码是否正确 password
    public static void validateOldPwd(int httpResultCode, String password, HttpUtil listener) {
        // Sends only the current password, with the login flag, before modifyPwd is used.
        OkHttpUtils.post(ApiUrl.VALIDATE_OLD_PWD).setRequestCode(httpResultCode).setLogin(true).params("password", password).execute(listener);
    }

    //获取用户二维码
    public static void rqCode(int httpResultCode, String size, HttpUtil listener) {
        HttpParams param = new HttpParams();
        // come_from_platform and show_nickname are fixed values, and only size varies with the
        // caller.
        param.put("come_from_platform", "1");
        param.put("show_nickname", "no");
        param.put("size", size);

        OkHttpUtils.get(ApiUrl.QR_CODE).setRequestCode(httpResultCode).setLogin(true).params(param).execute(listener);
    }

    //修改用户信息 birthday
    public static void modifyUserBirthday(int httpResultCode, String birthday, HttpUtil listener) {
        // Each profile edit is a GET with one field and setLogin(true), so a value containing
        // spaces or symbols travels URL-encoded in the query string.
        OkHttpUtils.get(ApiUrl.MODIFY_USER_BIRTHDAY_URL).setRequestCode(httpResultCode).setLogin(true).params("birthday", birthday).execute(listener);
    }

    //修改用户信息 sex
    public static void modifyUserSex(int httpResultCode, int sex, HttpUtil listener) {
        // sex is passed as an int and sent as that number's text, for example 1 becomes sex=1.
        OkHttpUtils.get(ApiUrl.MODIFY_USER_SEX_URL).setRequestCode(httpResultCode).setLogin(true).params("sex", sex).execute(listener);
    }

    //修改用户 qq
    public static void modifyUserQQ(int httpResultCode, String qq, HttpUtil listener) {
        OkHttpUtils.get(ApiUrl.MODIFY_USER_QQ_URL).setRequestCode(httpResultCode).setLogin(true).params("qq", qq).execute(listener);
    }

    //修改用户 username
    public static void modifyUsername(int httpResultCode, String username, HttpUtil listener) {
        OkHttpUtils.get(ApiUrl.MODIFY_USERNAME_URL).setRequestCode(httpResultCode).setLogin(true).params("username", username).execute(listener);
    }

    //获取地址信息
    public static void getArea(int httpResultCode, String url, HttpUtil listener) {
        // Like pictureAuth, this fetches a caller-given URL with no parameters and no login flag.
        OkHttpUtils.get(url).setRequestCode(httpResultCode).execute(listener);
    }

    //修改用户 省 市
    public static void modifyUsercity(int httpResultCode, String province, String city, HttpUtil listener) {
        HttpParams param = new HttpParams();
        param.put("province", province);
        param.put("city", city);
        // Province and city are sent together in one request, so both must be supplied even when
        // only one changes.
        OkHttpUtils.get(ApiUrl.MODIFY_USER_CITY_URL).setRequestCode(httpResultCode).setLogin(true).params(param).execute(listener);
    }

    //获取用户信息
    public static void getUserInfo(int httpResultCode, HttpUtil listener) {
        OkHttpUtils.get(ApiUrl.GET_USER_INFO).setRequestCode(httpResultCode).setLogin(true).execute(listener);
    }


    //上传图片
    public static void uploadImage(int httpResultCode, File path, HttpUtil listener) {
        // Uses a fixed absolute upload URL rather than ApiUrl, and sends no login flag. The file
        // goes under the field thefile, the same name used by the two upload methods below.
        OkHttpUtils.post("https://upload.app.example/index.php?c=Uploader&module=global").setRequestCode(httpResultCode).params("thefile", path).execute(listener);
    }

    //上传图片到指定地址
    public static void uploadImageForUrl(int httpResultCode, File path, String url, HttpUtil listener) {
        OkHttpUtils.post(url).setRequestCode(httpResultCode).params("thefile", path).execute(listener);
    }

    //上传用户头像
    public static void uploadUserAvatarImage(int httpResultCode, File path, HttpUtil listener) {
        // Same field as uploadImage, but sent to the avatar endpoint with setLogin(true).
        OkHttpUtils.post(ApiUrl.MODIFY_USER_AVATAR_URL).setRequestCode(httpResultCode).params("thefile", path).setLogin(true).execute(listener);
    }

    //百度坐标转换接口
    public static void baiduGeocon(int httpResultCode, String lat, String lng, HttpUtil listener) {
        String url = "http://api.map.baidu.com/geoconv/v1/?from=3&to=5&ak=YOUR_BAIDU_AK";
        // coords puts longitude first: lat "39.9" and lng "116.4" give coords=116.4,39.9. The
        // other query values are already built into url.
        OkHttpUtils.get(url).setRequestCode(httpResultCode).params("coords", lng + "," + lat).execute(listener);
    }

}
