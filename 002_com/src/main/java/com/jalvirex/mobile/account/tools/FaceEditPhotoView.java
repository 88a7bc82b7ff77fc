/*
 * Shows a live camera preview inside an inflated layout and captures one JPEG frame into the
 * shared State. The two-argument constructor wires touch-to-focus and registers a surface
 * callback. Once the surface exists, open picks the front camera when
 * FacePhotographActivity.imageType is "3" and the back camera otherwise, and initCamera sets
 * orientation, picture size and format before starting the preview. takePicture shoots at once if
 * a focus has already succeeded, else focuses first; jpegCallback then swaps the host activity's
 * buttons and stops the preview. The focus flag and cameraType are static, so every instance and
 * outside reader shares them.
 */
package com.jalvirex.mobile.account.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.activitys.FacePhotographActivity;
import com.jalvirex.mobile.account.base.State;

import java.util.List;

/**
 * @Description: 照相类
 */
public class FaceEditPhotoView extends FrameLayout
{

    private SurfaceView photoView = null;

    private SurfaceHolder photoHolder = null;

    /**
     * True from a successful startPreview until close. initCamera does nothing while it is set,
     * and close and takePicture act only when it is set.
     */
    private boolean isPreview = false;

    Camera camera;

    int FRONT_CAMERA = 1;// 前置摄像头标记

    int BEHIND_CAMERA = 0;// 后置摄像头标记

    /** 是否聚焦 **/
    public static boolean ifFoucs = false;

    Context context;

    public static boolean ifFirstFoucs = false;

    /**
     * initCamera writes the requested camera constant here (0 back, 1 front) on every call, even
     * when a preview is already running and nothing is reopened.
     */
    public static int cameraType;

    // 快门按下的时候onShutter()被回调
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback()
    {

        public void onShutter()
        {
        }
    };

    // 拍摄的未经压缩的图像数据
    Camera.PictureCallback rawCallback = new Camera.PictureCallback()
    {

        public void onPictureTaken(byte[] data, Camera cam)
        {
        }
    };

    // 对jpeg图像数据的回调,最重要的一个回调
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback()
    {
        // Requires context to be an Activity holding the three button ids, otherwise the casts or
        // lookups fail. It hides the shutter button, shows the confirm and retake controls, and
        // uses landscape backgrounds unless imageType is "3". It then marks hasPhoto and hands the
        // JPEG bytes to State. isPreview stays true, so close still releases the camera afterwards
        // and takePicture's guard still passes.
        public void onPictureTaken(byte[] data, Camera cam)
        {
            TextView ok = (TextView)((Activity)context).findViewById(R.id.btn_photo_ok);
            TextView cancel = (TextView)((Activity)context).findViewById(R.id.btn_photo_cancel);
            Button takePhoto = (Button)((Activity)context).findViewById(R.id.btn_get_photo);
            takePhoto.setVisibility(View.INVISIBLE);
            takePhoto.setEnabled(true);
            ok.setVisibility(View.VISIBLE);
            cancel.setText("重拍");
            cancel.setVisibility(View.VISIBLE);
            if (!FacePhotographActivity.imageType.equals("3"))
            {
                ok.setBackgroundResource(R.drawable.ok_land_draw);
                cancel.setBackgroundResource(R.drawable.cancel_land_draw);
            }
            FacePhotographActivity.hasPhoto = true;
            State.getState().setByteImage(data);
            camera.stopPreview();
            System.gc();
        }
    };

