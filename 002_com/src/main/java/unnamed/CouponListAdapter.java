/*
 * Binds a mixed list of CFCouponPlusCodeList and CFCouponPlusList items to rows inflated from
 * R.layout.item_coupon. getView creates or reuses a row with its ViewHolder. It then picks
 * bindCodeCoupon or bindPlusCoupon, and the matching bindUseButton, by the item's runtime type.
 * Each bind method fills the texts and enabled states and stores a stamp kind in the holder's
 * field a, chosen from the status and isDateNear. updateStamp then draws that stamp, and one click
 * listener goes on both the card and the use button. isDateNear compares against three day strings
 * computed once from server time in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.service.model.CFCouponPlusCodeList;
import com.galmerex.android.service.model.CFCouponPlusList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponListAdapter extends BaseAdapter {

	/**
	 * Set only when the context is a BaseActivity; otherwise it stays null and the click listeners
	 * skip every action.
	 */
	private BaseActivity activity;
	/**
	 * Holds the caller's list itself rather than a copy; never null after setItems.
	 */
	private List<Object> items;

	/**
	 * Status values matched against getStatus(); oneCode and twoCode also serve as stamp kinds in
	 * updateStamp's case labels.
	 */
	private final int zeroCode = 0;
	private final int oneCode = 1;
	private final int twoCode = 2;
	private final int threeCode = 3;
	private final int fiveCode = 5;

	/**
	 * Stamp kinds stored in ViewHolder.a: 0 hides the stamp, 2 shares twoCode's case, 3 marks an
	 * invalid time on one of the three near days.
	 */
	private final int zeroOffset = 0;
	private final int twoOffset = 2;
	private final int threeOffset = 3;

	private class ViewHolder {
		/**
		 * Written by bindCodeCoupon or bindPlusCoupon and read right after by updateStamp to
		 * choose the stamp image and its placement.
		 */
		int a; // 角标类型

		FrameLayout b; // 卡片容器
		View c; // icon容器
		TextView d; // 名称
		TextView e; // 描述
		TextView f; // 有效期
		AutoResizeTextView g; // 红包金额（如50元）
		AutoResizeTextView h; // 加息券数字（如0.3%）
		AutoResizeTextView i; // 加息天数或满减条件
		TextView j; // 加息描述
		ImageView k; // 状态icon
		TextView l; // 进入产品列表
	}

	private final String datePattern = "yyyy-MM-dd";
	/**
	 * Shared with now by every formatDate call; isDateNear compares its output as text, so one
	 * pattern serves both the stored day strings and each coupon's invalid time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.CHINA);
	private Date now = new Date();
	private final long dayMillis = 86400000;

	/**
	 * Filled once by loadDates in the constructor and not refreshed afterwards, so they follow the
	 * server time seen when the adapter was built.
	 */
	String today, tomorrow, dayAfter;

	public CouponListAdapter(Context context, ArrayList<Object> items) {
		if (context instanceof BaseActivity) {
			this.activity = (BaseActivity) context;
		}
		setItems(items);

		loadDates();
	}

	private void loadDates() {
		// Adding one and two times dayMillis, 24 hours each, to the server time yields the strings
		// for the following two days.
		long time = UserSessionManager.getInstance().getServerTime();
		today = formatDate(time);
		tomorrow = formatDate(time + dayMillis);
		dayAfter = formatDate(time + dayMillis * 2);
	}

	private void setItems(List<Object> items) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (items == null) {
			this.items = new ArrayList<>();
		} else {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id names the same item only while the list
		// order is unchanged.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A fresh row is inflated and its views looked up once; a recycled row reuses the
		// ViewHolder kept in its tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_coupon, null);
			viewHolder = new ViewHolder();
			viewHolder.c = convertView.findViewById(R.id.layout_icon);
			viewHolder.b = (FrameLayout) convertView.findViewById(R.id.coupon_frame);
			// Both specs are UNSPECIFIED, so measure() reports the icon container's natural height
			// before the row is laid out, and their order does not matter.
			int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int weight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			viewHolder.c.measure(height,weight);
			int measuredHeight = viewHolder.c.getMeasuredHeight();
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.c.getLayoutParams();
			if(layoutParams != null) {
				// Width keeps the 299:309 ratio of the measured height, e.g. a height of 309 px
				// gives 299 px and 100 px gives 96 px after the int cast.
				layoutParams.width = (int) (299.0 * measuredHeight / 309.0); // icon宽高比
				layoutParams.height = measuredHeight;
			}
			viewHolder.d = (TextView) convertView.findViewById(R.id.text_name);
			viewHolder.e = (TextView) convertView.findViewById(R.id.text_desc);
			viewHolder.f = (TextView) convertView.findViewById(R.id.text_valid_date);
			viewHolder.g = (AutoResizeTextView) convertView.findViewById(R.id.text_price);
			viewHolder.h = (AutoResizeTextView) convertView.findViewById(R.id.text_plus_percent);
			viewHolder.i = (AutoResizeTextView) convertView.findViewById(R.id.text_plus_plus_day);
			viewHolder.j = (TextView) convertView.findViewById(R.id.text_plus_top_desc);
			viewHolder.k = (ImageView) convertView.findViewById(R.id.status);
			viewHolder.l = (TextView) convertView.findViewById(R.id.go_to_use);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Items that are null or of another type skip all binding, so the row shows whatever it
		// was inflated or last bound with.
		Object item = items.get(position);
		if (item != null && item instanceof CFCouponPlusCodeList) {
			CFCouponPlusCodeList couponCode = (CFCouponPlusCodeList) item;
			bindCodeCoupon(viewHolder, couponCode);
			bindUseButton(viewHolder, couponCode);
		} else if (item != null && item instanceof CFCouponPlusList) {
			CFCouponPlusList plusCoupon = (CFCouponPlusList) item;
			bindPlusCoupon(viewHolder, plusCoupon);
			bindUseButton(viewHolder, plusCoupon);
		}
		return convertView;
	}

	/**
	 * Status 2 shows an enabled "立即使用 >" button; status 5 hides and disables it; any other status
	 * only hides it, leaving its enabled state as it was.
	 */
	private void bindUseButton(ViewHolder viewHolder, CFCouponPlusList plusCoupon) {
		if (plusCoupon.getStatus() == twoCode) {
			viewHolder.l.setVisibility(View.VISIBLE);
			viewHolder.l.setEnabled(true);
			viewHolder.l.setText("立即使用 >");
		} else if (plusCoupon.getStatus() == fiveCode) {
			viewHolder.l.setVisibility(View.GONE);
			viewHolder.l.setEnabled(false);
		} else {
			viewHolder.l.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rules as the CFCouponPlusList overload, applied to the code coupon's status.
	 */
	private void bindUseButton(ViewHolder viewHolder, CFCouponPlusCodeList couponCode) {
		if (couponCode.getStatus() == twoCode) {
			viewHolder.l.setVisibility(View.VISIBLE);
			viewHolder.l.setEnabled(true);
			viewHolder.l.setText("立即使用 >");
		} else if (couponCode.getStatus() == fiveCode) {
			viewHolder.l.setVisibility(View.GONE);
			viewHolder.l.setEnabled(false);
		} else {
			viewHolder.l.setVisibility(View.GONE);
		}
	}

	private void bindPlusCoupon(ViewHolder viewHolder, CFCouponPlusList plusCoupon) {
		viewHolder.c.setBackgroundResource(R.drawable.selector_plus_icon);

		// One holder serves both coupon kinds, so each bind sets the visibility of the amount,
		// percent and top-description views explicitly.
		viewHolder.g.setVisibility(View.GONE);
		viewHolder.h.setVisibility(View.VISIBLE);
		viewHolder.j.setVisibility(View.VISIBLE);

		viewHolder.d.setText(plusCoupon.getName());
		viewHolder.e.setText(plusCoupon.getPlusDesc());
		String strDate = formatDate(plusCoupon.getInvalidTime());
		viewHolder.f.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		// Status 5 shows the start date followed by "生效"; every other status shows "有效期至" with the
		// invalid date computed above.
		if (plusCoupon.getStatus() == twoCode) {
			viewHolder.f.setText("有效期至" + strDate);
		} else if (plusCoupon.getStatus() == fiveCode) {
			String strDateNext = formatDate(plusCoupon.getStartTime());
			viewHolder.f.setText(strDateNext + "生效");
		} else {
			viewHolder.f.setText("有效期至" + strDate);
		}

		viewHolder.h.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
		viewHolder.h.setText("+" + NumberUtil.getDisplayNumberFractionMax2(plusCoupon.getPlusPercent()) + "%");

		// The size is reset to the view's max text size in pixels before new text is set, so a
		// size from this row's previous binding does not carry over.
		viewHolder.i.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHolder.i.getMaxTextSize());
		viewHolder.i.setText("补贴" + plusCoupon.getPlusDays() + "天");

		// Statuses other than 2 and 5 disable icon, name, description and date; status 0 then
		// selects stamp kind 1 and status 3 stamp kind 2.
		if (plusCoupon.getStatus() != twoCode && plusCoupon.getStatus() != fiveCode) {
			viewHolder.c.setEnabled(false);
			viewHolder.e.setEnabled(false);
			viewHolder.d.setEnabled(false);
			viewHolder.f.setEnabled(false);

			if (plusCoupon.getStatus() == zeroCode) {
				viewHolder.a = oneCode;
			} else if (plusCoupon.getStatus() == threeCode) {
				viewHolder.a = twoOffset;
			}
		} else {
			// For statuses 2 and 5, an invalid time on one of the three near days selects stamp
			// kind 3; otherwise the stamp is hidden.
			if(isDateNear(plusCoupon.getInvalidTime())) {
				viewHolder.a = threeOffset;
			} else {
				viewHolder.a = zeroOffset;
			}
			viewHolder.c.setEnabled(true);
			viewHolder.e.setEnabled(true);
			viewHolder.d.setEnabled(true);
			viewHolder.f.setEnabled(true);
		}

		// 设置状态角标
		updateStamp(viewHolder, plusCoupon.getStatus());

		// Card frame and use button get the same listener, so tapping either does the same thing.
		bindClickListener(viewHolder.b, plusCoupon);
		bindClickListener(viewHolder.l, plusCoupon);
	}

	/**
	 * Mirrors bindPlusCoupon except for the icon background, the amount text and the
	 * spend-threshold text.
	 */
	private void bindCodeCoupon(ViewHolder viewHolder, CFCouponPlusCodeList couponCode) {
		viewHolder.c.setBackgroundResource(R.drawable.selector_coupon_icon);

		viewHolder.g.setVisibility(View.VISIBLE);
		viewHolder.h.setVisibility(View.GONE);
		viewHolder.j.setVisibility(View.GONE);

		viewHolder.d.setText(couponCode.getCodeName());
		viewHolder.e.setText(couponCode.getCouponDesc());
		String strDate = formatDate(couponCode.getInvalidTime());
		viewHolder.f.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
		if (couponCode.getStatus() == twoCode) {
			viewHolder.f.setText("有效期至" + strDate);
		} else if (couponCode.getStatus() == fiveCode) {
			String strDateNext = formatDate(couponCode.getStartTime());
			viewHolder.f.setText(strDateNext + "生效");
		} else {
			viewHolder.f.setText("有效期至" + strDate);
		}

		viewHolder.g.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 46.0f);
		// The cast drops any fraction, e.g. an amount of 50.9 gives "50" and the text "50元".
		String valueString = String.valueOf((long) couponCode.getCodeAmount());
		CharSequence priceText = valueString + "元";
		Spannable span = new SpannableString(priceText);
		// The span covers only the last character, the "元", shrinking it to 13 dip in pixels while
		// the number keeps the 46 dip size set above.
		int size = Tools.getPixelByDip(activity, 13);
		span.setSpan(new AbsoluteSizeSpan(size), priceText.length() - 1, priceText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		viewHolder.g.setText(span);

		viewHolder.i.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewHolder.i.getMaxTextSize());
		// formatAmount renders the spend threshold, e.g. 5000 becomes "满5000立减".
		viewHolder.i.setText("满" + formatAmount(couponCode.getBuyAmountLimit()) + "立减");

		if (couponCode.getStatus() != twoCode && couponCode.getStatus() != fiveCode) {
			viewHolder.c.setEnabled(false);
			viewHolder.e.setEnabled(false);
			viewHolder.d.setEnabled(false);
			viewHolder.f.setEnabled(false);

			if (couponCode.getStatus() == zeroCode) {
				viewHolder.a = oneCode;
			} else if (couponCode.getStatus() == threeCode) {
				viewHolder.a = twoOffset;
			}
		} else {
			if(isDateNear(couponCode.getInvalidTime())) {
				viewHolder.a = threeOffset;
			} else {
				viewHolder.a = zeroOffset;
			}
			viewHolder.c.setEnabled(true);
			viewHolder.e.setEnabled(true);
			viewHolder.d.setEnabled(true);
			viewHolder.f.setEnabled(true);
		}

		// 设置状态角标
		updateStamp(viewHolder, couponCode.getStatus());
		bindClickListener(viewHolder.b, couponCode);
		bindClickListener(viewHolder.l, couponCode);
	}

	private void updateStamp(ViewHolder viewHolder, int status) {
		// Kind 3 draws coupon_almost_invalid flush at the top right; kinds 2 and 1 draw the used
		// and expire stamps inset on the right; any other kind hides the image.
		switch (viewHolder.a) {
			case threeOffset:
				// Status 5 never shows the near-expiry stamp, even when its invalid time is near.
				if(status == fiveCode) {
					viewHolder.k.setVisibility(View.GONE);
				} else {
					viewHolder.k.setVisibility(View.VISIBLE);
					viewHolder.k.setImageResource(R.drawable.coupon_almost_invalid);
					layoutStampFlush(viewHolder.k);
				}
				break;
			case twoCode:
				viewHolder.k.setVisibility(View.VISIBLE);
				viewHolder.k.setImageResource(R.drawable.mine_coupon_usedstamp);
				layoutStampInset(viewHolder.k);
				break;
			case oneCode:
				viewHolder.k.setVisibility(View.VISIBLE);
				viewHolder.k.setImageResource(R.drawable.mine_coupon_expirestamp);
				layoutStampInset(viewHolder.k);
				break;
			default:
				viewHolder.k.setVisibility(View.GONE);
		}
	}

	/**
	 * Each stamp case sets gravity and margin again because a recycled row may still carry the
	 * other placement.
	 */
	private void layoutStampInset(ImageView imageView) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		if(layoutParams != null) {
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			layoutParams.rightMargin = Tools.getPixelByDip(UserSessionManager.getInstance().getContext(),8);
			imageView.setLayoutParams(layoutParams);
		}
	}

	private void layoutStampFlush(ImageView imageView) {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
		if(layoutParams != null) {
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			layoutParams.rightMargin = 0;
			imageView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Below 10000 the amount is truncated, e.g. 9999.9 gives "9999"; from 10000 on it is divided
	 * by 10000, passed to NumberUtil.getDisplayNumberFractionMax2 and followed by "万", so 25000
	 * formats 2.5.
	 */
	private String formatAmount(double amount) {
		if (amount < 10000) {
			return String.valueOf((long) amount);
		} else {
			return NumberUtil.getDisplayNumberFractionMax2(amount / 10000) + "万";
		}
	}

	/**
	 * Overwrites the shared now Date before formatting, so the result depends only on time and the
	 * format's time zone.
	 */
	private String formatDate(long time) {
		now.setTime(time);
		return dateFormat.format(now);
	}

	private void bindClickListener(View v, Object item) {
		if (item != null && item instanceof CFCouponPlusCodeList) {
			final CFCouponPlusCodeList couponCode = (CFCouponPlusCodeList) item;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Status 2 opens SalingProductActivity with the spend threshold and invest-day
					// range; status 5 shows a dialog with the start date; other statuses do
					// nothing.
					if (activity != null) {
						if (couponCode.getStatus() == twoCode) {
							SalingProductActivity.startWithMoney(activity, couponCode.getBuyAmountLimit(),
									couponCode.getInvestDayLower(), couponCode.getInvestDayUpper());
						} else if (couponCode.getStatus() == fiveCode) {
							String startTime = formatDate(couponCode.getStartTime());
							activity.showDialogWithButton(null,
									"该红包于" + startTime + "即可生效，您可以稍后再来哦～", "我知道了",
									new DialogInterface.OnClickListener() {
										// The dialog's button listener has an empty body.
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
						}
					}
				}
			});
		} else if (item != null && item instanceof CFCouponPlusList) {
			// Same flow as the code coupon listener, except that status 2 opens
			// SalingProductActivity by invest-day range only.
			final CFCouponPlusList plusCoupon = (CFCouponPlusList) item;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (activity != null) {
						if (plusCoupon.getStatus() == twoCode) {
							SalingProductActivity.startWithDays(activity, plusCoupon.getInvestDayLower(),
									plusCoupon.getInvestDayUpper());
						} else if (plusCoupon.getStatus() == fiveCode) {
							String startTime = formatDate(plusCoupon.getStartTime());
							activity.showDialogWithButton(null,
									"该福利券于" + startTime + "即可生效，您可以稍后再来哦～", "我知道了",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									});
						}
					}
				}
			});
		}
	}

	/**
	 * True when dateMillis formats to the same day string as today, tomorrow or dayAfter, so two
	 * days after the server day counts as near but three days after does not; null day strings
	 * never match.
	 */
	private boolean isDateNear(long dateMillis) {
		String currentDateText = formatDate(dateMillis);
		boolean matchesToday = false;
		if(today != null && today.equals(currentDateText)) {
			matchesToday = true;
		}
		boolean matchesTomorrow = false;
		if(tomorrow != null && tomorrow.equals(currentDateText)) {
			matchesTomorrow = true;
		}
		boolean matchesDayAfter = false;
		if(dayAfter != null && dayAfter.equals(currentDateText)) {
			matchesDayAfter = true;
		}
		if(matchesToday || matchesTomorrow || matchesDayAfter) {
			return true;
		}
		return false;
	}

}
