/*
 * Routes clicks on the record, cancel, delete, upload and play buttons to the OfflineVideoActivity
 * singleton, and reads that activity's public state fields to decide what to do. A playVideoFlag
 * of 0 means no video is playing. For delete and upload, an mCancelFlag of "1" is the only value
 * that proceeds: "0" and "2" show a toast, and any other value does nothing. Each of those two
 * buttons has its own 1.5-second debounce. When playback is active, they stop the player first and
 * post their action with a larger argument.
 */
package com.jalvirex.mobile.video.controller;

import android.view.View;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.mobile.account.R;
import com.jalvirex.mobile.video.activities.OfflineVideoActivity;

public class OfflineVideoController extends ListenerControllerAdapter implements View.OnClickListener {

    /**
     * The activity comes from OfflineVideoActivity.getInstance() on every click rather than from
     * the context, so it follows whatever instance that method currently returns.
     */
    private OfflineVideoActivity mActivity;
    // 上次删除的时间，1.5秒内重复点击不处理
    private long           deleteTime     = 0;
    // 上次上传的时间，1.5秒内重复点击不处理
    private long           uploadTime     = 0;

    @Override
    public void onClick(View v) {
        mActivity = OfflineVideoActivity.getInstance();
        // Each branch compares the clicked id, and an id that matches none of them is ignored.
        if (v.getId() == R.id.btn_video) {
            // 没有播放视频时，开启录制
            if (mActivity.playVideoFlag == 0) {
                // A videoFlag of "2" also calls openCamer before recording starts; any value other
                // than "1" or "2" starts nothing.
                if (mActivity.videoFlag.equals("1")) {
                    mActivity.startRecording();
                } else if (mActivity.videoFlag.equals("2")) {
                    mActivity.openCamer();
                    mActivity.startRecording();
                }
            } else { // 视频正在播放时提示
                Toast toast = Toast.makeText(mActivity, "\u4eb2\uff0c\u89c6\u9891\u8fd8\u5728\u64ad\u653e\u4e2d", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else if (v.getId() == R.id.btn_video_cancel) {
            // Cancel stops recording without checking any state flag.
            mActivity.stopRecording();
        } else if (v.getId() == R.id.btn_delete) {
            // For example, a click at t=10000 ms sets deleteTime. A second click at 11000 gives
            // 1000 < 1500 and is dropped, while one at 11500 passes. Because deleteTime starts at
            // 0, the first click passes.
            if (System.currentTimeMillis() - deleteTime >= 1500) {
                // The timestamp is updated before the flag checks, so a click that only shows a
                // toast still opens a new 1.5-second window.
                deleteTime = System.currentTimeMillis();
                if (mActivity.mCancelFlag.equals("0")) {
                    Toast toast = Toast.makeText(mActivity, "\u4eb2\uff0c\u60a8\u8fd8\u6ca1\u6709\u5f55\u5236\u89c6\u9891\uff0c\u8bf7\u89c6\u9891\u5f55\u5236\u5b8c\u6210\u5728\u8fdb\u884c\u5220\u9664\u64cd\u4f5c", Toast.LENGTH_SHORT);
                    toast.show();

                } else if (mActivity.mCancelFlag.equals("1")) {
                    if (mActivity.playVideoFlag == 0) {
                        // The call passes 50 when idle and 688 after refreshMediaPlayer; that
                        // value is the only difference between the two paths.
                        mActivity.postDeleteFile(50);
                    } else {
                        // 如果正在播放视频，强制退出播放视频
                        mActivity.refreshMediaPlayer();
                        mActivity.postDeleteFile(688);
                    }

                } else if (mActivity.mCancelFlag
                        .equals("2")) {
                    Toast toast = Toast.makeText(mActivity, "\u4eb2\uff0c\u89c6\u9891\u6b63\u5728\u5f55\u5236\uff0c\u8bf7\u89c6\u9891\u5f55\u5236\u5b8c\u6210\u5728\u8fdb\u884c\u5220\u9664\u64cd\u4f5c", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } else if (v.getId() == R.id.btn_upload) {
            // Upload keeps its own timestamp, so a delete and an upload within 1.5 seconds of each
            // other are both handled.
            if (System.currentTimeMillis() - uploadTime >= 1500) {
                uploadTime = System.currentTimeMillis();
                if (mActivity.mCancelFlag.equals("0")) {
                    Toast toast = Toast.makeText(mActivity, "\u4eb2\uff0c\u60a8\u8fd8\u6ca1\u6709\u5f55\u5236\u89c6\u9891\uff0c\u8bf7\u89c6\u9891\u5f55\u5236\u5b8c\u6210\u5728\u8fdb\u884c\u4e0a\u4f20\u64cd\u4f5c", Toast.LENGTH_SHORT);
                    toast.show();
                } else if (mActivity.mCancelFlag.equals("1")) {
                    if (mActivity.playVideoFlag == 0) {
                        // Same as delete: 50 when no video is playing, and 688 after the player is
                        // stopped.
                        mActivity.postUploadVideo(50);
                    } else {
                        // 如果正在播放视频，强制退出播放视频
                        mActivity.refreshMediaPlayer();
                        mActivity.postUploadVideo(688);
                    }
                } else if (mActivity.mCancelFlag.equals("2")) {
                    Toast toast = Toast.makeText(mActivity, "\u4eb2\uff0c\u89c6\u9891\u6b63\u5728\u5f55\u5236\uff0c\u8bf7\u89c6\u9891\u5f55\u5236\u5b8c\u6210\u5728\u8fdb\u884c\u4e0a\u4f20\u64cd\u4f5c", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } else if (v.getId() == R.id.btn_play) {
            // Play does nothing while playVideoFlag is non-zero, so repeated taps do not restart
            // playback.
            if (mActivity.playVideoFlag == 0) {
                mActivity.playVideo();
            }
        }
    }

    @Override
    public void register(int widgetId, View widget) {
        // Only this one widget id gets the controller as its click listener; any other id is
        // ignored.
        switch (widgetId) {
            case 7974913:
                // 注册点击事件
                widget.setOnClickListener(this);
                break;
            default:
                break;
        }
    }
}
