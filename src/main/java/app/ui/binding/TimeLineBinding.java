/*
 * Binds the time line widget's children to typed fields: back and forth buttons, border and shadow
 * views, a container, a bordered RelativeLayout, and the value indicator, duration and text views.
 * The only inflate adds the layout straight into a required parent and then binds that parent, so
 * the caller's container is the root and no wrapper view is created. bind checks ten ids in
 * sequence and throws, naming the first missing one. The constructor is private and is called only
 * from bind after every check, so each field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimeLineBinding implements ViewBinding {
    /**
     * Typed View because bind never casts it; it is the parent given to inflate, or whatever view
     * was passed to bind.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final View bottomShadow;

    @NonNull
    public final ImageButton forthButton;

    @NonNull
    public final LinearLayout timeLineContainer;

    @NonNull
    public final RelativeLayout timeLineWithBorder;

    @NonNull
    public final View topBorder;

    /**
     * valueDurationView and valueIndicatorView are bound as plain View, so this class accepts any
     * widget type for them in the layout, and only View methods are available without a cast.
     */
    @NonNull
    public final View valueDurationView;

    @NonNull
    public final View valueIndicatorView;

    @NonNull
    public final TextView valueTextView;

    private TimeLineBinding(@NonNull View rootView, @NonNull ImageButton backButton,
            @NonNull View bottomBorder, @NonNull View bottomShadow, @NonNull ImageButton forthButton,
            @NonNull LinearLayout timeLineContainer, @NonNull RelativeLayout timeLineWithBorder,
            @NonNull View topBorder, @NonNull View valueDurationView,
            @NonNull View valueIndicatorView, @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomBorder = bottomBorder;
        this.bottomShadow = bottomShadow;
        this.forthButton = forthButton;
        this.timeLineContainer = timeLineContainer;
        this.timeLineWithBorder = timeLineWithBorder;
        this.topBorder = topBorder;
        this.valueDurationView = valueDurationView;
        this.valueIndicatorView = valueIndicatorView;
        this.valueTextView = valueTextView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TimeLineBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails at once with a NullPointerException that names the argument, instead
        // of further down inside inflate or bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the content to parent; calling inflate again on the same parent adds a second
        // copy, and each id would then be present twice among parent's children.
        inflater.inflate(R.layout.widgets_time_line, parent);
        return bind(parent);
    }

    @NonNull
    public static TimeLineBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Ids are checked in ascending name order, and that order decides which one a failure
        // reports. Example: with both widgets_time_line_top_border and
        // widgets_time_line_value_text_view missing, only top_border is named.
        missingId: {
            id = R.id.widgets_time_line_back_button;
            // findChildViewById returns null when rootView is not a ViewGroup, so binding a leaf
            // view always fails on this first id, widgets_time_line_back_button.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_back_button);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_bottom_border;
            View bottomBorder = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_bottom_border);
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_bottom_shadow;
            View bottomShadow = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_bottom_shadow);
            if (bottomShadow == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_forth_button;
            ImageButton forthButton = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_forth_button);
            if (forthButton == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_time_line_container;
            LinearLayout timeLineContainer = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_time_line_container);
            if (timeLineContainer == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_time_line_with_border;
            RelativeLayout timeLineWithBorder = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_time_line_with_border);
            if (timeLineWithBorder == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_top_border;
            View topBorder = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_top_border);
            if (topBorder == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_value_duration_view;
            View valueDurationView = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_value_duration_view);
            if (valueDurationView == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_value_indicator_view;
            View valueIndicatorView = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_value_indicator_view);
            if (valueIndicatorView == null) {
                break missingId;
            }

            id = R.id.widgets_time_line_value_text_view;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, R.id.widgets_time_line_value_text_view);
            if (valueTextView == null) {
                break missingId;
            }

            // Neighbouring parameters share the View type, so swapping arguments here would still
            // compile and would bind the wrong border or value view.
            return new TimeLineBinding(rootView, backButton, bottomBorder, bottomShadow, forthButton,
                timeLineContainer, timeLineWithBorder, topBorder, valueDurationView,
                valueIndicatorView, valueTextView);
        }
        // id is the first id whose lookup returned null; the message carries its package-qualified
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
