/*
 * Robolectric tests of PersonalInfoActivity, each run against TestServer. The first test opens the
 * info screen from the personal centre and edits four fields in turn, each through the
 * ModifyInfoFragment editor that editor() opens and save() waits to close. It then checks the new
 * values on the info screen, on the resumed centre, in the user the server stores and after a
 * relaunch. The avatar tests open the screen's photo dialog through choose() and feed a picture
 * back as the camera or album result. They then pass the resulting crop request to
 * cropAndUpload(), which runs the crop screen, returns its result and waits for the held user's
 * head picture to change. Both avatar tests recreate the activity while an outside screen is open,
 * so the result reaches a fresh instance.
 */
package com.telvoro.fitness.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;
import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing one's info: each field through its editor and the server, then shown where it is shown. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Advances the main looper by two seconds of virtual time so posted work and fragment commits
     * run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the info screen and returns the editor it opens. */
    private static View editor(PersonalInfoActivity info, int row) {
        // Idling before the click lets the previous editor's removal finish, and idling after lets
        // the new one commit; every field uses the same tag, so a leftover editor would otherwise
        // be returned.
        idle();
        info.findViewById(row).performClick();
        idle();
        return info.getSupportFragmentManager().findFragmentByTag("ModifyInfoFragment").getView();
    }

    /** Saves in the editor and waits until it has closed. */
    private static void save(PersonalInfoActivity info, View editor) throws Exception {
        // The test treats the editor's removal as the sign that the save has reached the server
        // and been applied.
        editor.findViewById(R.id.common_head_btn).performClick();
        TestServer.waitFor(() -> info.getSupportFragmentManager().findFragmentByTag("ModifyInfoFragment") == null);
    }

    @Test
    public void editsNameNumberEstateAndSchools() throws Exception {
        TestServer.login("13700120301", "家长丙");
        // The centre is kept as a controller so it can later be paused and resumed, to check that
        // it reloads the edited user.
        ActivityController<PersonalCenterActivity> centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        centre.get().findViewById(R.id.personal_center_head_info_btn).performClick();
        // The info button only records an intent, and the info screen is built from it.
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class,
                shadowOf(centre.get()).getNextStartedActivity()).setup().get();

        View name = editor(info, R.id.personal_info_name_layout);
        // The editor opens filled with the current name.
        assertEquals("家长丙", ((EditText) name.findViewById(R.id.modify_info_name)).getText().toString());
        ((EditText) name.findViewById(R.id.modify_info_name)).setText("");
        // An empty name is refused with a toast and the editor stays open, so the same view is
        // filled in again below.
        name.findViewById(R.id.common_head_btn).performClick();
        idle();
        assertEquals("请填写名字", ShadowToast.getTextOfLatestToast());
        ((EditText) name.findViewById(R.id.modify_info_name)).setText("新名字丙");
        save(info, name);
        assertEquals("新名字丙", text(info, R.id.personal_info_name));

        View number = editor(info, R.id.personal_info_number_layout);
        ((EditText) number.findViewById(R.id.modify_info_number)).setText("RN2024001");
        save(info, number);
        assertEquals("RN2024001", text(info, R.id.personal_info_number));
        // Once a number is saved, its row is no longer clickable; the relaunch check below shows
        // this lasts.
        assertFalse(info.findViewById(R.id.personal_info_number_layout).isClickable());

        View estate = editor(info, R.id.personal_info_address_layout);
        // The position button opens a PoiSearchFragment of places; the first row's title is read
        // before tapping, so the saved address can be compared whatever the search returned.
        estate.findViewById(R.id.modify_info_position).performClick();
        idle();
        ListView places = info.getSupportFragmentManager().findFragmentByTag("PoiSearchFragment").getView().findViewById(R.id.poi_search_list);
        View place = places.getAdapter().getView(0, null, places);
        String picked = ((TextView) place.findViewById(R.id.poi_search_item_title)).getText().toString();
        // The click goes straight to the row's background view rather than through the list's item
        // click.
        place.findViewById(R.id.poi_search_item_bg).performClick();
        idle();
        save(info, estate);
        assertEquals(picked, text(info, R.id.personal_info_address));

        View schools = editor(info, R.id.personal_info_school_layout);
        ListView list = schools.findViewById(R.id.modify_info_school_list);
        // The school list is filled asynchronously, so the test waits until an adapter has been
        // set before reading rows.
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Rows 0 and 2 are checked; the saved line then lists the chosen schools in row order,
        // each as school, grade and class, separated by one space.
        for (int row : new int[]{0, 2}) {
            ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.school_select_check)).performClick();
        }
        save(info, schools);
        assertEquals("天河实验小学一年级1班 华阳小学二年级3班", text(info, R.id.personal_info_school));
        // The line is shown from its start, not scrolled to its end.
        assertEquals(0, info.findViewById(R.id.personal_info_school).getScrollX());

        // The centre was created before any edit, so pausing and resuming it must reload the new
        // name and schools.
        centre.pause().resume();
        assertEquals("新名字丙", text(centre.get(), R.id.personal_center_head_title));
        assertEquals("天河实验小学一年级1班 华阳小学二年级3班", text(centre.get(), R.id.personal_center_head_school));
        // Reads the user back from the server with the current token and the held user's id, to
        // show that the edits were stored there.
        String stored = TestServer.call("GET", "/api/user/secure/getUser", MyApplication.getInstance().getToken(),
                "id", "" + MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
        // Checking by containment keeps the test independent of the JSON layout; 华阳小学 stands in
        // for the saved school list.
        for (String value : new String[]{"新名字丙", "RN2024001", picked, "华阳小学"}) {
            assertTrue(value, stored.contains(value));
        }

        // After a restart the launcher's check brings the changed user back, not the stored copy.
        assertEquals(HomeActivity.class.getName(), TestServer.relaunch().getComponent().getClassName());
        // Set up without an intent after the relaunch, both screens show the user the launcher
        // fetched: the number row is still locked and the picked address is kept.
        PersonalCenterActivity again = Robolectric.setupActivity(PersonalCenterActivity.class);
        assertEquals("新名字丙", text(again, R.id.personal_center_head_title));
        assertEquals("天河实验小学一年级1班 华阳小学二年级3班", text(again, R.id.personal_center_head_school));
        PersonalInfoActivity shown = Robolectric.setupActivity(PersonalInfoActivity.class);
        assertEquals("RN2024001", text(shown, R.id.personal_info_number));
        assertFalse(shown.findViewById(R.id.personal_info_number_layout).isClickable());
        assertEquals(picked, text(shown, R.id.personal_info_address));
    }

    /** The info screen with this choice of its photo dialog tapped (storage and camera allowed). */
    private static ActivityController<PersonalInfoActivity> choose(int choice) {
        // Mounted storage and granted camera and storage permissions let the screen go straight to
        // the camera or album path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        // The head row opens a bottom dialog that is searched for in the window's decor view; the
        // tests pass the first option for the camera and the second for the album.
        screen.get().findViewById(R.id.personal_info_head_layout).performClick();
        idle();
        screen.get().getWindow().getDecorView().findViewById(choice).performClick();
        idle();
        return screen;
    }

    /** Crops what the screen handed to the crop screen, hands it back and waits for the new avatar. */
    private static void cropAndUpload(PersonalInfoActivity info, Intent cropping, String before) throws Exception {
        // Built from the intent the info screen started, so the crop screen gets whatever the info
        // screen put into it.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropping).setup().get();
        // Done is tapped on every poll until the crop screen finishes, in case the first taps come
        // before it is ready.
        TestServer.waitFor(() -> {
            crop.findViewById(R.id.btn_done).performClick();
            return crop.isFinishing();
        });
        // Robolectric does not pass results between activities, so the crop screen's result code
        // and intent are delivered to the info screen by hand, matched to the crop request.
        shadowOf(info).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The upload counts as done when the held user's head picture differs from the value
        // recorded before the change.
        TestServer.waitFor(() -> !MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic().equals(before));
    }

    @Test
    public void avatarFromCameraIsCroppedSquareAndUploaded() throws Exception {
        // Records the head picture from before the change, so the wait below can tell when the
        // upload has replaced it.
        final String before = TestServer.login("13700120302", "家长丁").getUser().getHeadPic();
        ActivityController<PersonalInfoActivity> screen = choose(R.id.ios_bottom_dialog_text_first);

        // The camera writes a 400x300 photo where it was told to.
        Intent camera = shadowOf(screen.get()).getNextStartedActivity();
        // The test plays the camera: because the result intent is null, the photo only reaches the
        // screen through the URI given in EXTRA_OUTPUT, so a 400 by 300 JPEG is written there.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = screen.get().getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The screen is recreated (turned, say) while the camera is open.
        PersonalInfoActivity info = screen.recreate().get();
        // RESULT_OK with a null intent, the way a camera answers when EXTRA_OUTPUT was given.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        idle();

        // The next started intent is the crop request the screen made from the photo.
        cropAndUpload(info, shadowOf(info).getNextStartedActivity(), before);
        idle();
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        // Fetches the avatar from its served URL and decodes it; equal sides show that the 400 by
        // 300 photo was cropped square before upload.
        try (InputStream served = new URL(MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic()).openStream()) {
            Bitmap head = BitmapFactory.decodeStream(served);
            assertEquals(head.getWidth(), head.getHeight());
        }
        // After a relaunch the held user still has the uploaded URL, so the server kept the new
        // picture.
        String uploaded = MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic();
        TestServer.relaunch();
        assertEquals(uploaded, MyApplication.getInstance().getLoginUserInfoModel().getUser().getHeadPic());
    }

    @Test
    public void avatarFromTheAlbumBeforeAnyPhotoIsUploaded() throws Exception {
        final String before = TestServer.login("13700220501", "家长戌").getUser().getHeadPic();
        // A 300 by 200 JPEG in the cache directory acts as the album picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<PersonalInfoActivity> screen = choose(R.id.ios_bottom_dialog_text_second);
        Intent album = shadowOf(screen.get()).getNextStartedActivity();
        // The album result carries the picture's file URI as its data, the way a picker returns a
        // choice.
        shadowOf(screen.get()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // The crop request is taken from the original instance, and its result is delivered to the
        // recreated one.
        Intent cropping = shadowOf(screen.get()).getNextStartedActivity();
        // The screen is recreated while the crop screen is open.
        cropAndUpload(screen.recreate().get(), cropping, before);
    }
}
