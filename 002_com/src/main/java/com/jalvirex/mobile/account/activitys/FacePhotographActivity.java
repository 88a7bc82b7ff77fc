/*
 * Camera screen for a face photo, where the FaceEditPhotoView does the capture. The buttons move
 * the screen between a shooting state, with only the capture button visible, and a review state.
 * The static imageType and hasPhoto are set from the intent and reset in onCreate. The methods
 * taking a View act as click handlers.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.tools.FaceEditPhotoView;

/**
 * 人像拍照（同PhotographActivity，用FaceEditPhotoView）：拍照后确定或重拍，照片数据在State中
 */
@SuppressWarnings("deprecation")
public class FacePhotographActivity extends Activity {
	private FaceEditPhotoView photoView;
	private Button ok;
	private Button cancel;
	private Button getPhoto;
	private static final int BEHIND_CAMERA = 0;
	private static final int FRONT_CAMERA = 1;
	public static String imageType;//图片类型
	public static boolean hasPhoto;//是否已拍照

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// imageType must be present, because cancel calls equals on it.
		imageType = getIntent().getStringExtra("img_type");
		hasPhoto = false;
		setContentView(R.layout.face_photograph);
		photoView = (FaceEditPhotoView) findViewById(R.id.pv_view);
		ok = (Button) findViewById(R.id.btn_photo_ok);
		cancel = (Button) findViewById(R.id.btn_photo_cancel);
		getPhoto = (Button) findViewById(R.id.btn_get_photo);
	}

	//重拍
	public void cancel(View v) {
		FaceEditPhotoView.ifFoucs = false;
		hasPhoto = false;
		photoView.close();
		// Type "3" reopens the front camera; any other type reopens the rear one.
		photoView.open(imageType.equals("3") ? FRONT_CAMERA : BEHIND_CAMERA);
		getPhoto.setVisibility(View.VISIBLE);
		ok.setVisibility(View.INVISIBLE);
		cancel.setVisibility(View.INVISIBLE);
	}

	public void getPhoto(View v) {
		// Disabled so a second tap cannot start another capture while one is running.
		getPhoto.setEnabled(false);
		photoView.takePicture();
	}

	public void ok(View v) {
		setResult(Activity.RESULT_OK, new Intent());
		photoView.close();
		finish();
	}

	@Override
	protected void onStop() {
		// The camera is released whenever the screen stops, so it is not held while another screen
		// is in front.
		photoView.close();
		super.onStop();
	}
}
