/*
 * Shows the user's current head image and replaces it with a photo from the camera or from
 * storage, cropped to a 480 by 480 square and uploaded. Request codes drive the flow: a popup
 * choice asks for permission (103 camera, 104 storage), a grant starts the camera (101) or the
 * picker (102), each result goes to the cropper (105), and the crop result is previewed and
 * uploaded. The uploaded URL passes through a Handler to chgHead, which on success stores it in
 * userHeadUrl and in the cached user JSON and then broadcasts a refresh. Leaving the screen
 * returns userHeadUrl to the caller.
 */
package com.elmedex.fentavex.ui.mine.editusrinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.fentavex.app.http.response.ResponseBean;
import com.fentavex.app.utils.ImageLoadUtil;
import com.fentavex.app.utils.ToastUtil;
import com.elmedex.fentavex.FentavexApplication;
import com.elmedex.fentavex.R;
import com.elmedex.fentavex.http.bean.newbean.NewLoginBean;
import com.elmedex.fentavex.http.callback.FentavexHttpListener;
import com.elmedex.fentavex.http.request.MineCenterReq;
import com.elmedex.fentavex.http.request.UploadImgReq;
import com.elmedex.fentavex.http.request.newrequest.NewMineReq;
import com.elmedex.fentavex.titlebar.TitleBar;
import com.elmedex.fentavex.ui.base.FentavexBaseActivity;
import com.elmedex.fentavex.util.PhotoUtil;
import com.elmedex.fentavex.util.SharedInfoUtil;
import com.elmedex.fentavex.util.UploadImgUtil;
import com.elmedex.fentavex.widget.PhotoSelectedWindow;

import java.io.File;

public class EditHeadActivity extends FentavexBaseActivity{

