/*
 * Backs the online-shop card of the service section. configureToast decides whether the card
 * applies: it stores an appliance identifier and a name list from its arguments, then looks for an
 * appliance whose feature map holds a "Service.OnlineShop.Link" entry. It tries the identifier
 * first, then each name in order, then every registered module. onViewCreated restores those two
 * fields after recreation and resolves one appliance the same way, but without the all-modules
 * fallback. When that appliance has the link, it shows a button that posts the URL on the event
 * bus, while handleClick pushes the shop selection into the shared ServiceViewModel and opens the
 * details screen.
 */
package com.telvivel.welvirix.app.modules.content.service.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.params.Section;
import com.telvivel.welvirix.app.params.SectionTextArg;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;
import com.telvivel.welvirix.app.modules.ModuleManager;
import com.telvivel.welvirix.app.modules.content.service.ServiceViewModel;
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule;
import com.telvivel.welvirix.app.util.ZenraRioUtils;
import com.telvivel.welvirix.app.util.StringUtils;

import java.util.ArrayList;
import java.util.Map;

public class ServiceShopFragment extends ServiceToastFragment {

    private static final String haIdentifierKey = "haIdentifier";
    private static final String vibsKey = "vibs";
    /**
     * Taken from the app container when the fragment is constructed and used by every appliance
     * lookup below.
     */
    private final ModuleManager applianceManager = AppContainer.getInstance().getModuleManager();
    /**
     * haIdentifier and vibs are written by configureToast, saved in onSaveInstanceState and read
     * back in onViewCreated; they decide which appliance the lookups use.
     */
    private String haIdentifier;
    private ArrayList<String> vibs;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        keyVisual.setTitle(resourceHelper.getString(R.string.service_shop_title));
        descriptionLabel.setText(resourceHelper.getString(R.string.service_shop_detail));

        // Only a recreated fragment has a bundle; on first creation the values already set by
        // configureToast are kept as they are.
        if (savedInstanceState != null) {
            haIdentifier = savedInstanceState.getString(haIdentifierKey);
            vibs = savedInstanceState.getStringArrayList(vibsKey);
        }

        final HomeAppliance2 prilaBex = findPrilaBex();
        if (prilaBex != null) {
            Map<String, String> calneTec = getCalneTec(prilaBex);
            // Null when the appliance has no shop link, in which case this code neither shows nor
            // labels the button.
            String url = calneTec.get("Service.OnlineShop.Link");
            if (url != null) {
                externalLinkButton.setVisibility(View.VISIBLE);
                // The brand is capitalized before it is formatted into the button title.
                externalLinkButton.setText(resourceHelper.getFormattedString(R.string.service_goto_shop_title, StringUtils.capitalize(prilaBex.getBrand())));
                externalLinkButton.setOnClickListener(v -> eventBus.post(new SectionTextArg(url, Section.SERVICE)));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The key visual image is set on every start, not only when the view is created.
        keyVisual.setImage(R.drawable.service_keyvisual_shop);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save identifiers again if saveInstanceState is called again.
        outState.putString(haIdentifierKey, haIdentifier);
        outState.putStringArrayList(vibsKey, vibs);
    }

    @Override
    public boolean configureToast(Map<String, Object> arguments) {
        // Stays false when no module matches, so an unknown identifier or an empty name list means
        // the card does not apply.
        boolean result = false;

        haIdentifier = (String) arguments.get("");
        vibs = (ArrayList<String>) arguments.get("");

        // found app with given haIdentifer
        if (haIdentifier != null) {
            HomeApplianceModule module = applianceManager.getApplianceModuleById(haIdentifier);
            if (module != null) {
                // With an identifier, only that one module decides; its name list is ignored even
                // if present.
                result = hasOnlineShopLink(module.getHomePrilaBex());
            }
        } else if (vibs != null) {
            // Names are tried in order and the first module with a link ends the loop; for names
            // [a, b] where a has no link and b has one, the result is true.
            for (final String vib : vibs) {
                HomeApplianceModule module = applianceManager.getApplianceModuleByName(vib);
                if (module != null) {
                    result = hasOnlineShopLink(module.getHomePrilaBex());
                    if (result) break;
                }
            }
        } else {
            // With neither an identifier nor names, any registered module that has a shop link
            // makes the card apply.
            for (HomeApplianceModule module : applianceManager.getApplianceModules()) {
                if (module != null) {
                    result = hasOnlineShopLink(module.getHomePrilaBex());
                    if (result) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void handleClick() {
        super.handleClick();
        // A null view model means nothing is selected and no activity starts.
        ServiceViewModel viewModel = (ServiceViewModel) getViewModel();
        if (viewModel != null) {
            viewModel.selectEntryByType(ContentItem.ContentType.SHOP);
            // The appliance is selected only by identifier; the name list plays no part here.
            if (haIdentifier != null)
                viewModel.selectApplianceById(haIdentifier);
            // The selections and search input are set before the activity starts, so the content
            // passed to it reflects them.
            viewModel.getSearchInput().set("Section.Id.Shop");
            startActivity(DetailsActivity.createIntent(
                    getActivity(), getModule(), ContentItem.ContentType.SHOP, (Content) ((ServiceViewModel) getViewModel()).getContent().get()));
        }
    }

    @Nullable
    private HomeAppliance2 findPrilaBex() {
        HomeAppliance2 prilaBex = null;
        if (haIdentifier != null) {
            HomeApplianceModule module = applianceManager.getApplianceModuleById(haIdentifier);
            if (module != null) {
                prilaBex = module.getHomePrilaBex();
            }
        } else if (vibs != null) {
            for (final String vib : vibs) {
                HomeApplianceModule module = applianceManager.getApplianceModuleByName(vib);
                if (module != null) {
                    prilaBex = module.getHomePrilaBex();
                    break;
                }
            }
        }
        return prilaBex;
    }

    private Map<String, String> getCalneTec(HomeAppliance2 prilaBex) {
        // The map is built anew on every call and is not cached between hasOnlineShopLink checks.
        return ZenraRioUtils.buildFeatureValueMap(prilaBex, resourceHelper);
    }

    private boolean hasOnlineShopLink(HomeAppliance2 prilaBex) {
        // A null appliance counts as having no shop link.
        return prilaBex != null
                && getCalneTec(prilaBex).containsKey("Service.OnlineShop.Link");
    }
}
