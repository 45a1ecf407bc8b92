/*
 * Runs the Wi-Fi credential step of a setup flow. It inflates the form, and on each resume it sets
 * up the host's buttons and navigation and binds view-model streams to the SSID, password and
 * optional IPv4/IPv6 fields. Most of those bindings compute on the computation scheduler and apply
 * their results on the main thread. A pause timestamp, kept across recreation through the
 * saved-state bundle, lets onResume tell a short pause apart from a fresh visit. Submitting goes
 * through validateAndSubmit, which checks the SSID and any shown IP fields before advancing the
 * host, while setFieldsEnabled locks the form during a search.
 */
package com.telvivel.welvirix.app.installation.setup;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reactive.bindings.property.ObservableValue;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.forms.FilterBase;
import com.telvivel.welvirix.app.services.errors.ErrorCode;
import com.telvivel.welvirix.app.services.errors.ServiceError;
import com.telvivel.welvirix.app.util.ResultKeys;
import com.telvivel.welvirix.app.util.StringUtils;
import com.telvivel.welvirix.app.widgets.ActivitySpinner;
import com.telvivel.welvirix.app.widgets.EditText;
import com.telvivel.welvirix.app.widgets.Switch;
import com.telvivel.welvirix.app.widgets.buttons.EllipsisButton;
import com.telvivel.welvirix.app.widgets.buttons.ExpandButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import view.binding.EditTextBinding;

import bindings.BindingMode;

public class CredentialInputFragment extends SetupPresenter<WifiSetupViewModel> {

	/**
	 * Bundle key under which pausedTime is saved and restored, so the short-pause check still
	 * works after the fragment is recreated.
	 */
	private static final String pausedTagKey = "PAUSED_TAG";

	private WifiSetupViewModel viewModel;
	/**
	 * Stays 0 until the first onPause, so the first onResume sees a huge time difference and
	 * treats the visit as fresh.
	 */
	private long pausedTime = 0;

	private EllipsisButton changeWifiButton;
	private EditText manualEntryEditText;
	private TextView manualEntryLabel;
	private EditText passwordEditText;
	private ExpandButton advancedSettingsButton;
	private RelativeLayout advancedSettingsLayout;
	private ActivitySpinner wifiCheckSpinner;
	private TextView descriptionText;
	private TextView errorText;

	/** IPv4 fields. **/
	private Switch ipv4EnableSwitch;
	private View ipv4Container;
	private TextView ipv4ErrorText;
	private EditText ipv4AddressEditText;
	private EditText ipv4SubnetMaskEditText;
	private EditText ipv4DnsEditText;
	private EditText ipv4DhcpEditText;
	/**
	 * Holds address, subnet mask, DNS and DHCP in that order; clearFields walks it whenever the
	 * IPv4 switch state changes.
	 */
	private EditText[] ipv4EditTexts;

