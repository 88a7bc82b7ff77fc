/*
 * Builds an empty-state panel from an inflated layout with an icon, title, hint, reload button and
 * jump button. XML attributes are read first; then the layout is inflated, its views are found and
 * the attributes applied, and the public setters change those views directly afterwards. Most
 * setters use the views without a null check, so findViews must have run, which happens only
 * outside the layout editor.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

public class EmptyView extends LinearLayout {

  private ImageView iconView;
  private TextView titleView;
  private TextView reloadView;
  private TextView hintView;
  private TextView jumpView;
  private Context context;

  /**
   * A zero icon, size or colour means no attribute was given, so the layout's own value stays.
   */
  private int iconRes;
  private float textSizeValue;
  private int textColor;
  private CharSequence emptyText;
  private CharSequence emptyHint;

  public EmptyView(Context context) {
    this(context, null);
  }

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    if (null != attrs) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
      if (null != typedArray) {
        try {
          // Values are read by position in the EmptyView styleable array, so these indices must
          // follow its declared attribute order.
          iconRes = typedArray.getResourceId(0, 0);
          textSizeValue = typedArray.getDimension(1, 0);
          textColor = typedArray.getColor(2, 0);
          emptyText = typedArray.getString(3);
          typedArray.recycle();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    initAll();
  }

  private void initAll() {
    inflateLayout();
    setupOrientation();
    findViews();
    applyAttributes();
  }

  private void applyAttributes() {
    if (iconRes != 0) {
      iconView.setImageResource(iconRes);
    }
    // A zero size is skipped; unlike this pixel value, setTextSize takes its argument in dp.
    if (textSizeValue != 0) {
      // The dimension is already in pixels, so it is applied as pixels.
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue);
    }
    // A colour of 0 is skipped too, so a fully transparent colour from XML is not applied.
    if (textColor != 0) {
      titleView.setTextColor(textColor);
    }
    if (!TextUtils.isEmpty(emptyText)) {
      titleView.setText(emptyText);
    }
    if (!TextUtils.isEmpty(emptyHint)) {
      titleView.setText(emptyHint);
    }
  }

  private void setupOrientation() {
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER);
  }

  private void findViews() {
    if (!isInEditMode()) {
      iconView = (ImageView) findViewById(R.id.emptyIcon);
      titleView = (TextView) findViewById(R.id.emptyText);
      hintView = (TextView) findViewById(R.id.emptyHint);
      reloadView = (TextView) findViewById(R.id.text_reload);
      jumpView = (TextView) findViewById(R.id.text_jump);
    }
  }

  private void inflateLayout() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_empty, this, true);
  }

  public void setEmptyText(int resId) {
    // Resolved through the context kept by the constructor.
    this.emptyText = context.getString(resId);
    titleView.setText(emptyText);
  }

  public TextView getEmptyText() {
    return titleView;
  }

  public void setEmptyText(CharSequence text) {
    this.emptyText = text;
    titleView.setText(emptyText);
  }

  public void setEmptyHintText(CharSequence text) {
    this.emptyHint = text;
    hintView.setText(emptyHint);
  }

  public void setEmptyHintVisible(boolean visible) {
    int visibility = visible ? VISIBLE : GONE;
    hintView.setVisibility(visibility);
  }

  public void setTextSize(float textSize) {
    this.textSizeValue = textSize;
    // Treated as dp, unlike the pixel size read from XML.
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeValue);
  }

  public void setEmptyTextColor(int textColor) {
    this.textColor = textColor;
    titleView.setTextColor(textColor);
  }

  public void setEmptyIcon(int iconRes) {
    this.iconRes = iconRes;
    // Unlike setIconVisibility, this tolerates a missing icon view.
    if (null != iconView) {
      iconView.setImageResource(iconRes);
    }
  }

  public void setText_reload(String text_reload) {
    reloadView.setText(text_reload);
  }

  /**
   * Shows or hides the reload button with its click handler and always hides the jump button.
   */
  public void showReloadButton(boolean reloadVisible, OnClickListener onClickListener) {
    setReloadVisible(reloadVisible);
    setReloadListener(onClickListener);
    setTextViewVisible(false);
  }

  private void setReloadListener(OnClickListener onClickListener) {
    if (null != reloadView) {
      reloadView.setOnClickListener(onClickListener);
    }
  }

  public void showJumpButton(String jumpText, OnClickListener onClickListener, boolean useJump) {
    if (null != jumpView) {
      jumpView.setText(jumpText);
      jumpView.setOnClickListener(onClickListener);
    }
    // Always makes the jump button visible after setting its text and handler.
    setTextViewVisible(true);
  }

  /**
   * These helpers skip a view that was never found.
   */
  private void setTextViewVisible(boolean visible) {
    int visibility = visible ? VISIBLE : GONE;
    if (null != jumpView) {
      jumpView.setVisibility(visibility);
    }
  }

  private void setReloadVisible(boolean visible) {
    int visibility = visible ? VISIBLE : GONE;
    if (null != reloadView) {
      reloadView.setVisibility(visibility);
    }
  }

  public TextView getJumpText() {
    return jumpView;
  }

  public void setIconVisibility(int visibility) {
    iconView.setVisibility(visibility);
  }

  public void setTextVisibility(int visibility) {
    titleView.setVisibility(visibility);
  }
}
