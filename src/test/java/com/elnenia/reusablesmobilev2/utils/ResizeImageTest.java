/*
 * Writes a blank 1200x900 JPEG, sends it through StaticUtils.getResizeImage with CROP scaling into
 * a 400x400 box, and checks that the shape is kept.
 */
package com.elnenia.reusablesmobilev2.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.net.Uri;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Flag, scrap and new-SKU photos are shrunk to the 400x400 box before they are sent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResizeImageTest {

    /**
     * Gives each test its own folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void photoIsShrunkSoItsShortSideIsTheAskedSizeKeepingItsShape() throws Exception {
        File photo = folder.newFile("photo.jpg");
        // A landscape image, so the height is the short side that must shrink to 400.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // Native graphics mode makes Robolectric decode the real file, so the returned bitmap has
        // real dimensions.
        Bitmap bitmap = StaticUtils.getResizeImage(RuntimeEnvironment.getApplication(),
                ScalingUtilities.ScalingLogic.CROP, true, Uri.fromFile(photo), 400, 400);

        // landscape: fitted to the height, 1200 * 400 / 900 = 533 wide
        assertEquals(533, bitmap.getWidth());
        // 533.3 is cut to 533 for the width, while the height is exactly the asked 400.
        assertEquals(400, bitmap.getHeight());
    }
}
