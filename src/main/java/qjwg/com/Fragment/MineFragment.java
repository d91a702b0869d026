/*
 * Runs the profile screen: it shows the user's avatar and nickname, routes taps to other screens
 * (most behind a login check), logs out, and changes the avatar. An avatar change runs as a chain
 * of activity results. A popup offers camera or gallery, either result is sent to the system crop
 * screen for a 320 by 320 square, the cropped bitmap comes back in the result extras, and
 * setImageToView posts it Base64-encoded with the user token. The bitmap is held in the photo
 * field until getData learns the upload succeeded; it is then shown and cached under the key
 * "face", which onResume reads before falling back to the avatar URL.
 */
package qjwg.com.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import net.tsz.afinal.http.AjaxParams;

import qjwg.com.Bean.AboutBean;
import qjwg.com.Utils.CommonUtil;
import qjwg.com.Utils.FinalUtil;
import qjwg.com.Utils.GetDataListener;
import qjwg.com.Utils.GsonTools;
import qjwg.com.Utils.UniversalImageLoader;
import qjwg.com.Utils.UserInfoUtil;
import qjwg.com.activity.AboutActivity;
import qjwg.com.activity.AppApplication;
import qjwg.com.activity.FeedbackActivity;
import qjwg.com.activity.InfomationActivity;
import qjwg.com.activity.MessageActivity;
import qjwg.com.activity.R;
import qjwg.com.activity.SettingActivity;
import qjwg.com.widget.CircleImageView;
import qjwg.com.widget.SelectPicPopupWindow;

public class MineFragment extends Fragment implements View.OnClickListener, GetDataListener {

    private View view;
    private TextView name;
    private CircleImageView circleImageView;
    private RelativeLayout exitLayout;//退出按钮
    private View viewline;

    private SelectPicPopupWindow menuWindow; //选择头像的弹出框父控件

    private String[] items = {"本地图片", "拍照"};

