/*
 * Holds the editable, observable form state for one IP configuration, either IPv4 or IPv6. The
 * constructor seeds the fields from an existing NetworkAddress, or from empty text and a zero
 * prefix when there is none. hasChanges compares each edit with that starting point. The
 * validators for each field are picked by version, and canApply joins them with the automatic
 * flag. getNetworkAddress turns the current fields back into a NetworkAddress, converting the
 * prefix text back to a number.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details.network;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telvivel.welvirix.app.utils.IpUtils;
import com.telvivel.welvirix.app.utils.ObservableUtils;
import reactive.bindings.validation.PasswordValidators;
import com.telvivel.welvirix.hcpservice.NetworkAddress;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

import reactive.bindings.validation.ValidatedProperty;

import rx.Observable;

public class IpSettings {

    public final IpVersion ipVersion;

    /**
     * Starts from the automatic argument, so true means automatic addressing; getNetworkAddress
     * returns null while it is true.
     */
    public final BaseProperty<Boolean> enabled;

    public final BaseProperty<String> address;

    /**
     * Starting prefix text that both change checks compare prefixSize with. For IPv4 it holds the
     * subnet mask text from IpUtils.prefixToSubnetMask; for IPv6 it holds the decimal length, for
     * example 64 becomes "64".
     */
    private final String prefix;

    public final BaseProperty<String> prefixSize;

    public final BaseProperty<String> dnsAddress;

    public final BaseProperty<String> gatewayAddress;

    public final Observable<Boolean> hasChanges;

    public final Observable<Boolean> addressValid;

    public final Observable<Boolean> prefixValid;

    public final Observable<Boolean> dnsValid;

    public final Observable<Boolean> gatewayValid;

    public final Observable<Boolean> canApply;

    public IpSettings(boolean automatic, NetworkAddress networkAddress, IpVersion ipVersion) {
        this.ipVersion = ipVersion;
        this.enabled = ValueProperty.create(automatic);

        if (networkAddress != null) {
            this.address = ValueProperty.create(networkAddress.getAddress());
            // IPv4 prefixes are edited as mask text, so the numeric prefix size is converted here
            // and converted back in getNetworkAddress.
            this.prefix = ipVersion == IpVersion.IPV4 ? IpUtils.INSTANCE.prefixToSubnetMask(networkAddress.getPrefixSize()) : Integer.toString(networkAddress.getPrefixSize());
            this.prefixSize = ValueProperty.create(this.prefix);
            this.dnsAddress = ValueProperty.create(networkAddress.getDnsAddress());
            this.gatewayAddress = ValueProperty.create(networkAddress.getGatewayAddress());

            // Recomputes the change flag from the latest value of all five fields each time any
            // one of them emits.
            this.hasChanges = Observable.combineLatest(enabled.observe(),
                    address.observe(),
                    prefixSize.observe(),
                    dnsAddress.observe(),
                    gatewayAddress.observe(),
                    (enabled, address, prefixSize, dnsAddress, gatewayAddress) ->
                            isAddressChanged(automatic, networkAddress, enabled, address, prefixSize, dnsAddress, gatewayAddress));
        } else {
            this.address = ValueProperty.create("");
            // With no address, the baseline prefix is the zero prefix, in mask form for IPv4 and
            // "0" for IPv6, so leaving it unchanged does not count as an edit.
            this.prefix = ipVersion == IpVersion.IPV4 ? IpUtils.INSTANCE.prefixToSubnetMask(0) : "0";
            this.prefixSize = ValueProperty.create(this.prefix);
            this.dnsAddress = ValueProperty.create("");
            this.gatewayAddress = ValueProperty.create("");

            this.hasChanges = Observable.combineLatest(enabled.observe(),
                    address.observe(),
                    prefixSize.observe(),
                    dnsAddress.observe(),
                    gatewayAddress.observe(),
                    (enabled, address, prefixSize, dnsAddress, gatewayAddress) ->
                            isEditedWithoutAddress(automatic, enabled, address, prefixSize, dnsAddress, gatewayAddress));
        }

        if (ipVersion == IpVersion.IPV4) {
            this.addressValid = isValidIpv4Field(address);
            // The IPv4 prefix holds mask text, so it is checked with the IPv4 address validator
            // rather than a prefix-length validator.
            this.prefixValid = isValidIpv4Field(prefixSize);
            this.dnsValid = isValidIpv4Field(dnsAddress);
            this.gatewayValid = isValidIpv4Field(gatewayAddress);
        } else {
            this.addressValid = isValidIpv6Field(address);
            // The IPv6 prefix is a plain decimal length and so gets its own length validator.
            this.prefixValid = isValidPrefixField(prefixSize);
            this.dnsValid = isValidIpv6Field(dnsAddress);
            this.gatewayValid = isValidIpv6Field(gatewayAddress);
        }

        // Combines the enabled flag with the joint validity of all four fields through
        // ObservableUtils.anyTrue and allTrue.
        canApply = ObservableUtils.anyTrue(enabled.observe(), ObservableUtils.allTrue(addressValid, prefixValid, dnsValid, gatewayValid));
    }

    private Observable<Boolean> isValidIpv4Field(BaseProperty<String> field) {
        return ValidatedProperty.create(field, PasswordValidators.ipv4Address()).observe();
    }

    private Observable<Boolean> isValidIpv6Field(BaseProperty<String> field) {
        return ValidatedProperty.create(field, PasswordValidators.ipv6Address()).observe();
    }

    private Observable<Boolean> isValidPrefixField(BaseProperty<String> field) {
        return ValidatedProperty.create(field, PasswordValidators.ipv6PrefixLength()).observe();
    }


    /**
     * Reports a change as soon as the first differing field is found: first the automatic flag,
     * then the address, prefix, DNS and gateway. The prefix is compared as text with the stored
     * prefix, so a different spelling of the same mask counts as a change.
     */
    private Boolean isAddressChanged(boolean automatic, NetworkAddress networkAddress, Boolean enabled, String address, String prefixSize, String dnsAddress, String gatewayAddress) {

        if (enabled != automatic) return true;

        if (!address.equals(networkAddress.getAddress())) return true;
        if (!prefixSize.equals(prefix)) return true;
        if (!dnsAddress.equals(networkAddress.getDnsAddress())) return true;
        if (!gatewayAddress.equals(networkAddress.getGatewayAddress())) return true;

        return false;
    }

    /**
     * With no original address to compare with, any non-empty address, DNS or gateway text counts
     * as an edit. The prefix is still compared with the zero-prefix default.
     */
    private Boolean isEditedWithoutAddress(boolean automatic, Boolean enabled, String address, String prefixSize, String dnsAddress, String gatewayAddress) {

        // enabled is unboxed here, so this compares the current flag with the flag the form
        // started with.
        if (enabled != automatic) return true;

        if (!TextUtils.isEmpty(address)) return true;
        if (!prefixSize.equals(prefix)) return true;
        if (!TextUtils.isEmpty(dnsAddress)) return true;
        if (!TextUtils.isEmpty(gatewayAddress)) return true;

        return false;
    }

    @Nullable
    public NetworkAddress getNetworkAddress() {
        if(enabled.get()) {
            return null;
        } else {
            // Runs only in manual mode. For IPv6, Integer.parseInt throws NumberFormatException on
            // text that is not a number, such as "", so this expects prefixValid to hold. The
            // values are passed as address, prefix, gateway, then DNS.
            return new NetworkAddress(address.get(), (this.ipVersion == IpVersion.IPV4 ? IpUtils.INSTANCE.calculateIPv4Prefix(prefixSize.get()) : Integer.parseInt(prefixSize.get())), gatewayAddress.get(), dnsAddress.get());
        }
    }

}
