/*
 * Checks that TextButtonBinding.inflate, given a parent, adds the layout's views to that parent
 * and binds the label view under its resource id, run on Robolectric with a plain Application.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.telvivel.welvirix.android.release.R;

/** The resource pipeline: a layout linked by aapt, inflated through the app's own view binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextButtonBindingTest {

    @Test
    public void inflateAttachesTheLayoutAndBindsItsLabel() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        TextButtonBinding binding = TextButtonBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent);

        // With this two-argument inflate, the binding's root is the given parent and not a view of
        // its own, so the label it adds is the parent's child 0.
        assertSame(parent, binding.getRoot());
        assertSame(parent.getChildAt(0), binding.label);
        assertEquals(R.id.widgets_buttons_textbutton_text_label, binding.label.getId());
    }
}