    private ImageView ivHead;
    /**
     * Starts as the caller's extra and changes only after the server accepts a new image;
     * onBackPressed hands it back.
     */
    private String userHeadUrl;
    /**
     * Both file names carry the time the activity instance was built, so each instance writes its
     * own capture and crop files in the external storage root.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/head_" + System.currentTimeMillis() + ".jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + System.currentTimeMillis() + ".jpg");
    private View rootView;
    private PhotoSelectedWindow selectedWindow;
    /**
     * imageUri is kept as a field because the 101 result handler reuses it as the crop source;
     * cropImageUri is read again by the 105 handler.
     */
    private Uri imageUri, cropImageUri;
    /**
     * Crop output size in pixels, passed to the cropper together with a 1:1 aspect ratio.
     */
    private static final int output_X = 480;
    private static final int output_Y = 480;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_head);
        initView();
    }


    private void initView(){
        titleBar=new TitleBar(this);
        titleBar.getLeftView().setOnClickListener(this);
        if(getIntent().hasExtra("intent_usr_head")){
            userHeadUrl=getIntent().getStringExtra("intent_usr_head");
        }
        titleBar.setTitle("头像");
        titleBar.setRightText("修改");
        ivHead=findViewById(R.id.iv_edit_head);
        rootView=findViewById(R.id.ll_edit_head_root);
        titleBar.getRightView().setOnClickListener(this);
        loadImg(userHeadUrl);
    }


    private void loadImg(String url){
        ImageLoadUtil.loadIv(url,ivHead);
    }

    @Override
    public void onClick(View view) {
        // The popup is built with this activity as its click listener, so its pick and take
        // buttons also land here; the window is dismissed after the permission request or the
        // launch has started.
        switch (view.getId()){
            case R.id.ll_title_left:
                onBackPressed();
                break;
            case R.id.ll_title_right:
                showPopFromBottom(rootView);
                break;
            case R.id.tv_pop_pickphoto:
                autoObtainStoragePermission();
                dismissWindow();
                break;
            case R.id.tv_pop_takephoto:
                autoObtainCameraPermission();
                dismissWindow();
                break;

        }
    }


    /**
     * 申请相机权限
     */
    private void autoObtainCameraPermission(){
        // Both camera and read-storage must be granted, and a request for both is made when either
        // is missing. The rationale check only adds a toast before that same request.
        if( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED||ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
            //没有权限
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){//是否应该显示请求权限的解释
                showToast("您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
        }else{
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //通过FileProvider创建一个content类型的Uri
                    imageUri = FileProvider.getUriForFile(activity, "com.elmedex.fentavex.fileprovider", fileUri);
                }
                PhotoUtil.takePicture(this, imageUri, 101);
            } else {
                showToast("设备没有SD卡！");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 103:
                // Only the first grant result, the camera, is checked. After it, the same capture
                // steps as autoObtainCameraPermission run.
                if (grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            imageUri = FileProvider.getUriForFile(activity, "com.elmedex.fentavex.fileprovider", fileUri);
                        }
                        PhotoUtil.takePicture(this, imageUri, 101);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                }else{
                    showToast("请允许打开相机！！");
                }
                break;
            case 104:
                if (grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    PhotoUtil.openPic(this, 102);
                else
                    showToast("请允许打操作SDCard！！");
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing, so the old head image stays on screen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // The camera wrote the photo to fileUri through imageUri, which now becomes
                    // the crop source; the cropped image goes to fileCropUri.
                    PhotoUtil.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, 105);
                    break;
                case 102:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked Uri is turned into a file path by PhotoUtil.getPath. From N
                        // on it is wrapped again in a FileProvider Uri before going to the
                        // cropper, for the same reason as with the camera.
                        Uri newUri = Uri.parse(PhotoUtil.getPath(this, data.getData()));
                        File file=new File(newUri.getPath());
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //通过FileProvider创建一个content类型的Uri
                            newUri = FileProvider.getUriForFile(this, "com.elmedex.fentavex.fileprovider", file);
                        }
                        PhotoUtil.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, 105);
                    } else {
                        showToast("设备没有SD卡！");
                    }
                    break;
                case 105:
                    // The cropper wrote to cropImageUri; the preview and the upload both read
                    // that file.
                    Bitmap bitmap = PhotoUtil.getBitmapFromUri(cropImageUri, this);
                    if (bitmap != null) {
                        showImages(bitmap);
                    }
                    // The upload reads the crop file itself, not the bitmap, so it still runs when
                    // decoding the preview returned null.
                    uploadImg(new File(cropImageUri.getPath()));
                    break;
            }
        }
    }

    private void showImages(Bitmap bitmap) {
        ivHead.setImageBitmap(bitmap);
    }

    public static boolean hasSdcard() {
        // Only the mounted state counts as available; any other state makes the callers show a
        // toast instead of starting the camera or cropper.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }


    private void autoObtainStoragePermission(){
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 104);
        }else{
            // With the permission already granted, the picker opens at once with 102. This is the
            // same step onRequestPermissionsResult takes after a 104 grant.
            PhotoUtil.openPic(this, 102);
        }
    }


    public void showPopFromBottom(View view) {
        // The popup is created on the first tap and reused on later ones.
        if (selectedWindow == null) {
            // 初始化自定义的popwindow
            selectedWindow = new PhotoSelectedWindow(context, this);
        }
        selectedWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public void dismissWindow() {
        if (selectedWindow != null && selectedWindow.isShowing()) {
            selectedWindow.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current URL, whether or not the head changed; the URL
        // is the old one unless chgHead succeeded.
        Intent intent=new Intent();
        intent.putExtra("intent_usr_head",userHeadUrl);
        setResult(RESULT_OK,intent);
        finish();
    }


    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper; message what 0 carries the uploaded URL as obj.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    String url=message.obj.toString();
                    chgHead(url);
                    break;
            }
            return false;
        }
    });


    private void uploadImg(File file){
            showLoadingDialog();
        // A successful upload is relayed through handler, so chgHead starts on the main thread; a
        // failed upload only shows a toast.
        UploadImgReq.uploadFile(file, activity, new UploadImgUtil.uploadCallBack() {
            @Override
            public void onSuccess(String url) {
                Message msg=Message.obtain();
                msg.what=0;
                msg.obj=url;
                handler.sendMessage(msg);
            }

            @Override
            public void onFailure() {
                ToastUtil.showMessage("上传失败");
            }
        });
    }


    /**
     * exchange userinfo
     * @param nick
     * @param headurl
     */
    private void chgUserinfo(String nick,String headurl) {
        userHeadUrl=headurl;
        showLoadingDialog();
        MineCenterReq.chgUserInfo(headurl, nick, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean != null && responseBean.getCode() == 0) {
                    ToastUtil.showMessage("修改成功");
                    sendBroadcast(new Intent("broadcast_getusrinfo"));
                }
            }
        });
    }



    /**
     * Only a successful answer updates userHeadUrl and the cached user JSON and sends the refresh
     * broadcast. On failure the cropped preview stays on screen while userHeadUrl keeps the
     * previous URL.
     */
    private void chgHead(String headUrl){
        NewMineReq.chgHead(headUrl, activity, new FentavexHttpListener(activity) {
            @Override
            public void onBusinessSuccess(ResponseBean responseBean) {
                if (responseBean != null && responseBean.isSuccess()) {
                    ToastUtil.showMessage("修改成功");
                    userHeadUrl=headUrl;
                    saveUsrInfo(headUrl);
                    sendBroadcast(new Intent("broadcast_getusrinfo"));
                }
            }
        });
    }


    /**
     * Reads the cached user JSON, changes only the head URL and writes it back; when nothing is
     * cached, nothing is written.
     */
    private void saveUsrInfo(String headUrl){
        String usrInfo=FentavexApplication.getInstance().getSharedInfo(SharedInfoUtil.USERINFO_JSON);
        if(!TextUtils.isEmpty(usrInfo)){
            NewLoginBean userinfoBean=JSON.parseObject(usrInfo,NewLoginBean.class);
            userinfoBean.setHeadimgurl(headUrl);
            FentavexApplication.getInstance().setSharedInfo(SharedInfoUtil.USERINFO_JSON,JSON.toJSONString(userinfoBean));
        }
    }

}
