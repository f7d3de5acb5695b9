/*
 * Logs the user in with an account and password, or through WeChat or QQ via shareUtil. Password
 * login hashes the password with MD5Util and sends request 1000 with any captcha code and its
 * cookie. A third-party result arrives in otherLoginSuccess, which sends request 1300. On success,
 * both codes parse a User and hand it to WebViewLogin. A 1000 failure with "1010" shows the
 * captcha and fetches an image. A 1300 failure with "1011" or "1041" opens VerifyPhoneActivity
 * with the stored third-party profile. The screen finishes when a "successLogin" notification
 * carries 200.
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.BitmapCallback;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.PhoneCode;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.MD5Util;
import com.pribero.aidiaoke.util.WebViewLogin;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用户登录
 *
 */
public class LoginActivity extends BaseActivity implements shareUtil.LoginOthreListener {
  @Bind(R.id.login_phone)
  ClearEditText etPhone;

  @Bind(R.id.login_pass)
  ClearEditText etPass;

  @Bind(R.id.login_auth_code)
  EditText etAuth;

  @Bind(R.id.login_auth_item)
  RelativeLayout authItem;

  @Bind(R.id.login_auth)
  ImageView ivAuth;

  @Bind(R.id.tv_country_code)
  TextView txCountryCode;

  /**
   * Filled by otherLoginSuccess and reused by onFail to pass the third-party profile to phone
   * verification.
   */
  private String nickname = "", iconurl = "", openid = "", oauthType = "";
  /**
   * Overwritten only when the captcha field is non-empty, so an emptied field resends the previous
   * code.
   */
  private String strAuth = "";
  /**
   * Set-Cookie value from the last captcha fetch; null before any fetch or when the header is
   * missing.
   */
  private String cookie;
  private String countryCode = "";

  public static void startAction(Context context) {
    Intent intent = new Intent(context, LoginActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int setlayoutResID() {
    return R.layout.activity_login;
  }

  private TitleBarView titleBarView;

  @Override
  public void initView() {
    // The captcha row stays hidden until getAuthCode or a "1010" failure shows it.
    authItem.setVisibility(View.GONE);
    titleBarView = new TitleBarView(mBaseActivity);
    titleBarView.setTitle("登录");
    titleBarView.setRight(
        "注册",
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Registration uses mode 0 with no openid and the "self" type.
            VerifyPhoneActivity.startAction(mBaseActivity, 0, null, "self", "", "");
          }
        });
  }

  @Override
  public void initData() {
    getNotificationCenter().removeObserver(this);
    getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
  }

  @Override
  protected void initEvents() {}

  public void loginSuccess(Object object) {
    // The cast unboxes the payload, so only an Integer equal to 200 finishes the screen; any other
    // type throws ClassCastException.
    if ((int) object == 200) finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getNotificationCenter().removeObserver(this);
  }

  @OnClick({
    R.id.login_auth_refresh,
    R.id.login_auth,
    R.id.tv_country_code,
    R.id.login_submit,
    R.id.login_forget,
    R.id.login_home_wechat,
    R.id.login_home_qq
  })
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // Tapping the refresh control or the image itself both load a new captcha.
      case R.id.login_auth_refresh:
      case R.id.login_auth:
        getAuthCode();
        break;
      case R.id.tv_country_code:
        ActPhoneAreaCode.startAction(mBaseActivity);
        break;
      case R.id.login_submit:
        login();
        break;
      case R.id.login_forget:
        // Type 0 opens ForgetActivity with the find-password title.
        ForgetActivity.startAction(mBaseActivity, 0);
        break;
      case R.id.login_home_wechat:
        // The dialog is closed in otherLoginFail, in the empty-openid branch, or once the 1300
        // reply reaches onSuccess or onFail.
        showLoadingDialog();
        shareUtil.login(mBaseActivity, Wechat.NAME, "weixin", LoginActivity.this);
        break;
      case R.id.login_home_qq:
        showLoadingDialog();
        shareUtil.login(mBaseActivity, QQ.NAME, "qq", LoginActivity.this);
        break;

