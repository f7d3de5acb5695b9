/*
 * Shows a full-width dialog pinned to the bottom of the screen for choosing images. The user can
 * pick from a horizontal strip of device photos, open a gallery picker or take a photo, and the
 * chosen images are then compressed and uploaded one at a time to a configured URL. Device images
 * reach the strip through a MediaStore loader started in onCreateView, and resultList holds the
 * selection that drives the action button label. Each upload runs as a chain: deallImg compresses
 * a path, uploadPager posts it, and the success callback moves index i to the next path until
 * every returned URL has been collected and handed to the UploadImagListener. Callers should call
 * newInterest, then chooseSetting and setUploadImagListener, before show, because initViews reads
 * the settings while it builds the views.
 */
package com.pribero.aidiaoke.ui.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lecloud.volley.RequestQueue;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.PicChooseAdapter;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.model.img.Original;
import com.pribero.aidiaoke.myinterface.OnCompressListener;
import com.pribero.aidiaoke.myinterface.RecycleViewItemClickListener;
import com.pribero.aidiaoke.myinterface.UploadImagListener;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.callback.OkHttpCallBackListener;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.image.ImageCompressAsyncTask;
import com.pribero.aidiaoke.view.LoadingDialog;
import com.pribero.aidiaoke.widget.RecycleViewDivider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multiimageselector.bean.Folder;
import me.nereo.multiimageselector.bean.Image;
import me.nereo.multiimageselector.utils.FileUtils;

import okhttp3.Response;

/**
 * Lint's ValidFragment check is suppressed because the class also has a constructor that takes
 * arguments; mContext does not rely on it, since initViews reassigns it from getActivity().
 */
@SuppressLint("ValidFragment")
public class PicChooseDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Used for resources, intents, the loader, the compressor and the HTTP helper; initViews
     * resets it to the hosting activity.
     */
    private Context mContext;
    private Activity mActivity;
    /*
     * view
     */
    protected View mView;
    private RecyclerView mRVImg;
    private TextView mTvCancel;
    private TextView mTvGallery;
    /**
     * Serves as both the camera button and the upload button; once images are selected, its label
     * shows selected/maximum, for example 上传(3/9).
     */
    private TextView mTvTakePic;
    /**
     * Tapping this background area cancels exactly like the cancel button.
     */
    private View mTpBg;
/************ static****************/
    private static PicChooseDialog picChooseDialog;
/********************private *********************/
    private RequestQueue mSingleQueue;
    private PicChooseAdapter picChooseAdapter;
    private UploadImagListener uploadImagListener;
