/*
 * Shows a column of buttons, each of which hands a fixed custom-scheme URI to the app's
 * notification action router so that the router's handling of that URI can be tried by hand. The
 * buttons are built when the view is created, and each click parses its stored string and passes
 * the result on.
 */
package com.telvivel.welvirix.app.control_library.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.base.BaseFragment2;
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter;
import com.telvivel.welvirix.app.widgets.buttons.TransparentButton;

public class ActionHandlersFragment extends BaseFragment2 {
    /**
     * Resolved once, when the fragment is constructed, from the bootstrapper singleton, so the
     * bootstrapper must already supply its action handler before this fragment is instantiated.
     */
    private final NotificationActionRouter uriHandler = AppBootstrapper.getInstance().getActionHandler();

    public ActionHandlersFragment() {
        super(R.layout.control_library_action_handlers);
    }

    /**
     * The click lambda captures the URI string, so each button sends the same URI on every click;
     * buttons are appended in call order.
     */
    private void addButton(LinearLayout buttonLayout, String name, String uri) {
        TransparentButton button = new TransparentButton(getContext());
        button.setText(name);
        button.setOnClickListener(v -> openUri(uri, v));
        buttonLayout.addView(button);
    }

    /**
     * Parsing happens on each click rather than when the button is added.
     */
    private void openUri(String uriString, final View v) {
        Uri uri = Uri.parse(uriString);
        uriHandler.executeUri(uri);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout buttonListLayout = view.findViewById(R.id.control_library_action_handlers_buttons_list);

        // The query carries one content type, a comma-separated category list and a search text.
        addButton(buttonListLayout,
                "Open Content Search",
                "welvirix://openContentSearch?contentTypes=Recipe&categories=starter,salad&queryText=kebab");

        addButton(buttonListLayout,
                "Open PDF",
                "welvirix://openPDF?url=http://www.orimi.com/pdf-test.pdf");

        // The url value is supplied already percent-encoded, so its own query separators stay
        // inside the one url parameter instead of splitting the outer query.
        addButton(buttonListLayout,
                "Open external webpage (HCO-3901 + HCCAT-6097)",
                "welvirix://openExternalWebpage?url=" + "https%3A%2F%2Fshop.example%2F%3Fkeyword%3D%25E7%2589%259B%25E5%25A5%25B6%26%26openid%3DOPENID_PLACEHOLDER");
    }
}
