/*
 * Shows a toast suggesting one content entry picked at random from a filtered query.
 * configureToast reads the filter lists from its argument map, queries content for the logged-in
 * account and stores the chosen entry and its id. onStart then fills the key visual and label from
 * that entry, and handleClick writes the entry into the view model and opens the details screen.
 * The filter lists and content id are saved to and restored from the instance state bundle, and on
 * reconstruction the entry is reloaded by its id. Until configureToast or the restore has set the
 * entry, onStart leaves the views untouched.
 */
package com.telvivel.welvirix.app.modules.content.views2;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppContainer;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.login.LoginController;
import com.telvivel.welvirix.app.main.DetailsActivity;
import com.telvivel.welvirix.app.model.ContentItem;
import com.telvivel.welvirix.app.model.ContentQueryBuilder;
import com.telvivel.welvirix.app.model.ContentType;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.modules.content.ContentModule;
import com.telvivel.welvirix.app.modules.content.ContentViewModel;
import com.telvivel.welvirix.app.modules.fragment.ToastFragment;
import com.telvivel.welvirix.app.services.storage.PreferenceStore;
import com.telvivel.welvirix.app.widgets.KeyVisual;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * A toast that represents a potential content based on the passed search parameters
 */
public class ContentToastFragment<T extends ContentViewModel> extends ToastFragment<ContentModule<T>, T> {

	/**
	 * Bundle keys used by onSaveInstanceState and onViewCreated. configureToast reads its map with
	 * its own literal keys, so changing these values does not affect the arguments it accepts.
	 */
	private static final String CONTENT_TYPES_KEY = "contentTypes";
	private static final String HA_TYPES_KEY = "haTypes";
	private static final String VIBS_KEY = "vibs";
	private static final String FEATURE_KEYS_KEY = "contentTyfeatureKeyspes";
	private static final String KEYWORDS_KEY = "keywords";
	private static final String CONTENT_IDENTIFIER_KEY = "contentIdentifier";

	/**
	 * Obtained once when the fragment instance is constructed and passed to every content query
	 * here.
	 */
	protected final DaoManager services = AppBootstrapper.getInstance().getDao();
	protected ArrayList<String> contentTypes;
	protected ArrayList<String> vibs;
	protected ArrayList<String> haTypes;
	protected ArrayList<String> featureKeys;
	protected ArrayList<String> keywords;
	protected String contentIdentifier;
	/**
	 * Entry shown by the toast. It is null until configureToast picks one or onViewCreated reloads
	 * it, and onStart and handleClick do nothing while it is null.
	 */
	protected Content currentContent;
	protected TextView labelView;
	protected KeyVisual keyVisual;
	/**
	 * String resource used as a format for the title; 0 means none is set and the raw title is
	 * shown.
	 */
	protected int stringResId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = super.onCreateView(inflater, container, savedInstanceState);

