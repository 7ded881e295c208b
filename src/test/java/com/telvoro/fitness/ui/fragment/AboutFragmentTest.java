/*
 * Drives the About screen of the personal centre end to end against the test server: the version
 * label, the agreement link, an up-to-date check, and then three uploaded versions. `signedApk`
 * builds real signed archives with the JDK's `keytool` and `jarsigner` and returns the
 * certificate. That certificate is installed as the app's own signature, so a download signed with
 * another key is refused and one signed with the same key reaches the registered installer.
 * `checkAndUpdate` needs the `centre` and `about` fields that the test sets first, and it returns
 * the text of the offer dialog it confirms.
 */
package com.telvoro.fitness.ui.fragment;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.base.WebViewActivity;
import com.telvoro.fitness.ui.activity.PersonalCenterActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About: the agreement, and a newer version on the server downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignedArchiveShadow.class)
public class AboutFragmentTest {
    /**
     * The archive MIME type, used both to register the installer's filter and to check the install
     * intent.
     */
    private static final String APK = "application/vnd.android.package-archive";

    /**
     * Holds the keystores and archives; JUnit creates it before each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by the test before `checkAndUpdate` runs, because that helper reads both fields.
     */
    private PersonalCenterActivity centre;
    private View about;

    @Before
    public void setUp() throws Exception {
        // Started before each test, because login, uploads and version checks all go through it.
        TestServer.start();
    }

    private static void idle() {
        // Advancing the fake clock by two seconds runs every main-looper task that is due within
        // that time, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Throws if `id` is missing from `root` or is not a `TextView`.
     */
    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Writes an installer signed with a new key named alias (keytool and jarsigner of this JDK); returns its certificate. */
    private byte[] signedApk(File apk, String alias) throws Exception {
        // One PKCS12 store per alias, so each call gets a fresh RSA key with `CN=alias`, valid for
        // 3650 days.
        File store = new File(folder.getRoot(), alias + ".p12");
        run("keytool", "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", alias, "-keyalg", "RSA", "-dname", "CN=" + alias, "-validity", "3650");
        // The fixed seed makes the 300000 payload bytes identical on every run.
        byte[] code = new byte[300000];
        new Random(1).nextBytes(code);
        // A one-entry zip is enough for `jarsigner`, which then adds its `META-INF` signature
        // entries to the same file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(code);
        }
        run("jarsigner", "-keystore", store.getPath(), "-storepass", "secret", apk.getPath(), alias);
        // The store is read back only to get the DER-encoded certificate, which `Signature` wraps.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        return keys.getCertificate(alias).getEncoded();
    }

    private static void run(String tool, String... args) throws Exception {
        List<String> command = new ArrayList<>();
        // Runs the tool shipped with the running Java, found under `java.home`.
        command.add(System.getProperty("java.home") + "/bin/" + tool);
        command.addAll(Arrays.asList(args));
        // `waitFor` returns the exit code, so any nonzero code fails with the tool's name as the
        // message; stderr is merged into stdout.
        assertEquals(tool, 0, new ProcessBuilder(command).redirectErrorStream(true).start().waitFor());
    }

