/*
 * Shows a captured ID-card photo for confirmation, uploads it on submit, and routes the
 * recognition result. The launching intent supplies an IntentTransformer, the photo path and the
 * request parameters. Submit builds a multipart request in uploadImage, and the response is
 * handled by disPlayResult. That method reads currentImageType: "4" is treated as the card front
 * and "5" as the back. It either sends the collected fields to the module named by the
 * transformer, or passes them with a shortened img_type to IdentityPhotoActivity for the next
 * capture. Cancel, the back key and failed recognition also return to IdentityPhotoActivity, with
 * CLEAR_TOP set.
 */
package com.jalvirex.mobile.account.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.DialogFrame;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalvirex.android.ui.OpenAcBaseActivity;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.entity.IdentityCard;
import com.jalvirex.mobile.account.entity.IntentTransformer;

import java.io.File;
import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("static-access")
public class IdentityPhotoCommitActivity extends OpenAcBaseActivity{
	
	private Button submit, cancel;
	private ImageView idCard_img;
	private RelativeLayout relative;
	private TextView tv_notice;
	private Parameter param;
	private FileBody fileBody;
	private String filepath;
	DialogFrame dialog;
	protected String errorNo;
	protected String errorInfo;
	private String currentImageType;
	private IntentTransformer transformer;
	private  String img_type;
	private ImageView card_one,card_two,card_three,card_four;
	/**
	 * Decoded in initViews and read again in onWindowFocusChanged to rescale the preview, so both
	 * depend on the file at filepath decoding.
	 */
	private Bitmap photo;
	
	@Override
	protected void findViews() {
		submit = (Button) findViewById(R.id.submit);
		cancel = (Button) findViewById(R.id.cancel);
		idCard_img = (ImageView) findViewById(R.id.idcard_img);
		relative = (RelativeLayout) findViewById(R.id.idcard_layout);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		card_one = (ImageView) findViewById(R.id.card_one);
		card_two = (ImageView) findViewById(R.id.card_two);
		card_three = (ImageView) findViewById(R.id.card_three);
		card_four = (ImageView) findViewById(R.id.card_four);
	}

	@Override
	protected void setListeners() {
		IdentityPhotoListenerController identityListener = new IdentityPhotoListenerController();
		// Both buttons use the same id, and only that id makes register attach the click listener.
		registerListener(7974913, submit, identityListener);
		registerListener(7974913, cancel, identityListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.identity_commit);
		findViews();
		initData();
		// initData finishes the activity and leaves transformer null when the intent lacks it;
		// returning here keeps initViews from dereferencing a null currentImageType.
		if (transformer == null) {
			return;
		}
		initViews();
		setListeners();
	}

	class IdentityPhotoListenerController extends ListenerControllerAdapter implements View.OnClickListener {

		@Override
		public void register(int id, View view) {
			switch (id) {
			case 7974913:
				view.setOnClickListener(this);
				break;
			default:
				break;
			}
		}

