package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.telvivel.welvirix.android.release.R
import kotlin.jvm.JvmName

/**
 * Composable accessors for the shared dimension and integer resources.
 */
object Dimens {
	@Composable
	@JvmName("getOutlineStrokeWidth")
	fun getOutlineStrokeWidth(): Dp {
		// dimensionResource takes the resource's pixel size for the current screen and divides it
		// by the screen density. A 24dp entry on a 2.75x screen is 66px and comes back as 24.dp. A
		// px entry gets the same division, so 66px comes back as 24.dp, not 66.dp. An sp entry
		// also includes the font scale: 16sp at font scale 1.3 on 2.75x is 57.2px, which comes
		// back as 20.8.dp.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.outlineStrokeWidth)
		return value
	}

	@Composable
	@JvmName("getSpaceXS")
	fun getSpaceXS(): Dp {
		// Resource ids are checked only for existence at compile time. Passing a dimen id to
		// integerResource, or an integer id to dimensionResource, compiles but throws
		// Resources.NotFoundException when the composable runs.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceXS)
		return value
	}

	@Composable
	@JvmName("getSpaceXXL")
	fun getSpaceXXL(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceXXL)
		return value
	}

	@Composable
	@JvmName("getSpaceXL")
	fun getSpaceXL(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceXL)
		return value
	}

	@Composable
	@JvmName("getSpaceL")
	fun getSpaceL(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceL)
		return value
	}

	@Composable
	@JvmName("getSpaceM")
	fun getSpaceM(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceM)
		return value
	}

	@Composable
	@JvmName("getSpaceS")
	fun getSpaceS(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceS)
		return value
	}

	@Composable
	@JvmName("getSpaceXXS")
	fun getSpaceXXS(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.spaceXXS)
		return value
	}

	@Composable
	@JvmName("getRadiusS")
	fun getRadiusS(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.radiusS)
		return value
	}

	@Composable
	@JvmName("getRadiusXS")
	fun getRadiusXS(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.radiusXS)
		return value
	}

	@Composable
	@JvmName("getDefaultIconSize")
	fun getDefaultIconSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.defaultIconSize)
		return value
	}

	@Composable
	@JvmName("getIconButtonTouchOffset")
	fun getIconButtonTouchOffset(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.iconButtonTouchOffset)
		return value
	}

	@Composable
	@JvmName("getChipControlProfileIconDimen")
	fun getChipControlProfileIconDimen(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.chipControlProfileIconDimen)
		return value
	}

	@Composable
	@JvmName("getFlatTileRadius")
	fun getFlatTileRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flatTileRadius)
		return value
	}

	@Composable
	@JvmName("getFlatTileMaxWidth")
	fun getFlatTileMaxWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flatTileMaxWidth)
		return value
	}

	@Composable
	@JvmName("getFlatTileSelectedBorderStrokeWidth")
	fun getFlatTileSelectedBorderStrokeWidth(): Dp {
		// Border stroke widths are returned in dp. A value below 1 can still draw at least one
		// device pixel on dense screens: 0.5.dp at 2.75x is 1.375px.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flatTileSelectedBorderStrokeWidth)
		return value
	}

	@Composable
	@JvmName("getFlexSprayMcpHeight")
	fun getFlexSprayMcpHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayMcpHeight)
		return value
	}

	@Composable
	@JvmName("getFlexSprayOverlayMarginFromCenter")
	fun getFlexSprayOverlayMarginFromCenter(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayOverlayMarginFromCenter)
		return value
	}

	@Composable
	@JvmName("getFlexSprayOverlayMarginFromSide")
	fun getFlexSprayOverlayMarginFromSide(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayOverlayMarginFromSide)
		return value
	}

	@Composable
	@JvmName("getFabSize")
	fun getFabSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.fabSize)
		return value
	}

	@Composable
	@JvmName("getMinButtonWidth")
	fun getMinButtonWidth(): Dp {
		// minButtonWidth and maxButtonWidth are separate resources, and nothing here checks that
		// the minimum is below the maximum. A caller that passes them to a width range relies on
		// the resource files keeping that order.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.minButtonWidth)
		return value
	}

	@Composable
	@JvmName("getMaxButtonWidth")
	fun getMaxButtonWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.maxButtonWidth)
		return value
	}

	@Composable
	@JvmName("getTileCornerRadius12")
	fun getTileCornerRadius12(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.tileCornerRadius12)
		return value
	}

	@Composable
	@JvmName("getTileCornerRadius")
	fun getTileCornerRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.tileCornerRadius)
		return value
	}

	@Composable
	@JvmName("getTileBorderStrokeWidth")
	fun getTileBorderStrokeWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.tileBorderStrokeWidth)
		return value
	}

	@Composable
	@JvmName("getZTranslationPressedButton")
	fun getZTranslationPressedButton(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationPressedButton)
		return value
	}

	@Composable
	@JvmName("getZTranslationAboveRoundedTile")
	fun getZTranslationAboveRoundedTile(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationAboveRoundedTile)
		return value
	}

	@Composable
	@JvmName("getZTranslationRoundedTile")
	fun getZTranslationRoundedTile(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationRoundedTile)
		return value
	}

	@Composable
	@JvmName("getElevationRoundedTile")
	fun getElevationRoundedTile(): Dp {
		// Elevation is returned as a Dp like the other sizes, so it can be passed straight to APIs
		// that take elevation in dp without any further conversion.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.elevationRoundedTile)
		return value
	}

	@Composable
	@JvmName("getIconOnDefaultIconSize")
	fun getIconOnDefaultIconSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.iconOnDefaultIconSize)
		return value
	}

	@Composable
	@JvmName("getIconOnDefaultIconFrameSize")
	fun getIconOnDefaultIconFrameSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.iconOnDefaultIconFrameSize)
		return value
	}

	/**
	 * Int, not Dp. The value comes straight from an integer resource and is never converted or
	 * range-checked, so any bounds must be enforced by the caller.
	 */
	@Composable
	@JvmName("getGradientButtonBackgroundLinearAngle")
	fun getGradientButtonBackgroundLinearAngle(): Int {
		val value = androidx.compose.ui.res.integerResource(R.integer.gradientButtonBackgroundLinearAngle)
		return value
	}

	@Composable
	@JvmName("getHcSelectionControlCardCornerRadius")
	fun getHcSelectionControlCardCornerRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.hcSelectionControlCardCornerRadius)
		return value
	}

	@Composable
	@JvmName("getMonitoringViewTitleButtonHeight")
	fun getMonitoringViewTitleButtonHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.monitoringViewTitleButtonHeight)
		return value
	}

	@Composable
	@JvmName("getBrandMarkHeight")
	fun getBrandMarkHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brandMarkHeight)
		return value
	}

	@Composable
	@JvmName("getBrandMarkWidth")
	fun getBrandMarkWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brandMarkWidth)
		return value
	}

	@Composable
	@JvmName("getApplianceControlKeyVisualHeight")
	fun getApplianceControlKeyVisualHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.applianceControlKeyVisualHeight)
		return value
	}

	@Composable
	@JvmName("getApplianceControlKeyVisualGradientHeight")
	fun getApplianceControlKeyVisualGradientHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.applianceControlKeyVisualGradientHeight)
		return value
	}

	@Composable
	@JvmName("getFeedbackViewBaseSize")
	fun getFeedbackViewBaseSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.feedbackViewBaseSize)
		return value
	}

	@Composable
	@JvmName("getFeedbackViewImageViewSize")
	fun getFeedbackViewImageViewSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.feedbackViewImageViewSize)
		return value
	}

	@Composable
	@JvmName("getColorSelectorCircleSize")
	fun getColorSelectorCircleSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.colorSelectorCircleSize)
		return value
	}

	@Composable
	@JvmName("getApplianceVideoTileMinHeight")
	fun getApplianceVideoTileMinHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoTileMinHeight)
		return value
	}

	@Composable
	@JvmName("getApplianceVideoPreviewImageWidth")
	fun getApplianceVideoPreviewImageWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoPreviewImageWidth)
		return value
	}

	@Composable
	@JvmName("getApplianceVideoPreviewImageHeight")
	fun getApplianceVideoPreviewImageHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoPreviewImageHeight)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewImageHeightDimen")
	fun getPlantPodViewImageHeightDimen(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewImageHeightDimen)
		return value
	}

	@Composable
	@JvmName("getNotificationItemDotSize")
	fun getNotificationItemDotSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemDotSize)
		return value
	}

	@Composable
	@JvmName("getNotificationItemExpandViewHeight")
	fun getNotificationItemExpandViewHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemExpandViewHeight)
		return value
	}

	@Composable
	@JvmName("getNotificationItemExpandViewHeightSmall")
	fun getNotificationItemExpandViewHeightSmall(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemExpandViewHeightSmall)
		return value
	}

	@Composable
	@JvmName("getNotificationItemHeaderHeight")
	fun getNotificationItemHeaderHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemHeaderHeight)
		return value
	}

	@Composable
	@JvmName("getNotificationItemIconSize")
	fun getNotificationItemIconSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemIconSize)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundDashWidth")
	fun getPlantPodViewEmptyBackgroundDashWidth(): Dp {
		// The dash width and the dash gap further down are read separately. A dashed outline built
		// from them repeats every width plus gap dp, so 4dp and 2dp give a 6dp period.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundDashWidth)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewSelectionIndicatorBorderWidth")
	fun getPlantPodViewSelectionIndicatorBorderWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewSelectionIndicatorBorderWidth)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewImageCornerRadius")
	fun getPlantPodViewImageCornerRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewImageCornerRadius)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundBorderWidth")
	fun getPlantPodViewEmptyBackgroundBorderWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundBorderWidth)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundDashGap")
	fun getPlantPodViewEmptyBackgroundDashGap(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundDashGap)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewMarginHorizontal")
	fun getPlantPodViewMarginHorizontal(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewMarginHorizontal)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewMarginTop")
	fun getPlantPodViewMarginTop(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewMarginTop)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewLabelMarginTop")
	fun getPlantPodViewLabelMarginTop(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelMarginTop)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewLabelMarginBottom")
	fun getPlantPodViewLabelMarginBottom(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelMarginBottom)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewLabelSelectionIndicatorHeight")
	fun getPlantPodViewLabelSelectionIndicatorHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelSelectionIndicatorHeight)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewLabelSelectionIndicatorMarginTop")
	fun getPlantPodViewLabelSelectionIndicatorMarginTop(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelSelectionIndicatorMarginTop)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewDeleteIconMarginTop")
	fun getPlantPodViewDeleteIconMarginTop(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewDeleteIconMarginTop)
		return value
	}

	@Composable
	@JvmName("getPlantPodViewDeleteIconMarginRight")
	fun getPlantPodViewDeleteIconMarginRight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewDeleteIconMarginRight)
		return value
	}

	@Composable
	@JvmName("getPlantDetailsImageViewBorderWidth")
	fun getPlantDetailsImageViewBorderWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.plantDetailsImageViewBorderWidth)
		return value
	}

	@Composable
	@JvmName("getSplashScreenIconSize")
	fun getSplashScreenIconSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.splashScreenIconSize)
		return value
	}

	@Composable
	@JvmName("getSwitchTrackWidth")
	fun getSwitchTrackWidth(): Dp {
		// The track width, track height, padding and knob size below are read independently. Any
		// fit between them, such as the knob plus padding not exceeding the track height, holds
		// only if the resource values are chosen that way.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackWidth)
		return value
	}

	@Composable
	@JvmName("getSwitchTrackHeight")
	fun getSwitchTrackHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackHeight)
		return value
	}

	@Composable
	@JvmName("getSwitchTrackPadding")
	fun getSwitchTrackPadding(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackPadding)
		return value
	}

	@Composable
	@JvmName("getSwitchKnobSize")
	fun getSwitchKnobSize(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.switchKnobSize)
		return value
	}

	/**
	 * Returns a plain Int from an integer resource, not a Dp, so no density conversion happens
	 * here. The caller picks the unit: reading 4 as 4.dp gives 11px on a 2.75x screen, while
	 * reading it as pixels gives 4px.
	 */
	@Composable
	@JvmName("getSwitchKnobShadowOffset")
	fun getSwitchKnobShadowOffset(): Int {
		// integerResource returns the number exactly as declared in the resource file, so it is
		// the same on every screen density. The Dp getters differ: their value stays in dp, and
		// the pixel size they produce scales with density.
		val value = androidx.compose.ui.res.integerResource(R.integer.switchKnobShadowOffset)
		return value
	}

	@Composable
	@JvmName("getSwitchKnobShadowBlur")
	fun getSwitchKnobShadowBlur(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.switchKnobShadowBlur)
		return value
	}

	@Composable
	@JvmName("getProgramAndSelectionTileHeight")
	fun getProgramAndSelectionTileHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.programAndSelectionTileHeight)
		return value
	}

	@Composable
	@JvmName("getColorChipTilePadding")
	fun getColorChipTilePadding(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.colorChipTilePadding)
		return value
	}

	@Composable
	@JvmName("getCustomColorChipTilePadding")
	fun getCustomColorChipTilePadding(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.customColorChipTilePadding)
		return value
	}

	@Composable
	@JvmName("getBrightnessSliderTrackHeight")
	fun getBrightnessSliderTrackHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderTrackHeight)
		return value
	}

	@Composable
	@JvmName("getBrightnessSliderTrackCornerRadius")
	fun getBrightnessSliderTrackCornerRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderTrackCornerRadius)
		return value
	}

	@Composable
	@JvmName("getBrightnessSliderThumbRadius")
	fun getBrightnessSliderThumbRadius(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderThumbRadius)
		return value
	}

	@Composable
	@JvmName("getBrightnessSliderThumbStrokeWidth")
	fun getBrightnessSliderThumbStrokeWidth(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderThumbStrokeWidth)
		return value
	}

	@Composable
	@JvmName("getControlHeight")
	fun getControlHeight(): Dp {
		// The value comes from whichever resource variant matches the current configuration, for
		// example a qualifier for wider screens. The lookup reads the current configuration, so
		// recomposition after a configuration change picks up the other variant.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.controlHeight)
		return value
	}

	@Composable
	@JvmName("getControlWidthTablet")
	fun getControlWidthTablet(): Dp {
		// Reads the same kind of qualifier-resolved dimen as the other getters. Whether the tablet
		// value differs from the phone value depends only on the resource files, since nothing in
		// this getter checks the screen size.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.controlWidthTablet)
		return value
	}

	@Composable
	@JvmName("getControlWithEditTextHeight")
	fun getControlWithEditTextHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.controlWithEditTextHeight)
		return value
	}

	@Composable
	@JvmName("getControlInternalPadding")
	fun getControlInternalPadding(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.controlInternalPadding)
		return value
	}

	@Composable
	@JvmName("getChipSelectorSpacing")
	fun getChipSelectorSpacing(): Dp {
		// Spacing between chips in dp. Because it is resolved per configuration like the rest,
		// layouts that compute how many chips fit must call it inside the same composition rather
		// than hardcoding the number.
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.chipSelectorSpacing)
		return value
	}

	@Composable
	@JvmName("getRefreshedControlHeight")
	fun getRefreshedControlHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.refreshedControlHeight)
		return value
	}

	@Composable
	@JvmName("getRefreshedControlListMarkerHeight")
	fun getRefreshedControlListMarkerHeight(): Dp {
		val value = androidx.compose.ui.res.dimensionResource(R.dimen.refreshedControlListMarkerHeight)
		return value
	}

	/**
	 * Int read straight from an integer resource. Nothing here attaches a unit to it, so the
	 * caller decides how the number is interpreted.
	 */
	@Composable
	@JvmName("getProgressViewAnimation")
	fun getProgressViewAnimation(): Int {
		val value = androidx.compose.ui.res.integerResource(R.integer.progressViewAnimation)
		return value
	}

	/**
	 * Also an Int with no conversion. Keep it on integerResource: switching it to a dimen id would
	 * still compile but would throw at runtime.
	 */
	@Composable
	@JvmName("getDurationPressButtonAnimation")
	fun getDurationPressButtonAnimation(): Int {
		val value = androidx.compose.ui.res.integerResource(R.integer.durationPressButtonAnimation)
		return value
	}
}
