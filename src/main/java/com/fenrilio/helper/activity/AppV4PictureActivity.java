/*
 * Base activity that gets a picture from the camera or a gallery picker and turns it into a local
 * file path. It can square-crop that file, then hands the path to the subclass through
 * resultPhotoPath, together with the ImageView given to startCamera or startAlbum. The ImageView
 * and the camera file stay in fields between the launch and onActivityResult, so a second launch
 * before a result overwrites the first. Layout setup goes through setContentViewAsy, which binds
 * @BoundView fields before onAsyLayoutInit runs in a later main-thread turn.
 */
package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.fenrilio.helper.bound.Bound;
import com.fenrilio.helper.entity.AppCrop;
import com.lc.jingpai.util.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图, 得到的图片路径交给 resultPhotoPath
 */
public abstract class AppV4PictureActivity extends FragmentActivity {
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private static final int CAMERA = 101;
    private static final int ALBUM = 102;

    protected Context context = this;
    /**
     * Kept from onCreate so onAsyLayoutInit can still receive it after the deferred post; it is
     * null on a fresh start.
     */
    private Bundle savedInstanceState;
    /**
     * View remembered from the last startCamera or startAlbum call and passed back unchanged to
     * resultPhotoPath.
     */
    private ImageView imageView;
    /**
     * File the camera app is asked to write into; its path becomes the result, because the capture
     * intent is given EXTRA_OUTPUT and the returned data is not read.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Registered here and removed in onDestroy, so AppManager holds this activity only between
        // the two calls.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置布局并绑定控件, 之后在主线程回调 onAsyLayoutInit
     */
    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        // Binding has to follow setContentView so that findViewById can see the inflated views.
        Bound.bind(this, getWindow().getDecorView());
        // Posting runs the callback after the current main-thread message finishes, for example
        // after onCreate returns when called from there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAsyLayoutInit(savedInstanceState);
            }
        });
    }

    public abstract void onAsyLayoutInit(Bundle savedInstanceState);

    protected abstract AppCrop getCrop();

    protected abstract void resultPhotoPath(ImageView imageView, String photoPath);

    protected abstract String getCameraAbsolutePath();

    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startCamera(ImageView imageView) {
        this.imageView = imageView;
        File dir = new File(getCameraAbsolutePath());
        dir.mkdirs();
        // A millisecond timestamp gives each shot its own file name in the directory.
        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(intent, CAMERA);
    }

    public void startAlbum(ImageView imageView) {
        this.imageView = imageView;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here, and resultPhotoPath is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        // cameraFile is null when this instance never launched the camera, so such a result yields
        // no path.
        if (requestCode == CAMERA && cameraFile != null) {
            path = cameraFile.getAbsolutePath();
        } else if (requestCode == ALBUM && data != null && data.getData() != null) {
            // albumPath returns null when copying fails, which skips the callback below.
            path = albumPath(data.getData());
        }
        if (path != null) {
            AppCrop crop = getCrop();
            // Crops only when getCrop returns an object whose isCrop is true; otherwise the path
            // passes through unchanged.
            resultPhotoPath(imageView, crop != null && crop.isCrop() ? crop(path) : path);
        }
    }

    /**
     * 裁成居中的正方形, 存到缓存目录; 读不出图时原样返回
     */
    private String crop(String path) {
        // decodeFile gives null when the file cannot be decoded, and the original path is then
        // returned.
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return path;
        }
        // Example: a 4000x3000 photo gives side 3000, x offset (4000-3000)/2 = 500 and y offset 0,
        // so the middle 3000x3000 block is kept.
        int side = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90 into the app cache directory under a timestamped name.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("AppV4PictureActivity", path, e);
            return path;
        }
    }

    /**
     * file 直接用其路径, content 先复制到缓存目录
     */
    private String albumPath(Uri uri) {
        // A file URI is already a filesystem path; any other scheme, such as content, is copied
        // into the cache so the caller always receives a plain path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream; the copy moves up to 8 KB per pass.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("AppV4PictureActivity", uri.toString(), e);
            return null;
        }
    }

}
