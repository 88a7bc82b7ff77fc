package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.plugin.utils.BundleUtil;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import unnamed.UserPreferences;

/**
 * The activity picture over the home screen: a picture with a close button on a dimmed
 * background. A start-up picture waits until the home tab can show it (showPending); a pull-down
 * picture shows at once.
 */
public class PopupActivityView extends FrameLayout {

    private final ImageView imageView;
    private final TextView closeView;
    private boolean pullDownActivityShowing;

    private Bitmap pendingBitmap;
    private File pendingGif;
    private String pendingKey;
    private String pendingJumpPath;
    private ArrayList<String> history;

    public PopupActivityView(Context context) {
        this(context, null);
    }

    public PopupActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        content.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setTextColor(0xFFFFFFFF);
        closeView.setPadding(30, 30, 30, 30);
        content.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // touches on the dimmed background stay here
        setClickable(true);
    }

    public void setMaxHeight(int maxHeight) {
        imageView.setMaxHeight(maxHeight);
    }

    public void setImageClickListener(OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }

    public void setDismissClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setPullDownActivityShowing(boolean showing) {
        pullDownActivityShowing = showing;
    }

    public boolean isPullDownActivityShowing() {
        return pullDownActivityShowing;
    }

    /** Shows the picture now. */
    public void showImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        setVisibility(VISIBLE);
    }

    /**
     * Keeps the home screen's picture (a bitmap, or a gif file) until showPending shows it; once
     * shown, its key goes into the history so that it shows only once.
     */
    public void setIndexBitmap(Bitmap bitmap, String uKey, ArrayList<String> history, int use, final String jumpPath, File gifFile) {
        pendingBitmap = bitmap;
        pendingGif = gifFile;
        pendingKey = uKey;
        pendingJumpPath = jumpPath;
        this.history = history;
    }

    /** Shows the picture that setIndexBitmap keeps, if there is one. */
    public void showPending() {
        if (pendingBitmap == null && pendingGif == null) {
            return;
        }
        if (pendingGif != null) {
            try {
                imageView.setImageDrawable(new GifDrawable(pendingGif));
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            imageView.setImageBitmap(pendingBitmap);
        }
        final String jumpPath = pendingJumpPath;
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(jumpPath)) {
                    BundleUtil.jumpByUrl(getContext(), jumpPath);
                }
                hide();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (pendingKey != null) {
            if (history == null) {
                history = new ArrayList<>();
            }
            if (!history.contains(pendingKey)) {
                history.add(pendingKey);
                UserPreferences.getInstance().setMainActivityHistory(history);
            }
        }
        pendingBitmap = null;
        pendingGif = null;
        pendingKey = null;
        setVisibility(VISIBLE);
    }

    /** Shows the view again with what it holds: type 1 is the pull-down picture. */
    public void show(int type) {
        if (type == 1 && pullDownActivityShowing && imageView.getDrawable() != null) {
            setVisibility(VISIBLE);
        } else {
            showPending();
        }
    }

    /** Hides the view and keeps its picture. */
    public void hide() {
        setVisibility(GONE);
    }

    /** Closes the picture for good. */
    public void dismiss() {
        setVisibility(GONE);
        imageView.setImageDrawable(null);
        pullDownActivityShowing = false;
    }

    /** Closes the picture of the given type (1: pull-down). */
    public void closeWithType(int type) {
        if (type == 1) {
            pullDownActivityShowing = false;
        }
    }

    /** Shrinks the picture into the given view (where it can be opened again) and hides it. */
    public void packUp(View target) {
        if (target == null) {
            hide();
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        float pivotX = to[0] - from[0] + target.getWidth() / 2f;
        float pivotY = to[1] - from[1] + target.getHeight() / 2f;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0f, 1f, 0f, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(300);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(set);
    }
}
