/*
 * Shared ModalView defaults; emptyLabel ignores its argument and returns the single empty string
 * value.
 */
package com.telvivel.welvirix.app.modal_views;

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue;
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty;

import androidx.annotation.NonNull;

public final class ModalViewDefaults {

	@NonNull
	public static StringAppValue emptyLabel(ModalView modalView) {
		return StringAppValueEmpty.INSTANCE;
	}

}
