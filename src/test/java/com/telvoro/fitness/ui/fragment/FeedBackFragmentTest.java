/*
 * Covers the feedback form of the personal centre: submitting without text, picking nine photos
 * through the picker, a round trip through the preview, then sending everything to the server.
 * `openFeedback` logs in, opens the fragment and stores `centre` and `photos`, which `tapPhoto`
 * needs. `tapPhoto` lays out the photo grid by hand so its cells exist, taps one, and returns
 * whatever activity it started. A second test checks that a cancelled picker leaves the add cell
 * in place.
 */
package com.telvoro.fitness.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;
import com.telvoro.fitness.util.img_select.PhotoPickerActivity;
import com.telvoro.fitness.util.img_select.PhotoPreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback from the personal centre: text and up to nine photos, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackFragmentTest {
    /**
     * Set by `openFeedback` and read by `tapPhoto`, so `openFeedback` must run first in each test.
     */
    private PersonalCenterActivity centre;
    private RecyclerView photos;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Granted up front so tapping a photo cell goes straight to the picker rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Two seconds of fake time run the main-looper tasks that are due, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private View openFeedback(String phone) throws Exception {
        TestServer.login(phone, "反馈人");
        centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        centre.findViewById(R.id.personal_center_layout3).performClick();
        idle();
        View feedback = centre.getSupportFragmentManager().findFragmentByTag("FeedBackFragment").getView();
        photos = feedback.findViewById(R.id.feedback_photo);
        return feedback;
    }

    /** Taps a cell of the photo grid and returns the screen it starts, or null. */
    private Intent tapPhoto(int position) {
        // Without a measure and layout pass the `RecyclerView` has no child views, so `getChildAt`
        // would return null.
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 4000);
        photos.getChildAt(position).performClick();
        idle();
        // Returns null if the tap started nothing.
        return shadowOf(centre).getNextStartedActivity();
    }

    @Test
    public void sendsTheTextWithAllNinePhotos() throws Exception {
        View feedback = openFeedback("13700120401");
        // Submitting with no text must only show the prompt toast.
        feedback.findViewById(R.id.common_head_btn).performClick();
        idle();
        assertEquals("请详细描述问题或建议，我们会尽快改进！", ShadowToast.getTextOfLatestToast());

        // With no photos, cell 0 is the add cell and opens the picker.
        Intent picker = tapPhoto(0);
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each file starts with the JPEG start-of-image bytes and ends with its index, so
                // the nine files differ.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            picked.add(photo.getPath());
        }
        // The picker's paths are returned under `select_result`.
        shadowOf(centre).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        idle();
        // Nine photos give nine cells, while no photos give one (the add cell), so at nine the add
        // cell no longer shows.
        assertEquals(9, photos.getAdapter().getItemCount());
        // Cell 8 is a photo, so tapping it opens the preview instead of the picker.
        Intent preview = tapPhoto(8);
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview hands back the same nine paths under `preview_result`.
        shadowOf(centre).receiveResult(preview, Activity.RESULT_OK, new Intent().putStringArrayListExtra("preview_result", picked));
        idle();

        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("上传按钮不好找");
        feedback.findViewById(R.id.common_head_btn).performClick();
        // The thanks toast appears only after the server answers, so the test polls for it.
        TestServer.waitFor(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertNull(centre.getSupportFragmentManager().findFragmentByTag("FeedBackFragment"));
        // The server prints what it stored under the `[feedback]` marker.
        String kept = TestServer.printed("[feedback]");
        assertTrue(kept, kept.contains("上传按钮不好找"));
        // A limit of -1 keeps trailing empty pieces, so `split` yields one more piece than there
        // are `/files/` links: nine links give ten pieces.
        assertEquals(9, kept.split("/files/", -1).length - 1);
    }

    @Test
    public void aCancelledPickerKeepsTheAddSlot() throws Exception {
        openFeedback("13700120402");
        Intent picker = tapPhoto(0);
        // A cancelled picker returns no data.
        shadowOf(centre).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();
        // Only the add cell remains.
        assertEquals(1, photos.getAdapter().getItemCount());
        // The add cell still opens the picker after the cancel.
        assertEquals(PhotoPickerActivity.class.getName(), tapPhoto(0).getComponent().getClassName());
    }
}
