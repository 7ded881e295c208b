// Stand-in for the Aliyun short-video demo module (not served). There is no camera here: when
// started, the "recorder" writes a placeholder video file and a solid-colour thumbnail PNG into the
// app's files dir and hands them on at once, then finishes.
package com.aliyun.svideo.recorder.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.aliyun.svideo.base.AliyunSvideoActionConfig;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlivcSvideoRecordActivity extends Activity {

    public static final String KEY_PARAM_CONFIG = "project_json_path";
    public static final String KEY_PARAM_THUMBNAIL = "svideo_thumbnail";
    public static final String KEY_PARAM_VIDEO_RATIO = "key_param_video_ratio";
    public static final String KEY_PARAM_VIDEO_PARAM = "videoParam";

    private static final int THUMBNAIL_WIDTH = 90;
    private static final int THUMBNAIL_HEIGHT = 160;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data;
        try {
            data = writeVideo();
        } catch (IOException e) {
            // An empty result, as the app reads the extras whatever the result code.
            setResult(RESULT_CANCELED, new Intent());
            finish();
            return;
        }
        setResult(RESULT_OK, data);
        // The registered edit-finish activity gets the video, unless it is the one waiting for
        // this result (AddDynamicActivity registers itself).
        String finishActivity = AliyunSvideoActionConfig.getInstance().getEditFinishActivity();
        ComponentName caller = getCallingActivity();
        if (finishActivity != null && (caller == null || !finishActivity.equals(caller.getClassName()))) {
            Intent intent = new Intent(data);
            intent.setClassName(this, finishActivity);
            startActivity(intent);
        }
        finish();
    }

    /** Writes the placeholder video and thumbnail; returns the result extras pointing at them. */
    private Intent writeVideo() throws IOException {
        File dir = new File(getFilesDir(), "svideo");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long time = System.currentTimeMillis();
        File video = new File(dir, time + ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        try {
            out.write(("placeholder video " + time).getBytes("UTF-8"));
        } finally {
            out.close();
        }
        File thumbnail = new File(dir, time + ".png");
        Bitmap bitmap = Bitmap.createBitmap(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x99, 0xcc));
        out = new FileOutputStream(thumbnail);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        Intent data = new Intent();
        data.putExtra(KEY_PARAM_CONFIG, video.getAbsolutePath());
        data.putExtra(KEY_PARAM_THUMBNAIL, thumbnail.getAbsolutePath());
        data.putExtra(KEY_PARAM_VIDEO_RATIO, (float) THUMBNAIL_WIDTH / THUMBNAIL_HEIGHT);
        data.putExtra(KEY_PARAM_VIDEO_PARAM, new AliyunVideoParam());
        return data;
    }
}
