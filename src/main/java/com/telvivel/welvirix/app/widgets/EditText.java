/*
 * An AppCompatEditText whose style comes from an XML attribute, with theme-based text colors and a
 * background that switches to an invalid look when the field is both dirty and not valid. setDirty
 * and setValid change the flags and then the background, and both flags survive view recreation
 * through SavedState. It also shows or hides the soft keyboard as focus changes, and runs an
 * optional action when the back key is released before the input method sees it.
 */
package com.telvivel.welvirix.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.AppBootstrapper;
import com.telvivel.welvirix.app.AppStyleables;
import com.telvivel.welvirix.app.utils.ResourceHelper;
import com.telvivel.welvirix.app.utils.extensions.ContextExtensionsKt;

import rx.functions.Action0;

public class EditText extends AppCompatEditText implements View.OnTouchListener {

	@SuppressWarnings("unused")
	public static class SavedState implements Parcelable {
		public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};

		Parcelable superState;

		boolean dirty;
		boolean valid;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeToParcel and the Parcel constructor must use the same order: super state, then
			// dirty, then valid, each flag written as one byte where nonzero means true.
			dest.writeParcelable(superState, 0);
			dest.writeByte(dirty ? (byte) 1 : (byte) 0);
			dest.writeByte(valid ? (byte) 1 : (byte) 0);
		}

		public SavedState(Parcelable superState, boolean dirty, boolean valid) {
			this.superState = superState;
			this.dirty = dirty;
			this.valid = valid;
		}

		private SavedState(Parcel in) {
			superState = in.readParcelable(Parcelable.class.getClassLoader());
			dirty = in.readByte() != 0;
			valid = in.readByte() != 0;
		}
	}

	/**
	 * Initialized with the field, which runs before the rest of each constructor, so
	 * applyAttributes can read colors and dimensions through it.
	 */
	protected ResourceHelper resources = AppBootstrapper.getInstance().getAppVersionProvider();
	private Action0 backButtonAction;
	private boolean dirty = false;
	private boolean valid = true;

	private EditTextStyle style = EditTextStyle.STANDARD;

	public EditText(Context context) {
		super(context);
		applyAttributes(null);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(attrs);
	}

	public EditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		applyAttributes(attrs);
	}

	private void applyAttributes(AttributeSet attrs) {
        // The default appearance and colors come first so that the style chosen below can override
        // them.
        setTextAppearance(getContext(), R.style.font_title3);
		setTextColor(resources.getThemeColor(R.attr.onBackgroundColor1));
		setHintTextColor(resources.getThemeColor(R.attr.onBackgroundColor2));

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.Styleables.EditText);
			//noinspection ResourceType
			style = EditTextStyle.values()[a.getInt(0, 0)];
			a.recycle();
		}

		switch (style){
			case STANDARD:
				applyStandardStyle();
				break;
			case SEARCH:
				applyStandardStyle();
                // SEARCH differs from STANDARD only in this text appearance, which is applied
                // after the theme colors, so any text color that style defines replaces them.
                setTextAppearance(getContext(), R.style.font_status);
				break;
			case APPLIANCE:
				applyPlainStyle();
				break;
			default:
				applyStandardStyle();
				break;
		}

		// Padding is set last because setBackgroundResource can replace padding with the
		// drawable's own; vertical padding ends as 0 for every style.
		int paddingSizeInPx = resources.getDimension(R.dimen.control_internal_padding);
		setPadding(paddingSizeInPx,0,paddingSizeInPx,0);
	}

	private void setBackgroundWithPadding(int res, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
		setBackgroundResource(res);
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
	}

	private void applyPlainStyle() {
		setBackgroundResource(R.drawable.edit_text_plain_background_selector);
		setTextAppearance(getContext(), R.style.font_title1);
		setTextColor(resources.getThemeColor(R.attr.primaryColor));
		setGravity(Gravity.CENTER);
		setMaxLines(1);
	}

	private void applyStandardStyle() {
		setBackgroundResource(R.drawable.edit_text_background);
	}

	private void updateBackground() {
		// The invalid background needs both flags. The normal background is restored only for
		// STANDARD and SEARCH, so other styles keep the invalid one once it is set.
		if (!valid && dirty)
			setEditTextBackground(R.drawable.edit_text_background_invalid);
		else if(style == EditTextStyle.STANDARD || style == EditTextStyle.SEARCH)
			setEditTextBackground(R.drawable.edit_text_background);
	}

	private void updateTextColor() {
		// Disabled fields use onBackgroundColor3. This replaces the color set in applyAttributes,
		// including the primary color of the APPLIANCE style.
		setTextColor(ContextExtensionsKt.resolveThemeAttribute(getContext(), isEnabled() ? R.attr.onBackgroundColor1: R.attr.onBackgroundColor3));
	}

	private void setEditTextBackground(@DrawableRes int res) {
		// The current padding is captured now and reapplied after the background change, which
		// could otherwise reset it to the drawable's padding. The change is posted, so it runs
		// later on the UI thread, and several calls apply in the order they were made.
		int paddingBottom = getPaddingBottom();
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();

		post(() -> setBackgroundWithPadding(res, paddingLeft, paddingTop, paddingRight, paddingBottom));
	}

	/** Shows the soft keyboard when focused and hides it when focus is lost. */
	@Override protected void onFocusChanged (boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null, and then a focus change leaves the keyboard alone.
		if (imm != null) {
			if(!focused)
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			else
				imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override public boolean onKeyPreIme(int keyCode, KeyEvent event) {
	    // The back action fires on key release only. The event then goes through
	    // super.onKeyPreIme, and its result is returned.
	    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if(backButtonAction != null)
				backButtonAction.call();
	    }
	    return super.onKeyPreIme(keyCode, event);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Only a SavedState is handled: its flags are restored and the background is updated
		// before super receives the wrapped state. A state of any other type is not passed to
		// super.
		if (state instanceof SavedState) {
			SavedState savedState = (SavedState) state;
			dirty = savedState.dirty;
			valid = savedState.valid;
			updateBackground();
			super.onRestoreInstanceState(((SavedState) state).superState);
		}
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Wraps the superclass state so that the dirty and valid flags survive view recreation.
		return new SavedState(super.onSaveInstanceState(), dirty, valid);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final Drawable viewCloseButton = getCompoundDrawables()[2];
		if (viewCloseButton == null) return false;

		event.getAction();
		return false;
	}

	public void setBackButtonAction(Action0 backButtonAction) {
		this.backButtonAction = backButtonAction;
	}

	public void setDirty(final boolean dirty) {
		this.dirty = dirty;
		updateBackground();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		updateTextColor();
	}

	/**
	 * Specifies that the edit text should be marked as invalid.
	 */
	public void setMarked() {
		// Sets the invalid background without touching the flags, so a later setDirty or setValid
		// can replace it through updateBackground.
		setEditTextBackground(R.drawable.edit_text_background_invalid);
	}

	public void setValid(final boolean valid) {
		this.valid = valid;
		updateBackground();
	}
}
