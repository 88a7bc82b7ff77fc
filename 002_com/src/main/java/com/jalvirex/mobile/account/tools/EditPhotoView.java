/*
 * Shows a camera preview in a SurfaceView inflated from control_photo_view and takes a JPEG
 * picture from it. Creating the surface calls open, which goes through initCamera: it opens the
 * front or rear camera, sets orientation, rotation, picture size and JPEG format, starts the
 * preview, and then requests autofocus. Touching the preview and calling takePicture also request
 * autofocus, and the static ifFoucs flag records a successful focus so takePicture can shoot at
 * once. The jpeg callback swaps the host Activity's buttons, stores the bytes in State and stops
 * the preview. close releases the camera only while a preview is running.
 */
package com.jalvirex.mobile.account.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.activitys.PhotographActivity;
import com.jalvirex.mobile.account.base.State;

import java.io.IOException;
import java.util.List;

public class EditPhotoView extends FrameLayout {

	private SurfaceView photoView = null;
	private SurfaceHolder photoHolder = null;
	private boolean isPreview = false;
	Camera camera;
	/**
	 * Any successful autofocus callback sets this to true, and nothing in this class sets it back
	 * to false. Being static, it is shared by all instances.
	 */
	public static boolean ifFoucs = false;
	public static boolean ifFirstFoucs = false;
	 int FRONT_CAMERA = 1; // 前置摄像头标记
	 int BEHIND_CAMERA = 0; // 后置摄像头标记
	 /**
	  * Last camera type passed to initCamera; static, so shared by all instances.
	  */
	 public static int cameraType;

	public EditPhotoView(Context context) {
		super(context);

	}

