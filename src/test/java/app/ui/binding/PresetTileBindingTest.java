package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.telvivel.welvirix.android.release.R;

/**
 * The rule every screen's binding rests on: bind() finds each view of its layout by id, an
 * included layout is bound through its own binding under the include's id, and a layout that
 * lacks a required view fails at once, naming that view's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PresetTileBindingTest {

    @Test
    public void inflateBindsTheTileAndItsIncludedDescription() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        PresetTileBinding binding = PresetTileBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        // Not attached: the root is the inflated tile, not the parent.
        assertNull(binding.getRoot().getParent());
        assertSame(binding.getRoot(), binding.rootLayout);
        assertEquals(R.id.titleTv, binding.titleTextView.getId());
        // The include's id names the included layout's root, which the nested binding holds.
        assertEquals(R.id.descriptionCl, binding.description.getRoot().getId());
        assertSame(binding.getRoot(), binding.description.getRoot().getParent());
        assertSame(binding.description.getRoot(),
                binding.description.descriptionText2.getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        FrameLayout empty = new FrameLayout(RuntimeEnvironment.getApplication());
        try {
            PresetTileBinding.bind(empty);
            fail("bound a layout without views");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(),
                    e.getMessage().startsWith("Missing required view with ID: ")
                            && e.getMessage().endsWith(":id/aiIconIv"));
        }
    }
}
