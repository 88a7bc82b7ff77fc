/*
 * Lets the user crop a picture whose file path arrives in the "path" extra. initData decodes it
 * against the screen width, rotates it if needed and shows it in a ClipImageView. Confirm clips
 * the image, encodes it as JPEG into the app's file directory and returns that file's path with
 * RESULT_OK. Cancel closes without setting a result.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.common.util.BitmapUtils;
import com.common.util.DeviceInfo;
import com.common.util.FileUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ClipImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ClipPictureActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	private ClipImageView clipImageView;
	private TextView sureButton;
	private TextView cancelButton;
	private String picturePath;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_clip_protrait;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		picturePath=getIntent().getStringExtra("path");
		clipImageView=(ClipImageView) findViewById(R.id.src_pic);
		int width= DeviceInfo.getScreenWidth(this);
		// The screen width is passed for both dimensions, so the decode is bounded by a square the
		// width of the screen.
		Bitmap bitmap=BitmapUtils.getBitmapCompressed(picturePath,width,width);
		Bitmap bitmap2=BitmapUtils.getRotateBmIfNeedy(picturePath,bitmap);
		// If no bitmap could be produced, the view is left empty, but confirm still calls clip on
		// it.
		if(bitmap2 !=null) {
			clipImageView.setImageBitmap(bitmap2);
		}

		sureButton = (TextView) findViewById(R.id.sure);
		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v ==sureButton)
		{
			Bitmap bitmap = BitmapUtils.getBitmapCompressed(clipImageView.clip(),400.0);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			byte[] bytes = outputStream.toByteArray();
			// Naming the file by the current time in milliseconds gives each confirm its own new
			// file rather than overwriting the last.
			String path=FileUtils.getFilePath(getApplicationContext())+ File.separator+System.currentTimeMillis()+".jpg";
			FileUtils.write(bytes,path);
			Intent intent=new Intent();
			// The caller receives a file path, not image data, under the "bitmap" key.
			intent.putExtra("bitmap",path);
			setResult(RESULT_OK,intent);
			finish();
		}else if(v ==cancelButton) {
			// No result is set here, so the caller sees Android's default RESULT_CANCELED.
			finish();
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch event unconsumed for other handlers.
		return false;
	}
}
