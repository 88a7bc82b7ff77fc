/*
 * Runs a custom camera view for taking a photo, with buttons to shoot, retake, accept and switch
 * between the front and back cameras. The "img_type" intent extra chooses the starting setup: "3"
 * starts on the front camera with the corner guides and top bar hidden, and any other value keeps
 * the rear camera with landscape button backgrounds. Each camera switch or retake clears
 * EditPhotoView's static focus flag, closes the camera view and reopens it with camerStatus.
 * byteImage and imageType are public static fields shared outside this instance. onCreate is
 * wrapped in TraceMachine enter/exit calls, and onStart/onStop report to ApplicationStateMonitor.
 */
package com.jalvirex.mobile.account.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.tools.EditPhotoView;

@SuppressWarnings("deprecation")
@Instrumented
public class PhotographActivity extends Activity{
	private EditPhotoView photoView;//自定义的相机View
	private Button ok;//确定
	private Button cancel;//取消
	private Button getPhoto;//拍
	private Button getBehindPhoto;//切换后置摄像机
	private Button getFrontPhoto;//切换前置摄像机
	private ImageView imageViewZS;//左上
	private ImageView imageViewZX;//左下
	private ImageView imageViewYS;//右上
	private ImageView imageViewYX;//右下
	private RelativeLayout mRelaTop;
	private static final int BEHIND_CAMERA = 0; // 摄像机朝向 - 后置摄像机
	private static final int FRONT_CAMERA = 1; // 摄像机朝向 - 前置摄像机
	/**
	 * Starts at 0, so it is BEHIND_CAMERA unless onCreate sees img_type "3".
	 */
	private int camerStatus; //摄像机朝向
	public static byte[] byteImage;
	public static String imageType;//图片类型
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photograph);
        //photoView为自定义的视图，最后返回拍的照片是以二进制的形式
        photoView = (EditPhotoView) findViewById(R.id.pv_view);
        ok = (Button)findViewById(R.id.btn_photo_ok);
        cancel = (Button)findViewById(R.id.btn_photo_cancel);
        getPhoto = (Button)findViewById(R.id.btn_get_photo);
        getFrontPhoto = (Button)findViewById(R.id.btn_getfront_photo);
        getBehindPhoto = (Button)findViewById(R.id.btn_getbehind_photo);
        imageViewZS = (ImageView)findViewById(R.id.image_zs);
        imageViewZX = (ImageView)findViewById(R.id.image_zx);
        imageViewYS = (ImageView)findViewById(R.id.image_ys);
        imageViewYX = (ImageView)findViewById(R.id.image_yx);
        mRelaTop = (RelativeLayout)findViewById(R.id.rela_top);
        // Read without a null check, so the intent must carry img_type.
        imageType = getIntent().getStringExtra("img_type");
        if(imageType.equals("3")) {
        	camerStatus = FRONT_CAMERA;//前置
        	imageViewZS.setVisibility(View.INVISIBLE);
        	imageViewZX.setVisibility(View.INVISIBLE);
        	imageViewYS.setVisibility(View.INVISIBLE);
        	imageViewYX.setVisibility(View.INVISIBLE);
        	getBehindPhoto.setVisibility(View.VISIBLE);
        	getFrontPhoto.setVisibility(View.GONE);
        	mRelaTop.setVisibility(View.GONE);
        }else {
        	getPhoto.setBackgroundResource(R.drawable.take_photo_land_draw);
        	ok.setBackgroundResource(R.drawable.ok_land_draw);
        	cancel.setBackgroundResource(R.drawable.cancel_land_draw);
		}
      TraceMachine.exitMethod();
    }
    //取消
    public void cancel(View v){
    	// Retake clears the shared byteImage, reopens the same camera, and shows the shoot button
    	// again while hiding OK and cancel.
    	EditPhotoView.ifFoucs=false;
    	byteImage=null;
    	photoView.close();
    	photoView.open(camerStatus);
    	getPhoto.setVisibility(View.VISIBLE);
    	ok.setVisibility(View.INVISIBLE);;
    	cancel.setVisibility(View.INVISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	// Any key, not just back, closes the camera and finishes the activity before the default
    	// handling runs.
    	photoView.close();
    	PhotographActivity.this.finish();
    	return super.onKeyDown(keyCode,event);
    }
    public void getPhoto(View v){
    	try
    	{
    	// The shoot button is disabled before capture so repeated taps cannot start another
    	// takePicture; if an exception is thrown it is printed and the button stays disabled.
    	getPhoto.setEnabled(false);
    	photoView.takePicture();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    public void ok(View v){
    	
    	// The result intent carries no data, so the caller gets only RESULT_OK.
    	setResult(Activity.RESULT_OK,new Intent());
    	photoView.close();
    	PhotographActivity.this.finish();    	
    }
    public void getFrontPhoto(View v) {
    	// Shows the switch-back button, hides this one, and reopens the camera facing front;
    	// getBehindPhoto below does the mirror steps.
    	EditPhotoView.ifFoucs=false;
    	getBehindPhoto.setVisibility(View.VISIBLE);
    	getFrontPhoto.setVisibility(View.GONE);
    	camerStatus = FRONT_CAMERA;//前置
    	photoView.close();
    	photoView.open(camerStatus);
    }
    public void getBehindPhoto(View v) {
    	EditPhotoView.ifFoucs=false;
    	getBehindPhoto.setVisibility(View.GONE);
    	getFrontPhoto.setVisibility(View.VISIBLE);
    	camerStatus =BEHIND_CAMERA;//后置
    	photoView.close();
    	photoView.open(camerStatus);
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

 

    @Override
    protected void onStop() {
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    	// The camera is closed on every stop, after the state monitor is told the activity
    	// stopped.
    	photoView.close();
    	super.onStop();
    }   
}
