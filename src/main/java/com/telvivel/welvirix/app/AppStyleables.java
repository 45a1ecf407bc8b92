/*
 * Holds the attribute arrays that the app's custom views use to read their styled attributes,
 * grouped in two holder classes that are never instantiated. Each view looks up every value by its
 * position in its array, so an array and the code that reads it depend on the same index order.
 * Adding an attribute at the end of an array keeps the earlier indices valid. Inserting, removing
 * or reordering an entry shifts the index of every attribute after it.
 */
package com.telvivel.welvirix.app;

import com.telvivel.welvirix.android.release.R;

/**
 * Attribute sets of the app's custom views. Each array lists its attributes in the order of the
 * indices its view reads from the TypedArray (index 0 first), so an attribute's position here is
 * fixed by its readers. The attributes themselves are declared in res/values/widgets.xml.
 */
public final class AppStyleables {

    /**
     * The private constructor leaves the class as a holder of constants only; the arrays are
     * reached through the nested classes.
     */
    private AppStyleables() {}

    public static final class Styleables {
        private Styleables() {}
        /**
         * Worked example: the six entries are read as diameter at index 0 through stroke width at
         * index 5. Inserting an attribute before the diameter would move it to index 1, so a
         * reader that still asks for index 0 would get the new attribute's value.
         */
        public static final int[] ActivitySpinner = {R.attr.activitySpinnerDiameter, R.attr.activitySpinnerHideWhenStopped, R.attr.activitySpinnerEndColor, R.attr.activitySpinnerStartColor, R.attr.activitySpinnerIcon, R.attr.activitySpinnerStrokeWidth};
        public static final int[] BatteryStatusView = {R.attr.batteryStatusFillColor};
        /**
         * Seven entries, indices 0 to 6; the font style is the last, at index 6.
         */
        public static final int[] BUTTON_ATTRS = {R.attr.buttonBackgroundColorStateList, R.attr.buttonBorderColorStateList, R.attr.buttonTextColorStateList, R.attr.buttonImage, R.attr.buttonAttr4, R.attr.buttonText, R.attr.buttonFontStyle};
        public static final int[] ChipControl = {R.attr.chipControlTileType, R.attr.chipControlHorizontalBias, R.attr.chipControlAlwaysSelect, R.attr.chipControlRoundedIcons};
        public static final int[] ChipTile = {R.attr.chipTileType, R.attr.chipTileEnabled};
        public static final int[] ColorPicker = {R.attr.colorPickerAttr0, R.attr.colorPickerCenterRadius, R.attr.colorPickerAttr2, R.attr.colorPickerPointerRadius, R.attr.colorPickerWheelRadius, R.attr.colorPickerWheelThickness};
        public static final int[] ColorPickerBar = {R.attr.colorPickerBarLength, R.attr.colorPickerBarHorizontal, R.attr.colorPickerBarPointerRadius, R.attr.colorPickerBarAttr3, R.attr.colorPickerBarThickness};
        public static final int[] EditText = {R.attr.widgetEditTextStyle};
        public static final int[] GradientAttrs = {R.attr.gradientColor, R.attr.gradientDirection};
        public static final int[] HintView = {R.attr.hintViewIcon, R.attr.hintViewText, R.attr.hintViewTextColor, R.attr.hintViewFontStyle};
        public static final int[] HorizontalScrollView = {R.attr.horizontalScrollSolidColor, R.attr.horizontalScrollAttr1, R.attr.horizontalScrollLeftFadingEdge, R.attr.horizontalScrollRightFadingEdge};
        /**
         * The array has fourteen entries: eleven numbered attributes at indices 0 to 10, then tick
         * count at 11 and the primary and secondary colors at 12 and 13. Those last three move if
         * any earlier entry is added or removed.
         */
        public static final int[] HorizontalSlider = {R.attr.horizontalSliderAttr0, R.attr.horizontalSliderAttr1, R.attr.horizontalSliderAttr2, R.attr.horizontalSliderAttr3, R.attr.horizontalSliderAttr4, R.attr.horizontalSliderAttr5, R.attr.horizontalSliderAttr6, R.attr.horizontalSliderAttr7, R.attr.horizontalSliderAttr8, R.attr.horizontalSliderAttr9, R.attr.horizontalSliderAttr10, R.attr.horizontalSliderTickCount, R.attr.horizontalSliderPrimaryColor, R.attr.horizontalSliderSecondaryColor};
        public static final int[] IconCheckBox = {R.attr.iconCheckBoxIcon, R.attr.iconCheckBoxText};
        public static final int[] IconTextView = {R.attr.iconTextViewIcon, R.attr.iconTextViewTextColor, R.attr.iconTextViewText, R.attr.iconTextViewFirstLineAligned, R.attr.iconTextViewIconColor, R.attr.iconTextViewTextFont, R.attr.iconTextViewIncludeFontPadding, R.attr.iconTextViewEllipsize, R.attr.iconTextViewOneLine, R.attr.iconTextViewTwoLine};
        public static final int[] IndexView = {R.attr.indexViewIndex};
        public static final int[] KeyVisualView = {R.attr.keyVisualGradientType};
        public static final int[] ListView = {R.attr.listViewFadeColor, R.attr.listViewHeaderSeparator, R.attr.listViewFooterSeparator, R.attr.listViewSeparators};
        public static final int[] ProgressViewKt = {R.attr.progressViewBackgroundAnimation, R.attr.progressViewBackgroundDrawable, R.attr.progressViewProgressDrawable};
        public static final int[] QuickActionsControl = {R.attr.quickActionsGrid};
        public static final int[] SearchFilterBar = {R.attr.searchFilterBarMultiSelect};
        /**
         * The array has nineteen entries. Maximum comes before minimum, at indices 9 and 10, and
         * step size is last, at 18. Code that reads a range has to use those two indices in that
         * order.
         */
        public static final int[] SliderAttrs = {R.attr.sliderAttr0, R.attr.sliderAttr1, R.attr.sliderAttr2, R.attr.sliderAttr3, R.attr.sliderAttr4, R.attr.sliderAttr5, R.attr.sliderAttr6, R.attr.sliderAttr7, R.attr.sliderAttr8, R.attr.sliderMaximum, R.attr.sliderMinimum, R.attr.sliderAttr11, R.attr.sliderAttr12, R.attr.sliderAttr13, R.attr.sliderAttr14, R.attr.sliderValueTextStyle, R.attr.sliderCaptionText, R.attr.sliderValueTextColor, R.attr.sliderStepSize};
        /**
         * Single-entry arrays such as this one keep their only attribute at index 0.
         */
        public static final int[] Switch = {R.attr.widgetSwitchStyle};
        public static final int[] PageControlIndicator = {R.attr.pageControlFillPages};
        public static final int[] ZONE_CONTAINER_VIEW = {R.attr.zoneContainerAttr0, R.attr.zoneContainerAttr1, R.attr.zoneContainerAttr2};
        public static final int[] NewEditText = {R.attr.newEditTextHint, R.attr.newEditTextStyle};
        public static final int[] OperationView = {R.attr.operationViewLightStyle};
        public static final int[] MainTabBarItem = {R.attr.mainTabBarItemAccentColor, R.attr.mainTabBarItemIcon, R.attr.mainTabBarItemTitle};
        public static final int[] FillableCircleView = {R.attr.fillableCircleBorderColor, R.attr.fillableCircleBorderWidth, R.attr.fillableCircleDiameter, R.attr.fillableCircleFillColor};
        public static final int[] KeyVisual = {R.attr.keyVisualStyle};
        public static final int[] ProgramView = {R.attr.programViewToastStyle};
    }

    /**
     * A second holder class; IconCheckedTextView is declared only here, so it must be referenced
     * as styleable.IconCheckedTextView and not through Styleables.
     */
    public static final class styleable {
        private styleable() {}
        /**
         * Ellipsize is at index 0, the one-line flag at 1 and the two-line flag at 2.
         */
        public static final int[] IconCheckedTextView = {R.attr.iconCheckedTextViewEllipsize, R.attr.iconCheckedTextViewOneLine, R.attr.iconCheckedTextViewTwoLine};
    }
}
