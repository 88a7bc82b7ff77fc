/*
 * Shows the picture whose path start passes in, and lets the user replace it with one picked from
 * the gallery or taken with the camera. The new picture's file path is returned to the caller as
 * the result. initData reads the extras, then decodes a scaled bitmap on a background thread and
 * posts it to the main thread. A camera shot is written to a file Uri kept in outputUris, so
 * onActivityResult can turn it back into a path. Instance state saves the title, the path and that
 * Uri so they survive recreation.
 */
package com.galmerex.android.biz.bankcard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.BitmapUtils;
import com.common.util.FileUtils;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.uibars.TitleBar;

import java.io.File;

public class ReplaceBankCardPreviewActivity extends BaseActivity {

  private static final String TAG = ReplaceBankCardPreviewActivity.class.getSimpleName();

  private TitleBar titleBar;
  @Bind(R.id.replace_bank_card_preview_image)
  ImageView previewImage;
  private String title;
  private String picturePath;
  private CameraPermissionChecker cameraHelper;
  /**
   * A one-element array holds the camera output Uri from onClick until onActivityResult, and
   * onSaveInstanceState saves it.
   */
  private final Uri[] outputUris = new Uri[1];
  /**
   * The decoded bitmap is posted through this handler so that the ImageView is only touched on the
   * main thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  public static void start(@NonNull Activity activity, @NonNull String picturePath,
      @NonNull String title, int requestCode) {
    // The extra keys must match the ones initLayout reads.
    Intent intent = new Intent(activity, ReplaceBankCardPreviewActivity.class);
    intent.putExtra("intent_extra_key_title", title);
    intent.putExtra("intent_extra_key_picture_path", picturePath);
    activity.startActivityForResult(intent, requestCode);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bank_card_preview;
  }

  @Override
  protected boolean shouldShowTitleBar(TitleBar bar) {
    bar.bindBackButton();
    // initLayout and onRestoreInstanceState call setTitleText on this field, so both rely on it
    // having been set first.
    this.titleBar = bar;
    return true;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // initLayout must run first, because it sets the picturePath that the decoding thread reads.
    initLayout();
    injectViews();
  }

  private void injectViews() {
    // maxSize is the height limit in pixels for the previewed picture.
    final float maxSize = Tools.getPixelFByDip(this, 354.2f) * 1.0F;
    new Thread(new Runnable() {
      @Override
      public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating any pixel memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        float outHeight = options.outHeight * 1.0F;
        float outWidth = options.outWidth * 1.0F;


        // The width shrinks by the same factor that the height will lose. For example, if maxSize
        // came to 708.4 and the image is 3000x4000, the width becomes 3000/(4000/708.4), which is
        // about 531.3.
        if (outHeight > maxSize) {
          outWidth = outWidth / (outHeight / maxSize);
        }

        if (outWidth > 2000) {
          outWidth = outWidth / 3;
        } else if (outWidth > 1000) {
          outWidth = outWidth / 2;
        }

        // In that example the height is capped to 708.4. Neither threshold below is then crossed,
        // so the target is about 531.3x708.4.
        if (outHeight > maxSize) {
          outHeight = maxSize;
        }
        if (outHeight > 2000) {
          outHeight = outHeight / 3;
        } else if (outWidth > 1000) {
          outHeight = outHeight / 2;
        }
        final Bitmap bitmap = decodeScaledBitmap(picturePath, outWidth, outHeight);
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            previewImage.setImageBitmap(bitmap);
          }
        });
      }
    }).start();
  }

  public Bitmap decodeScaledBitmap(String pathName, float targetWidth,
      float targetHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(pathName, options);
    options.inJustDecodeBounds = false;
    // The integer ratios of real size to target size are truncated. In the example above, both
    // 3000/531.3 and 4000/708.4 truncate to 5.
    int w = (int) (options.outWidth / targetWidth);
    int h = (int) (options.outHeight / targetHeight);
    // Taking the smaller ratio as the sample size keeps both decoded dimensions at or above their
    // targets.
    int scale = Math.min(w, h);

    options.inSampleSize = scale;
    // RGB_565 stores 2 bytes per pixel, half of ARGB_8888.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;
    options.inInputShareable = true;
    Bitmap dstBitmap = BitmapFactory.decodeFile(pathName, options);
    dstBitmap = BitmapUtils.getRotateBmIfNeedy(pathName, dstBitmap);
    return dstBitmap;
  }

  private void initLayout() {
    cameraHelper = CameraPermissionChecker.getInstance();

    Intent intent = getIntent();
    // Without an intent, title and picturePath stay null.
    if (intent != null) {
      title = intent.getStringExtra("intent_extra_key_title");
      picturePath = intent.getStringExtra("intent_extra_key_picture_path");
      titleBar.setTitleText(title);
    }
  }

  @Override
  @OnClick({R.id.replace_bank_card_preview_gallery_text, R.id.replace_bank_card_preview_camera_text})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.replace_bank_card_preview_gallery_text:
        Intent galleryIntent =
            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 98 is how onActivityResult recognises the gallery result.
        startActivityForResult(galleryIntent, 98);
        break;
      case R.id.replace_bank_card_preview_camera_text:

        if (checkCameraPermission(ReplaceBankCardPreviewActivity.this)) {
          Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          // A fresh file Uri is made on every tap and stored before the launch, so the result
          // handler can find the captured file.
          outputUris[0] = createImageUri();
          cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUris[0]);
          startActivityForResult(cameraIntent, 97);
        } else {
          showPermissionDialog();
        }
        break;
    }
  }

  private Uri createImageUri() {
    // The file name comes from the current time in milliseconds, so taps in different milliseconds
    // get different files.
    String imageName = System.currentTimeMillis() + ".jpg";
    return Uri.fromFile(new File(FileUtils.getFilePath(getApplicationContext()), imageName));
  }

  private boolean checkCameraPermission(Context context) {
    return cameraHelper.hasCameraPermission(context);
  }

  /**
   * The positive button opens the application settings screen. The negative button only dismisses
   * the dialog.
   */
  private void showPermissionDialog() {
    showDialogWithTwoButtons("权限申请", "在设置-权限中开启相机权限，以正常拍摄身份证照片。", "去设置",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            startActivity(intent);
          }
        }, "取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result other than OK leaves this screen open and sets no result. An OK result with any
    // other request code still returns OK, but with no path.
    if (resultCode == RESULT_OK) {
      Intent resultData = new Intent();
      switch (requestCode) {
        case 97:
          // For the camera, the returned data is not read; the path comes from the Uri that was
          // stored before launch.
          resultData.putExtra("result_extra_key_picture_path", getPathFromUri(outputUris[0]));
          break;
        case 98:
          resultData.putExtra("result_extra_key_picture_path", getPathFromUri(data.getData()));
          break;
      }
      setResult(RESULT_OK, resultData);
      finish();
    }
  }

  /**
   * A missing scheme or a file scheme returns the Uri's own path. A content Uri returns the DATA
   * column of its first row. Any other scheme, a null Uri, an empty cursor or a missing column
   * returns null.
   */
  private String getPathFromUri(Uri uri) {
    String photoPath = null;
    if (uri != null) {
      String scheme = uri.getScheme();
      if (scheme == null) {
        photoPath = uri.getPath();
      } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
        photoPath = uri.getPath();
      } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
        Cursor cursor =
            getContentResolver().query(uri, new String[] {MediaStore.Images.ImageColumns.DATA},
                null, null, null);
        if (cursor != null) {
          if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (columnIndex > -1) {
              photoPath = cursor.getString(columnIndex);
            }
          }
          cursor.close();
        }
      }
    }
    return photoPath;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    outState.putString("save_state_key_title", title);
    outState.putString("save_state_key_picture_path", picturePath);
    // Saving the output Uri lets a camera result that arrives after recreation still find its
    // file.
    outState.putParcelable("save_state_key_output_uri", outputUris[0]);
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onRestoreInstanceState(Bundle state) {
    // The title is applied again and the image is decoded again. Any error is printed and
    // swallowed, so super.onRestoreInstanceState still runs.
    try {
      title = state.getString("save_state_key_title");
      picturePath = state.getString("save_state_key_picture_path");
      outputUris[0] = state.getParcelable("save_state_key_output_uri");
      titleBar.setTitleText(title);
      injectViews();
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    int pid = android.os.Process.myPid();
    Log.d(TAG, "[killProcess]   [pid] = " + pid);
    android.os.Process.killProcess(pid);
  }

  @Override protected boolean isStateSaveDisabled() {
    return true;
  }
}
