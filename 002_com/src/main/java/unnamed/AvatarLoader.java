/*
 * Shows a user's avatar in a circular image view: a null or empty URL sets the fallback drawable
 * directly, while any other URL is fetched with Picasso, which shows the same fallback while
 * loading and again if the load fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.squareup.picasso.Picasso;

/**
 * 用户头像
 */
public class AvatarLoader {

    public static void loadAvatar(Context context, String ursHeadUrl, CircleImageView ivHead) {
        // The short form always falls back to the default head icon.
        loadAvatarOrPlaceholder(context, ursHeadUrl, ivHead, R.drawable.icon_head_index);
    }

    public static void loadAvatarOrPlaceholder(Context context, String ursHeadUrl, CircleImageView ivHead, int defaultImg) {
        if (TextUtils.isEmpty(ursHeadUrl)) {
            ivHead.setBorderColor(0);
            ivHead.setImageResource(defaultImg);
        } else {
            loadWithPicasso(context, ursHeadUrl, ivHead, defaultImg);
        }
    }

    private static void loadWithPicasso(Context context, String ursHeadUrl, CircleImageView ivHead, int placeholder) {
        // Border colour 0 is fully transparent, so neither branch draws a visible ring.
        ivHead.setBorderColor(0);
        Picasso.with(context).load(ursHeadUrl).placeholder(placeholder).error(placeholder).into(ivHead);
    }
}