/*****************private key ***********************/
    private boolean hasFolderGened = false;
    /**
     * Folders grouped by the parent directory of each image, filled only on the first loader
     * result.
     */
    private List<Folder> mResultFolder = new ArrayList<>();
    /**
     * Selected file paths in the order they were chosen; a gallery or notification result replaces
     * the whole list, and uploads start from index 0.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    /**
     * Request code for the gallery picker; the camera uses 100, and onActivityResult tells the two
     * apart by these values.
     */
    private static final int REQUEST_IMAGE =  200;
    /**
     * Camera output file, created in showCameraAction and read back in onActivityResult.
     */
    private File mTmpFile;
    public static LoadingDialog loadingDialog = null;
    /**
     * Every image from the loader whose file still exists, newest first; it is serialized to JSON
     * for the big-picture screen.
     */
    ArrayList<Image> allImages = new ArrayList<>();
    /**
     * Maximum number of selectable images; it defaults to 9 and is overwritten by chooseSetting.
     */
    private int mDesireImageCount = 9;
    private boolean isTakePic = true;
    /**
     * Absolute paths of the compressed files produced during uploads.
     */
    private ArrayList<String> mTempPath = new ArrayList<>();
    /**
     * File URLs returned by the server, in upload order, passed to onChoose once the chain ends.
     */
    private ArrayList<String> mUploadList = new ArrayList<>();
    /**
     * Index of the next path to upload; it starts at 1 because the call that starts the chain
     * uploads index 0 directly.
     */
    private int i =1;
    private String uploadUrl = "";
    /**
     * Passed back unchanged to UploadImagListener.onChoose so the caller can tell which request
     * finished.
     */
    private String onChooseEvent ;
    /**
     * Passed back unchanged to UploadImagListener.onCancel.
     */
    private String onCancelEvent;
    private int min = 0;


    /**
     * Same value as Activity.RESULT_OK, compared against resultCode in onActivityResult.
     */
    public static final int RESULT_OK = -1;

    /**
     * The framework uses this no-argument constructor when it recreates the fragment.
     */
    public PicChooseDialog(){
    }

    public PicChooseDialog(Activity activity,Context context){
        this.mContext = context;
        this.mActivity = activity;
    }
    /**
     * 创建dialog实例
     * @return
     */
    public static PicChooseDialog newInterest(Activity activity, Context context){
        // Keeps the newest instance in the static field and returns it.
        picChooseDialog = new PicChooseDialog(activity,context);
        return picChooseDialog;
    }


    /**
     * onCreate UI 固定化
     * @param savedInstanceState
     * @return
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // The style is set before super.onCreateDialog so that the fullscreen no-title theme
        // applies to the dialog it builds.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * 方法参数
     * @param uploadUrl 上传参数url
     * @param max 最大支持图片数量
     * @param min 最小图片数量
     * @param isTakePic 是否支持拍照
     * @param onChooseEvent 上传任务事件
     * @param onCancelEvent 退出任务事件
     */
    public void chooseSetting(String uploadUrl,int max,int min,boolean isTakePic,String onChooseEvent,String onCancelEvent){
        // Only stores the values; views built afterwards read isTakePic and mDesireImageCount.
        this.uploadUrl = uploadUrl;
        this.isTakePic = isTakePic;            //设置是否允许拍照
        this.mDesireImageCount = max;//最大选择图片数量n
        this.min= min;
        this.isTakePic = isTakePic;
        this.onChooseEvent = onChooseEvent;
        this.onCancelEvent = onCancelEvent;

    }

    /**
     * view 初始化
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews creates the adapter that initEvents wires up and that the
        // loader callback fills, and initWin needs the dialog window.
        mView = inflater.inflate(R.layout.dialog_pic_choose, container, false);
        // A transparent window background lets the layout's own background show through.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        //view 找控件
        initViews();
        initEvents();
        // Loader id 0 on the activity's loader manager; its cursor arrives in
        // mLoaderCallback.onLoadFinished.
        this.getActivity().getSupportLoaderManager().initLoader(0, null, mLoaderCallback);
        //初始化
        initWin();
        return mView;
    }

    /**
     * 监听
     * @param uploadImagListener
     */
    public void setUploadImagListener(UploadImagListener uploadImagListener){
        this.uploadImagListener = uploadImagListener;
    }

    protected void initViews() {
        LogUtil.e("====================File========init=========");
        /**
         * 注册接收
         */
        AdkApplication.instance.getNotificationCenter().removeObserver("uploadPicture");
        AdkApplication.instance.getNotificationCenter().addObserver(this, "uploadPicture", "uploadImages");

        // This findViewById delegates to mView, so it only works after inflation in onCreateView.
        this.mRVImg = (RecyclerView) findViewById(R.id.rv_img);
        this.mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        this.mTvGallery = (TextView) findViewById(R.id.tv_gallery);
        this.mTvTakePic = (TextView) findViewById(R.id.tv_take_pic);
        this.mTpBg = findViewById(R.id.v_bg);
        this.mContext = getActivity();
        // Lays the images out in one horizontal row with a 10dp white gap between items.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(LinearLayoutManager.HORIZONTAL);
        recycleViewDivider.setSize(AppUtil.dip2px(mContext, 10));
        recycleViewDivider.setColor(Color.WHITE);
        mRVImg.addItemDecoration(recycleViewDivider);
        mRVImg.setLayoutManager(linearLayoutManager);
        // The adapter starts with no items; onLoadFinished supplies them.
        picChooseAdapter = new PicChooseAdapter(null,mContext);
        mRVImg.setAdapter(picChooseAdapter);
        // Initial label: 拍照 when the camera is allowed, otherwise an upload count of 0 out of the
        // maximum.
        if (isTakePic){
            this.mTvTakePic.setTextColor(mContext.getResources().getColor(R.color.black));
            this.mTvTakePic.setText("拍照");
        }else{
            this.mTvTakePic.setTextColor(mContext.getResources().getColor(R.color.theme_blue));
            this.mTvTakePic.setText("上传" +"("+ 0+"/"+mDesireImageCount +")");
        }

    }

    protected void initEvents() {
        this.mTvCancel.setOnClickListener(this);
        this.mTvGallery.setOnClickListener(this);
        this.mTvTakePic.setOnClickListener(this);
        this.mTpBg.setOnClickListener(this);
        picChooseAdapter.setOnItemClickListener(new RecycleViewItemClickListener() {
            @Override
            public void onItemClick(View viewHolder, int postion, Object mode) {
                // The clicked child's id tells a tap on the picture apart from a tap on its
                // checkmark.
                switch (viewHolder.getId()){
                    case R.id.image:
                        // An empty string is sent when nothing is selected; otherwise the
                        // selection is sent as a JSON array, together with the tapped position,
                        // the maximum and all images as JSON.
                        String resultStr = "";
                        if(!AppUtil.isEmpty(resultList)){
                            resultStr = JSONObject.toJSONString(resultList);
                        }
                        ActBigPicChoose.startAction(mContext,postion,mDesireImageCount,resultStr,JSONObject.toJSONString(allImages));
                        break;
                    case R.id.checkmark:
                        // For checkmark taps, the adapter passes the Image of that row as mode.
                        Image image = (Image)mode;
                        selectImageFromGrid(image);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加入到已选择列表
     *
     * @param image image对象
     */
    private void selectImageFromGrid(Image image) {
        // Toggles the image. For example, with a maximum of 9 and 3 selected, tapping an
        // unselected image makes 4 and sets the label to 上传(4/9); at 9/9 a limit toast shows and
        // the method returns before the adapter changes. Removing the last one restores the label
        // chosen by isTakePic.
        if (resultList.contains(image.path)) {
            resultList.remove(image.path);
            if (resultList.size() != 0) {
                this.mTvTakePic.setTextColor(getResources().getColor(R.color.theme_blue));
                this.mTvTakePic.setText("上传" +"("+resultList.size()+"/"+mDesireImageCount +")");
            } else {
                if (isTakePic) {
                    this.mTvTakePic.setTextColor(getResources().getColor(R.color.black));
                    this.mTvTakePic.setText("拍照");
                } else {
                    this.mTvTakePic.setTextColor(getResources().getColor(R.color.theme_blue));
                    this.mTvTakePic.setText("上传" + "(" + 0 + "/" + mDesireImageCount + ")");
                }
            }

        } else {
            // 判断选择数量问题
            if(mDesireImageCount == resultList.size()){
                showShortToast(mContext,R.string.msg_amount_limit);
                return;
            }
            resultList.add(image.path);
            this.mTvTakePic.setTextColor(getResources().getColor(R.color.theme_blue));
            this.mTvTakePic.setText("上传" +"("+resultList.size()+"/"+mDesireImageCount +")");
        }
        // Keeps the adapter's checkmarks in step with resultList for both adding and removing.
        picChooseAdapter.select(image);
    }



    @Override
    public void onResume() {
        // onClick hides mView before opening the gallery, the camera or an upload, so coming back
        // here closes the dialog. Activity results are delivered before onResume, so any returned
        // images are already being processed when this dismiss runs.
        super.onResume();
        // 跳转其他页面返回后关闭
        if(mView.getVisibility() == View.INVISIBLE){
            dismiss();
        }
    }
    @Override
    public void show(FragmentManager manager, String tag) {
        // Only delegates to DialogFragment.show.
        super.show(manager,tag);
    }


    @Override
    public void onClick(View v) {
        // Cancel and background taps report onCancelEvent before dismissing; the other two buttons
        // start an upload or leave for another screen.
        switch (v.getId()) {
            case R.id.tv_cancel:
                //取消选择
                if (uploadImagListener != null) {
                    uploadImagListener.onCancel(onCancelEvent);
                }
                dismiss();
                break;
            case R.id.v_bg:
                //取消选择
                if (uploadImagListener != null) {
                    uploadImagListener.onCancel(onCancelEvent);
                }
                dismiss();
                break;
            case R.id.tv_take_pic:
                //图片上传
                if (!AppUtil.isEmpty(resultList)){
                    //开始上传
                        showLoadingDialog("正在上传...",false);
                        deallImg(resultList.get(0));
                        setViewVisibility(View.INVISIBLE);
                }else {
                    // With no selection, the button opens the camera only when photos are allowed;
                    // otherwise the tap does nothing.
                    if (isTakePic) {
                        showCameraAction();
                    }
                }
                break;
            case R.id.tv_gallery:
                // Opens the gallery picker and hides this view, so onResume closes the dialog on
                // return.
                addImgByGallery();
              //本地图片
                setViewVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * 设置view显隐
     * @param visible view 的状态
     */
    private void setViewVisibility(int visible){
        // mView is null until onCreateView has run.
        if(mView !=null){
            mView.setVisibility(visible);
        }
    }


    /************************************图片处理*******************************************************/

     /**
     * 清空结果
     */
    public void setResultListNUll() {
        // Clears the selection in both the list and the adapter; because the list is now empty,
        // the label falls back to 拍照 in black.
        this.resultList.clear();
        picChooseAdapter.setmSelectedImages(null);
        if (resultList != null && resultList.size() > 0) {
            this.mTvTakePic.setTextColor(getResources().getColor(R.color.theme_blue));
            this.mTvTakePic.setText("上传" +"("+resultList.size()+"/"+mDesireImageCount +")");
        } else {
            this.mTvTakePic.setTextColor(getResources().getColor(R.color.black));
            this.mTvTakePic.setText("拍照");
        }
    }


    /**
     * 本地图片
     */
    private void addImgByGallery() {
        // 跳转到图片选择页面
        boolean showCamera = false;
        // Multi-select mode (1) with the camera tile hidden, the same maximum as here, and the
        // big-image preview enabled.
        int selectedMode = 1;
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 否显示照相机（默认为true）
        intent.putExtra("show_camera", showCamera);
        // 最大图片选择数量（默认为9）
        intent.putExtra("max_select_count", mDesireImageCount);
        // 图片选择模式（默认为多选）
        intent.putExtra("select_count_mode", selectedMode);    // 多选: 1 单选: 0
        intent.putExtra("is_show_big_img",true);    // 是否显示大图模式
        // The result arrives in onActivityResult under REQUEST_IMAGE as the select_result string
        // list.
        startActivityForResult(intent, REQUEST_IMAGE);

    }

    /**
     * 请求相机
     */
    private void showCameraAction() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Continues only if some installed app can handle the capture intent; otherwise a
        // no-camera toast shows.
        if (cameraIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // 设置系统相机拍照后的输出路径
            // 创建临时文件
            try {
                // If creation throws, the check below finds no usable file and shows an error
                // toast instead of launching.
                mTmpFile = FileUtils.createTmpFile(mContext);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(mTmpFile !=null && mTmpFile.exists()){
                // EXTRA_OUTPUT makes the camera write the full image into the temp file, so the
                // returned data intent is not read.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                startActivityForResult(cameraIntent, 100);
                setViewVisibility(View.INVISIBLE);
            }else{
                showShortToast(mContext,"图片错误");
            }

        } else {
            showShortToast(mContext, R.string.msg_no_camera);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the camera request from showCameraAction; REQUEST_IMAGE is the gallery picker.
        switch (requestCode){
            case 100:

                try{
                    //结果
                    if(resultCode == RESULT_OK){
                        //拍照结束
                        if(mTmpFile !=null){
                            // Compresses and uploads the captured photo through the same chain as
                            // the other images.
                            deallImg(mTmpFile.getPath());
                            Log.e("mTmpFile",mTmpFile.getPath());
                        }
                    } else {
                        // When the camera was cancelled, the unused temp file is deleted and the
                        // reference is cleared.
                        while (mTmpFile!=null&&mTmpFile.exists()) {
                            boolean success = mTmpFile.delete();
                            if (success) {
                                mTmpFile = null;
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    // Any failure while handling the camera result closes the dialog.
                    dismiss();
                }
                break;
            case REQUEST_IMAGE:
                //相册
                if(resultCode == RESULT_OK){
                    try{
                        // The paths the picker returned; upload ignores a null or empty list.
                        ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
                        upload(mSelectPath);
                    }catch (Exception e){
                        e.printStackTrace();
                        dismiss();
                    }
                }
                break;
        }
    }

    private void upload(ArrayList<String> mSelectPath){
        if (!AppUtil.isEmpty(mSelectPath)){
            // The picked paths replace any strip selection, and the chain uploads them from index
            // 0.
            this.resultList = mSelectPath;
            //开始上传
            showLoadingDialog("正在上传...",false);
            deallImg(resultList.get(0));
        }
    }


    /***上传**/

    /**
     * 获取质量压缩图片并上传
     * @param p 路径
     */
    private void deallImg(String p){
        // Compresses the image at p in the background; on success it uploads the compressed file,
        // and a null result is reported as an oversized image.
        ImageCompressAsyncTask.initImageCompressAsyncTask(mContext)
                .setPathStr(p)
                .setOnCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("正在上传...",false);
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The loading dialog is closed here, and uploadPager shows it again
                        // straight away.
                        dismissLoadingDialog();
                        if(file!=null){
                            String path = file.getAbsolutePath();
                            uploadPager(path);
                            mTempPath.add(path);
                        }else{
                            Toast.makeText(mContext,"您上传的图片太大了",Toast.LENGTH_SHORT).show();
                        }
                    }
                }).execute();

    }

    /**
     * 上传
     * @param path
     */
    private void uploadPager(String path) {
        // Tag 1107 marks this request; onSuccess and onFail act only when the callback carries
        // that code.
        Log.e("uploadPager","start");
        showLoadingDialog("正在上传...",false);
        UserHttpRequest.uploadImageForUrl(1107,new File(path),uploadUrl,new HttpUtil(mContext, new OkHttpCallBackListener() {
            @Override
            public void onBefore(int requestCode) {

            }

            @Override
            public void onSuccess(int requestCode, String data) {
                if (requestCode == 1107) {
                    try {
                        // The response is parsed as Original and its fileurl is collected.
                        Original original = JSON.parseObject(data, Original.class);
                        mUploadList.add(original.getFileurl());
                        // Advances the chain. With 3 paths, index 0 is uploaded first; after it,
                        // i=1<3 starts index 1 and sets i=2; then index 2 starts and i=3; after
                        // the third response 3<3 is false, so all 3 URLs go to onChoose.
                        if (i < resultList.size()) {
                            deallImg(resultList.get(i));
                            i++;
                        } else {
                            dismissLoadingDialog();
                            if(uploadImagListener!= null){
                                uploadImagListener.onChoose(mUploadList,onChooseEvent);
                            }
                            //重置
                            i = 1;
                            resultList = null;
                            mUploadList = null;
                            dismiss();
                        }

                    } catch (Exception e) {
                        // A response that cannot be parsed ends the chain, shows a toast and
                        // closes the dialog.
                        dismissLoadingDialog();
                        i = 1;
                        resultList = null;
                        mUploadList = null;
                        showShortToast(mContext, "数据解析出错了");
                        dismiss();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(int requestCode, String data, Response response) {

            }

            @Override
            public void onFail(int requestCode, String errCode, String errMsg) {
                // A failed request stops the chain; the dialog closes whatever the request code.
                dismissLoadingDialog();
                if (requestCode == 1107) {
                    i = 1;
                    resultList = null;
                    showShortToast(mContext, errMsg);
                }
                dismiss();
            }

            @Override
            public void onProgress(int requestCode, long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        }));
    }



    /*******上传*********/
    /**
     * 上传跳转来的图片
     * @param object 跳转来的图片list
     *
     * */
    public void uploadImages(Object object){

        // Handles the uploadPicture notification. It unregisters first so later posts are not
        // handled, then parses the object's text as a JSON array of paths and starts the upload
        // chain; parse errors are only logged.
        LogUtil.e("============File========START=======================");
        if (object!=null){
            AdkApplication.instance.getNotificationCenter().removeObserver(this);
            try{
                ArrayList<String> images = (ArrayList<String>) JSON.parseArray(object.toString(), String.class);
                upload(images);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * LoaderCallback
     * */

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // Column indices used below: 0 path, 1 name, 2 date added, 3 MIME type, 4 size.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
            // Queries external-storage images, filtering on SIZE and on MIME_TYPE with the
            // arguments image/jpeg and image/png, newest first by DATE_ADDED.
            CursorLoader cursorLoader = new CursorLoader(mContext,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            IMAGE_PROJECTION,
                            IMAGE_PROJECTION[4] + ">0 AND " + IMAGE_PROJECTION[3] + "=? OR " + IMAGE_PROJECTION[3] + "=? ",
                            new String[]{"image/jpeg", "image/png"},
                            IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        }


        private boolean fileExist(String path){
            // A null or empty path counts as missing.
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                return file.exists();
            }
            return false;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Rebuilds allImages on every load and skips rows whose file no longer exists. Folders
            // are built only on the first load; because rows arrive newest first, each folder's
            // cover is its newest image.
            if (data != null && data.getCount() > 0) {
                allImages = new ArrayList<>();
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    Image image = null;
                    if(fileExist(path)){
                        image = new Image(path, name, dateTime);
                        allImages.add(image);
                    }
                    if(!hasFolderGened){
                        // 获取文件夹名称
                        File folderFile = new File(path).getParentFile();
                        if (folderFile != null && folderFile.exists()) {
                            String fp = folderFile.getAbsolutePath();
                            Folder f = getFolderByPath(fp);
                            if (f == null) {
                                Folder folder = new Folder();
                                folder.name = folderFile.getName();
                                folder.path = fp;
                                folder.cover = image;
                                List<Image> imageList = new ArrayList<>();
                                imageList.add(image);
                                folder.images = imageList;
                                mResultFolder.add(folder);
                            } else {
                                f.images.add(image);
                            }
                        }
                    }
                } while (data.moveToNext());
                // Shows the strip and hands the rebuilt list to the adapter.
                mRVImg.setVisibility(View.VISIBLE);
                picChooseAdapter.setItems(allImages);
                if(!hasFolderGened) {
                    hasFolderGened = true;
                }
            }
        }
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * 根据地址获取文件夹
     *
     * @param path 目录
     * @return Folder
     */
    private Folder getFolderByPath(String path) {
        // Linear search by absolute path; returns null when no folder matches.
        if (mResultFolder != null) {
            for (Folder folder : mResultFolder) {
                if (TextUtils.equals(folder.path, path)) {
                    return folder;
                }
            }
        }
        return null;
    }
    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * 初始化窗口
     */
    private void initWin(){
        // Stretches the window to the display width and pins it to the bottom; this needs
        // getDialog(), so it runs from onCreateView.
        Window window = getDialog().getWindow();
        WindowManager m = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 显示等待
     */

    public void showLoadingDialog(String message, boolean isFinshActivity) {
        try {
            // Any exception while showing the loading dialog is ignored, so the upload continues
            // without it.
            LoadingDialog.showLoadingDialog(mContext,message,isFinshActivity);
        }catch (Exception e){
        }

    }

    /**
     * 关闭等待
     */

    public void dismissLoadingDialog(){
        // Closes the shared loading dialog shown by showLoadingDialog.
        LoadingDialog.dismissLoadingDialog();
    }

    protected void showShortToast(Context context, String text){
        // Empty text is skipped. Toasts use the application context rather than the context passed
        // in.
        if(!AppUtil.isEmpty(text)){
            Toast.makeText(AdkApplication.getInstance(),text,Toast.LENGTH_SHORT).show();
        }
    }

    protected void showShortToast(Context context, int resId){
        // getString needs this fragment to be attached to an activity.
        Toast.makeText(AdkApplication.getInstance(),getString(resId),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismiss() {
        // Unregisters from the notification center so that no uploadPicture post reaches a
        // dismissed instance.
        AdkApplication.instance.getNotificationCenter().removeObserver(this);
        super.dismiss();
    }
}
