/*
 * Handles clicks from a camera screen and uploads the captured image. A delete view cancels and
 * closes the host activity. An upload view either hands the image straight back as base64 through
 * an app message or posts it as a multipart request. Any other registered view opens
 * CameraActivity for a result. onClick stores the file body and creates the wait dialog;
 * uploadImage and its response callbacks then read them, and they also share the errorNo and
 * errorInfo fields. register must attach this listener before any click arrives.
 */
package com.jalvirex.mobile.account.media.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.DialogFrame;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.activitys.CameraActivity;

import java.util.HashMap;

import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored context is cast to CameraActivity inside the upload callbacks, so it must be that
 * activity whenever an upload runs.
 */
public class CameraListenerController extends ListenerControllerAdapter implements View.OnClickListener
{
	/**
	 * Set from the activity in onClick just before uploadImage is called; it is sent as the
	 * img_data part.
	 */
	private FileBody fileBody;
	/**
	 * Created on the upload click and dismissed in the response callbacks, so uploadImage must
	 * only run after onClick has created it.
	 */
	DialogFrame dialog;
	Context context;
	/**
	 * Overwritten by each parsed response; onErrorResponse shows whatever errorInfo the latest
	 * parsed response left.
	 */
	String errorNo;
	String errorInfo;
	String base64;
	public CameraListenerController(Context context)
	{
		this.context = context;
	}