    //使用照相机拍照获取图片
    private static final int CAMERA_REQUEST_CODE = 1;
    //使用相册中的图片
    private static final int IMAGE_REQUEST_CODE = 0;
    //系统裁剪图片的结果
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Cropped bitmap awaiting upload; getData shows and caches it on success and clears it when
     * the server returns an error message.
     */
    private Bitmap photo;
    //生成的头像图片保存在sd的文件名
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    private FinalUtil finalUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, null);
        name = view.findViewById(R.id.name);
        circleImageView = view.findViewById(R.id.face);
        exitLayout = view.findViewById(R.id.exitlayout);
        viewline = view.findViewById(R.id.viewline3);
        circleImageView.setOnClickListener(this);
        view.findViewById(R.id.messagelayout).setOnClickListener(this);
        view.findViewById(R.id.informationlayout).setOnClickListener(this);
        view.findViewById(R.id.switchlayout).setOnClickListener(this);
        view.findViewById(R.id.aboutlayout).setOnClickListener(this);
        view.findViewById(R.id.feedbacklayout).setOnClickListener(this);
        view.findViewById(R.id.exitlayout).setOnClickListener(this);
        finalUtil = new FinalUtil(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bitmap cached after a successful upload is preferred; the URL is loaded only when
        // there is no cache entry and the URL is non-empty.
        Bitmap bitmap = AppApplication.getAcache().getAsBitmap("face");
        if (bitmap != null) {
            circleImageView.setImageBitmap(bitmap);
        } else {
            if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserFaceUrl())) {
                UniversalImageLoader.loadImg(UserInfoUtil.getInstance().getUserFaceUrl(), circleImageView);
            }
        }
        String nickName = UserInfoUtil.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            name.setText(nickName);
        } else {
            name.setText("点击登录");
        }
        // A stored token counts as logged in here. The logout row and its divider are hidden with
        // INVISIBLE, which keeps their space in the layout.
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
            viewline.setVisibility(View.VISIBLE);
            exitLayout.setVisibility(View.VISIBLE);

        } else {
            viewline.setVisibility(View.INVISIBLE);
            exitLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.messagelayout:
                // isLogin is passed the activity and gates messages, profile info, feedback and
                // the avatar change; settings and about open without it.
                if (UserInfoUtil.getInstance().isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                }
                break;
            case R.id.informationlayout:
                if (UserInfoUtil.getInstance().isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), InfomationActivity.class);
                    CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                }
                break;
            case R.id.feedbacklayout:
                if (UserInfoUtil.getInstance().isLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                }
                break;
            case R.id.switchlayout:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent);
                break;
            case R.id.aboutlayout:
                Intent intent1 = new Intent(getActivity(), AboutActivity.class);
                CommonUtil.jumpToOtherAcitvity(false, getActivity(), intent1);
                break;
            case R.id.face:
                //修改头像,需要token才能上传
                if (UserInfoUtil.getInstance().isLogin(getActivity())) {
                    // A new popup is built on each tap. itemsOnClick reads menuWindow, so the
                    // field must be assigned before any popup button can be pressed.
                    menuWindow = new SelectPicPopupWindow(getActivity(), itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) this.view.findViewById(R.id.mineLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
                break;
            case R.id.exitlayout:
                // Clears the stored user data and resets the view to the same logged-out state
                // onResume draws when no token exists, plus the default avatar.
                UserInfoUtil.getInstance().clearUserInfo();
                name.setText("点击登录");
                circleImageView.setImageResource(R.mipmap.unlogin_avatar);
                viewline.setVisibility(View.INVISIBLE);
                exitLayout.setVisibility(View.INVISIBLE);
                CommonUtil.showTextToast("已退出登录");
                break;
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed first whichever button was pressed, including ids that fall to
            // default.
            menuWindow.dismiss();
            switch (v.getId()) {
                //拍照
                case R.id.takePhotoBtn:
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (hasSdcard()) {
                        // The camera writes the full picture to faceImage.jpg only when storage is
                        // mounted. onActivityResult reads that same path, so the file name and
                        // directory must match on both sides.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    break;
                //从相册中选取
                case R.id.pickPhotoBtn:
                    Intent intentFromGallery = new Intent();
                    intentFromGallery.setType("image/*"); // 设置文件类型
                    intentFromGallery
                            .setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intentFromGallery,
                            IMAGE_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * True only when external storage reports MEDIA_MOUNTED; it is checked both before asking the
     * camera for a file and again when the camera's result arrives.
     */
    private boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        FragmentActivity activity = getActivity();
        // A cancel at any step of the chain, whether capture, pick or crop, ends it here without
        // touching the avatar.
        if (resultCode == activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case IMAGE_REQUEST_CODE:
                // The gallery returns a content Uri in the result data, and that Uri goes straight
                // to cropping.
                startPhotoZoom(data.getData());
                break;
            // 如果是调用相机拍照时
            case CAMERA_REQUEST_CODE:
                if (hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(),
                            IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    CommonUtil.showTextToast("" +
                            "未找到存储卡，无法存储照片！");
                }
                break;
            // 取得裁剪后的图片
            case RESULT_REQUEST_CODE:
                // The crop screen returns the bitmap inside the intent, so a null intent leaves
                // nothing to upload.
                if (data != null) {
                    //获取图片，并上传
                    setImageToView(data);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.e("tag", "The uri is not exist.");
        }
        // Sends the picture to the system crop action. "return-data" set to true asks for the
        // cropped bitmap in the result extras under "data" rather than in a file, and
        // setImageToView reads it from there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // aspectX and aspectY of 1 and 1 force a square; with the 320 by 320 output, the returned
        // bitmap is 320 pixels on each side.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            // The avatar is sent as a Base64 string in a form field, alongside the token and a
            // fixed file name; the reply returns through getData with tag "1".
            AjaxParams params = new AjaxParams();
            params.put("token", UserInfoUtil.getInstance().getUserToken());
            params.put("filename", IMAGE_FILE_NAME);
            params.put("avatar", convertIconToString(photo));

            finalUtil.HttpPostRequest("https://panorama.example/api/appmy/updateavatar?", params, "1");
        }
    }

    @Override
    public void getData(String data, String type) {
        // This fragment's FinalUtil issues only the upload request, so any non-empty tag is
        // treated as the upload reply.
        if (!TextUtils.isEmpty(type)) {
            AboutBean response = GsonTools.getData(data, AboutBean.class);
            if (response == null) {
                return;
            }
            int code = response.getCode();
            String message = response.getMsg();
            if (code == 100) {
                // On success the pending bitmap replaces the avatar and is cached under "face" for
                // onResume.
                if(photo!=null){
                    circleImageView.setImageBitmap(photo);
                    AppApplication.getAcache().put("face", photo);
                }


                CommonUtil.showTextToast("头像保存成功");
            } else {
                // The server's message is shown when present; otherwise a generic retry message is
                // shown.
                if (!TextUtils.isEmpty(message)) {
                    photo=null;
                    CommonUtil.showTextToast(message);
                } else {
                    CommonUtil.showTextToast("头像保存失败，请重新上传");
                }
            }
        }
    }

    /**
     * 将绘图转换为字符串，并用于上传
     */
    public String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect and the bytes are the full PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines of 76 characters, and that text is what the
        // form field carries.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }


}
