/*
 * Presents the setup step promoting integrated services: a partners text behind an expand button,
 * a shopping-services link and a learn-more link. onCreateView inflates the views and wires the
 * toggle and learn-more clicks. onViewCreated sets the host's title and finish-labelled continue
 * text. onResume tracks the screen, hides the content pane on landscape tablets and binds the view
 * model's visibility, expansion and link-text streams to the widgets.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.util.DeviceInfo;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;
import com.telvivel.welvirix.app.widgets.buttons.InternalLinkButton;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegratedServicesPromotionFragment extends SetupPresenter<IntegratedServicesPromotionViewModel> {

    protected TextView partnersView;
    protected InternalLinkButton shoppingServicesLinkButton;
    protected InternalLinkButton learnMoreLinkButton;
    protected ExpandButton showPartnersButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setup_feature_promotion_step_fragment, container, false);
        shoppingServicesLinkButton = (InternalLinkButton) view.findViewById(R.id.setup_feature_promotion_shopping_services_link_button);
        learnMoreLinkButton = (InternalLinkButton) view.findViewById(R.id.pairing_integrated_services_promotion_internal_link_button);
        learnMoreLinkButton.setText(resourceHelper.getString(R.string.integratedservices_promotion_link_button_title));
        showPartnersButton = (ExpandButton) view.findViewById(R.id.pairing_integrated_services_promotion_show_partners_button);
        partnersView = (TextView) view.findViewById(R.id.pairing_integrated_services_promotion_partners_view);
        // Without a view model, the partners text and click handlers stay unset, and bindViewModel
        // likewise binds nothing.
        IntegratedServicesPromotionViewModel viewModel = getViewModel();
        if (viewModel != null) {
            partnersView.setText(viewModel.getPartnersText());
            showPartnersButton.setOnClickListener(view1 -> viewModel.togglePartners());
            // Learn-more executes the view model's command directly, while the shopping link is
            // wired through binder.bindButton in bindViewModel.
            learnMoreLinkButton.setOnClickListener(view12 -> viewModel.getLearnMoreCommand().execute());
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set host
        if (host != null) {
            host.setLoading(false);
            host.getNavigationBar().setTitle(resourceHelper.getString(R.string.pairing_headline_label));
            host.setNextText(getString(R.string.setup_process_finished_button));
            host.setNavigationRightText(getString(R.string.setup_process_finished_button));
            host.setNavigationLeftVisible(false);
            host.setBackVisible(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackingManager.trackScreen("Setup.IntegratedServices");
        // The value 2 is Configuration.ORIENTATION_LANDSCAPE, so on a landscape tablet with a
        // SetupStepsActivity host the content pane is hidden.
        if (DeviceInfo.isTablet(getActivity()) && getActivity().getResources().getConfiguration().orientation == 2 && host instanceof SetupStepsActivity) {
            ((SetupStepsActivity) host).setContentVisible(false);
        }
        // Bindings are made on every resume, and bindViewModel fetches the view model again each
        // time.
        bindViewModel();
    }

    private void bindViewModel() {
        final IntegratedServicesPromotionViewModel viewModel = getViewModel();
        if (viewModel != null) {
            binder.bindScheduled(viewModel.observeShowPartners(), visible -> showPartnersButton.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            // One expansion value drives three things together: partners text visibility, the
            // button's expanded state and its show or hide label.
            binder.bindScheduled(viewModel.observeExpanded(), visible -> {
                partnersView.setVisibility(visible ? View.VISIBLE : View.GONE);
                showPartnersButton.setExpanded(visible);
                showPartnersButton.setText(visible ? resourceHelper.getString(R.string.integratedservices_promotion_hidepartners_button_title) : resourceHelper.getString(R.string.integratedservices_promotion_showpartners_button_title));
            }, Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindScheduled(viewModel.observePartnersVisible(), visible -> shoppingServicesLinkButton.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
            // Link text is emitted as String and written to the shopping link through
            // InternalLinkButtonTextBinder.
            binder.bindScheduled(viewModel.observeLinkText(), InternalLinkButtonTextBinder.of(shoppingServicesLinkButton), Schedulers.computation(), AndroidSchedulers.mainThread());
            binder.bindButton(viewModel.getShoppingServicesCommand(), shoppingServicesLinkButton);
            binder.bindScheduled(viewModel.observeLearnMoreVisible(), visible -> learnMoreLinkButton.setVisibility(visible ? View.VISIBLE : View.GONE), Schedulers.computation(), AndroidSchedulers.mainThread());
        }
    }
}
