// Stand-in for the Aliyun little-video demo module (not served): the video preview screen. There is
// no player here; it returns RESULT_OK at once and finishes.
package com.aliyun.apsara.alivclittlevideo.activity;

import android.app.Activity;
import android.os.Bundle;

public class AlivcLittlePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        finish();
    }
}
