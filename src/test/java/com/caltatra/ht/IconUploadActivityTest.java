/*
 * Drives the avatar flow under Robolectric: camera or gallery intent, the crop intent that follows
 * it, and a crop result carrying a bitmap in the "data" extra, after which the activity uploads
 * and finishes itself. Robolectric starts no activities on its own, so each recorded intent is
 * replayed into a new controller, and each result is fed back through receiveResult. Every test
 * gets a fresh replacement server from setUp, stopped in tearDown. Success is checked three ways:
 * the toast, the saved path shown again on the Me tab, and the bytes the server returns for the
 * URL named by the next login.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.caltatra.ht.framework.FrameActivity;
import com.caltatra.ht.framework.FrameActivityTest;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.ReplacementServer;

/** The avatar upload from the Me tab: camera, crop, multipart upload; the server keeps the picture. */
@RunWith(RobolectricTestRunner.class)
public class IconUploadActivityTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Reports external storage as mounted, as on a device with writable storage, for the steps
        // that store the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestServer.start();
        // Global.userType is static and would otherwise carry over from an earlier test in the
        // same process.
        Global.userType = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void takenAndCroppedPhotoIsUploadedKeptAndShown() throws Exception {
        Intent signedIn = LoginActivityTest.signIn("zhangwei", "zw-2021");
        ActivityController<FrameActivity> controller = Robolectric.buildActivity(FrameActivity.class, signedIn).setup();
        FrameActivity frame = controller.get();
        shadowOf(frame).clearNextStartedActivities(); // the permission request
        frame.findViewById(R.id.btn_myself).performClick();
        frame.findViewById(R.id.user_icon).performClick();
        // The intent the frame recorded when the avatar was tapped opens the upload screen in its
        // own controller.
        IconUploadActivity upload = Robolectric.buildActivity(IconUploadActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();

        upload.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns no data intent; the crop intent must take the EXTRA_OUTPUT uri given
        // to the camera as its data.
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(upload).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());

        // The bitmap's content is never inspected, only that the saved file and the bytes the
        // server returns agree.
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The upload runs off the main thread; await polls until the activity finishes itself,
        // which it does on success and on failure alike.
        TestServer.await(upload::isFinishing);
        assertEquals(upload.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        // Back on the Me tab the new avatar shows.
        String saved = UIUtil.getString("imageName", "imagePath");
        // Pausing and resuming makes the tab load the avatar again; the path the shown bitmap was
        // created from proves it came from that file.
        controller.pause().resume();
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.findViewById(R.id.user_icon)).getDrawable()).getBitmap();
        assertEquals(saved, shadowOf(shown).getCreatedFromPath());

        // The server keeps it: the next login names it, and the server sends it back.
        LoginUserEntity user = TestServer.login("zhangwei", "zw-2021");
        // The server keeps the file under upload/photo/ with its local name, so a saved path
        // ending in "/a.png" is named "upload/photo/a.png".
        assertEquals("upload/photo/" + saved.substring(saved.lastIndexOf('/') + 1), user.getUser_icon_url());
        HttpURLConnection conn = (HttpURLConnection) new URL(StrGroup.rootUrl + user.getUser_icon_url()).openConnection();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        assertTrue(conn.getContentType().startsWith("image/png"));
        // Byte-for-byte equality with the local file shows the server kept the upload unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get(saved)), body.toByteArray());
    }

    /** From the gallery: an upload that cannot reach the server says so and ends the screen. */
    @Test
    public void failedUploadFromTheGallerySaysSo() throws Exception {
        FrameActivity frame = FrameActivityTest.frame("zhangwei", "zw-2021");
        frame.findViewById(R.id.btn_myself).performClick();
        frame.findViewById(R.id.user_icon).performClick();
        IconUploadActivity upload = Robolectric.buildActivity(IconUploadActivity.class,
                shadowOf(frame).getNextStartedActivity()).setup().get();

        upload.findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The activity passes this uri straight into the crop intent, so any content uri serves.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(upload).getNextStartedActivity();
        assertEquals(picked, crop.getData());

        // Stopping the server only after the crop intent exists makes the upload the one step that
        // fails.
        server.stop();
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        TestServer.await(upload::isFinishing);
        assertEquals(upload.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        // The "imageKey" flag stays false, so a failed upload records no new avatar.
        assertFalse(UIUtil.getBoolean("imageName", "imageKey"));
    }

    /** A cancelled camera starts no crop; a crop that cannot be stored says the upload failed. */
    @Test
    public void cancelledCameraAndUnstorableCropEndQuietly() throws Exception {
        IconUploadActivity upload = Robolectric.buildActivity(IconUploadActivity.class).setup().get();
        upload.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture queues no crop intent, hence null.
        assertNull(shadowOf(upload).getNextStartedActivity());

        upload.findViewById(R.id.btn_pick_photo).performClick();
        Intent gallery = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(upload).getNextStartedActivity();
        String images = Global.imageDir;
        // A temporary file's path plus "/" puts the image folder under a regular file, so writing
        // the crop fails; Global.imageDir is static, so the finally block restores it for later
        // tests.
        Global.imageDir = Files.createTempFile("not-a-folder", "").toString() + "/"; // storage the app may not write
        try {
            Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
            TestServer.await(upload::isFinishing);
        } finally {
            Global.imageDir = images;
        }
        assertEquals(upload.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
    }
}