    /** Checks for an update, taps 立即更新 in the dialog it offers and returns that dialog's title and text. */
    private String[] checkAndUpdate() throws Exception {
        // Flushes pending main-thread work first, so the tap reaches a settled screen.
        idle();
        about.findViewById(R.id.about_check).performClick();
        // The dialog fragment is added only after the server answers, so this polls instead of
        // idling once.
        TestServer.waitFor(() -> centre.getSupportFragmentManager().findFragmentByTag("InformationHintsDialog") != null);
        // Lets the added dialog create and lay out its view before it is read.
        idle();
        View dialog = ((DialogFragment) centre.getSupportFragmentManager().findFragmentByTag("InformationHintsDialog")).getView();
        String[] shown = {text(dialog, R.id.dialog_layout_content_txt), text(dialog, R.id.dialog_layout_content_txt2)};
        // Confirming the offer starts the download.
        dialog.findViewById(R.id.dialog_layout_content_determine).performClick();
        idle();
        return shown;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Logged in before the activity is built, so the screen opens with this session.
        TestServer.login("13700120501", "家长戊");
        ActivityController<PersonalCenterActivity> screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        centre = screen.get();
        // Opens the About fragment, which the next lines find by its tag `AboutFragment`.
        centre.findViewById(R.id.personal_center_layout4).performClick();
        idle();
        about = centre.getSupportFragmentManager().findFragmentByTag("AboutFragment").getView();
        // The installed version is 1.0, so uploads numbered 2, 3 and 4 below count as newer.
        assertEquals("1.0", text(about, R.id.about_number));
        about.findViewById(R.id.about_txt).performClick();
        Intent agreement = shadowOf(centre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("urlString").endsWith("/api/common/reg"));
        idle();
        about.findViewById(R.id.about_check).performClick();
        // No version has been uploaded yet in this test, so the check ends with the up-to-date
        // toast and no dialog.
        TestServer.waitFor(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

        // This device has the app signed with key "app" and a package installer.
        PackageManager pm = centre.getPackageManager();
        File good = folder.newFile("fitness-3.apk");
        // Stamps the app's installed package with the certificate of key `app`, the key that also
        // signs version 3.
        shadowOf(pm).getInternalMutablePackageInfo(centre.getPackageName()).signatures = new Signature[]{new Signature(signedApk(good, "app"))};
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // Registers an activity that resolves `ACTION_VIEW` for the APK type, so an install intent
        // has somewhere to go.
        shadowOf(pm).addActivityIfNotPresent(installer);
        IntentFilter installs = new IntentFilter(Intent.ACTION_VIEW);
        installs.addDataType(APK);
        shadowOf(pm).addIntentFilterForActivity(installer, installs);

        // Version 2 was signed with another key: it is downloaded and refused.
        File foreign = folder.newFile("fitness-2.apk");
        signedApk(foreign, "other");
        // Version 2 is signed with key `other`, which does not match the stamped signature, so the
        // test expects the check-failed toast.
        TestServer.upload("/api/common/saveVersion", null, "file", foreign, "type", "0", "version", "2", "remarks", "修复了若干问题");
        checkAndUpdate();
        TestServer.waitFor(() -> "安装包校验失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        TestServer.upload("/api/common/saveVersion", null, "file", good, "type", "0", "version", "3", "remarks", "新增问题反馈");
        assertArrayEquals(new String[]{"版本更新提示", "新增问题反馈"}, checkAndUpdate());
        // The install intent is started only after the download completes, so this polls for it.
        TestServer.waitFor(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent install = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        // The archive is handed over as a content URI of the app's file provider rather than as a
        // file path.
        assertEquals("com.telvoro.fitness.fileProvider", install.getData().getAuthority());
        ByteArrayOutputStream downloaded = new ByteArrayOutputStream();
        try (InputStream in = centre.getContentResolver().openInputStream(install.getData())) {
            byte[] buffer = new byte[8192];
            // Reads until `read` returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                downloaded.write(buffer, 0, n);
            }
        }
        // The bytes served through the provider must equal the uploaded version-3 file exactly.
        assertArrayEquals(Files.readAllBytes(good.toPath()), downloaded.toByteArray());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // A finished download leaves the progress bar at its maximum.
        assertEquals(progress.getMax(), progress.getProgress());

        // The phone turned during the next download: the download ends and takes its dialog away.
        File big = folder.newFile("fitness-4.apk");
        // Two million bytes keep the download running long enough for the recreate below to
        // interrupt it.
        Files.write(big.toPath(), new byte[2000000]);
        TestServer.upload("/api/common/saveVersion", null, "file", big, "type", "0", "version", "4", "remarks", "更大");
        checkAndUpdate();
        ProgressDialog downloading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Recreating the activity stands in for a rotation during the download.
        screen.recreate();
        TestServer.waitFor(() -> !downloading.isShowing());
    }
}
