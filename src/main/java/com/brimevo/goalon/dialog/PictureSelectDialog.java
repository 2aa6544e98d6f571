/*
 * Bottom dialog that gets a picture from the camera or the gallery, has it cropped to a 200 by 200
 * square, and hands the cropped file to an OnSelectListener. Each button starts another app with
 * startActivityForResult, and onActivityResult uses the request code to continue the chain. A
 * camera shot, already written to mCameraFile, goes on to cropping. A gallery pick is first turned
 * into a file path and then cropped. The crop reply delivers mCropFile to the listener.
 */
package com.brimevo.goalon.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;

import butterknife.OnClick;

import com.brimevo.goalon.R;
import com.brimevo.goalon.utils.io.MediaUtil;
import com.cyvirel.quick.base_library.utils.android.LogUtils;
import com.cyvirel.quick.base_library.utils.config.DirEnum;
import com.cyvirel.quick.base_library.utils.java.FileUtils;

import java.io.File;

public class PictureSelectDialog extends BottomDialogFragment {

    /**
     * The three codes only need to differ from each other, because onActivityResult uses them to
     * route each reply.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROP = 3;
    private static final String AVATARS_CAMERA_PNG = "avatars_camera.png";
    private static final String AVATARS_CROP_PNG = "avatars_crop.png";
    /**
     * Sent to the cropping app as both outputX and outputY, together with a 1:1 aspect ratio.
     */
    private static final int CROP_SIZE = 200;

    /**
     * Kept as fields because each file is named when an intent starts and is read back only in a
     * later callback.
     */
    private File mCameraFile;
    private File mCropFile;
    private OnSelectListener mListener;

    public void setListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_picture_select_dialog;
    }

    @Override
    protected void initView(View view) {

    }

    @OnClick(R.id.cancel_btn)
    void clickCancel() {
        dismissDialog();
    }

    @OnClick(R.id.album_btn)
    void clickAlbum() {
        startAlbum();
    }

    @OnClick(R.id.camera_btn)
    void clickCamera() {
        startCamera();
    }

    private void startAlbum() {
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // If no installed app handles the intent, the tap does nothing and no result ever
            // arrives.
            ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
            if (null != componentName) {
                startActivityForResult(intent, REQUEST_CODE_ALBUM);
            }
        }

    }

    private void startCamera() {
        if (getContext() != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // cache file
            mCameraFile = new File(FileUtils.getDir(DirEnum.EXTERNAL_APP_TEMP), AVATARS_CAMERA_PNG);

            // path
            Uri uri;
            // From API 24 a file URI passed to another app throws FileUriExposedException, so a
            // FileProvider content URI is used, with read and write grants for the receiving app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = getFileProviderUriForFile(mCameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(mCameraFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("return-data", false);
            // png
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
            intent.putExtra("noFaceDetection", true);
            ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
            if (null != componentName) {
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
        }
    }

    private void startCrop(File inputFile) {
        //外部传入的file
        if (getContext() != null && inputFile != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = getFileProviderUriForFile(inputFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(inputFile);
            }
            intent.setDataAndType(uri, "image/*");
            LogUtils.i("startCrop:uri=" + uri);
            // cache file
            mCropFile = new File(FileUtils.getDir(DirEnum.EXTERNAL_APP_TEMP), AVATARS_CROP_PNG);

            // path: the crop app writes it through the same provider, granted by the flags above
            // through the clip data
            Uri outPutUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outPutUri = getFileProviderUriForFile(mCropFile);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, outPutUri));
            } else {
                outPutUri = Uri.fromFile(mCropFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", CROP_SIZE);// 输出图片大小
            intent.putExtra("outputY", CROP_SIZE);
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", false);
            // png
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.name());
            ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
            if (null != componentName) {
                startActivityForResult(intent, REQUEST_CODE_CROP);
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel, ends the chain quietly and leaves the listener
        // uncalled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    onCameraResult();
                    break;
                case REQUEST_CODE_ALBUM:
                    onAlbumResult(data);

                    break;
                case REQUEST_CODE_CROP:
                    onCropResult();
                    break;
                default:
            }
        }
    }

    private void onCropResult() {
        if (mListener != null) {
            mListener.onResult(mCropFile);
        }
    }

    private void onAlbumResult(Intent data) {
        if (getContext() != null && data.getData() != null) {
            String content = "onAlbumResult:" + data.getData().toString();
            // MediaUtil turns the returned content URI into a file path. When it returns null,
            // only the log line is written and no crop starts.
            String path = MediaUtil.getMediaRealPathFromUri(getContext(), data.getData());
            if (null == path) {
                content += "\npath=null";
            } else {
                content += "\npath=" + path;
                startCrop(new File(path));
            }
            LogUtils.i(content);
        }

    }

    private void onCameraResult() {
        // The camera reply carries no location, so the file chosen in startCamera is reused as the
        // crop input.
        startCrop(mCameraFile);
    }

    private Uri getFileProviderUriForFile(@NonNull File file) {
        Uri uri;
        try {
            // The authority must match the one the FileProvider is registered under, and the file
            // must lie within its configured paths, or getUriForFile throws.
            uri = FileProvider.getUriForFile(getContext(), "com.brimevo.goalon.fileprovider", file);
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.writeExceptionToFile(e);
            // When getUriForFile throws, Uri.EMPTY is returned and still placed in the intent, so
            // the other app gets no usable location.
            uri = Uri.EMPTY;
        }
        return uri;
    }

    public interface OnSelectListener {
        void onResult(File file);
    }
}
