/*
 * Shows a pairing help screen made of a title, an instruction image, a list of explanation items
 * and an info line, each fed by a stream from PairingHelpViewModel. getContentView inflates the
 * layout and caches the child views, and onAttachedToWindow subscribes to the four streams. Each
 * stream is computed on the computation scheduler and delivered on the main thread. The title,
 * image and info text arrive as app values and are resolved against the view's context just before
 * they are set, while the explanation items go straight to the list widget.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modal_views.ModalViewContentView;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.widgets.ExplanationItemsView;
import com.telvivel.welvirix.app.widgets.IconTextView;
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The only constructor takes a view model, so the view cannot be inflated from XML and the lint
 * check for view constructors is silenced.
 */
@SuppressLint("ViewConstructor")
public class Ha2HaPairingHelpModalViewContentView extends ModalViewContentView<PairingHelpViewModel> {

    private ExplanationItemsView explanationList;
    private TextView titleView;
    private ImageView imageView;
    private IconTextView infoIconText;

    public Ha2HaPairingHelpModalViewContentView(Context context, ResourceHelper resourceHelper, PairingHelpViewModel viewModel) {
        super(context, resourceHelper, viewModel);
    }

    private void setTitle(StringAppValue title) {
        // The app value is resolved with the view's own context on the main thread, at the moment
        // the text is set.
        String extracted = title.extract(getContext());
        titleView.setText(extracted);
    }

    private void setImage(DrawableAppValue image) {
        Drawable drawable = image.extract(getContext());
        imageView.setImageDrawable(drawable);
    }

    private void setInfoText(StringAppValue infoText) {
        String extracted = infoText.extract(getContext());
        infoIconText.setText(extracted);
    }

    @NonNull
    @Override
    protected View getContentView() {
        // Inflated without a parent; the fields set here must exist before onAttachedToWindow
        // binds them.
        View contentView = View.inflate(getContext(), R.layout.ha_2_ha_pairing_help_modal_view_content_view, null);
        explanationList = (ExplanationItemsView) contentView.findViewById(R.id.ha_2_ha_pairing_help_explanation_list);
        titleView = (TextView) contentView.findViewById(R.id.ha_2_ha_pairing_help_title);
        imageView = (ImageView) contentView.findViewById(R.id.ha_2_ha_pairing_help_image_view);
        infoIconText = (IconTextView) contentView.findViewById(R.id.ha_2_ha_pairing_help_information_icon_text);
        return contentView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each binding is kept in the shared subscriptions, and every value after the first
        // replaces what is shown.
        subscriptions.subscribeBindingOn(viewModel.getTitle(), this::setTitle, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getInstructionGraphic(), this::setImage, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getExplanationItems(), explanationList::setItemViewModels, Schedulers.computation(), AndroidSchedulers.mainThread());
        subscriptions.subscribeBindingOn(viewModel.getInfoText(), this::setInfoText, Schedulers.computation(), AndroidSchedulers.mainThread());
    }
}
