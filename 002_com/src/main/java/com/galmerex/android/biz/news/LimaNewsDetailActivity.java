/*
 * Loads one news item by the id passed in start and shows its title, date and source, HTML content
 * and a disclaimer. initData makes the title bold, reads the id and analytics params, then
 * requests the detail behind a loading indicator. A failed or empty response shows an empty state
 * whose action repeats the request. Only after a successful load does the title bar get a share
 * icon; tapping it opens the share screen with the title and content cut to 200 characters. Links
 * in the content are swapped for spans that open through the app's URL router.
 */
package com.galmerex.android.biz.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFNewsDetailData;
import com.galmerex.android.service.response.CFNewsDetailInfoResponse;

import java.util.HashMap;

public class LimaNewsDetailActivity extends BaseActivity {

	@Bind(R.id.layout_body)
	LinearLayout layoutBody;

	@Bind(R.id.text_title)
	TextView textTitle;

	@Bind(R.id.text_source)
	TextView textSource;

	@Bind(R.id.text_content)
	TextView textContent;

	@Bind(R.id.text_declare)
	TextView textDeclare;

	private String newsId;

	/**
	 * The id stored here is the only input to the detail request and the share URL.
	 */
	public static void start(Context context, String newsId){
		Intent intent = new Intent(context, LimaNewsDetailActivity.class);
		intent.putExtra("newsId", newsId);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lima_news_detail;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("详情");
		titleBar.setTitleTextColor(getResources().getColor(R.color.b1_333));
		// -1 is the int colour 0xFFFFFFFF, opaque white.
		titleBar.setBackgroundColor(-1);
		titleBar.setLeftImageResource(R.drawable.bg_black);
		titleBar.bindBackButton();
		return true;
	}

	/**
	 * injectViews must run before requestNewsDetail, because the request uses newsId, which is read from
	 * the intent in injectViews.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		initLayout();
		injectViews();
		requestNewsDetail();
	}

	private void initLayout() {
		textTitle.getPaint().setFakeBoldText(true);
	}

	private void requestNewsDetail() {
        // Paired with dismissLoading in handleResponse, which runs on success and failure alike.
        showLoading();
		CFProductService.getInstance().newsDetail(newsId, new CFBaseService.CFServiceListener() {

			@Override
			public void onRequestComplete(CFBaseResponse result) {
				// Assumes the newsDetail call always replies with a CFNewsDetailInfoResponse.
				handleResponse((CFNewsDetailInfoResponse) result);
			}

			public void handleResponse(CFNewsDetailInfoResponse response) {
                dismissLoading();
				// Success alone is not enough: a null payload also leads to the empty state with
				// the server's description.
				if (response.isSuccess() && response.getData() != null) {
					hideEmptyState();
					showDetail(response.getData());
				} else {
					showEmptyState(response.getRetdesc(), R.drawable.blank_net);
					showEmptyStateWithAction(true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The retry reruns the whole request, showing the loading indicator
							// again.
							requestNewsDetail();
						}
					});
				}
			}
		});
	}

	private void showDetail(CFNewsDetailData data) {
		layoutBody.setVisibility(View.VISIBLE);
		// The share icon and its click handler are added only here, so sharing is offered only
		// after content has loaded.
		getTitleBar().setRightImageResource(R.drawable.icon_share_black);
		getTitleBar().setRightImageClick(this);
		textTitle.setText(data.getTitle());
		// The date and source are joined with two spaces.
		textSource.setText(data.getReleaseDate()+"  "+data.getSource());

		// With null content the content view keeps its layout text.
		if (data.getContent()!=null){
			setHtmlContent(textContent, data.getContent());
		}
		String content = getResources().getString(R.string.news_declare_neican);
		String contentDeclare = getResources().getString(R.string.news_declare_yaowen);
		// A type of 0 selects the neican disclaimer; any other type selects the yaowen one.
		textDeclare.setText(data.getType() != 0 ? contentDeclare : content);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the share icon is handled here; other clicks go to the base class first.
		if (v == getTitleBar().getRightImage()) {
			setupTitleBar();
		}
	}

	public void injectViews(){
		newsId = getIntent().getStringExtra("newsId");
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the news id to analytics under the key p0.
		params.put("p0", newsId);
		setAnalysisParams(params);
	}


	private void setHtmlContent(TextView tv, String content) {
		// Html.fromHtml turns anchor tags into URLSpans and other markup into styling spans.
		tv.setText(Html.fromHtml(content));
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = tv.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) tv.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(
					text);
			// clearSpans drops all spans, including bold or other HTML styling, so only the
			// rebuilt links keep any span.
			style.clearSpans();
			for (URLSpan url : urls) {
				// Each link keeps its original start and end offsets in the copied text.
				LinkSpan myURLSpan = new LinkSpan(url.getURL());
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			tv.setText(style);
		}
	}

	/**
	 * Draws a link in the app's blue with no underline and sends the tap to the URL router instead
	 * of the default browser handling.
	 */
	private class LinkSpan extends ClickableSpan {

		private String url;

		LinkSpan(String url) {
			this.url = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// The base call applies the default link paint first, and the next lines override its
			// colour and underline.
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.text_color_blue)); // 设置链接颜色
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			BundleUtil.jumpByUrl(activity, url);
		}

	}

	/**
	 * Builds the share payload from the loaded screen, not from the response, so it uses whatever
	 * the title and content views show.
	 */
	private void setupTitleBar () {
		String shareUrl = "https://news.portal.example/wap/news/share/main.html?newsId="+newsId;
		ShareOriginInfo shareOriginInfo = new ShareOriginInfo();
		shareOriginInfo.setTitle("分享到");
		shareOriginInfo.setBitmapFile("");

		String content = textContent.getText().toString();
		// Title and content are each cut to their first 200 characters.
		if (content != null && content.length() > 200) {
			content = content.substring(0, 200);
		}

		String title = textTitle.getText().toString();
		if (title != null && title.length() > 200) {
			title = title.substring(0, 200);
		}

		Intent intent = new Intent(this, ShareNewActivity.class);
		shareOriginInfo.setStateTitle(title);
		shareOriginInfo.setContent(content);
		if (StringUtil.isEmpty(shareUrl)) {
			shareUrl = "http://www.portal.example";
		}
		// setStateWB gets the content, a newline and the share URL, while setStateWX and
		// setStateYX get the content alone; all three jump URLs are the share URL.
		shareOriginInfo.setStateWB(content+"\n"+shareUrl);
		shareOriginInfo.setStateWX(content);
		shareOriginInfo.setStateYX(content);
		shareOriginInfo.setYxJumpUrl(shareUrl);
		shareOriginInfo.setWxJumpUrl(shareUrl);
		shareOriginInfo.setWbJumpUrl(shareUrl);
		intent.putExtra("shareInfo", shareOriginInfo);
		startActivity(intent);
	}
}
