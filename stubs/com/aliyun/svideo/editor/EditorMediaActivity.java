// Stand-in for the Aliyun short-video demo module (not served): the album import + editor. There is
// no editor here; it behaves as the stand-in recorder (placeholder video and thumbnail handed on to
// the registered edit-finish activity).
package com.aliyun.svideo.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.aliyun.svideo.editor.bean.AlivcEditInputParam;
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity;

public class EditorMediaActivity extends AlivcSvideoRecordActivity {

    public static void startImport(Context context, AlivcEditInputParam param) {
        Intent intent = new Intent(context, EditorMediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
