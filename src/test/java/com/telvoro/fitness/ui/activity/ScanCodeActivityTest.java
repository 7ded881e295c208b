/*
 * Robolectric tests run with native graphics, so real bitmaps are drawn, saved as files and
 * decoded again. The first test saves the QR code from one user's 我的二维码 screen to a PNG and has a
 * second user scan it from the album, expecting the first user's card. The second scans a code
 * holding an outside link and expects a refusal toast. People creates and switches users and
 * drives the home screen's third tab and its popup. scan() delivers a saved file to
 * ScanCodeActivity as the result of its album request.
 */
package com.telvoro.fitness.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.LoginUserInfoModel;
import com.telvoro.fitness.util.QRCode;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** "我的二维码" shows a code that "扫一扫" reads, from an album picture, as that user's card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Camera and storage permissions are granted up front so the scan screen can open and read
        // album pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static File save(Bitmap picture, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the saved picture keeps the
            // code's pixels exactly.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Tab 3's "扫一扫" with this picture chosen from the album. */
    private static ScanCodeActivity scan(File picture) throws Exception {
        // Opens home on its third tab, picks 扫一扫 from its popup, and builds the scan screen from
        // the intent home started.
        HomeActivity home = People.homeOnThirdTab();
        People.popup(home, "扫一扫");
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class,
                People.next(home, ScanCodeActivity.class)).setup().get();
        // The album button starts a pick for a result; answering it with RESULT_OK and the file's
        // URI is how the screen receives the picture to decode.
        People.click(scan.findViewById(R.id.scan_code_book));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        return scan;
    }

    @Test
    public void myCodeScannedByAnotherUserOpensMyCard() throws Exception {
        // The second user is created first so it exists; the later call's user is the one whose
        // code is shown, as the name check below confirms.
        People.user("13700113002", "家长乙", 1, "壬小区", "[]");
        LoginUserInfoModel me = People.user("13700113001", "家长甲", 1, "壬小区", "[]");

        HomeActivity home = People.homeOnThirdTab();
        People.popup(home, "我的二维码");
        View screen = People.top(home);
        assertEquals("家长甲", ((TextView) screen.findViewById(R.id.code_name)).getText().toString());
        ImageView code = screen.findViewById(R.id.code_img);
        // The code image is drawn asynchronously, so the test waits for a drawable before copying
        // its bitmap.
        TestServer.waitFor(() -> code.getDrawable() != null);
        File picture = save(((BitmapDrawable) code.getDrawable()).getBitmap(), "my-code.png");

        // Calling People.user for the other user again switches to it, so the code is scanned by
        // someone other than its owner.
        People.user("13700113002", "家长乙", 1, "壬小区", "[]");
        ScanCodeActivity scan = scan(picture);
        // A recognised code opens AddFriendActivity with Type 1 and the owner's id under UserId.
        Intent next = People.next(scan, AddFriendActivity.class);
        assertEquals(1, next.getIntExtra("Type", 0));
        AddFriendActivity card = Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
        TextView name = card.findViewById(R.id.add_friend_name);
        // The card fills the name in later, so the test waits until the view has text.
        TestServer.waitFor(() -> name.length() > 0);
        assertEquals("家长甲", name.getText().toString());
        assertEquals("扫一扫", ((TextView) card.findViewById(R.id.add_friend_source)).getText().toString());
        assertEquals("" + me.getUser().getId(), next.getStringExtra("UserId"));
    }

    @Test
    public void aCodeThatIsNotOursIsRefused() throws Exception {
        People.user("13700113003", "家长丙", 1, "壬小区", "[]");
        // A valid QR code with a logo that decodes to an outside link, so the screen must reject
        // its content rather than fail to read it.
        Bitmap face = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.WHITE);
        File picture = save(QRCode.createQRCodeWithLogo("https://example.com/shop", face), "shop-code.png");
        ScanCodeActivity scan = scan(picture);
        // String.valueOf keeps the comparison null-safe while no toast has been shown yet.
        TestServer.waitFor(() -> "扫码失败，请确认扫描的二维码正确".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Refusing the code leaves the scan screen open.
        assertFalse(scan.isFinishing());
    }
}
