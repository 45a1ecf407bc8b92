package com.telvivel.welvirix.app.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The zoom rules the full-screen image views rest on: zoom stays between 1 and 4, each change is
 * reported to the listener, the image keeps covering the view while zoomed, and a reset fits the
 * whole image again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TouchImageViewTest {

    @Test
    public void zoomIsClampedReportedAndReset() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), bitmap));
        view.layout(0, 0, 400, 400);
        int[] changes = {0};
        view.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onZoomChanged() {
                changes[0]++;
            }
        });

        assertFalse(view.isZoomed());

        view.setZoom(10);
        assertEquals(4f, view.getCurrentZoom(), 0.001f);
        assertTrue(view.isZoomed());
        assertEquals(1, changes[0]);

        // Zoomed 4 times, the fitted 400x200 image spans 1600 px and covers the view horizontally.
        RectF shown = new RectF(0, 0, 200, 100);
        view.getImageMatrix().mapRect(shown);
        assertTrue(shown.left <= 0 && shown.right >= 400);

        // Below the minimum nothing changes and nothing is reported.
        view.resetZoom();
        view.setZoom(0.5f);
        assertFalse(view.isZoomed());
        assertEquals(1f, view.getCurrentZoom(), 0.001f);
        assertEquals(2, changes[0]);

        shown.set(0, 0, 200, 100);
        view.getImageMatrix().mapRect(shown);
        assertEquals(400f, shown.width(), 0.5f);
        assertEquals(100f, shown.top, 0.5f);
    }
}
