// Stand-in for the Aliyun little-video demo module (not served): the video preview screen. There is
// no player here; it closes at once as the back key would, with RESULT_CANCELED (the caller reads
// RESULT_OK as "the video was removed").
package com.aliyun.apsara.alivclittlevideo.activity;

import android.app.Activity;
import android.os.Bundle;

public class AlivcLittlePreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
