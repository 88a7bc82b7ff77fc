/*
 * Each message advances the activity's shared elapsed-seconds counter, writes it to mRecordTime as
 * mm:ss, moves the progress bar while the count is within recordMaxTime, and stops recording at
 * exactly that limit.
 */
package com.jalvirex.mobile.video.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Updates the elapsed recording time and progress on each tick and stops recording at the maximum duration.
 */
class OfflineVideoRecordTickHandler extends Handler {
    final OfflineVideoActivity.RecordTimerTask task;

    OfflineVideoRecordTickHandler(OfflineVideoActivity.RecordTimerTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        // The count lives on the activity, so it carries over between messages; each message
        // counts as one second.
        task.activity.mTimeCount++;
        if (task.activity.mTimeCount < 60) {
            if (task.activity.mTimeCount < 10) {
                task.activity.mRecordTime.setText("00:0" + task.activity.mTimeCount);
            } else {
                task.activity.mRecordTime.setText("00:" + task.activity.mTimeCount);
            }
        } else {
            // For example, 75 gives min 1 and seconds 15, shown as "01:15"; 65 shows as "01:05".
            int seconds = task.activity.mTimeCount % 60;
            int min = task.activity.mTimeCount / 60;
            if (seconds < 10) {
                task.activity.mRecordTime.setText("0" + min + ":0" + seconds);
            } else {
                task.activity.mRecordTime.setText("0" + min + ":" + seconds);
            }
        }
        if (task.activity.mTimeCount <= task.activity.recordMaxTime) {
            task.activity.progressBar.setProgress(task.activity.mTimeCount);
        }
        // An equality test, so the toast and stop happen on the single tick that reaches the
        // limit.
        if (task.activity.mTimeCount == task.activity.recordMaxTime) {
            Toast.makeText(task.activity, "已达到最大录制时长", Toast.LENGTH_SHORT).show();
            task.activity.stopRecording();
        }
    }
}