      default:
        break;
    }
  }

  /** 登录 */
  public void login() {
    if (AppUtil.isEmpty(etPhone.getText().toString().trim())) {
      showToast("请输入用户名");
      return;
    }
    if (AppUtil.isEmpty(etPass.getText().toString().trim())) {
      showToast("请输入密码");
      return;
    }

    if (!AppUtil.isEmpty(etAuth.getText().toString().trim()))
      strAuth = etAuth.getText().toString().trim();
    showLoadingDialog();
    // The password goes out as the MD5 hash of the trimmed text, and the captcha cookie is sent
    // along with the code.
    UserHttpRequest.login(
        1000,
        etPhone.getText().toString().trim(),
        MD5Util.GetMD5Code(etPass.getText().toString().trim()),
        strAuth,
        countryCode,
        cookie,
        mHttpUtil);
  }

  /** 获取验证码 */
  private void getAuthCode() {
    // Shows the row before the image arrives; only the success callback is handled.
    authItem.setVisibility(View.VISIBLE);
    OkHttpUtils.get(ApiUrl.USER_AUTH_CODE)
        .execute(
            new BitmapCallback() {
              @Override
              public void onSuccess(Bitmap bitmap, Call call, Response response) {
                ivAuth.setImageBitmap(bitmap);

                try {
                  // Removes "; path=/" from the header, so "SID=abc; path=/" becomes "SID=abc".
                  // With no header, replace throws on null and the catch sets cookie to null.
                  String header = response.header("Set-Cookie");
                  cookie = header.replace("; path=/", "");
                } catch (Exception e) {
                  cookie = null;
                }

                // Logs only whether a cookie exists; its value is masked.
                LogUtil.e("headers=======" + (cookie == null ? "null" : "***"));
              }
            });
  }

  @Override
  public void onSuccess(int requestCode, String data, Response response) {
    super.onSuccess(requestCode, data, response);
    dismissLoadingDialog();

    // Password and third-party login share this ending. A parse error shows a toast instead of
    // calling WebViewLogin.
    if (1000 == requestCode || requestCode == 1300) {
      try {
        User user = JSONObject.parseObject(data, User.class);
        AppUtil.clearInputMethod(etPass);
        WebViewLogin.getInstance(mBaseActivity).login(0, user, null);
      } catch (Exception e) {
        showToast("解析数据出错");
      }
    }
  }

  @Override
  public void onFail(int requestCode, String errCode, String errMsg) {
    super.onFail(requestCode, errCode, errMsg);
    dismissLoadingDialog();
    showToast(errMsg);
    switch (requestCode) {
      case 1000:
        // Reveals the captcha row and fetches a new image, so the next attempt can include a code.
        if (errCode.equals("1010")) {
          authItem.setVisibility(View.VISIBLE);
          getAuthCode();
        }
        break;
      case 1300:
        if (errCode.equals("1011") || errCode.equals("1041")) {
          // Starts phone verification in mode 1, carrying the openid, type, nickname and icon
          // saved in otherLoginSuccess.
          VerifyPhoneActivity.startAction(mBaseActivity, 1, openid, oauthType, nickname, iconurl);
        }

        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1000) {
      try {
        PhoneCode phoneCode = (PhoneCode) data.getSerializableExtra("phone_code");
        if (null != phoneCode) {
          // countryCode is replaced only by a non-empty dial code, but the label updates for any
          // non-null PhoneCode. A null Intent is caught and shows a failure toast.
          if (!AppUtil.isEmpty(phoneCode.getPhoneCode()))
            countryCode = phoneCode.getPhoneCode();
          txCountryCode.setText(phoneCode.getCountry() + " +" + phoneCode.getPhoneCode());
          showToast(phoneCode.getCountry());
        }
      } catch (Exception e) {
        showToast("获取失败");
      }
    }
  }

  @Override
  public void otherLoginSuccess(
      String openid, String userName, String loginName, String iconUrl) {
    // An empty openid counts as a failed authorization. Otherwise the profile is stored before
    // request 1300, since onFail may need it.
    if (!AppUtil.isEmpty(openid)) {
      nickname = userName;
      this.openid = openid;
      oauthType = loginName;
      iconurl = iconUrl;
      UserHttpRequest.LoginOther(1300, openid, oauthType, mHttpUtil);
    } else {
      showToast("授权失败");
      dismissLoadingDialog();
    }
  }

  @Override
  public void otherLoginFail() {
    dismissLoadingDialog();
  }

}
