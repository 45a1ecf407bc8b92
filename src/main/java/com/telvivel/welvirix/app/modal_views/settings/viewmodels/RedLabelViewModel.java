/*
 * Shows a read-only settings modal with two rows, a version label and a list of red labels, each
 * fed by an Observable given to the constructor. createSettingItems builds both rows, and the base
 * class filters them on its scheduler before display. The header getters chain into each other:
 * the left text is the null title, the right text repeats the done-button text, and the left and
 * right enabled flags come from observeVisible (true) and observeLeftEnabled (false).
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels;

import android.content.Context;
import android.text.TextUtils;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ConfirmableSettingViewModel;
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.StringUtils;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes;

import java.util.List;

import androidx.annotation.NonNull;

import rx.Observable;

public class RedLabelViewModel extends BaseSettingsViewModel {
    /**
     * Version text from the constructor's version argument; it is the version row's value and,
     * mapped through isStringNotEmpty, that row's flag.
     */
    private final Observable<String> titleObservable;
    /**
     * Red-label strings from the constructor; the red-label row maps this twice, once into a
     * joined string for display and once into a non-empty flag.
     */
    private final Observable<List<String>> statusObservable;

    public RedLabelViewModel(Context context, ResourceHelper resources,
    		Observable<String> version,
    		Observable<List<String>> redLabelObservable) {
        super(context, resources);
        this.titleObservable = version;
        this.statusObservable = redLabelObservable;
    }
    
    @NonNull
    @Override
    public Observable<StringAppValue> getTitleText() {
        return Observable.just(null);
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftText() {
        return getTitleText();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getLeftButtonText() {
        return Observable.just(StringAppValueRes.of(R.string.red_label_modal_view_done_button_text));
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightText() {
        return getLeftButtonText();
    }

    @NonNull
    @Override
    public Observable<StringAppValue> getRightButtonText() {
        // The right button carries the modal's title resource, while the left button shows the
        // done text.
        return Observable.just(StringAppValueRes.of(R.string.red_label_modal_view_title));
    }

    @NonNull
    @Override
    public Observable<Boolean> isLeftEnabled() {
        // Delegates to observeVisible, so the left side is enabled (true).
        return observeVisible();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeLeftEnabled() {
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    public Observable<Boolean> isRightEnabled() {
        // Delegates to observeLeftEnabled, so the right side is disabled (false).
        return observeLeftEnabled();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeVisible() {
        return Observable.just(Boolean.TRUE);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeLeftEnabled() {
        return Observable.just(Boolean.FALSE);
    }

    @NonNull
    @Override
    protected Observable<Boolean> computeRightEnabled() {
        return Observable.just(Boolean.TRUE);
    }

    @Override
    protected Observable<java.util.List<SettingItem2>> createSettingItems() {
        // The version row comes first, then the red-label row.
        List<SettingItem2> lst = CollectionUtils.listOf(createVersionLabelItem(), createRedLabelItem());
        return Observable.just(lst);
    }

    @NonNull
    private SettingItem2 createRedLabelItem() {
    	// The value is the joined list, and the flag after the fixed TRUE is false for a null or
    	// empty list.
    	return new ConfirmableSettingViewModel(null, Observable.just(resources.getString(R.string.red_label_modal_view_red_label_title)), Observable.just(null),
                statusObservable.map(RedLabelViewModel::joinList), Observable.just(Boolean.TRUE),
                statusObservable.map(RedLabelViewModel::isListNotEmpty), R.id.red_label_modal_view_status_red_label, null);
	}

    @NonNull
    private SettingItem2 createVersionLabelItem() {
    	return new ConfirmableSettingViewModel(null, Observable.just(resources.getString(R.string.red_label_modal_view_version_label_title)), Observable.just(null),
                titleObservable, Observable.just(Boolean.TRUE),
                titleObservable.map(RedLabelViewModel::isStringNotEmpty), R.id.red_label_modal_view_status_version_label, null);
    }

    private static String joinList(List<String> myList) {
    	// Joins with a comma and a space, e.g. ["A", "B"] gives "A, B".
    	return StringUtils.joinIterable(", ", myList);
    }

    private static Boolean isListNotEmpty(List<String> myList) {
    	// A null or empty list gives FALSE, any list with an element gives TRUE.
    	return !CollectionUtils.isNullOrEmpty(myList);
    }

    private static Boolean isStringNotEmpty(String myList) {
    	// TextUtils.isEmpty treats null and "" alike, so both give false and any other text gives
    	// true.
    	return !TextUtils.isEmpty(myList);
    }
    
}
