/*
 * Binds the ten views of a form layout whose root is a ConstraintLayout: a header text, four input
 * layouts each paired with an edit text, and a schedule button. Callers either use one of the two
 * inflate methods, which both end in bind, or call bind on a view they inflated themselves. bind
 * looks the views up one after another and builds the binding only when all are found, so every
 * public field is non-null once an instance exists. The first view that is missing ends the lookup
 * with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewBinding implementation of the layout <pre>control_library_android_local_notifications_fragment</pre>
 */
public final class LocalNotificationsFragmentBinding implements ViewBinding {

    @NonNull
    public final AppCompatTextView header;

    @NonNull
    public final TextInputLayout messageLayout;

    @NonNull
    public final TextInputEditText messageEditText;

    @NonNull
    public final TextInputLayout scheduleAfterLayout;

    @NonNull
    public final TextInputLayout scheduleAfterActionUriLayout;

    @NonNull
    public final TextInputEditText scheduleAfterActionUriEditText;

    @NonNull
    public final TextInputEditText scheduleAfterEditText;

    @NonNull
    public final AppCompatButton scheduleButton;

    @NonNull
    public final TextInputLayout titleLayout;

    @NonNull
    public final TextInputEditText titleEditText;

    /**
     * Same object that bind received, cast to ConstraintLayout. getRoot returns it so the caller
     * can place the whole layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind after every view has been found.
     */
    private LocalNotificationsFragmentBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView header,
            @NonNull TextInputLayout messageLayout,
            @NonNull TextInputEditText messageEditText,
            @NonNull TextInputLayout scheduleAfterLayout,
            @NonNull TextInputLayout scheduleAfterActionUriLayout,
            @NonNull TextInputEditText scheduleAfterActionUriEditText,
            @NonNull TextInputEditText scheduleAfterEditText,
            @NonNull AppCompatButton scheduleButton,
            @NonNull TextInputLayout titleLayout,
            @NonNull TextInputEditText titleEditText)
    {
        this.rootView = rootView;
        this.header = header;
        this.messageLayout = messageLayout;
        this.messageEditText = messageEditText;
        this.scheduleAfterLayout = scheduleAfterLayout;
        this.scheduleAfterActionUriLayout = scheduleAfterActionUriLayout;
        this.scheduleAfterActionUriEditText = scheduleAfterActionUriEditText;
        this.scheduleAfterEditText = scheduleAfterEditText;
        this.scheduleButton = scheduleButton;
        this.titleLayout = titleLayout;
        this.titleEditText = titleEditText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LocalNotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The root's own layout parameters from the XML
        // are then not resolved against any parent, so the caller supplies them when adding the
        // view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LocalNotificationsFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent)
    {
        // The inflater is never asked to attach. A given parent only supplies layout parameters
        // for the root, and attachment happens below through addView. This way the returned view
        // is the layout's own root rather than the parent, which is what bind needs.
        final View root = inflater.inflate(R.layout.control_library_android_local_notifications_fragment, parent, false);
        // Precondition: attachToParent true with a null parent fails at addView with a
        // NullPointerException, so a parent must be passed whenever attachment is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LocalNotificationsFragmentBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that, if the chain stops, it holds the ID of the first
        // view not found.
        int id;

        id = R.id.localNotificationsHeader;

        // Lookups run in this fixed order: header, message pair, schedule-after layout, action URI
        // pair, schedule-after edit text, button, title pair. When several views are missing, only
        // the first in this order is reported.
        final AppCompatTextView header = ViewBindings.findChildViewById(rootView, R.id.localNotificationsHeader);
        if (header != null) {
            id = R.id.localNotificationsMessage;
            final TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, R.id.localNotificationsMessage);
            if (messageLayout != null) {
                id = R.id.localNotificationsMessageEditText;
                final TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, R.id.localNotificationsMessageEditText);
                if (messageEditText != null) {
                    id = R.id.localNotificationsScheduleAfter;
                    final TextInputLayout scheduleAfterLayout = ViewBindings.findChildViewById(rootView, R.id.localNotificationsScheduleAfter);
                    if (scheduleAfterLayout != null) {
                        id = R.id.localNotificationsScheduleAfterActionUri;
                        final TextInputLayout scheduleAfterActionUriLayout = ViewBindings.findChildViewById(rootView, R.id.localNotificationsScheduleAfterActionUri);
                        if (scheduleAfterActionUriLayout != null) {
                            id = R.id.localNotificationsScheduleAfterActionUriEditText;
                            final TextInputEditText scheduleAfterActionUriEditText = ViewBindings.findChildViewById(rootView, R.id.localNotificationsScheduleAfterActionUriEditText);
                            if (scheduleAfterActionUriEditText != null) {
                                id = R.id.localNotificationsScheduleAfterEditText;
                                final TextInputEditText scheduleAfterEditText = ViewBindings.findChildViewById(rootView, R.id.localNotificationsScheduleAfterEditText);
                                if (scheduleAfterEditText != null) {
                                    id = R.id.localNotificationsScheduleButton;
                                    final AppCompatButton scheduleButton = ViewBindings.findChildViewById(rootView, R.id.localNotificationsScheduleButton);
                                    if (scheduleButton != null) {
                                        id = R.id.localNotificationsTitle;
                                        final TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.localNotificationsTitle);
                                        if (titleLayout != null) {
                                            id = R.id.localNotificationsTitleEditText;
                                            final TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, R.id.localNotificationsTitleEditText);
                                            if (titleEditText != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout. Any other root type throws
                                                // ClassCastException here, and only after all ten
                                                // lookups have succeeded.
                                                return new LocalNotificationsFragmentBinding(
                                                        (ConstraintLayout) rootView, header, messageLayout,
                                                        messageEditText, scheduleAfterLayout,
                                                        scheduleAfterActionUriLayout,
                                                        scheduleAfterActionUriEditText,
                                                        scheduleAfterEditText, scheduleButton,
                                                        titleLayout, titleEditText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: if header, both message views and the schedule-after layout are found but the
        // action URI layout is missing, id is still localNotificationsScheduleAfterActionUri. Its
        // full resource name ends the message, and the later views are never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
