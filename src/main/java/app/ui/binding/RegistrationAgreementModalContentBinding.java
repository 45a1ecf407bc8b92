/*
 * Binds the content of the registration agreement modal: a LinearLayout root holding a title, a
 * web view, a progress bar, two accept check boxes and a download button. The inflate overloads
 * create the view tree from its layout and hand it to bind. bind resolves the six children by id
 * in a fixed order and stops at the first one that is absent. The resulting object only carries
 * references; setting text, loading the web view or reading the check boxes happens in the code
 * that holds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.widgets.WebView;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

public final class RegistrationAgreementModalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InternalLinkButton downloadButton;

  @NonNull
  public final CheckBox firstAcceptCheckBox;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CheckBox secondAcceptCheckBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView webView;

  private RegistrationAgreementModalContentBinding(@NonNull LinearLayout rootView,
      @NonNull InternalLinkButton downloadButton, @NonNull CheckBox firstAcceptCheckBox,
      @NonNull ProgressBar progressBar, @NonNull CheckBox secondAcceptCheckBox,
      @NonNull TextView titleText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.downloadButton = downloadButton;
    this.firstAcceptCheckBox = firstAcceptCheckBox;
    this.progressBar = progressBar;
    this.secondAcceptCheckBox = secondAcceptCheckBox;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationAgreementModalContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so layout attributes
    // on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationAgreementModalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make matching layout params; attaching is done
    // separately below, so the root returned here is always the inflated view itself.
    View root = inflater.inflate(R.layout.registration_agreement_modal_content_view, parent, false);
    // Calling this with attachToParent true and a null parent fails with a NullPointerException in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationAgreementModalContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are missing, the error names
      // whichever missing id comes first in the sequence.
      id = R.id.registration_text_step_download_button;
      InternalLinkButton downloadButton = (InternalLinkButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.registration_text_step_first_accept_checkbox;
      CheckBox firstAcceptCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (firstAcceptCheckBox == null) {
        break missingId;
      }

      id = R.id.registration_text_step_progressbar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.registration_text_step_second_accept_checkbox;
      CheckBox secondAcceptCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (secondAcceptCheckBox == null) {
        break missingId;
      }

      id = R.id.registration_text_step_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.registration_text_step_webview;
      // The cast expects the app's own WebView widget at this id, not the platform class; any
      // other type throws ClassCastException.
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root makes bind throw
      // ClassCastException instead of the missing-view error.
      return new RegistrationAgreementModalContentBinding((LinearLayout) rootView, downloadButton,
          firstAcceptCheckBox, progressBar, secondAcceptCheckBox, titleText, webView);
    }
    // getResourceName returns the id as package:type/entry, so if the title alone were absent, the
    // message would end in id/registration_text_step_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
