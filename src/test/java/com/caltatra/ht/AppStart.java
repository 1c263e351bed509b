/*
 * Renders the launcher screen as first shown and writes it to target/app-start.png, checking only
 * that the file is not empty. The replacement server starts before the activity so that its
 * network work reaches that server, and it is stopped in the finally block even when drawing or
 * writing throws. The decor view is drawn into a bitmap of its own size. A showing dialog is then
 * drawn on top, because it sits in a separate window that the decor view does not draw.
 */
package com.caltatra.ht;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.ReplacementServer;

/**
 * The start (README, "Start"): the replacement server, then the launcher LoginActivity under Robolectric
 * against it; the screen it shows is left in target/app-start.png. Its name matches none of surefire's
 * test patterns, so only `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ReplacementServer server = TestServer.start();
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // Runs the work posted to the main looper during setup, so a dialog shown from it is
            // on screen before drawing starts.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = login.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes the draw
            // calls produce real pixels.
            Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(png);
            screen.draw(canvas);
            // A dialog (the privacy notice on the first start) is a window of its own, centred and dimming the screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // Black at alpha 0x99 over the whole screen gives the dim behind a dialog; the
                // translate centres the dialog, so a 1080-wide screen and a 900-wide dialog shift
                // it right by 90.
                canvas.drawColor(0x99000000);
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File out = new File("target/app-start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect on it.
                png.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("LoginActivity against " + StrGroup.rootUrl + " shows: " + out.getAbsolutePath());
            // A non-empty file is the only check; what the screen shows is left to whoever opens
            // the PNG.
            assertTrue(out.length() > 0);
        } finally {
            server.stop();
        }
    }
}