	/** IPv6 fields. **/
	private Switch ipv6EnableSwitch;
	private View ipv6Container;
	private TextView ipv6ErrorText;
	private EditText ipv6AddressEditText;
	private EditText ipv6PrefixSizeEditText;
	private EditText ipv6DnsEditText;
	private EditText ipv6DhcpEditText;
	/**
	 * Same four-field grouping for IPv6, cleared as a unit when the IPv6 switch state changes.
	 */
	private EditText[] ipv6EditTexts;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only looks up views here; every binding waits for onResume, because the view model is
		// fetched there.
		View contentView = inflater.inflate(R.layout.setup_credential_input_step_fragment, container, false);
		changeWifiButton = (EllipsisButton) contentView.findViewById(R.id.setup_credential_input_change_wifi_button);
		manualEntryEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_manualentry_edittext);
		manualEntryLabel = (TextView) contentView.findViewById(R.id.setup_credential_input_manualentry_label);
		passwordEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_password_edittext);
		advancedSettingsButton = (ExpandButton) contentView.findViewById(R.id.setup_credential_input_advanced_settings_button);
		advancedSettingsLayout = (RelativeLayout) contentView.findViewById(R.id.setup_credential_input_advanced_settings);
		wifiCheckSpinner = (ActivitySpinner) contentView.findViewById(R.id.setup_credential_input_wifi_check_spinner);
		descriptionText = (TextView) contentView.findViewById(R.id.setup_credential_input_description);
		errorText = (TextView) contentView.findViewById(R.id.setup_credential_input_error_text);
		ipv4EnableSwitch = (Switch) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_enable_switch);
		ipv4Container = contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_container);
		ipv4ErrorText = (TextView) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_error_text);
		ipv4AddressEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_settings_ipaddress);
		ipv4SubnetMaskEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_settings_subnetmask);
		ipv4DnsEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_settings_dns);
		ipv4DhcpEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv4_settings_dhcp);
		// Built after the four lookups above, so the array holds the inflated views rather than
		// nulls.
		ipv4EditTexts = new EditText[]{ ipv4AddressEditText, ipv4SubnetMaskEditText, ipv4DnsEditText, ipv4DhcpEditText };
		ipv6EnableSwitch = (Switch) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_enable_switch);
		ipv6Container = contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_container);
		ipv6ErrorText = (TextView) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_error_text);
		ipv6AddressEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_settings_ipaddress);
		ipv6PrefixSizeEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_settings_prefixsize);
		ipv6DnsEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_settings_dns);
		ipv6DhcpEditText = (EditText) contentView.findViewById(R.id.setup_credential_input_advanced_settings_ipv6_settings_dhcp);
		ipv6EditTexts = new EditText[]{ ipv6AddressEditText, ipv6PrefixSizeEditText, ipv6DnsEditText, ipv6DhcpEditText };
		return contentView;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The default of 0 covers a bundle saved without the key, which makes the next resume
			// count as a fresh visit.
			this.pausedTime = savedInstanceState.getLong(pausedTagKey, 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		trackingManager.trackScreen("Setup.SAP.CredentialInput");
		// Counts as a quick return when under 500 ms passed since onPause; for example, paused at
		// 10,000 and resumed at 10,300 gives 300, so this is true and the typed password survives.
		boolean returnedFromPassword = (System.currentTimeMillis() - pausedTime) < 500;
		host.setLoading(false);
		host.setButtonBarVisible(true);
		host.setNextVisible(true);
		host.setBackVisible(false);
		host.setNextText(resourceHelper.getString(R.string.pairing_continue_button));
		host.getNavigationBar().setTitle(resourceHelper.getString(R.string.setup_sap_headline_label));
		host.setNavigationRightVisible(true);
		host.setNavigationLeftVisible(true);
		host.setNavigationLeftText(resourceHelper.getString(R.string.pairing_hapair_back_button));
		host.setNavigationRightText(resourceHelper.getString(R.string.pairing_continue_button));
		host.setNextEnabled(true);
		host.setBackEnabled(true);
		host.setNavigationLeftClickListener(v -> navigateBack());
		host.setBackCallback(this::navigateBack);
		manualEntryEditText.setHint(resourceHelper.getString(R.string.sap_networkdata_ssid_label));
		passwordEditText.setHint(resourceHelper.getString(R.string.sap_networkdata_password_label));
		// Fetched on every resume; when it is null nothing below runs, so this method sets no next
		// or right click listener.
		this.viewModel = getViewModel();
		if (viewModel != null) {
			final WaitForPairingViewModel pairingViewModel = viewModel.getNetworkDataViewModel();
			// Only on a fresh visit is the password reset and, if the personal Wi-Fi check holds,
			// a connect started; a quick return skips both so the entry in progress is kept.
			if (!returnedFromPassword) {
				// reset password so that there is no password cached from previously tries
				pairingViewModel.password.subject.set("");
				if (viewModel.checkPersonalWifiConnection().get()) {
					viewModel.connect();
				}
			}
			// The scan starts on every resume, whether the visit is fresh or a quick return.
			viewModel.startScan();
			host.setNextClickListener(view -> validateAndSubmit());
			host.setNavigationRightClickListener(view -> validateAndSubmit());
			// Shows the chosen or typed SSID as the change-network button's label.
			binder.bindScheduled(viewModel.observeSsidInput(), changeWifiButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
			// Manual input true shows the SSID field and its optional label and focuses the field;
			// false hides them and moves focus to the password.
			binder.bindScheduled(viewModel.getManualInputState().observe(), value -> {
				if (value) {
					manualEntryEditText.setVisibility(View.VISIBLE);
					manualEntryEditText.requestFocus();
					if (manualEntryLabel != null) {
						manualEntryLabel.setVisibility(View.VISIBLE);
					}
				} else {
					manualEntryEditText.setVisibility(View.GONE);
					passwordEditText.requestFocus();
					if (manualEntryLabel != null) {
						manualEntryLabel.setVisibility(View.GONE);
					}
				}
			}, Schedulers.computation(), AndroidSchedulers.mainThread());
			// The tracked flag is true when the advanced layout was hidden at the moment of the
			// tap; the tap itself only calls connect, and the layout follows
			// observeWpsExplanationExpanded below.
			advancedSettingsButton.setOnClickListener(v -> {
				trackingManager.trackEvent(ResultKeys.visibilityKey("Tap.Button.%s.ExtendedNetworkSettings", advancedSettingsLayout.getVisibility() != View.VISIBLE));
				viewModel.connect();
			});
			binder.bindScheduled(viewModel.observeWpsExplanationLabel(), advancedSettingsButton::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
			// Collapsing sets both switches checked, which through the switch bindings further
			// down clears and hides both IP field groups; setExpanded is called only when the
			// button's state differs from the stream's value.
			binder.bindScheduled(viewModel.observeWpsExplanationExpanded(), value -> {
				advancedSettingsLayout.setVisibility(value ? View.VISIBLE : View.GONE);
				if (!value) {
					ipv4EnableSwitch.checkedState.set(true);
					ipv6EnableSwitch.checkedState.set(true);
				}
				if (value && !advancedSettingsButton.isExpanded()) {
					advancedSettingsButton.setExpanded(true);
				} else if (!value && advancedSettingsButton.isExpanded()) {
					advancedSettingsButton.setExpanded(false);
				}
			}, Schedulers.computation(), AndroidSchedulers.mainThread());
			binder.bindScheduled(viewModel.observeSearchStatusText(), descriptionText::setText, Schedulers.computation(), AndroidSchedulers.mainThread());
			// Fields are disabled for as long as a search is in progress and re-enabled when it
			// ends.
			binder.bindScheduled(viewModel.observeSearchInProgress(), value -> setFieldsEnabled(!value), Schedulers.computation(), AndroidSchedulers.mainThread());
			// A search error shows its message, clears the password's dirty mark and tracks the
			// error code.
			binder.bindScheduled(viewModel.observeSearchError(), error -> {
				setErrorMessage(error.getMessage());
				passwordEditText.setDirty(false);
				trackingManager.trackEvent(ResultKeys.resultKey("Check.WiFiCredentials", error.getCode()));
			}, Schedulers.computation(), AndroidSchedulers.mainThread());
			changeWifiButton.setOnClickListener(v -> viewModel.disconnect());
			if (pairingViewModel != null) {
				// Two-way binding, so the view model's flag and the switch's checked state follow
				// each other.
				binder.bindTwoWay(pairingViewModel.ipv4Enabled, ipv4EnableSwitch.checkedState, BindingMode.TWO_WAY);
				// Each value the switch emits clears the four IPv4 fields; true hides the
				// container, false shows it.
				binder.bindScheduled(ipv4EnableSwitch.checkedState, isIpv4Disabled -> {
					clearFields(ipv4EditTexts);
					ipv4Container.setVisibility(isIpv4Disabled ? View.GONE : View.VISIBLE);
				}, Schedulers.computation(), AndroidSchedulers.mainThread());
				// skip(1) drops the first value the stream emits, so that value is never tracked;
				// later changes are tracked only while the advanced layout is visible.
				binder.bind(pairingViewModel.ipv4Enabled.observe().skip(1), value -> {
					if (advancedSettingsLayout.getVisibility() == View.VISIBLE) {
						trackingManager.trackEvent(ResultKeys.enabledKey("Tap.Switch.IPv4", value));
					}
				});
				binder.bindTwoWay(pairingViewModel.ipv6Enabled, ipv6EnableSwitch.checkedState, BindingMode.TWO_WAY);
				// Mirrors the IPv4 handling: each value clears the IPv6 fields, and true hides
				// their container.
				binder.bindScheduled(ipv6EnableSwitch.checkedState, isIpv6Disabled -> {
					clearFields(ipv6EditTexts);
					ipv6Container.setVisibility(isIpv6Disabled ? View.GONE : View.VISIBLE);
				}, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bind(pairingViewModel.ipv6Enabled.observe().skip(1), value -> {
					if (advancedSettingsLayout.getVisibility() == View.VISIBLE) {
						trackingManager.trackEvent(ResultKeys.enabledKey("Tap.Switch.IPv6", value));
					}
				});
				// True hides the error text with INVISIBLE, which keeps its layout space so the
				// form does not shift.
				binder.bindScheduled(pairingViewModel.ipv4SettingsValid, isIpv4ErrorHidden -> ipv4ErrorText.setVisibility(isIpv4ErrorHidden ? View.INVISIBLE : View.VISIBLE), Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv6SettingsValid, isIpv6ErrorHidden -> ipv6ErrorText.setVisibility(isIpv6ErrorHidden ? View.INVISIBLE : View.VISIBLE), Schedulers.computation(), AndroidSchedulers.mainThread());
				// Connects each text field to its filter's subject and validity, reusing any text
				// binding already stored on the view.
				bindCredentialField(pairingViewModel.manualSsid, manualEntryEditText);
				bindCredentialField(pairingViewModel.password, passwordEditText);
				bindCredentialField(pairingViewModel.ipv4Address, ipv4AddressEditText);
				bindCredentialField(pairingViewModel.ipv4SubnetMask, ipv4SubnetMaskEditText);
				bindCredentialField(pairingViewModel.ipv4Dns, ipv4DnsEditText);
				bindCredentialField(pairingViewModel.ipv4Dhcp, ipv4DhcpEditText);
				bindCredentialField(pairingViewModel.ipv6Address, ipv6AddressEditText);
				bindCredentialField(pairingViewModel.ipv6PrefixSize, ipv6PrefixSizeEditText);
				bindCredentialField(pairingViewModel.ipv6Dns, ipv6DnsEditText);
				bindCredentialField(pairingViewModel.ipv6Dhcp, ipv6DhcpEditText);
				// These add scheduled validity bindings alongside the unscheduled ones made in
				// bindCredentialField.
				binder.bindScheduled(pairingViewModel.manualSsid.combined, manualEntryEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv4Address.combined, ipv4AddressEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv4SubnetMask.combined, ipv4SubnetMaskEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv4Dns.combined, ipv4DnsEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv4Dhcp.combined, ipv4DhcpEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv6Address.combined, ipv6AddressEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv6PrefixSize.combined, ipv6PrefixSizeEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv6Dns.combined, ipv6DnsEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				binder.bindScheduled(pairingViewModel.ipv6Dhcp.combined, ipv6DhcpEditText::setValid, Schedulers.computation(), AndroidSchedulers.mainThread());
				// combineLatest emits only after all five sources have emitted once. Next is
				// enabled only when the form is valid, a network is selected, no search is in
				// progress (the third value must be false), and the password passes both its
				// combined check and its character check.
				Observable<Boolean> canSubmit = Observable.combineLatest(
						pairingViewModel.formValid,
						viewModel.observeNetworkSelected(),
						viewModel.observeSearchInProgress(),
						pairingViewModel.password.combined.observe(),
						pairingViewModel.passwordCharactersValid.observe(),
						(valid, ssidValid, fieldsEnabled, passwordValid, passwordCharactersValid) -> valid && ssidValid && !fieldsEnabled && passwordValid && passwordCharactersValid);
				binder.bindScheduled(canSubmit, value -> {
					// Guards against the host being gone when the scheduled result arrives on the
					// main thread.
					if (host != null) {
						host.setNextEnabled(value);
					}
				}, Schedulers.computation(), AndroidSchedulers.mainThread());
				// distinctUntilChanged stops a repeated value from re-applying the state. Invalid
				// characters mark the password invalid and dirty and show the message, while a
				// valid value clears the error text, including any other message shown there.
				binder.bind(pairingViewModel.passwordCharactersValid.observe().distinctUntilChanged(), value -> {
					passwordEditText.setValid(value);
					passwordEditText.setDirty(!value);
					setErrorMessage(value ? null : resourceHelper.getString(R.string.register_name_invalid_description_invalid_characters_label));
				});
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Recorded so the next onResume can measure how long the fragment was paused.
		pausedTime = System.currentTimeMillis();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so the quick-return check still works if the fragment is recreated.
		outState.putLong(pausedTagKey, pausedTime);
	}

	/**
	 * With location permission, the user jumps back two steps, for example from step 5 to
	 * goToStep(3); otherwise the host just goes to the previous step. The casts need the view
	 * model to be a LocationSystemPermissionView and the host a SetupStepsActivity.
	 */
	private void navigateBack() {
		LocationSystemPermissionView viewModel = (LocationSystemPermissionView) getViewModel();
		if (viewModel != null && viewModel.hasLocationPermission()) {
			host.goToStep(((SetupStepsActivity) this.host).getStepIndex() - 2);
		} else {
			host.previousStep();
		}
	}

	private void bindCredentialField(FilterBase filter, EditText editText) {
		// The text binding is cached in the view's tag, so later resumes reuse it instead of
		// creating another one for the same field.
		ObservableValue binding = (ObservableValue) editText.getTag();
		if (binding == null) {
			binding = EditTextBinding.bindText(editText);
			editText.setTag(binding);
		}
		// Two-way binding keeps the filter's subject and the field's text in step; the second bind
		// mirrors the filter's validity onto the field.
		binder.bindTwoWay(filter.subject, binding, BindingMode.TWO_WAY);
		binder.bind(filter.combined, editText::setValid);
	}

	private void validateAndSubmit() {
		// Relies on onResume having set viewModel; it is read here with no null check.
		final WaitForPairingViewModel pairingViewModel = viewModel.getNetworkDataViewModel();
		boolean valid = true;
		setErrorMessage(null);
		// ssid is only filled in manual mode; when a scanned network is used it stays null, so the
		// literal check below cannot match.
		String ssid = null;
		if (viewModel.getManualInputState().get()) {
			ssid = pairingViewModel.manualSsid.subject.get();
			pairingViewModel.ssid.set(ssid);
		} else if (viewModel.getWifiConfiguration().get() != null) {
			// The SSID is read from the selected WifiConfiguration; when none is selected,
			// pairingViewModel.ssid is left unchanged.
			pairingViewModel.ssid.set(((WifiConfiguration) viewModel.getWifiConfiguration().get()).SSID);
		}
		// A typed SSID equal to the name inside the quoted literal is rejected with
		// SETUP_HELPER_NETWORK_CONNECTED. The fields are then put into their
		// setFieldsEnabled(true) state, and the error is shown.
		if (StringUtils.stripQuotes("\"HomeConnect\"").equals(ssid)) {
			valid = false;
			final ServiceError wifiError = ServiceError.fromErrorCode(ErrorCode.SETUP_HELPER_NETWORK_CONNECTED, resourceHelper);
			trackingManager.trackEvent(ResultKeys.resultKey("Check.WiFiCredentials", wifiError.getCode()));
			setFieldsEnabled(true);
			setErrorMessage(wifiError.getMessage());
			passwordEditText.setDirty(false);
		}
		// The IP groups are validated only when their enabled flag is false. Every failing field
		// is marked dirty, without stopping at the first, so all errors show at once.
		if (!pairingViewModel.ipv6Enabled.get()) {
			if (!pairingViewModel.ipv6Address.combined.isValid()) {
				valid = false;
				ipv6AddressEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv6PrefixSize.combined.isValid()) {
				valid = false;
				ipv6PrefixSizeEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv6Dns.combined.isValid()) {
				valid = false;
				ipv6DnsEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv6Dhcp.combined.isValid()) {
				valid = false;
				ipv6DhcpEditText.setDirty(true);
			}
		}
		if (!pairingViewModel.ipv4Enabled.get()) {
			if (!pairingViewModel.ipv4Address.combined.isValid()) {
				valid = false;
				ipv4AddressEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv4SubnetMask.combined.isValid()) {
				valid = false;
				ipv4SubnetMaskEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv4Dns.combined.isValid()) {
				valid = false;
				ipv4DnsEditText.setDirty(true);
			}
			if (!pairingViewModel.ipv4Dhcp.combined.isValid()) {
				valid = false;
				ipv4DhcpEditText.setDirty(true);
			}
		}
		// Advancing happens only when every check passed; otherwise the step stays and the marked
		// fields show their errors.
		if (valid) {
			trackingManager.trackEvent(ResultKeys.successKey("Check.WiFiCredentials"));
			wifiCheckSpinner.setVisibility(View.GONE);
			// getCurrentFocus may be null, and then there is no window token to hide the keyboard
			// with.
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}
			}
			// Advancing is the last action, after tracking, hiding the spinner and dismissing the
			// keyboard.
			host.nextStep();
		}
	}

	/**
	 * A null or empty message hides the error with INVISIBLE, keeping its space; the text is still
	 * set so the old message is dropped.
	 */
	private void setErrorMessage(String message) {
		errorText.setVisibility(TextUtils.isEmpty(message) ? View.INVISIBLE : View.VISIBLE);
		errorText.setText(message);
	}

	/**
	 * Each field gets dirty and valid reset before its text is emptied.
	 */
	private void clearFields(EditText[] editTexts) {
		for (EditText editText : editTexts) {
			editText.setDirty(false);
			editText.setValid(false);
			editText.setText("");
		}
	}

	/**
	 * Toggles the host's next, right and back buttons, the password and the eight IP fields
	 * together. The spinner spins and is shown while they are disabled, and is hidden when they
	 * are enabled.
	 */
	private void setFieldsEnabled(boolean enabled) {
		host.setNextButtonEnabled(enabled);
		host.setNavigationRightEnabled(enabled);
		passwordEditText.setEnabled(enabled);
		ipv6AddressEditText.setEnabled(enabled);
		ipv6PrefixSizeEditText.setEnabled(enabled);
		ipv6DnsEditText.setEnabled(enabled);
		ipv6DhcpEditText.setEnabled(enabled);
		ipv4AddressEditText.setEnabled(enabled);
		ipv4SubnetMaskEditText.setEnabled(enabled);
		ipv4DnsEditText.setEnabled(enabled);
		ipv4DhcpEditText.setEnabled(enabled);
		host.setBackEnabled(enabled);
		wifiCheckSpinner.setSpinning(!enabled);
		wifiCheckSpinner.setVisibility(enabled ? View.GONE : View.VISIBLE);
	}
}
