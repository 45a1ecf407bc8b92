/*
 * Binds a modal web content layout: a header text, a WebView, and a footer container with back and
 * forward arrow buttons. Inflation is detached, with the caller choosing whether the root is added
 * to a parent. bind then requires five children and a LinearLayout root. The five references and
 * the root are final, so one binding serves one inflated tree, and a second inflate yields a
 * separate tree and binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.ArrowImageView;
import com.telvivel.welvirix.app.widgets.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewModalContentViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ArrowImageView backButton;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final ArrowImageView forwardButton;

    @NonNull
    public final TextView headerView;

    @NonNull
    public final WebView webView;

    private WebViewModalContentViewBinding(@NonNull LinearLayout rootView,
            @NonNull ArrowImageView backButton, @NonNull LinearLayout footerContainer,
            @NonNull ArrowImageView forwardButton, @NonNull TextView headerView,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.footerContainer = footerContainer;
        this.forwardButton = forwardButton;
        this.headerView = headerView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewModalContentViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewModalContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false even when attaching is requested, so
        // parent only lends layout parameters; addView below then attaches it, and throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.web_view_modal_view_content_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewModalContentViewBinding bind(@NonNull View rootView) {
        // The first missing child view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Footer views are looked up before the header and web view, so with several views
            // missing the error names the earliest in this order, such as the back button.
            id = R.id.web_view_modal_view_content_view_footer_back_button;
            ArrowImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.web_view_modal_view_content_view_footer_container;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = R.id.web_view_modal_view_content_view_footer_forward_button;
            ArrowImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }

            id = R.id.web_view_modal_view_content_view_header_view;
            TextView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.web_view_modal_view_content_view_web_view;
            // WebView is the app's widgets class imported above, so the child with this id must be
            // of that type, or the assignment throws ClassCastException.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a LinearLayout; this cast throws ClassCastException for any other
            // root type.
            return new WebViewModalContentViewBinding((LinearLayout) rootView, backButton,
                    footerContainer, forwardButton, headerView, webView);
        }
        // id still names the lookup that returned null, which becomes the "package:id/name" text
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
