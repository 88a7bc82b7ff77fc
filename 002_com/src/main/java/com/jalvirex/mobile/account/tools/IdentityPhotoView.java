/*
 * Shows a back-camera preview in an inflated layout and captures one JPEG, publishing it through
 * the shared State and a broadcast. When the surface is created, open() posts initCamera to the
 * view's queue, which opens the camera, picks a size matching the screen's aspect ratio and starts
 * the preview. takePicture shoots at once after a successful focus, else focuses first.
 * jpegCallback stores the bytes, stops the preview and clears isPreview. ifFoucs is static, so a
 * focus recorded by one instance counts for all.
 */
package com.jalvirex.mobile.account.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.account.base.State;

import java.io.IOException;
import java.util.List;

/**
 * @Description: 照相类
 */
public class IdentityPhotoView extends FrameLayout
{

    private SurfaceView photoView = null;

    private SurfaceHolder photoHolder = null;

    /**
     * True only between a successful startPreview and either the JPEG callback or close.
     * initCamera opens nothing while it is set.
     */
    private boolean isPreview = false;

    Camera camera;

    private int FRONT_CAMERA = 1;//前置摄像头标记

    int BEHIND_CAMERA = 0;

    /** 是否聚焦 **/
    public static boolean ifFoucs = false;

    Context context;

    public static boolean ifFirstFoucs = false;

    //快门按下的时候onShutter()被回调
    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback()
    {

        public void onShutter()
        {
        }
    };

    //拍摄的未经压缩的图像数据
    Camera.PictureCallback rawCallback = new Camera.PictureCallback()
    {

        public void onPictureTaken(byte[] data, Camera cam)
        {
        }
    };

    //对jpeg图像数据的回调,最重要的一个回调
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback()
    {
        // Stores the JPEG bytes, stops preview and notifies listeners through the
        // com.jalvirex.mobile.takephoto broadcast.
        public void onPictureTaken(byte[] data, Camera cam)
        {
            State.getState().setByteImage(data);
            camera.stopPreview();
            // Clearing the flag makes takePicture ignore further presses until a new preview
            // starts.
            isPreview = false;
            System.gc();
            Intent intent = new Intent();
            intent.setAction("com.jalvirex.mobile.takephoto");
            context.sendBroadcast(intent);
        }
    };

    public IdentityPhotoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.control_photo_view, this, true);
        photoView = (SurfaceView)findViewById(R.id.photo_view);
        // Each touch requests an autofocus, and a success sets the shared flag read by
        // takePicture. Returning false leaves the touch for other handlers.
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
                        e.printStackTrace();
                    }
                }
                return false;
            }
        });
        photoHolder = photoView.getHolder();
        photoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        initPhotoView();
    }

    /**
     * Only calls the superclass, so this constructor sets up no layout, surface callback or
     * context.
     */
    public IdentityPhotoView(Context context)
    {
        super(context);
    }

    public IdentityPhotoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Picks the size whose aspect ratio is within 0.05 of the screen's and whose height is nearest
     * the screen height. If no ratio matches, it falls back to nearest height alone. Example: a
     * 1920 by 1080 screen has ratio 1.778, so 640x480 (1.333) is skipped, 1280x720 differs by 360
     * and 1920x1080 by 0, giving 1920x1080. A portrait 1080 by 1920 screen (0.5625) matches none
     * of these, so the fallback takes the height nearest 1920, again 1920x1080. context must be an
     * Activity. A null or empty list returns null.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes)
    {
        final double ASPECT_TOLERANCE = 0.05;
        int targetWidth;
        int targetHeight;
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics met = new DisplayMetrics();
        display.getMetrics(met);
        targetWidth = met.widthPixels;
        targetHeight = met.heightPixels;

        double targetRatio = (double)targetWidth / targetHeight;
        if (sizes == null)
            return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight2 = targetHeight;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : sizes)
        {
            double ratio = (double)size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            if (Math.abs(size.height - targetHeight) < minDiff)
            {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null)
        {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes)
            {
                if (Math.abs(size.height - targetHeight2) < minDiff)
                {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight2);
                }
            }
        }
        return optimalSize;
    }

    /**
     * 初始化摄像头
     */
    @SuppressLint("NewApi")
    final void initCamera(int cameraType)
    {
        if (!isPreview)
        {
            try
            {
                if (cameraType == BEHIND_CAMERA)
                {
                    try
                    {
                        camera = Camera.open();
                    }
                    catch (Throwable e)
                    {
                        Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_SHORT).show();
                    }

                }
                else if (cameraType == FRONT_CAMERA)
                {
                    // The front branch runs only on API level 9 or later. It opens the first
                    // front-facing camera and stops searching there even if opening failed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    // 如果Android API Level 为9或大于9 ，则Camera.open()参数可设为0或1，1代表前置摄像头
                    {
                        int cameraCount = 0;
                        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                        cameraCount = Camera.getNumberOfCameras(); // get cameras number

                        for (int camIdx = 0; camIdx < cameraCount; camIdx++)
                        {
                            Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
                            if (cameraInfo.facing ==
                                Camera.CameraInfo.CAMERA_FACING_FRONT)

                            {

                                // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                                try
                                {
                                    camera = Camera.open(camIdx);
                                }
                                catch (Throwable e)
                                {
                                    Toast.makeText(context, "无法启动相机服务", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            }
                        }
                    }
                }
                if (camera != null)
                {
                    // Orientation 0 keeps the preview in the sensor's native landscape
                    // orientation.
                    camera.setDisplayOrientation(0);
                    Camera.Parameters parm = camera.getParameters();
                    // The preview size best fitting the screen is applied as the picture size.
                    List<Camera.Size> list = camera.getParameters().getSupportedPreviewSizes();
                    Camera.Size optimal = getOptimalPreviewSize(list);
                    parm.setPictureSize(optimal.width, optimal.height);
                    parm.setPictureFormat(0x100);
                    try
                    {
                        camera.setParameters(parm);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Only IOException, thrown by setPreviewDisplay, is caught below. Other
                    // runtime failures from the camera calls reach the caller, which for open() is
                    // the posted Runnable.
                    camera.setPreviewDisplay(photoHolder);
                    camera.startPreview();
                    isPreview = true;

                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // close releases the camera here even though no preview started, because it checks
                // only that camera is non-null.
                close();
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
                open();
            }

            // The camera stays open after the surface is destroyed until close is called.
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
        // Releases whenever camera is non-null, whatever isPreview says. The preview callback is
        // detached before the preview stops and the camera is released.
        if (camera != null)
        {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            isPreview = false;
        }
    }

    /**
     * 打开摄像头
     */
    public void open()
    {
        // Posting defers camera setup until the current message, such as the surfaceCreated
        // callback, has returned. This path always uses the back camera and, unlike open(int),
        // requests no first autofocus.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                initCamera(BEHIND_CAMERA);
            }
        });
    }

    /**
     * 打开摄像头
     * @param whichCamera
     */
    public void open(int whichCamera)
    {
        // Sets up the camera synchronously on the calling thread, then requests a first autofocus.
        // If no camera was opened, autoFocus throws and the exception is only logged.
        initCamera(whichCamera);
        //首次预览开启自动聚焦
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
            // Shoots immediately after an earlier successful focus. Otherwise it focuses first and
            // shoots in the callback regardless of the focus result. If autoFocus throws, no
            // picture is taken.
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
                    e.printStackTrace();
                }
            }
        }
    }
}