    public FaceEditPhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.control_photo_view, this, true);
        photoView = (SurfaceView)findViewById(R.id.photo_view);
        // Each touch on the preview asks for a new autofocus, and a success sets the shared flag
        // so the next takePicture shoots without focusing again. Exceptions from autoFocus are
        // ignored. Returning false leaves the touch unconsumed.
        photoView.setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (camera != null)
                {
                    try
                    {
                        camera.autoFocus(new Camera.AutoFocusCallback()
                        {

                            @Override
                            public void onAutoFocus(boolean success, Camera cam)
                            {
                                if (success)
                                {
                                    ifFoucs = true;
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                    }
                }
                return false;
            }
        });
        photoHolder = photoView.getHolder();
        photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The camera is opened later, from surfaceCreated, because setPreviewDisplay needs an
        // existing surface.
        initPhotoView();
    }

    /**
     * Only calls the superclass, so this constructor inflates no layout, registers no surface
     * callback and leaves context and photoHolder null.
     */
    public FaceEditPhotoView(Context context)
    {
        super(context);
    }

    public FaceEditPhotoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 查找并打开前置摄像头，找到时返回true
     */
    private boolean checkCameraFacingFront()
    {
        // Opens the first camera whose facing is front and returns true. When none exists,
        // including a device that reports zero cameras, it returns false and leaves camera
        // unchanged. An exception from Camera.open propagates into initCamera's handler.
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras(); // get cameras number

        for (int camIdx = 0; camIdx < cameraCount; camIdx++)
        {
            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {

                // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                camera = Camera.open(camIdx);
                return true;

            }
        }

        return false;
    }

    /**
     * 初始化摄像头
     */
    @SuppressLint("NewApi")
    private void initCamera(int whichCamera)
    {
        cameraType = whichCamera;
        if (!isPreview)
        {
            try
            {
                // Camera.open() with no argument opens the first back-facing camera and returns
                // null when there is none. A thrown failure only shows a toast, so the block below
                // is skipped while camera is still null.
                if (whichCamera == BEHIND_CAMERA)
                {
                    try
                    {
                        camera = Camera.open();
                    }
                    catch (Throwable e)
                    {
                        Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_LONG).show();
                    }

                }
                else if (whichCamera == FRONT_CAMERA)
                {
                    boolean isSucceeded = checkCameraFacingFront();
                    // Without a front camera the host activity is finished and camera stays null,
                    // so configuration below is skipped.
                    if (!isSucceeded)
                    {
                        Toast.makeText(context, "你的手机没有前置摄像头，无法开启相机服务！", Toast.LENGTH_LONG).show();
                        if (context instanceof Activity)
                        {
                            ((Activity)context).finish();
                        }

                    }

                }
                if (camera != null)
                {
                    // Two model strings get a 270-degree display rotation. Every other device gets
                    // 90 degrees, which shows the sensor's landscape image upright on a portrait
                    // screen.
                    if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180"))
                    {
                        camera.setDisplayOrientation(270);
                    }
                    else
                    {
                        camera.setDisplayOrientation(90);
                    }
                    Camera.Parameters parm = camera.getParameters();
                    // The rotation parameter affects only the saved JPEG, not the preview. It is
                    // set only for image type "3": 270 degrees for the front camera and 90 for the
                    // back.
                    if (FacePhotographActivity.imageType.equals("3"))
                    {
                        if (whichCamera == FRONT_CAMERA)
                        {
                            parm.setRotation(270);
                        }
                        else
                        {
                            parm.setRotation(90);
                        }

                    }
                    parm.getSupportedPreviewSizes();
                    List<Camera.Size> mSupportPictureSize = parm.getSupportedPictureSizes();
                    // CameraUtil chooses from the supported picture sizes, with 1024 by 768 passed
                    // as the target.
                    Camera.Size previewSize = CameraUtil.getInstance().getPictureSize(mSupportPictureSize, 1024, 768);
                    parm.setPictureSize(previewSize.width, previewSize.height);
                    parm.setPictureFormat(0x100);
                    // A rejected parameter set is only logged, and the preview still starts with
                    // the camera's current settings.
                    try
                    {
                        camera.setParameters(parm);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    camera.setPreviewDisplay(photoHolder);
                    camera.startPreview();
                    isPreview = true;
                }
            }
            catch (Exception e)
            {
                // Any failure while opening or configuring lands here, for example an IOException
                // from setPreviewDisplay. It releases a camera that was opened but never previewed
                // and finishes the host activity.
                Toast.makeText(context, "无法启动相机服务，请检查拍照权限。", Toast.LENGTH_LONG).show();
                e.printStackTrace();
                if (camera != null && !isPreview)
                {
                    camera.release();
                    camera = null;
                }
                close();
                if (context instanceof Activity)
                {
                    ((Activity)context).finish();
                }
            }

        }
    }

    /**
     * 初始化相片预览界面
     */
    private void initPhotoView()
    {
        photoHolder.addCallback(new SurfaceHolder.Callback()
        {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {

            }

            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                if (FacePhotographActivity.imageType.equals("3"))
                {
                    open(FRONT_CAMERA);
                }
                else
                {
                    open(BEHIND_CAMERA);
                }

            }

            // Nothing is released when the surface goes away, so the camera stays open until close
            // is called.
            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
            }

        });
    }

    /**
     * 关闭摄像头
     */
    public void close()
    {
        // Acts only on a camera that is previewing. A camera that was opened but never started is
        // not released here.
        if (camera != null && isPreview)
        {
            camera.stopPreview();
            camera.release();
            camera = null;
            isPreview = false;
        }
    }

    /**
     * 打开摄像头
     *
     * @param whichCamera
     */
    public void open(int whichCamera)
    {
        // initCamera may leave camera null when no camera exists or opening failed. The autoFocus
        // call then throws, and the exception is caught and logged.
        initCamera(whichCamera);
        // 首次预览开启自动聚焦
        try
        {
            camera.autoFocus(new Camera.AutoFocusCallback()
            {

                @Override
                public void onAutoFocus(boolean success, Camera cam)
                {
                    if (success)
                    {
                        ifFoucs = true;
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 拍照
     */
    public void takePicture()
    {
        if (camera != null && isPreview)
        {
            // Shoots immediately after an earlier successful focus. Otherwise it requests a focus
            // and shoots in its callback whether or not focusing succeeded. If autoFocus throws,
            // no picture is taken.
            if (ifFoucs)
            {
                camera.takePicture(shutterCallback, rawCallback, jpegCallback);

            }
            else
            {
                try
                {
                    camera.autoFocus(new Camera.AutoFocusCallback()
                    {
                        public void onAutoFocus(boolean success, Camera cameras)
                        {
                            cameras.takePicture(shutterCallback, rawCallback, jpegCallback);
                        }
                    });
                }
                catch (Exception e)
                {
                }
            }
        }
    }
}