		/**
		 * 显示识别的结果并结束收集
		 * @param result 识别结果
		 * @param requestParamJson 返回的JSON对象
		 */
		final void disPlayResult(String result, JSONObject requestParamJson){
			try {
				// requestParamJson is the response object itself; result was captured as a string
				// before this put, so the fields parsed below never include base64.
				requestParamJson.put("base64", IdentityPhotoActivity.base64Str);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			JSONObject message_param = new JSONObject();
			Gson gson = new Gson();
			// 正面
			if (currentImageType.equals("4")) {
				try {
					JSONObject resultJson = new JSONObject(result);
					errorNo = resultJson.getString("error_no");
					errorInfo = resultJson.getString("error_info");
					if ("0".equals(errorNo)) {
						IdentityCard identityCard = (IdentityCard) gson.fromJson(resultJson.getJSONArray("results").getJSONObject(0).toString(), IdentityCard.class);
						if (identityCard.validateFront()) {
							Toast.makeText(IdentityPhotoCommitActivity.this, "识别成功！", Toast.LENGTH_SHORT).show();
							message_param.put("idNo", identityCard.getIdno());// 身份证号
							message_param.put("custName", identityCard.getCustname());// 姓名
							message_param.put("native", identityCard.getNativeAdress());// 籍贯
							message_param.put("birthday", identityCard.getBirthday());// 生日
							message_param.put("userSex", identityCard.getUsersex());// 性别
							// img_type appears to be a sequence of one-character codes separated
							// by single characters. A single code other than "3" ends the flow by
							// sending message 60050 to the module and finishing. A longer value
							// drops its first two characters and opens the next capture, e.g.
							// "4,5" becomes "5". A length of two, or "3" alone, matches neither
							// branch and the activity stays open.
							if (!img_type.contains("3")&&img_type.length()==1) {
								AppMessage appMessage = new AppMessage(transformer.getModuleName(), 60050, message_param);
								MessageManager.getInstance(IdentityPhotoCommitActivity.this).sendMessage(appMessage);
								finish();
							} else if(img_type.length() > 2){
								img_type = img_type.substring(2);
								ToNextTakePicture(message_param.toString());
							}
						} else {
							Toast.makeText(IdentityPhotoCommitActivity.this, "身份证正面未能识别！", Toast.LENGTH_SHORT).show();
							backToTakePicture();
						}
					} else {
						// A server-side error on the front image finishes the activity, while the
						// same error on the back image returns to retake.
						dialog.unWaitDialog();
						Toast.makeText(IdentityPhotoCommitActivity.this, errorInfo, Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			// 反面
			} else if (currentImageType.equals("5")) {
				try {
					JSONObject resultJson = new JSONObject(result);
					errorNo = resultJson.getString("error_no");
					errorInfo = resultJson.getString("error_info");
					if ("0".equals(errorNo)) {
						IdentityCard identityCard = (IdentityCard) gson.fromJson(resultJson.getJSONArray("results").getJSONObject(0).toString(), IdentityCard.class);
						if (identityCard.validateBack()) {
							Toast.makeText(IdentityPhotoCommitActivity.this, "识别成功！",Toast.LENGTH_SHORT).show();
							// The back-side fields are merged into the stored front result. If no
							// front result exists, the back-side fields are sent on their own.
							if (!TextUtils.isEmpty(transformer.getFrontResult())) {
								// The front-side JSON carried in the transformer starts the
								// accumulated result, so the fields put below are added to it;
								// with "4,5", the message sent after the back contains all eight
								// fields.
								message_param = new JSONObject(transformer.getFrontResult());
							}
							message_param.put("policeOrg", identityCard.getPoliceorg());// 发卡机关
							message_param.put("idbeginDate", identityCard.getIdbegindate());// 身份证开始日期
							message_param.put("idendDate", identityCard.getIdenddate());// 身份证结束日期
							if (!img_type.contains("3")&&img_type.length()==1) {
								AppMessage appMessage = new AppMessage(transformer.getModuleName(), 60050, message_param);
								MessageManager.getInstance(IdentityPhotoCommitActivity.this).sendMessage(appMessage);
								finish();
							} else if(img_type.length()> 2){
								img_type = img_type.substring(2);
								ToNextTakePicture(message_param.toString());
							}
						} else {
							Toast.makeText(IdentityPhotoCommitActivity.this, "身份证反面未能识别！", Toast.LENGTH_SHORT).show();
							backToTakePicture();
						}
					} else {
						dialog.unWaitDialog();
						Toast.makeText(IdentityPhotoCommitActivity.this, errorInfo, Toast.LENGTH_LONG).show();
						backToTakePicture();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Runs after every branch, including after finish(), so the wait dialog is closed even
			// when an exception was only printed.
			dialog.unWaitDialog();
		}
		
		private void uploadImage(Parameter param) {
			HashMap<String,String> params = new HashMap<String, String>();
			String url = param.getString("url");
			params.put("uuid",param.getString("uuid"));
			params.put("user_id", param.getString("user_id"));
			// onClick copies the "rodam" parameter into "r" before calling this method, so this
			// reads that copied value.
			params.put("r", param.getString("r"));
			params.put("signMsg", param.getString("signMsg"));
			params.put("img_type", param.getString("img_type"));
			params.put("clientinfo", param.getString("clientinfo"));
			params.put("jsessionid",param.getString("jsessionid"));
			params.put("funcNo",param.getString("funcNo"));
			// mobile_no is optional; it is sent only when the parameter holds a non-null value.
			if(param.getString("mobile_no")!=null){
				params.put("mobile_no", param.getString("mobile_no"));
			}
			HashMap fileParams = new HashMap();
			fileParams.put("img_data", fileBody);
			Log.e("asos", "url === "+url);
			// The photo travels as the file part "img_data", and the string map carries the
			// remaining form fields.
			HttpService.getInstance().multiPartRequest(url, fileParams, params,15000, 1, new ResponseListener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject response) {
					String result = response.toString();
					disPlayResult(result, response);
				}
				
				@Override
				public void onErrorResponse(Exception error) {
					// Any failure closes the dialog and finishes the activity, but the network
					// toast appears only when the error is a VolleyError.
					dialog.unWaitDialog();
					if (error instanceof VolleyError) {
						Toast.makeText(IdentityPhotoCommitActivity.this, "网络不给力，请重试！", Toast.LENGTH_LONG).show();
					}
					finish();
				}
			});
		}
		
		@Override
		public void onClick(View v) {
			//取消
			if (v.getId() == R.id.cancel) {
				backToTakePicture();
			//提交
			} else if(v.getId() == R.id.submit){
				// The dialog is created on each submit; uploadImage's callbacks and disPlayResult
				// reach it through this field, so they need a submit to have happened first.
				dialog = new DialogFrame(IdentityPhotoCommitActivity.this);
				dialog.waitDialog("请稍等...", "影像上传中.", false);
				param.addParameter("img_data", fileBody);
				param.addParameter("r", param.getString("rodam"));
				uploadImage(param);
			}
		}
		
	}

	@Override
	protected void initData() {
		// Without this extra, transformer stays null and the check below ends the activity.
		if (getIntent().hasExtra("intent_trans_params")) {
			transformer = (IntentTransformer) getIntent().getSerializableExtra("intent_trans_params");
		}
		// finish() does not stop this method, so it returns here when transformer is null.
		if (transformer == null) {
			Toast.makeText(getApplicationContext(), "数据异常", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		img_type = transformer.getImgType();
		currentImageType = transformer.getCurrentImageType();
		param = transformer.createParameter();
		filepath = getIntent().getStringExtra("filepath");
		// filepath comes from the intent with no null check, and the File is wrapped once here for
		// every later submit.
		fileBody = new FileBody(new File(filepath));
	}
	@Override
	protected void initViews() {
		// For the back side the four corner guide images are swapped; the front side keeps the
		// layout's default images.
		if (currentImageType.equals("5")) {
			tv_notice.setText("身份证反面");
			tv_notice.setTextColor(Color.RED);
			card_one.setImageResource(R.drawable.card_back_one);
			card_two.setImageResource(R.drawable.card_back_two);
			card_three.setImageResource(R.drawable.card_back_three);
			card_four.setImageResource(R.drawable.card_back_four);
		} else if(currentImageType.equals("4")) {
			tv_notice.setText("身份证正面");
			tv_notice.setTextColor(Color.RED);
		}
		photo = BitmapFactory.decodeFile(filepath);
		// The frame is half the window height with a 16:10 width, e.g. a 1920-pixel-high window
		// gives 960 by 1536.
		int heigth = getWindowHeight()/2;
		int width = heigth*16/10;
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) relative.getLayoutParams();  
		para.width=width;
		para.height=heigth;
        idCard_img.setImageBitmap(photo);
	}
	 
	/**跳转到下个拍照页面 */
	private void ToNextTakePicture(String result) {
		Intent intent= new Intent(this, IdentityPhotoActivity.class);
		// The shortened img_type and the accumulated JSON are stored in the transformer, so the
		// next capture screen and the next commit continue the sequence.
		transformer.setImgType(img_type);
		transformer.setFrontResult(result);
		intent.putExtra("intent_trans_params", transformer);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空目标Activity之上的所有Activity
		startActivity(intent);
		finish();
	}
	
	/** 回到重新拍照页面*/
	private void backToTakePicture() {
		Intent intent = new Intent(this, IdentityPhotoActivity.class);
		intent.putExtra("intent_trans_params", transformer);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //清空目标Activity之上的所有Activity
		startActivity(intent);
		finish();
	}
	
	/**
	 * 获取屏幕高度
	 */
	private int getWindowHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key first opens the retake screen and then still passes the event to the
			// default handling.
			backToTakePicture();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			ViewGroup.LayoutParams params = idCard_img.getLayoutParams();
			// Keeps the photo's aspect ratio at the view's measured width, e.g. a 1600×1000 photo
			// in a 1000-pixel-wide view gets a height of 625. The width-by-height product is
			// formed in int before the float cast.
			params.height = (int) ((float) (idCard_img.getWidth() * photo.getHeight()) / photo.getWidth());
			params.width = idCard_img.getWidth();
			idCard_img.setLayoutParams(params);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
}
