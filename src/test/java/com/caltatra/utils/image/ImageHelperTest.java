/*
 * Loads a red PNG over HTTP into two ImageViews, one plain and one rounded, and reads back the
 * pixels each view shows. A LocalServer serves the PNG bytes, and shown() pumps the main looper
 * until Glide has set a bitmap drawable on the view. Decoding from base64 is then checked with the
 * same PNG and with text that is not an image.
 */
package com.caltatra.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valrezo.lib.net.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode makes getPixel return the rendered colours, which the corner and centre
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHelperTest {

    /**
     * Blocks until Glide has set a GlideBitmapDrawable on the view, then returns its bitmap.
     * idleUntil runs the main looper, which delivers Glide's result, and fails after ten seconds.
     */
    private static Bitmap shown(final ImageView iv) throws Exception {
        LocalServer.idleUntil(() -> iv.getDrawable() instanceof GlideBitmapDrawable);
        Drawable d = iv.getDrawable();
        return ((GlideBitmapDrawable) d).getBitmap();
    }

    @Test
    public void showsImagesAndRoundsTheirCorners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The source is a 40 by 40 image filled with opaque red and encoded as PNG. Both the
        // server answer and the base64 check use these bytes.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageView plain = new ImageView(activity);
        ImageView round = new ImageView(activity);
        FrameLayout parent = new FrameLayout(activity);
        // Fixed 40 by 40 layout sizes give each view a known size for its image.
        parent.addView(plain, new FrameLayout.LayoutParams(40, 40));
        parent.addView(round, new FrameLayout.LayoutParams(40, 40));

        try (LocalServer server = new LocalServer()) {
            server.answer = png.toByteArray();
            ImageHelper.showImage(activity, plain, server.url("/red.png"), -1);
            assertEquals(Color.RED, shown(plain).getPixel(0, 0));
            ImageHelper.showRoundImage(activity, round, server.url("/red.png"), DiskCacheStrategy.NONE);
            Bitmap b = shown(round);
            // Rounding leaves the corner pixel fully transparent, while the centre pixel, at (20,
            // 20) for a 40-pixel bitmap, stays opaque red.
            assertEquals(0, Color.alpha(b.getPixel(0, 0)));
            assertEquals(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }
        // Base64 of the 40-pixel PNG decodes to a bitmap 40 wide, and text that is not an image
        // gives null.
        assertEquals(40, ImageHelper.getImageByBase64(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).getWidth());
        assertNull(ImageHelper.getImageByBase64("not an image"));
    }
}