	public EditPhotoView(Context context, AttributeSet attrs,
						 int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	/**
	 * Only this constructor stores context, inflates the layout and wires up the surface. Views
	 * built with the other two constructors have a null context and no preview holder.
	 */
	public EditPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;

		LayoutInflater inflater = LayoutInflater.from(context);
		photoView = (SurfaceView) inflater.inflate(
				R.layout.control_photo_view, this, true).findViewById(
						R.id.photo_view);
		photoView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (null != camera) {
					try {
						camera.autoFocus(new AutoFocusCallback() {

							@Override
							public void onAutoFocus(final boolean success,
													final Camera camera) {
								if (success) {
									ifFoucs = true;
								}
							}
						});
					} catch (Exception e) {
					}
				}
				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}
		});
		photoHolder = photoView.getHolder();
		// Push buffers is the surface type older Android versions need for camera preview; newer
		// versions ignore it.
		photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		initPhotoView();
	}

	/**
	 * 开始预览相机内容
	 * 传入参数 cameraType 表示摄像头的前置后置状态
	 */
	@SuppressLint("NewApi")
	private void initCamera(final int cameraType) {
		// 预览前的一些参数设
		EditPhotoView.cameraType = cameraType;
		// Prevents opening a second camera while one is already previewing.
		if (!isPreview) {
			try {
				if(cameraType == BEHIND_CAMERA){
					try {
						camera = Camera.open();
					}catch(Throwable e){
						Toast.makeText(context,"无法启动相机服务",Toast.LENGTH_LONG).show();
					}
				}else if(cameraType == FRONT_CAMERA && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
					for (int camIdx = 0, cameraCount = Camera.getNumberOfCameras(); camIdx < cameraCount; camIdx++) {
						Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
						Camera.getCameraInfo(camIdx, cameraInfo);
						if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
							try {
								camera = Camera.open(camIdx);
							}catch(Throwable e){
								Toast.makeText(context,"无法启动相机服务",Toast.LENGTH_LONG).show();
							}
							break;
						}
					}
				}

				if (null != camera) {
					// Rotates the preview by 90 degrees for portrait display.
					camera.setDisplayOrientation(90);
					Parameters parmeters = camera.getParameters();
					// When imageType is "3", the saved JPEG is rotated as well: 270 degrees for
					// the front camera and 90 for the rear.
					if(PhotographActivity.imageType.equals("3")){
						if(cameraType == FRONT_CAMERA){
							parmeters.setRotation(270);
						}else{
							parmeters.setRotation(90);
						}
					}
					List<Size> sizes = parmeters.getSupportedPictureSizes();
					// CameraUtil chooses from the supported sizes, with 1024x768 as the target.
					Size pictureSize = CameraUtil.getInstance().getPictureSize(sizes,1024,768);
					parmeters.setPictureSize(pictureSize.width,pictureSize.height);
					parmeters.setPictureFormat(ImageFormat.JPEG);
					try{
						// If the camera rejects these parameters, the error is only logged and the
						// preview still starts with its previous settings.
						camera.setParameters(parmeters);
					}catch(Exception e){
						e.printStackTrace();
					}
					camera.setPreviewDisplay(photoHolder);
					camera.startPreview();
					isPreview = true;
				}

			} catch (IOException e) {
				// An IOException from setPreviewDisplay leaves isPreview false, so the camera is
				// released here. The close call that follows then does nothing, because camera is
				// null.
				if (null != camera && !isPreview) {
					camera.release();
					camera = null;
				}
				close();
			}
		}

	}

	/**
	 * 初始化相机预览UI界面
	 */
	private void initPhotoView() {
		photoHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceCreated(final SurfaceHolder holder) {
				// 当预览被创建时开始预览相机
				if(PhotographActivity.imageType.equals("3")){
					// Camera choice matches the rotation rule in initCamera: imageType "3" uses
					// the front camera, anything else the rear.
					open(FRONT_CAMERA);
				}else{
					open(BEHIND_CAMERA);
				}
			}

			@Override
			public void surfaceChanged(final SurfaceHolder holder, final int format, final int width,
									   final int height) {}

			@Override
			public void surfaceDestroyed(final SurfaceHolder holder) {
			}
		});
	}

	/**
	 * 停止预览相机内容
	 */
	public void close() {
		if (null != camera) {
			// Nothing is released unless a preview is running. Clearing isPreview afterwards lets
			// initCamera open a camera again.
			if (isPreview) {
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
				isPreview = false;
			}
		}
	}

	/**
	 * 开始预览相机内容
	 */
	public void open(final int cameraType) {
		// initCamera can leave camera null. The resulting exception from autoFocus is swallowed by
		// the catch below.
		initCamera(cameraType);

		try {
			camera.autoFocus(new AutoFocusCallback() {

				@Override
				public void onAutoFocus(final boolean success, final Camera camera) {
					if (success) {
						ifFoucs = true;
					}
				}
			});
		} catch (Exception e) {}
	}

	/**
	 * 拍摄照片
	 */
	public void takePicture() {
		if (null != camera && isPreview) {
			// Shoots at once after an earlier successful focus. Otherwise it focuses first and
			// shoots when focusing ends, whether or not focus succeeded.
			if (ifFoucs) {
				camera.takePicture(shutterCallback, rawCallback, jpegCallback);
			} else {
				try {
					camera.autoFocus(new AutoFocusCallback() {

						@Override
						public void onAutoFocus(final boolean success, final Camera camera) {
							camera.takePicture(shutterCallback, rawCallback, jpegCallback);
						}
					});
				} catch (Exception e) {}
			}
		}

	}

	ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {}
	};

	PictureCallback rawCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] data, final Camera camera) {}
	};
	Context context;
	PictureCallback jpegCallback = new PictureCallback() {
		/**
		 * 拍照完成后显示确定和取消按钮，隐藏拍照按钮，并保存图片数据
		 */
		@Override
		public void onPictureTaken(final byte[] data, final Camera camera) {
			// Casts context to Activity and looks up these button ids in that Activity's layout,
			// not in this view.
			Button btn_ok = (Button)((Activity)EditPhotoView.this.context).findViewById(R.id.btn_photo_ok);
			Button btn_cannel = (Button)((Activity)EditPhotoView.this.context).findViewById(R.id.btn_photo_cancel);
			Button btn_get_photo = (Button)((Activity)EditPhotoView.this.context).findViewById(R.id.btn_get_photo);
			Button btn_getfront_photo = (Button)((Activity)EditPhotoView.this.context).findViewById(R.id.btn_getfront_photo);
			Button btn_getbehind_photo = (Button)((Activity)EditPhotoView.this.context).findViewById(R.id.btn_getbehind_photo);
			btn_get_photo.setVisibility(View.INVISIBLE);
			btn_get_photo.setEnabled(true);
			btn_getfront_photo.setVisibility(View.GONE);
			btn_getbehind_photo.setVisibility(View.GONE);
			btn_ok.setVisibility(View.VISIBLE);
            btn_cannel.setVisibility(View.VISIBLE);
            // The ok_land_draw and cancel_land_draw backgrounds are applied unless imageType is
            // "3".
            if(!PhotographActivity.imageType.equals("3")){
            	btn_ok.setBackgroundResource(R.drawable.ok_land_draw);
                btn_cannel.setBackgroundResource(R.drawable.cancel_land_draw);
            }
            // Picture bytes go to the shared State. The preview is then stopped while isPreview
            // stays true, so a later close still releases the camera.
            State.getState().setByteImage(data);
			EditPhotoView.this.camera.stopPreview();
			System.gc();
		}
	};
}