		// Both views are looked up in the view returned by the superclass; onStart and onStop rely
		// on them being set.
		keyVisual = (KeyVisual) contentView.findViewById(R.id.content_toast_fragment_keyvisual);
		labelView = (TextView) contentView.findViewById(R.id.content_toast_fragment_text_label);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// restore the saved values on reconstruction
		if (savedInstanceState != null) {
			contentTypes = savedInstanceState.getStringArrayList(CONTENT_TYPES_KEY);
			haTypes = savedInstanceState.getStringArrayList(HA_TYPES_KEY);
			vibs = savedInstanceState.getStringArrayList(VIBS_KEY);
			featureKeys = savedInstanceState.getStringArrayList(FEATURE_KEYS_KEY);
			keywords = savedInstanceState.getStringArrayList(KEYWORDS_KEY);
			contentIdentifier = savedInstanceState.getString(CONTENT_IDENTIFIER_KEY);
			// Only the id survives in the bundle, so the entry is fetched again for the logged-in
			// account. With no user or no saved id, currentContent keeps its current value.
			Account account = currentAccount();

			if(contentIdentifier != null && account != null) {
				currentContent = ContentQueryBuilder.findContentById(account, contentIdentifier, services);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// adjust the layout
		if (currentContent != null) {
			// Example: "ServiceTip" maps to the advice title, while a category not listed here,
			// such as "VideoStream", is looked up by resource name as "content_title_videostream".
			String category = currentContent.getCategory();
			if("Manual".equals(category)) {
				keyVisual.setTitle(resourceHelper.getString(R.string.service_manual_title));
			} else if(("CleaningAndCare".equals(category)) || ("ServiceTip".equals(category)) || ("FirstAidAdvice".equals(category)) ||
					("FeatureDescription".equals(category))) {
				keyVisual.setTitle(resourceHelper.getString(R.string.service_advice_title));
			} else if("Accessory".equals(category)) {
				keyVisual.setTitle(resourceHelper.getString(R.string.service_tabbar_accessories_label));
			} else {
				// Locale.ENGLISH keeps the lowercasing independent of the device locale, so the
				// same resource name is built on every device.
				keyVisual.setTitle(resourceHelper.getStringByName("content_title_" + category.toLowerCase(Locale.ENGLISH)));
			}
			// Only video streams get the overlay icon.
			if("VideoStream".equals(currentContent.getCategory())) {
				keyVisual.setIcon(R.drawable.video_toast_icon);
				keyVisual.setIconVisible(true);
			}
			// The default appliance image is passed alongside the content's image URL.
			keyVisual.setImage(currentContent.getImageUrl(), resourceHelper.getDefaultApplianceImage());

			// adjust the text, using the given string resource as format if one is set
			if(stringResId != 0) {
				labelView.setText(resourceHelper.getFormattedString(stringResId, currentContent.getTitle()));
			} else {
				labelView.setText(currentContent.getTitle());
			}

		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Clears the key visual on every stop; onStart fills it again from currentContent.
		keyVisual.clear();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// persist the values for reconstruction
		outState.putStringArrayList(CONTENT_TYPES_KEY, contentTypes);
		outState.putStringArrayList(HA_TYPES_KEY, haTypes);
		outState.putStringArrayList(VIBS_KEY, vibs);
		outState.putStringArrayList(FEATURE_KEYS_KEY, featureKeys);
		outState.putStringArrayList(KEYWORDS_KEY, keywords);
		outState.putString(CONTENT_IDENTIFIER_KEY, contentIdentifier);

	}

	@Override
	protected int getContentViewStubId() {
		return R.layout.content_toast_fragment;
	}

	@Override
	public boolean configureToast(Map args) {
		Random random = new Random();
		contentTypes = (ArrayList<String>) args.get("contentTypes");
		vibs = (ArrayList<String>) args.get("vibs");
		featureKeys = (ArrayList<String>) args.get("featureKeys");
		haTypes = (ArrayList<String>) args.get("haTypes");
		keywords = (ArrayList<String>) args.get("keywords");
		Account account = currentAccount();

		Content content = null;
		if (account != null) {
			// The query results may be null or empty, in which case no entry is picked and false
			// is returned.
			List<Content> results = ContentQueryBuilder.queryContentByFilters(account, contentTypes, haTypes, vibs, featureKeys, keywords, null, services);
			if (results!= null && results.size() > 0) {

				// try up to 10 times to pick a random content that is neither the excluded one nor the last recipe
				for (int i = 0; i < 10; i++) {
					// Draws with replacement, so the same entry can come up more than once. A
					// single result that is excluded fails all ten tries. With 3 results of which
					// 1 is excluded, each try succeeds with probability 2/3.
					Content candidate = results.get(random.nextInt( results.size()));
					if (null != candidate && account != null && !candidate.getId().equals(args.get("excludedIdentifier")) &&
							!candidate.getId().equals(PreferenceStore.getString(account.getAccountId() + "_last_recipe_identifier"))) {
						content = candidate;
						currentContent = content;
						contentIdentifier = currentContent.getId();
						break;
					}
				}
			}
		}

		return (content != null);
	}

    @Override
    public void handleClick() {
		// Does nothing without a view model or a current entry.
		T vm = getViewModel();
        if(vm != null && currentContent != null) {
			// The current page is tracked first, but only when the tracking manager returns a page
			// name for the view model.
			String currentTrackingId = trackingManager.getPageName((T) vm);
			if (currentTrackingId != null) {
				trackingManager.trackPage(currentTrackingId);
			}

			// set data on view model
			ContentItem.ContentType contentType = ContentType.toCategory(currentContent.getCategory());
			vm.setSelectedEntry(vm.getEntryByType(contentType));
			if (contentType != ContentItem.ContentType.SHOP) {
				vm.setContent(currentContent);
			} else { // for the shop we need to configure the search
				if(vibs != null) {
					vm.selectApplianceFromIds(vibs);
				}
				// In the shop case the entry itself is not set on the view model. Instead the
				// appliances from vibs are selected and the search input is set to the accessories
				// section id.
				vm.getSearchInput().set("Section.Id.Accessories");
			}

			// show the content via new intent
			startActivity(DetailsActivity.createIntent(getActivity(), getModule(), contentType, currentContent));
        }
    }

	@Nullable
	protected Account currentAccount() {
		LoginController loginController = AppContainer.getInstance().getLoginController();
		return (loginController != null) ? loginController.getUser() : null;
	}

}
