/*
 * Lets the user verify a phone number or an email address with a one-time code, then opens
 * NewPassActivity to set a new password. The two radio buttons pick the channel: they switch which
 * input block is visible and set VerifyType, which next() reads to choose between the two checks.
 * Every request goes through UserHttpRequest with mHttpUtil and a request code (1002, 1302, 1304,
 * 1305). onSuccess and onFail receive the replies by that code. After a code is sent, a
 * per-channel 60-second countdown runs on the Handler. A country dial code picked on another
 * screen comes back through onActivityResult. The screen also registers with the notification
 * center so that loginSuccess can close it.
 */
package com.pribero.aidiaoke.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.user.PhoneCode;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.view.TitleBarView;
import com.pribero.aidiaoke.widget.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity {

  private RadioGroup group;
  private RadioButton radioBtnPhone, radioBtnEmail;
  private ClearEditText etEmail, etEmailCode, etphoneCode, etPhone;
  private Button btnEmailCode, btnPhoneCode, btnNext;
  private LinearLayout itemPhone, itemEmail;

  /**
   * Seconds left on each resend countdown. The countDown methods set them to 60, and each Handler
   * message lowers them by one.
   */
  private int countPhone, countEmail;
  private PhoneCode phoneCode;
  private TextView txCountryCode;
  /**
   * Dial code sent with the phone code request; it stays empty until a picker result with a
   * non-empty country arrives.
   */
  private String countryCode = "";

  private View mVPhone, mVEmail;
  private int type;  // 1 修改密码，其他 找回密码

  // 0手机，1邮箱
  private int VerifyType;

  /**
   * Message 100 drives the phone countdown and 101 the email countdown. Each message lowers its
   * counter and posts itself again one second later while the counter is above 0. Starting from
   * 60, the first message shows 59, and the message that reaches 0 re-enables the button, so a
   * countdown takes 60 ticks.
   */
  private Handler handler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == 100) {
            countPhone--;
            if (countPhone > 0) {
              btnPhoneCode.setEnabled(false);

              btnPhoneCode.setText("(" + countPhone + "秒后)重新获取");
              btnPhoneCode.setBackgroundResource(R.drawable.round_bg_gray_gray);
              Message message = new Message();
              message.what = 100;
              handler.sendMessageDelayed(message, 1000);
            } else {
              btnPhoneCode.setText("重新获取");
              btnPhoneCode.setEnabled(true);
              btnPhoneCode.setBackgroundResource(R.drawable.round_blue_bgblue);
            }
          } else if (msg.what == 101) {
            countEmail--;
            if (countEmail > 0) {
              btnEmailCode.setEnabled(false);
              btnEmailCode.setText("(" + countEmail + "秒后)重新获取");
              btnEmailCode.setBackgroundResource(R.drawable.round_bg_gray_gray);
              Message message = new Message();
              message.what = 101;
              handler.sendMessageDelayed(message, 1000);
            } else {
              btnEmailCode.setText("重新获取");
              btnEmailCode.setEnabled(true);
              btnEmailCode.setBackgroundResource(R.drawable.round_blue_bgblue);
            }
          }
        }
      };

  /**
   * The type travels as the "forgetType" extra. initView reads it with a default of 0, so a
   * missing extra gives the find-password title.
   */
  public static void startAction(Context context, int type) {
    Intent intent = new Intent(context, ForgetActivity.class);
    intent.putExtra("forgetType", type);
    context.startActivity(intent);
  }

  @Override
  public int setlayoutResID() {
    return R.layout.activity_forget_pass;
  }

  @Override
  public void initView() {
    type = getIntent().getIntExtra("forgetType", 0);
    if (type == 1) new TitleBarView(mBaseActivity).setTitle("修改密码");
    else new TitleBarView(mBaseActivity).setTitle("找回密码");

    mVPhone = findViewById(R.id.v_forget_phone);
    mVEmail = findViewById(R.id.v_forget_email);

    itemPhone = (LinearLayout) findViewById(R.id.forget_type_phone_item);
    itemEmail = (LinearLayout) findViewById(R.id.forget_type_email_item);

    group = (RadioGroup) findViewById(R.id.forget_grouptype);
    radioBtnPhone = (RadioButton) findViewById(R.id.forget_radio_phone);
    radioBtnEmail = (RadioButton) findViewById(R.id.forget_radio_email);
    etEmail = (ClearEditText) findViewById(R.id.forget_emali_address);
    btnEmailCode = (Button) findViewById(R.id.forget_emali_codget);
    etEmailCode = (ClearEditText) findViewById(R.id.forget_emali_code);

    etphoneCode = (ClearEditText) findViewById(R.id.forget_phone_code);
    etPhone = (ClearEditText) findViewById(R.id.forget_phone_phone);
    btnPhoneCode = (Button) findViewById(R.id.forget_phone_getcode);
    txCountryCode = (TextView) findViewById(R.id.country_code);
    btnNext = (Button) findViewById(R.id.forget_next);

    btnEmailCode.setOnClickListener(mBaseActivity);
    btnPhoneCode.setOnClickListener(this);
    btnNext.setOnClickListener(mBaseActivity);
    txCountryCode.setOnClickListener(mBaseActivity);

    // Each radio button checks itself and unchecks the other by hand. It also swaps the visible
    // input block and the underline view, and sets VerifyType so that next() validates the
    // matching fields.
    radioBtnPhone.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radioBtnPhone.setChecked(true);
            radioBtnEmail.setChecked(false);
            itemPhone.setVisibility(View.VISIBLE);
            itemEmail.setVisibility(View.GONE);
            mVPhone.setVisibility(View.VISIBLE);
            mVEmail.setVisibility(View.INVISIBLE);
            VerifyType = 0;
          }
        });

    radioBtnEmail.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            radioBtnEmail.setChecked(true);
            radioBtnPhone.setChecked(false);
            itemPhone.setVisibility(View.GONE);
            itemEmail.setVisibility(View.VISIBLE);
            mVPhone.setVisibility(View.INVISIBLE);
            mVEmail.setVisibility(View.VISIBLE);
            VerifyType = 1;
          }
        });
    // setChecked does not fire the click listener above, so VerifyType keeps its default of 0,
    // which matches the phone channel.
    radioBtnPhone.setChecked(true);

    // Any earlier registration of this activity is dropped before adding a new one, and onDestroy
    // drops it again.
    getNotificationCenter().removeObserver(this);
    getNotificationCenter().addObserver(this, "successLogin", "loginSuccess");
  }

  @Override
  protected void initEvents() {}

  /**
   * Finishes whatever payload the notification carries.
   */
  public void loginSuccess(Object object) {
    this.finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getNotificationCenter().removeObserver(this);
  }

  @Override
  public void initData() {}

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.country_code:
        ActPhoneAreaCode.startAction(this);
        break;
      case R.id.forget_phone_getcode:
        // The empty check returns before showLoadingDialog, so no dialog is left open when input
        // is missing.
        if (AppUtil.isEmpty(etPhone.getText().toString().trim())) {
          showToast("请输入手机号码");
          return;
        }
        showLoadingDialog();
        // Request code 1002 lets onSuccess start the phone countdown. countryCode is sent as an
        // empty string when no country was picked.
        UserHttpRequest.UserVerifyCode(
            1002,
            "forgetpassword",
            etPhone.getText().toString().trim(),
            "",
            "self",
            "" + countryCode,
            "",
            null,
            mHttpUtil);
        break;
      case R.id.forget_emali_codget:
        if (AppUtil.isEmpty(etEmail.getText().toString().trim())) {
          showToast("请输入邮箱");
          return;
        }
        showLoadingDialog();
        // Request code 1302 routes the reply to the email countdown in onSuccess.
        UserHttpRequest.forgetCodeEmail(1302, etEmail.getText().toString().trim(), mHttpUtil);
        break;
      case R.id.forget_next:
        next();
        break;
      default:
        break;
    }
  }

  /**
   * Picks the channel from VerifyType: 1 checks email and code and sends request 1305, any other
   * value checks phone and code and sends 1304. Each empty field stops the method with a toast
   * before any request is made.
   */
  private void next() {
    if (VerifyType == 1) {
      if (AppUtil.isEmpty(etEmail.getText().toString().trim())) {
        showToast("请输入邮箱");
        return;
      }
      if (AppUtil.isEmpty(etEmailCode.getText().toString().trim())) {
        showToast("请输入验证码");
        return;
      }
      showLoadingDialog();
      UserHttpRequest.forgetVerifyEmail(
          1305,
          etEmail.getText().toString().trim(),
          etEmailCode.getText().toString().trim(),
          mHttpUtil);
    } else {
      if (AppUtil.isEmpty(etPhone.getText().toString().trim())) {
        showToast("请输入手机号码");
        return;
      }
      if (AppUtil.isEmpty(etphoneCode.getText().toString().trim())) {
        showToast("请输入验证码");
        return;
      }
      showLoadingDialog();
      UserHttpRequest.forgetVerifyPhone(
          1304,
          etPhone.getText().toString().trim(),
          etphoneCode.getText().toString().trim(),
          mHttpUtil);
    }
  }

  /**
   * Disables the button and shows 60 straight away. The first decrement arrives one second later
   * through message 100.
   */
  private void countDownPhone() {
    countPhone = 60;
    btnPhoneCode.setText("(" + countPhone + "秒后)重新获取");
    btnPhoneCode.setEnabled(false);
    btnPhoneCode.setBackgroundResource(R.drawable.round_bg_gray_gray);
    Message message = new Message();
    message.what = 100;
    handler.sendMessageDelayed(message, 1000);
  }

  /**
   * Same as countDownPhone, but for the email button, driven by message 101.
   */
  private void countDownEmail() {
    countEmail = 60;
    btnEmailCode.setText("(" + countEmail + "秒后)重新获取");
    btnEmailCode.setEnabled(false);
    btnEmailCode.setBackgroundResource(R.drawable.round_bg_gray_gray);
    Message message = new Message();
    message.what = 101;
    handler.sendMessageDelayed(message, 1000);
  }

  @Override
  public void onSuccess(int requestCode, String data) {
    // Every request path showed the loading dialog, so it is dismissed here for any request code.
    super.onSuccess(requestCode, data);
    dismissLoadingDialog();
    switch (requestCode) {
      // The countdowns start only after the server accepts the send, so a failed send leaves the
      // button usable.
      case 1002:
        showToast("验证码发送成功，请耐心等待");
        countDownPhone();
        break;
      case 1302:
        showToast("发送成功，请留意你的邮箱");
        countDownEmail();
        break;
      case 1304:
        try {
          JSONObject object = new JSONObject(data);
          // Only checks that the field is present
          object.getString("gesturepwd");
          // Passes the typed phone number and code, together with the current VerifyType and
          // screen type, to the new-password screen.
          NewPassActivity.startActicon(
              mBaseActivity,
              VerifyType,
              etPhone.getText().toString().trim(),
              etphoneCode.getText().toString().trim(),
              type);
        } catch (JSONException e) {
          showToast(R.string.data_err);
        }
        break;
      case 1305:
        try {
          JSONObject object = new JSONObject(data);
          // NewPassActivity opens only when gesturepwd is not "1". A missing field throws
          // JSONException and shows data_err.
          String gesturepwd = object.getString("gesturepwd");
          if (!"1".equals(gesturepwd))
            NewPassActivity.startActicon(
                mBaseActivity,
                VerifyType,
                etEmail.getText().toString().trim(),
                etEmailCode.getText().toString().trim(),
                type);
        } catch (JSONException e) {
          showToast(R.string.data_err);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onFail(int requestCode, String errCode, String errMsg) {
    super.onFail(requestCode, errCode, errMsg);
    dismissLoadingDialog();
    // Every failure closes the dialog and shows the server's message; no countdown is started.
    showToast(errMsg);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    dismissLoadingDialog();

    if (requestCode == 1000) {
      try {
        // If the picker returned no data, the call on a null Intent throws, and the empty catch
        // ignores it. The label is set from any non-null PhoneCode, but countryCode changes only
        // when the country is non-empty.
        phoneCode = (PhoneCode) data.getSerializableExtra("phone_code");
        if (null != phoneCode) {
          if (!AppUtil.isEmpty(phoneCode.getCountry()))
            countryCode = phoneCode.getPhoneCode();
          txCountryCode.setText(phoneCode.getCountry() + " +" + phoneCode.getPhoneCode());
        }
      } catch (Exception e) {
      }
    }
  }
}
