/*
 * Shows photographed ID-card images in a swipeable pager, with an "index/total" label and a title
 * taken from the current page's image label, and lets the user retake the current image. Callers
 * open it through start with a map from 1-based position to a label→file map. initData reads the
 * extras first and then builds the pager. currentPosition is shared state: it is set on page
 * changes and read for the title and the retake. A retake checks camera permission and opens the
 * camera with codes derived from the label. A successful camera result is passed back to this
 * screen's caller, and the screen finishes.
 */
package com.galmerex.android.biz.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.camera.ViewPagerFixed;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ViewPager;
import com.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 拍摄身份证图片预览界面
 */

public class IdCardPreviewActivity extends BaseActivity implements ViewPager.PageChangeListener {
    @Bind(R.id.id_card_preview_index_text)
    TextView indexText;
    @Bind(R.id.id_card_preview_pager)
    ViewPagerFixed previewPager;

    /**
     * These extra keys are written only by start and read only by injectViews, so the two must use
     * the same keys.
     */
    private static final String INTENT_EXTRA_KEY_IMAGE_PATHS = "intent_extra_key_images";
    private static final String INTENT_EXTRA_KEY_INIT_POSITION = "intent_extra_key_init_position";
    private static final String INTENT_EXTRA_KEY_VIEW_TYPE = "intent_extra_key_authentication_view_type";

    /**
     * This is a 1-based page number in the same numbering as the keys of images, and it defaults
     * to the first page.
     */
    private int currentPosition = 1;
    /**
     * The value is normalised to 1 or 2 when read, and it is passed through unchanged to the
     * camera screen.
     */
    private int viewType;

    /**
     * The outer key is a 1-based position. Only the first entry of each inner label→file map is
     * ever used.
     */
    private HashMap<Integer, HashMap<String, File>> images;

    private CameraPermissionChecker permissionHelper;


