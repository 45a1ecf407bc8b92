/*
 * AlertDialog builder that themes its context for Material alert dialogs and paints the window
 * with a surface-coloured MaterialShapeDrawable inside configurable insets. The constructor wraps
 * the context, resolves the theme id, reads default insets through DialogInsets and builds the
 * background. Setters then adjust the inset Rect or replace the background, and create() turns
 * that state into the window's InsetDrawable and attaches a DialogTouchListener. The overridden
 * AlertDialog.Builder setters exist only to return DialogBuilder, so a call chain keeps access to
 * the inset and background setters.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.Dimension;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;

public class DialogBuilder extends AlertDialog.Builder {
    /**
     * Insets in pixels, seeded from the theme in the constructor and edited in place by the inset
     * setters; create() copies the current values, so later edits leave already created dialogs
     * unchanged.
     */
    private final @NonNull
    @Dimension
    Rect insets;
    /**
     * Default-style attribute and fallback style shared by the theme overlay, DialogInsets and the
     * MaterialShapeDrawable, so all three read the same MaterialAlertDialog styling.
     */
    private @AttrRes
    static final int themeAttr = com.google.android.material.R.attr.alertDialogStyle;
    private @StyleRes
    static final int defaultStyleRes = com.google.android.material.R.style.MaterialAlertDialog_MaterialComponents;

    /**
     * Theme attribute whose resolved resource id becomes the overlay theme and, when the caller
     * passes 0, the dialog theme.
     */
    private @AttrRes
    static final int overlayThemeAttr = com.google.android.material.R.attr.materialAlertDialogTheme;

    /**
     * Passing 0 lets resolveThemeId take the theme from overlayThemeAttr.
     */
    public DialogBuilder(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * Applies the Material theme overlay for themeAttr and defaultStyleRes first, then layers the
     * resolved overlay theme on top with a ContextThemeWrapper; when that attribute resolves to id
     * 0 the first wrapped context is returned as is.
     */
    private static Context wrapContext(@NonNull Context context) {
        int overlayThemeId = resolveOverlayThemeId(context);
        Context wrapped = com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, null, themeAttr, defaultStyleRes);
        return overlayThemeId == 0 ? wrapped : new ContextThemeWrapper(wrapped, overlayThemeId);
    }

    /**
     * Returns the resource id held by overlayThemeAttr in the given context's theme, or 0 when the
     * theme does not define it.
     */
    private static int resolveOverlayThemeId(@NonNull Context context) {
        TypedValue overlayThemeValue = MaterialAttributes.resolve(context, overlayThemeAttr);
        return overlayThemeValue == null ? 0 : overlayThemeValue.data;
    }

    /**
     * A non-zero themeId wins; otherwise the overlay theme id is used, which can itself be 0 when
     * the attribute is absent. The constructor calls this with the caller's unwrapped context.
     */
    private static int resolveThemeId(@NonNull Context context, int themeId) {
        return themeId == 0 ? resolveOverlayThemeId(context) : themeId;
    }

    /**
     * Covariant override: the superclass setter returns the same builder instance, so the cast
     * succeeds and callers can keep chaining DialogBuilder methods.
     */
    @NonNull
    @Override
    public DialogBuilder setSingleChoiceItems(@Nullable Cursor cursor, int checkedItem, @NonNull String labelColumn, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setSingleChoiceItems(@Nullable ListAdapter adapter, int checkedItem, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setSingleChoiceItems(@Nullable CharSequence[] items, int checkedItem, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(items, checkedItem, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setTitle(@StringRes int titleId) {
        return (DialogBuilder) super.setTitle(titleId);
    }

    @NonNull
    @Override
    public DialogBuilder setTitle(@Nullable CharSequence title) {
        return (DialogBuilder) super.setTitle(title);
    }

    /**
     * Drawable painted behind the dialog content; the constructor sets a MaterialShapeDrawable,
     * and setBackground can replace it with any drawable or null before create().
     */
    @Nullable
    private Drawable background;

    @NonNull
    @Override
    public DialogBuilder setView(int layoutResId) {
        return (DialogBuilder) super.setView(layoutResId);
    }

    @NonNull
    @Override
    public DialogBuilder setView(@Nullable View view) {
        return (DialogBuilder) super.setView(view);
    }

    @Nullable
    public Drawable getBackground() {
        return background;
    }


    @NonNull
    @Override
    public DialogBuilder setAdapter(@Nullable ListAdapter adapter, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setAdapter(adapter, listener);
    }

    /**
     * Takes effect only for dialogs created afterwards; a drawable that is not a
     * MaterialShapeDrawable skips the elevation step in create().
     */
    @NonNull
    public DialogBuilder setBackground(@Nullable Drawable background) {
        this.background = background;
        return this;
    }


    /**
     * Bottom inset in pixels; it only shapes the InsetDrawable, because DialogTouchListener reads
     * just the left and top insets.
     */
    @NonNull
    public DialogBuilder setBottomInset(@Px int bottomInset) {
        insets.bottom = bottomInset;
        return this;
    }


    /**
     * Left inset in pixels; besides the InsetDrawable it shifts the frame that DialogTouchListener
     * treats as inside the dialog.
     */
    @NonNull
    public DialogBuilder setLeftInset(@Px int leftInset) {
        boolean isRtl = getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            insets.left = leftInset;
        } else {
            insets.left = leftInset;
        }
        return this;
    }

    /**
     * Right inset in pixels; it only shapes the InsetDrawable.
     */
    @NonNull
    public DialogBuilder setRightInset(@Px int rightInset) {
        boolean isRtl = getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            insets.right = rightInset;
        } else {
            insets.right = rightInset;
        }
        return this;
    }


    /**
     * Top inset in pixels; like the left inset it also offsets the touch frame.
     */
    @NonNull
    public DialogBuilder setTopInset(@Px int topInset) {
        insets.top = topInset;
        return this;
    }

    @NonNull
    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        return (DialogBuilder) super.setCancelable(cancelable);
    }

    /**
     * Builds the dialog through the superclass, then replaces its window background and touch
     * handling using the builder's state at this moment.
     */
    @NonNull
    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        final View decorView = window.getDecorView();
        // Matching the drawable's elevation to the decor view lets the elevation overlay
        // initialised in the constructor tint the surface for that height; other drawables are
        // left untouched.
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background)
                    .setElevation(ViewCompat.getElevation(decorView));
        }
        // The window background becomes the background inset by the current Rect values, leaving a
        // margin around the painted surface.
        window.setBackgroundDrawable(DialogInsets.createInsetDrawable(background, insets));
        // Touches landing in that margin are outside the drawn dialog but inside the window; the
        // listener forwards them to the dialog.
        decorView.setOnTouchListener(new DialogTouchListener(dialog, insets));
        return dialog;
    }


    @Override
    @NonNull
    public DialogBuilder setCursor(@Nullable final Cursor cursor, @Nullable final DialogInterface.OnClickListener listener, @NonNull final String labelColumn) {
        return (DialogBuilder) super.setCursor(cursor, listener, labelColumn);
    }

    @NonNull
    @Override
    public DialogBuilder setCustomTitle(@Nullable View view) {
        return (DialogBuilder) super.setCustomTitle(view);
    }

    @NonNull
    @Override
    public DialogBuilder setIcon(@DrawableRes int resId) {
        return (DialogBuilder) super.setIcon(resId);
    }

    @NonNull
    @Override
    public DialogBuilder setIcon(@Nullable Drawable icon) {
        return (DialogBuilder) super.setIcon(icon);
    }

    @NonNull
    @Override
    public DialogBuilder setIconAttribute(@AttrRes int attrId) {
        return (DialogBuilder) super.setIconAttribute(attrId);
    }

    @NonNull
    @Override
    public DialogBuilder setItems(@ArrayRes int itemsId, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setItems(itemsId, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setItems(@Nullable CharSequence[] items, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setItems(items, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setMessage(@StringRes int messageId) {
        return (DialogBuilder) super.setMessage(messageId);
    }

    @NonNull
    @Override
    public DialogBuilder setMessage(@Nullable CharSequence message) {
        return (DialogBuilder) super.setMessage(message);
    }

    @NonNull
    @Override
    public DialogBuilder setMultiChoiceItems(@ArrayRes int itemsId, @Nullable boolean[] checkedItems, @Nullable final DialogInterface.OnMultiChoiceClickListener listener) {
        return (DialogBuilder) super.setMultiChoiceItems(itemsId, checkedItems, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setMultiChoiceItems(@Nullable Cursor cursor, @NonNull String isCheckedColumn, @NonNull String labelColumn, @Nullable final DialogInterface.OnMultiChoiceClickListener listener) {
        return (DialogBuilder) super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setMultiChoiceItems(@Nullable CharSequence[] items, @Nullable boolean[] checkedItems, @Nullable final DialogInterface.OnMultiChoiceClickListener listener) {
        return (DialogBuilder) super.setMultiChoiceItems(items, checkedItems, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setPositiveButton(@StringRes int textId, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setPositiveButton(textId, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setPositiveButton(@Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setPositiveButton(text, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setPositiveButtonIcon(@Nullable Drawable icon) {
        return (DialogBuilder) super.setPositiveButtonIcon(icon);
    }

    @NonNull
    @Override
    public DialogBuilder setOnCancelListener(@Nullable final DialogInterface.OnCancelListener listener) {
        return (DialogBuilder) super.setOnCancelListener(listener);
    }

    @NonNull
    @Override
    public DialogBuilder setOnDismissListener(@Nullable final DialogInterface.OnDismissListener listener) {
        return (DialogBuilder) super.setOnDismissListener(listener);
    }

    @NonNull
    @Override
    public DialogBuilder setOnItemSelectedListener(@Nullable AdapterView.OnItemSelectedListener listener) {
        return (DialogBuilder) super.setOnItemSelectedListener(listener);
    }

    @NonNull
    @Override
    public DialogBuilder setOnKeyListener(@Nullable final DialogInterface.OnKeyListener listener) {
        return (DialogBuilder) super.setOnKeyListener(listener);
    }

    @NonNull
    @Override
    public DialogBuilder setNeutralButton(@StringRes int textId, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setNeutralButton(textId, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setNeutralButton(@Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setNeutralButton(text, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setNeutralButtonIcon(@Nullable Drawable icon) {
        return (DialogBuilder) super.setNeutralButtonIcon(icon);
    }

    @NonNull
    @Override
    public DialogBuilder setNegativeButton(@StringRes int textId, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setNegativeButton(textId, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setNegativeButton(@Nullable CharSequence text, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setNegativeButton(text, listener);
    }

    @NonNull
    @Override
    public DialogBuilder setNegativeButtonIcon(@Nullable Drawable icon) {
        return (DialogBuilder) super.setNegativeButtonIcon(icon);
    }

    @NonNull
    @Override
    public DialogBuilder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, @Nullable final DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(itemsId, checkedItem, listener);
    }

    /**
     * The super call must come first, so the context is wrapped and the theme id resolved in
     * static helpers before getContext() can return the themed context used below.
     */
    public DialogBuilder(@NonNull Context context, int themeResId) {
        super(wrapContext(context), resolveThemeId(context, themeResId));
        Context materialContext = getContext();
        Resources.Theme theme = materialContext.getTheme();
        // Seeds the insets from the same attribute and style as the overlay, already swapped for
        // right-to-left layouts.
        insets = DialogInsets.createInsets(materialContext, themeAttr, defaultStyleRes);
        // colorSurface supplies the fill colour; MaterialColors.getColor throws, naming this
        // class, when the themed context lacks that attribute.
        int backgroundColor =
                MaterialColors.getColor(materialContext, com.google.android.material.R.attr.colorSurface, getClass().getCanonicalName());
        MaterialShapeDrawable materialShapeDrawable =
                new MaterialShapeDrawable(materialContext, null, themeAttr, defaultStyleRes);
        materialShapeDrawable.initializeElevationOverlay(materialContext);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));
        // android:dialogCornerRadius is only read on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue dialogCornerSize = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, dialogCornerSize, true);
            float cornerSize =
                    dialogCornerSize.getDimension(getContext().getResources().getDisplayMetrics());
            // The corner size is applied only when the attribute resolves to a dimension of 0 or
            // more; an unset attribute, for example, leaves the corners the drawable took from its
            // style arguments.
            if (dialogCornerSize.type == TypedValue.TYPE_DIMENSION && cornerSize >= 0) {
                materialShapeDrawable.setCornerSize(cornerSize);
            }
        }
        background = materialShapeDrawable;
    }
}
