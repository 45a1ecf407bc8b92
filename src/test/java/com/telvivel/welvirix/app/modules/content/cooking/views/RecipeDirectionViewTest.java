/*
 * Builds a RecipeDirectionView under Robolectric, runs the main looper's pending work, then
 * measures the view with no size limit and compares its size with its children's measured sizes.
 * The width must be whichever is wider: the index, button and horizontal gap side by side, or the
 * details alone. The height must be the details plus the taller of index and button, plus the
 * vertical gap.
 */
package com.telvivel.welvirix.app.modules.content.cooking.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator;
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A recipe step's first measure counts the adjustment button beside the index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "standin.i124.recipedirection", shadows = {ShadowLibraryCommunicator.class, ShadowCommunicationProxyLibraryCommunicator.class,
        ShadowMappingUtilitiesLibraryCommunicator.class, ShadowHomeApplianceLibraryCommunicator.class})
public class RecipeDirectionViewTest {

    @Test
    public void firstMeasureCountsTheAdjustmentButton() {
        Context context = RuntimeEnvironment.getApplication();
        RecipeDirectionView view = new RecipeDirectionView(context);
        // The button's label is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // An UNSPECIFIED spec with size 0 sets no bound on either axis, so each child reports its
        // natural size and the sums below use values that were not clamped.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);

        View index = view.findViewById(R.id.widgets_recipe_direction_view_index);
        View detail = view.findViewById(R.id.widgets_recipe_direction_view_details);
        View button = view.findViewById(R.id.widgets_recipe_direction_view_internal_link);
        // Both gaps come from dimension resources, so the expected sums follow the resource values
        // of the configuration the test runs in.
        int horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.space_m);
        int verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.space_s);
        // If the button measured zero, the width check below could pass even when the button was
        // left out of the sum.
        assertTrue(button.getMeasuredWidth() > 0);
        // For example, index 40 px, button 100, space_m 16 and details 120 give max(156, 120) =
        // 156.
        assertEquals(Math.max(index.getMeasuredWidth() + button.getMeasuredWidth() + horizontalSpacing, detail.getMeasuredWidth()),
                view.getMeasuredWidth());
        // Index and button share a row, so only the taller one counts: details 60, index 20,
        // button 48 and space_s 8 give 60 + 48 + 8 = 116.
        assertEquals(detail.getMeasuredHeight() + Math.max(index.getMeasuredHeight(), button.getMeasuredHeight()) + verticalSpacing,
                view.getMeasuredHeight());
    }
}
