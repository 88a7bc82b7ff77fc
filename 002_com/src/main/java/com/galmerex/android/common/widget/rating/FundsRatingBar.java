/*
 * Shows a row of five images that act as a rating. Layout attributes give the gap between images
 * and the drawables for filled and empty slots. onFinishInflate collects the images in order and
 * paints them empty, and setNumber then fills the first N. The constructors that take an
 * AttributeSet read these attributes before the framework calls onFinishInflate.
 */
package com.galmerex.android.common.widget.rating;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galmerex.android.R;

import java.util.ArrayList;
import java.util.List;

public class FundsRatingBar extends LinearLayout {

    private int spacing;
    private List<ImageView> imageViews;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    /**
     * Skips inflating the layout and reading attributes, so both drawables stay null and setNumber
     * returns at once.
     */
    public FundsRatingBar(Context context) {
        super(context);
    }

    public FundsRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FundsRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @TargetApi(21)
    public FundsRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Inflates the layout straight into this view, so the five image ids looked up in
        // onFinishInflate are its own children.
        LayoutInflater.from(context).inflate(R.layout.view_funds_rating_bar, this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FundsRatingBar);
        // attribute indices: 0 spacing, 1 selected image, 2 unselected image
        spacing = a.getDimensionPixelSize(0, 0);
        selectedDrawable = a.getDrawable(1);
        unselectedDrawable = a.getDrawable(2);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // List order is the fill order used by setNumber, so index 0 is always the first image to
        // be selected.
        imageViews = new ArrayList<>();
        imageViews.add((ImageView) findViewById(R.id.view_funds_rating_bar_first_image));
        imageViews.add((ImageView) findViewById(R.id.view_funds_rating_bar_second_image));
        imageViews.add((ImageView) findViewById(R.id.view_funds_rating_bar_third_image));
        imageViews.add((ImageView) findViewById(R.id.view_funds_rating_bar_fourth_image));
        imageViews.add((ImageView) findViewById(R.id.view_funds_rating_bar_fifth_image));

        // Margins and the empty image are applied only when an unselected drawable was given;
        // otherwise the images keep what the layout sets.
        if (unselectedDrawable != null) {
            for (int i = 0, size = imageViews.size(); i < size; i++) {
                final ImageView imageView = imageViews.get(i);
                // The first image gets no left margin, so spacing appears only between images,
                // giving 4 gaps for 5 images.
                if (i != 0) {
                    ViewGroup.MarginLayoutParams params = (MarginLayoutParams) imageView.getLayoutParams();
                    params.setMargins(spacing, 0, 0, 0);
                }
                imageView.setImageDrawable(unselectedDrawable);
            }
        }
    }

    public void setNumber(int number) {
        // Both drawables are needed; without either one the call changes nothing.
        if (selectedDrawable == null || unselectedDrawable == null) {
            return;
        }
        final int size = imageViews.size();
        // Values above the image count are clamped, so 7 becomes 5 and fills every image.
        if (number > size) {
            number = size;
        }
        // Converts a count to the last index to fill. Number 3 gives 2, so images 0 to 2 are
        // selected and 3 and 4 are emptied; 0 or a negative value gives -1 or less and empties
        // them all.
        final int currentStarNum = number - 1;
        for (int i = 0; i < size; i++) {
            final ImageView imageView = imageViews.get(i);
            imageView.setImageDrawable(currentStarNum >= i ? selectedDrawable : unselectedDrawable);
        }
    }
}
