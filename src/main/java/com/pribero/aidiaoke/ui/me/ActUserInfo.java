/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday and region. The
 * screen first fills from the cached User, then asks the server for fresh data on every resume.
 * onSuccess tells replies apart by the request number each call was sent with, and writes results
 * back to the cache. Avatar changes go through CropHelper, whose callbacks lead to uploadPager;
 * the birthday is picked in a TimePickerView, and the region arrives through getArea from the
 * notification center.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zennovio.TimePickerView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.cropper.CropHandler;
import com.pribero.aidiaoke.cropper.CropHelper;
import com.pribero.aidiaoke.cropper.CropParams;
import com.pribero.aidiaoke.model.AreaObjEntity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.dialog.ListDialog;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.view.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用户信息
 */
public class ActUserInfo extends BaseActivity implements CropHandler {

    @Bind(R.id.iv_avatar)
    SimpleDraweeView ivAvatar;
    @Bind(R.id.rl_nick_name)
    RelativeLayout itemNickName;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.iv_arr_username)
    ImageView ivNackArr;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.tv_from)
    TextView tvFrom;
    private TimePickerView mTpBirthday;
    /**
     * Holds the last picked birthday; onSuccess copies it into mUser once request 2022 succeeds.
     */
    private String mBirthdayStr;
    private User mUser;
    /**
     * Shared with CropHelper through getCropParams; onClick sets it up before each avatar pick.
     */
    private CropParams mCropParams;

    @Override
    public int setlayoutResID() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        mCropParams = new CropParams(this);
        new TitleBarView(mBaseActivity).setTitle("个人资料");

        mTpBirthday = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        // Fills the screen from the cache at once so it is not blank while the call in onResume
        // runs; showData ignores a null user.
        mUser = CacheUtil.getUser(this);
        showData(mUser);
    }


    @Override
    protected void initEvents() {
        mTpBirthday.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            public void onTimeSelect(Date date) {
                // The request goes out and the label changes without waiting for the reply; mUser
                // gets the new date only in onSuccess.
                mBirthdayStr = AppUtil.getTime(date, "yyyy-MM-dd");
                UserHttpRequest.modifyUserBirthday(2022, mBirthdayStr, mHttpUtil);
                if (!AppUtil.isEmpty(mBirthdayStr)) {
                    tvBirthday.setText("" + mBirthdayStr);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Any earlier registration for "selectAddressInfo" is removed before getArea is added as
        // its handler.
        getNotificationCenter().removeObserver(this, "selectAddressInfo");
        getNotificationCenter().addObserver(mBaseActivity, "selectAddressInfo", "getArea");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so edits made in the nickname, sex or other screens
        // show up once request 2034 answers.
        UserHttpRequest.getUserInfo(2034, mHttpUtil);
    }

    private void showData(User mUser) {
        if (mUser != null) {
            FrescoImgUtil.loadImage(mUser.getAvatar(), ivAvatar);
            // A set nickname locks its row and hides the arrow, so the name can be edited only
            // while it is still empty.
            if (!AppUtil.isEmpty(mUser.getUsername())) {
                tvNickName.setText("" + mUser.getUsername());
                itemNickName.setEnabled(false);
                ivNackArr.setVisibility(View.GONE);
            } else {
                itemNickName.setEnabled(true);
                ivNackArr.setVisibility(View.VISIBLE);
            }
            // Only sex 1 shows female; every other value, including 0, shows male.
            if (mUser.getSex() == 1) {
                tvSex.setText("女");
            } else {
                tvSex.setText("男");
            }
            tvBirthday.setText("" + mUser.getBirthday());
            tvFrom.setText(mUser.getProvince() + "  " + mUser.getCity());
        }
    }

    @OnClick({R.id.rl_avatar, R.id.rl_nick_name,
            R.id.rl_erweima, R.id.rl_sex,
            R.id.rl_birthday, R.id.rl_from,
            R.id.rl_changd_pwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                // Equal aspect values give a square crop, and with compress off onCompressed
                // passes the file straight to uploadPager.
                mCropParams.enable = true;
                mCropParams.compress = false;
                mCropParams.refreshUri();
                mCropParams.aspectX = 300;
                mCropParams.aspectY = 300;
                showPicDialog();
                break;
            case R.id.rl_nick_name:
                ActEditUserNick.startAction(mBaseActivity, 0);
                break;
            case R.id.rl_erweima:
                startActivity(RQCodeActivity.class, null);
                break;
            case R.id.rl_sex:
                startActivity(ActModifySex.class, null);
                break;
            case R.id.rl_birthday:
                mTpBirthday.setCyclic(false);
                mTpBirthday.show();
                break;
            case R.id.rl_from:
                ActArea.startAction(mContext, 2, 1, 0);
                break;
            case R.id.rl_changd_pwd:
                startActivity(ActOldPwd.class, null);
                break;
        }


    }


    private void showPicDialog() {
        List<String> list = new ArrayList<String>();
        list.add("拍照");
        list.add("选择相册");
        ListDialog listDialog = new ListDialog(mContext, mBaseActivity, list);
        listDialog.setonListDialgItemClickListener(
                new ListDialog.onListDialgItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Item 0 is the camera and 1 the gallery, matching the order the list was
                        // filled.
                        switch (position) {
                            case 0:// 启动相机程序
                                Intent camera = CropHelper.buildCameraIntent(mCropParams);
                                startActivityForResult(camera,
                                        128);
                                break;
                            case 1:// 启动图库程序选择照片
                                Intent gallery = CropHelper.buildGalleryIntent(mCropParams);
                                startActivityForResult(gallery,
                                        127);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CropHelper with this activity as the CropHandler whose callbacks
        // below lead to uploadPager.
        CropHelper.handleResult(this, requestCode, resultCode, data);
        if (requestCode == 1) {
            Log.e("onActivityResult", "");
        }

    }

    @Override
    public void onCompressed(Uri outPutUri, File mCurrentPhotoFile) {
        if (!mCropParams.compress) {
            uploadPager(mCurrentPhotoFile);
        }

    }


    @Override
    public void onPhotoCropped(Uri uri, File mCurrentPhotoFile) {
        uploadPager(mCurrentPhotoFile);
    }


    @Override
    public void onCancel() {
    }

    @Override
    public void onFailed(String message) {
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }


    /**
     * 上传图片
     */
    private void uploadPager(File mCurrentPhotoFile) {
        if (mCurrentPhotoFile != null) {
            // The reply to request 2025 is handled in onSuccess, which expects JSON with avatar
            // and state fields.
            UserHttpRequest.uploadUserAvatarImage(2025, mCurrentPhotoFile, new HttpUtil(mContext, this));
        } else {
            showToast("图片上传失败");

        }
    }


    @Override
    public void onSuccess(int requestCode, String ipaddr) {
        super.onSuccess(requestCode, ipaddr);
        if (requestCode == 2025) {
            // The new avatar value is stored in mUser, cached and loaded into the view right away.
            JSONObject jsonObject = JSON.parseObject(ipaddr);
            mUser.setAvatar(jsonObject.getString("avatar"));
            showToast(jsonObject.getString("state"));
            CacheUtil.saveUser(mContext, mUser);
            FrescoImgUtil.loadImage(mUser.getAvatar(), ivAvatar);
        } else if (requestCode == 2022) {
            showToast(ipaddr);
            mUser.setBirthday(mBirthdayStr);
            CacheUtil.saveUser(mBaseActivity, mUser);
        } else if (requestCode == 2034) {
            // The fresh User keeps the token and refresh token of the cached one before it
            // overwrites the cache, so the saved login data survives; mUser still refers to the
            // object read just before.
            User user = JSON.parseObject(ipaddr, User.class);
            mUser = CacheUtil.getUser(this);
            if (user != null) {
                user.setToken(mUser.getToken());
                user.setRefresh_token(mUser.getRefresh_token());
                CacheUtil.saveUser(mBaseActivity, user);
                showData(user);
            }
        } else if (requestCode == 2024) {
            showToast(ipaddr);
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);

        // Every failed request, whatever its number, only shows the message; labels that were
        // updated early are not rolled back.
        showToast(errMsg);
    }

    public void getArea(Object object) {
        try {
            // A parse failure or a null object is caught and only printed, leaving the region
            // unchanged.
            AreaObjEntity objEntity = JSONObject.parseObject(object.toString(), AreaObjEntity.class);
            if (objEntity != null) {
                UserHttpRequest.modifyUsercity(2024, objEntity.getProvinceid(), objEntity.getCityid(), mHttpUtil);
                // The label changes right away; onSuccess for 2024 only shows the reply text.
                tvFrom.setText(objEntity.getProvince() + "  " + objEntity.getCity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