    /**
     * The map goes into the intent as a serializable extra. The result comes back to the caller's
     * onActivityResult under requestCode.
     */
    public static void start(@NonNull Activity activity, @NonNull HashMap<Integer, HashMap<String, File>> images,
                             int initPosition, int viewType, int requestCode) {
        Intent intent = new Intent(activity, IdCardPreviewActivity.class);
        intent.putExtra(INTENT_EXTRA_KEY_IMAGE_PATHS, images);
        intent.putExtra(INTENT_EXTRA_KEY_INIT_POSITION, initPosition);
        intent.putExtra(INTENT_EXTRA_KEY_VIEW_TYPE, viewType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_preview;
    }

    /**
     * The left image closes the screen without setting a result. The right text asks for
     * confirmation before starting a retake of the current page.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.showLeftImage();
        titleBar.showRightText();

        titleBar.setRightText("重新拍摄");

        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWithTwoButtons("重新拍摄", "重新拍摄若上传成功则替换当前图片",
                        "拍摄", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setupLayout();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

            }
        });

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras must be read first, because initLayout depends on images and currentPosition.
        injectViews();
        initLayout();
    }

    private void injectViews() {
        permissionHelper = CameraPermissionChecker.getInstance();

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, images stays null and initLayout returns without building
            // the pager.
            images = (HashMap<Integer, HashMap<String, File>>) intent.getSerializableExtra(INTENT_EXTRA_KEY_IMAGE_PATHS);
            currentPosition = intent.getIntExtra(INTENT_EXTRA_KEY_INIT_POSITION, 1);
            // Any value other than 1 becomes 2. For example, a value of 0 or 3 is stored as 2.
            viewType = intent.getIntExtra(INTENT_EXTRA_KEY_VIEW_TYPE, 1) == 1
                    ? 1 : 2;
        }
    }

    private void initLayout() {
        // With no images, the pager gets no adapter and the index text and title are left
        // untouched.
        if (images == null || images.size() == 0) {
            return;
        }

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, images);
        previewPager.setAdapter(adapter);

        previewPager.setOnPageChangeListener(this);
        // With a single image, the first page is shown whatever the initial position was.
        // Otherwise the 1-based position is turned into a 0-based item; for example, position 2
        // gives item 1.
        int currentItem = (images.size() == 1) ? 0 : currentPosition - 1;
        // currentPosition is re-derived from the item so the single-image case stays consistent.
        // For example, an initial position of 3 with one image gives item 0 and position 1.
        currentPosition = currentItem + 1;
        previewPager.setCurrentItem(currentItem);

        updateIndexText(currentItem + 1);

        // The title is looked up with the 1-based position, which is kept in step with currentItem
        // above.
        Map.Entry<String, File> entry = getFirstEntry(currentPosition);
        String title = entry != null ? entry.getKey() : "";
        titleBar.setTitleText(title);
    }

    /**
     * Returns the first entry of the inner map stored under the 1-based key. It returns null when
     * the key is absent or the inner map is null or empty. HashMap iteration order is unspecified,
     * so an inner map with several entries has no defined "first".
     */
    private Map.Entry<String, File> getFirstEntry(int currentPosition) {
        Map.Entry<String, File> entry = null;
        if (images.containsKey(currentPosition)) {
            HashMap<String, File> map = images.get(currentPosition);
            if (map != null && !map.isEmpty()) {
                entry = map.entrySet().iterator().next();
            }
        }
        return entry;
    }

    /**
     * With permission, the camera is opened for the current page's label, and nothing happens if
     * that page has no entry. Without permission, a dialog offers the system application settings
     * screen instead.
     */
    private void setupLayout() {
        if (hasCameraPermission(this)) {

            Map.Entry<String, File> entry = getFirstEntry(currentPosition);
            if (entry != null) {
                String type = entry.getKey();
                // The request code is chosen from the label so that onActivityResult can recover
                // the matching image-type code.
                IdCardCameraActivity.start(this,
                        getImageTypeCode(type),
                        viewType,
                        getCameraRequestCode(type));
            }
        } else {
            showDialogWithTwoButtons("权限申请",
                    "在设置-权限中开启相机权限，以正常拍摄身份证照片。", "去设置",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Unknown labels fall back to the same code as the first label, 609.
     */
    private int getImageTypeCode(@NonNull String type) {
        int imageType;

        switch (type) {
            case "身份证正面":
                imageType = 609;
                break;
            case "身份证背面":
                imageType = 610;
                break;
            case "本人手持身份证正面":
                imageType = 608;
                break;
            default:
                imageType = 609;
                break;
        }
        return imageType;
    }


    /**
     * The codes pair with the image types as 260↔608, 261↔609 and 262↔610. onActivityResult relies
     * on this pairing to map a result back.
     */
    private int getCameraRequestCode(@NonNull String type) {
        int requestCode;
        switch (type) {
            case "身份证正面":
                requestCode = 261;
                break;
            case "身份证背面":
                requestCode = 262;
                break;
            case "本人手持身份证正面":
                requestCode = 260;
                break;
            default:
                requestCode = 261;
                break;
        }
        return requestCode;
    }

    private boolean hasCameraPermission(Context context) {
        return permissionHelper.hasCameraPermission(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager reports a 0-based position. For example, selecting page 2 gives currentPosition 3
     * and an index of "3/N".
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position + 1;
        updateIndexText(position + 1);

        Map.Entry<String, File> entry = getFirstEntry(currentPosition);
        String title = entry != null ? entry.getKey() : "";
        titleBar.setTitleText(title);
    }

    private void updateIndexText(int index) {
        // The total is the number of entries in images. For example, the second of three images
        // shows "2/3".
        indexText.setText(String.format(Locale.getDefault(), "%1$d/%2$d", index, images.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is forwarded only when the camera returns OK with both paths non-empty.
        // Otherwise this screen stays open and sets no result.
        if (resultCode == RESULT_OK) {
            String bitmapPath = data.getStringExtra("result_data_key_water_mark_bitmap_path_from_camera");
            String networkPath = data.getStringExtra("result_data_key_network_path_from_camera");
            if (!TextUtils.isEmpty(bitmapPath) && !TextUtils.isEmpty(networkPath)) {
                Intent intent1 = new Intent();
                intent1.putExtra("result_data_key_extra_mark_bitmap_path_from_preview", bitmapPath);
                intent1.putExtra("result_data_key_extra_network_path_from_preview", networkPath);

                // Map the camera request code back to the image type for the caller
                switch (requestCode) {
                    case 260:
                        intent1.putExtra("result_data_key_image_type_from_preview", 608);
                        break;
                    case 261:
                        intent1.putExtra("result_data_key_image_type_from_preview", 609);
                        break;
                    case 262:
                        intent1.putExtra("result_data_key_image_type_from_preview", 610);
                        break;
                    default:
                        break;
                }

                setResult(RESULT_OK, intent1);
                finish();
            }
        }
    }

    /**
     * Builds one PhotoView per image up front and starts each image load immediately. Pager
     * position p shows the image stored under key p + 1.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private final Context context;
        private final HashMap<Integer, HashMap<String, File>> images;

        private final List<PhotoView> photoViews = new ArrayList<>();

        public PhotoPagerAdapter(@NonNull Context context, @NonNull HashMap<Integer, HashMap<String, File>> paths) {
            this.context = context;
            this.images = paths;
            fillPhotoViews();
        }

        private void fillPhotoViews() {
            // The loop index i is a 0-based page, which loadImage reads from key i + 1. Any key
            // outside 1..size is never shown.
            for (int i = 0; i < images.size(); i++) {
                photoViews.add(createPhotoView(i));
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // The modulo keeps the index inside the list. Any exception from addView is
                // ignored, and the same view is still returned as the key.
                container.addView(photoViews.get(position % photoViews.size()), 0);
            } catch (Exception e) {
            }

            return photoViews.get(position % photoViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached here. It stays in photoViews, and a later instantiateItem
            // reattaches it.
            container.removeView((View) object);
        }

        private void loadImage(@NonNull PhotoView photoView, int position) {
            HashMap<String, File> map = images.get(position + 1);
            if (map != null && !map.isEmpty()) {
                Map.Entry<String, File> entry = map.entrySet().iterator().next();
                File file = entry != null ? entry.getValue() : null;
                if (file != null) {
                    // Picasso loads the file asynchronously into the view. RGB_565 uses two bytes
                    // per pixel instead of the four of ARGB_8888.
                    Picasso.with(IdCardPreviewActivity.this).load(file).config(Bitmap.Config.RGB_565).into(photoView);
                };
            }
        }

        private PhotoView createPhotoView(int position) {
            PhotoView photoView = new PhotoView(context);
            // The tag stores the view's 0-based page position under the given id.
            photoView.setTag(R.id.id_card_preview_tag_id_position, position);

            photoView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            loadImage(photoView, position);

            return photoView;
        }
    }
}