	/**
	 * Copies request fields from the parameter, picks funcNo from isBack and img_type, and posts
	 * the text fields and the file in one multipart request with 15000 and 1 passed to
	 * multiPartRequest.
	 */
	private void uploadImage(Parameter parameter)
	{
		String url = parameter.getString("url");// 上传档url
        String isBack = parameter.getString("isBack");// 档是反面 还是 正面
        String imgType = parameter.getString("img_type");
		// 上传图片的参数
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("uuid", parameter.getString("uuid"));
		map.put("user_id", parameter.getString("user_id"));
		map.put("r", parameter.getString("r"));
		map.put("signMsg", parameter.getString("signMsg"));
		map.put("img_type", imgType);
		map.put("clientinfo", parameter.getString("clientinfo"));
		map.put("jsessionid", parameter.getString("jsessionid"));
		// Only img_type "3" selects anything other than 501525: empty isBack gives 501526, isBack
		// "1" gives 501932, any other isBack gives 501526. imgType must be non-null because equals
		// is called on it.
		if (TextUtils.isEmpty(isBack))
		{
			if (imgType.equals("3"))
                map.put("funcNo", "501526");
			else
                map.put("funcNo", "501525");
		}
		else
		{
			if (isBack.equals("1"))//身份证反面
			{
				if (imgType.equals("3"))
					map.put("funcNo", "501932");
				else
                    map.put("funcNo", "501525");
			}
			else
			{
				if (imgType.equals("3"))
					map.put("funcNo", "501526");
				else
                    map.put("funcNo", "501525");
			}
		}
		Log.e("asos", "upload pic funcNo == " + map.get("funcNo") + "image_type== " + imgType);
		// mobile_no is added only when present, so otherwise the form has no such key.
		if (parameter.getString("mobile_no") != null) {
            map.put("mobile_no", parameter.getString("mobile_no"));
        }
		HashMap<String, FileBody> imgData = new HashMap<String, FileBody>();
		imgData.put("img_data", fileBody);

        HttpService.getInstance().multiPartRequest(url, imgData, map, 15000, 1, new ResponseListener<JSONObject>()
        {

            @Override
            public void onErrorResponse(Exception exception)
            {
                // Network failure dismisses the wait dialog, shows the last stored errorInfo and
                // closes the camera screen.
                dialog.unWaitDialog();
                Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
                ((CameraActivity) context).finish();
            }

            @Override
            public void onResponse(JSONObject response)
            {
                // The response is serialised here and parsed again at 114, so the base64 added to
                // response below never reaches the parsed copy.
                String wholeResult = response.toString();
                HashMap<String, String> responseMap = new HashMap<String, String>();
                responseMap.put("wrapped", wholeResult);

                try {
                    response.put("base64", CameraActivity.base64Str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject switchJson = new JSONObject();
                try
                {
                    final JSONObject jsonObject = new JSONObject((String) responseMap.get("wrapped"));
                    errorNo = jsonObject.getString("error_no");
                    errorInfo = jsonObject.getString("error_info");

                    // The branch follows the funcNo that was sent, not a value in the reply. For
                    // 501525 the reply must carry a results array of ID card fields.
                    if ("501525".equals(map.get("funcNo")))
                    {
                        if (errorNo.equals("0"))// 上传成功
                        {
                            // Only the first result is read. Any missing key throws JSONException,
                            // which is caught below and only printed, so no message is sent and
                            // the activity stays open.
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            final JSONObject json = jsonArray.getJSONObject(0);
                            final String idno = json.getString("idno");
                            final String custname = json.getString("custname");
                            final String native_ = json.getString("native");
                            final String ethnicname = json.getString("ethnicname");
                            final String birthday = json.getString("birthday");
                            final String policeorg = json.getString("policeorg");
                            final String idbegindate = json.getString("idbegindate");
                            final String idenddate = json.getString("idenddate");
                            final String usersex = json.getString("usersex");

                            // Fields are renamed to camel case and sent with code 60050 to the
                            // module named by moduleName, together with the captured base64.
                            switchJson.put("error_no", "0");
                            switchJson.put("idNo", idno);
                            switchJson.put("custName", custname);
                            switchJson.put("native", native_);
                            switchJson.put("ethnicName", ethnicname);
                            switchJson.put("birthday", birthday);
                            switchJson.put("policeOrg", policeorg);
                            switchJson.put("idbeginDate", idbegindate);
                            switchJson.put("idendDate", idenddate);
                            switchJson.put("userSex", usersex);
                            base64 = CameraActivity.base64Str;
                            switchJson.put("base64", base64);
                            AppMessage appMessage = new AppMessage(parameter.getString("moduleName"), 60050, switchJson);
                            MessageManager.getInstance(context).sendMessage(appMessage);
                            ((CameraActivity) context).finish();
                        }
                        else// 上传失败
                        {
                            dialog.unWaitDialog();
                            Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
                            ((CameraActivity) context).finish();
                        }
                    }
                    else
                    {
                        if (errorNo.equals("0"))// 上传成功
                        {
                            base64 = CameraActivity.base64Str;
                            // Other funcNos forward the front side result held by
                            // CameraActivity.transformer, or a new empty object when it is empty,
                            // with error_no and base64 added.
                            String frontResult = CameraActivity.transformer.getFrontResult();
                            JSONObject json;
                            if (TextUtils.isEmpty(frontResult))
                            {
                                json = new JSONObject();
                            }
                            else
                            {
                                json = new JSONObject(frontResult);
                            }
                            json.put("error_no", "0");
                            json.put("base64", base64);

                            AppMessage appMessage = new AppMessage(parameter.getString("moduleName"), 60050, json);
                            MessageManager.getInstance(context).sendMessage(appMessage);
                            ((CameraActivity) context).finish();
                        }
                        else
                        {
                            dialog.unWaitDialog();
                            //图片审核不成功，重新拍照
                            if (!TextUtils.isEmpty(isBack) && isBack.equals("1"))
                            {
                                Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
                                ((CameraActivity) context).gotoTakePicture("3");
                            }
                            else
                            {
                                // 照片上传失败
                                Toast.makeText(context, errorInfo, Toast.LENGTH_LONG).show();
                                ((CameraActivity) context).finish();
                            }
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Runs after every onResponse path, including a JSONException, so the wait dialog
                // is dismissed even when parsing failed.
                dialog.unWaitDialog();
            }
        });
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches on the clicked view's id: delete, upload, or any other registered view.
		int id = v.getId();
		if (id == R.id.image_delete)
		{
			// Closing with RESULT_CANCELED tells the caller that no photo was taken.
			TKActivity ac = (TKActivity) getContext();
			ac.setResult(Activity.RESULT_CANCELED);
			ac.finish();
		}
		else if (id == R.id.tv_upload)
		{
			CameraActivity activity = (CameraActivity) getContext();
			 // The wait dialog is shown before the isUpload check, so it appears in both branches.
			 dialog = new DialogFrame(getContext());
                dialog.waitDialog("请稍等...", "影像上传中.", false);
			Parameter parameter = activity.getParameter();
			// Only the exact string "0" skips the upload and sends base64 alone with code 60057.
			// Any other value, or none, uploads.
			if ("0".equals(parameter.getString("isUpload")))// 不上传图片，直接取base64返给js
			{
				JSONObject json = new JSONObject();
				try
				{
					json.put("base64", CameraActivity.base64Str);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				AppMessage appMessage = new AppMessage(parameter.getString("moduleName"), 60057, json);
                MessageManager.getInstance(activity).sendMessage(appMessage);
				((CameraActivity) context).finish();
			}
			else
			{
				// uploadImage reads the fileBody field, not the parameter entry, so this
				// assignment must come before the call.
				fileBody = activity.getFileBody();
				parameter.addParameter("img_data", activity.getFileBody());
				uploadImage(parameter);
			}
		}
		else
		{
			// Such views must carry a Parameter tag with an Integer CAMERA_TYPE; a missing value
			// fails on unboxing. The result comes back with request code 3.
			Parameter param = (Parameter) v.getTag();
			int type = (Integer) param.getObject("CAMERA_TYPE");
			String photoType = param.getString("PHOTO_TYPE");
			Intent intent = new Intent(getContext(), CameraActivity.class);
			intent.putExtra("CAMERA_TYPE", type);
			intent.putExtra("PHOTO_TYPE", photoType);
			((TKActivity) getContext()).startActivityForResult(intent, 3);
		}
	}

	@Override
	public void register(int flag, View view)
	{
		// Only flag 7974913 attaches this listener; other flags leave the view unchanged.
		switch (flag)
		{
		case 7974913:
			view.setOnClickListener(this);
			break;
		}
	}

}
