/*
 * Exposes a fixed set of dimension and integer resources to Compose code through one stateless
 * object, so callers write Dimens.getSpaceM() instead of resolving resource ids themselves. Each
 * accessor is a composable that forwards one generated R.dimen or R.integer id to a Compose
 * resource helper, which reads the value from the resources of the current composition's context.
 * Nothing is cached or shared between accessors, so every call reads afresh and gets whichever
 * variant the active resource qualifiers select. These accessors can be called only from other
 * composable code, because the helpers read composition locals.
 */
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
		// dimensionResource asks the context's Resources for the dimension in pixels as a float
		// and divides by the current density, so fractions survive. For example, a 0.5dp resource
		// on a 2.625-density screen is stored as 1.3125px, and 1.3125 / 2.625 gives back 0.5.dp.
		return androidx.compose.ui.res.dimensionResource(R.dimen.outlineStrokeWidth)
	}

	@Composable
	@JvmName("getSpaceXS")
	fun getSpaceXS(): Dp {
		// Every space step from XXS to XXL reads its own resource, so their ascending order is
		// kept only by the resource values; nothing here compares one step with another.
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceXS)
	}

	@Composable
	@JvmName("getSpaceXXL")
	fun getSpaceXXL(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceXXL)
	}

	@Composable
	@JvmName("getSpaceXL")
	fun getSpaceXL(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceXL)
	}

	@Composable
	@JvmName("getSpaceL")
	fun getSpaceL(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceL)
	}

	@Composable
	@JvmName("getSpaceM")
	fun getSpaceM(): Dp {
		// The lookup runs on every call, including every recomposition, because no value is
		// remembered here. A composable that needs the same spacing many times can read it once
		// into a local val and reuse that.
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceM)
	}

	@Composable
	@JvmName("getSpaceS")
	fun getSpaceS(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceS)
	}

	@Composable
	@JvmName("getSpaceXXS")
	fun getSpaceXXS(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.spaceXXS)
	}

	@Composable
	@JvmName("getRadiusS")
	fun getRadiusS(): Dp {
		// The value is returned as Dp, so it can go straight into a shape such as
		// RoundedCornerShape without conversion. No clamping happens here, so a zero, negative or
		// oversized resource value passes through unchanged.
		return androidx.compose.ui.res.dimensionResource(R.dimen.radiusS)
	}

	@Composable
	@JvmName("getRadiusXS")
	fun getRadiusXS(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.radiusXS)
	}

	@Composable
	@JvmName("getDefaultIconSize")
	fun getDefaultIconSize(): Dp {
		// Which variant is returned depends on the configuration of the context in use. A value
		// placed under a qualified resource folder, for example a smallest-width one, replaces the
		// default only when that qualifier matches the running device.
		return androidx.compose.ui.res.dimensionResource(R.dimen.defaultIconSize)
	}

	@Composable
	@JvmName("getIconButtonTouchOffset")
	fun getIconButtonTouchOffset(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.iconButtonTouchOffset)
	}

	@Composable
	@JvmName("getChipControlProfileIconDimen")
	fun getChipControlProfileIconDimen(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.chipControlProfileIconDimen)
	}

	@Composable
	@JvmName("getFlatTileRadius")
	fun getFlatTileRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.flatTileRadius)
	}

	@Composable
	@JvmName("getFlatTileMaxWidth")
	fun getFlatTileMaxWidth(): Dp {
		// Dp values returned here are density-independent. Code that needs pixels, for example
		// inside a layout or draw block, must convert them through the current Density rather than
		// use the raw number.
		return androidx.compose.ui.res.dimensionResource(R.dimen.flatTileMaxWidth)
	}

	@Composable
	@JvmName("getFlatTileSelectedBorderStrokeWidth")
	fun getFlatTileSelectedBorderStrokeWidth(): Dp {
		// On a Canvas, stroke widths must be turned into pixels with DrawScope's toPx, since
		// drawing APIs take pixel floats. For example, 2.dp at density 3.0 becomes a 6f stroke.
		return androidx.compose.ui.res.dimensionResource(R.dimen.flatTileSelectedBorderStrokeWidth)
	}

	@Composable
	@JvmName("getFlexSprayMcpHeight")
	fun getFlexSprayMcpHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayMcpHeight)
	}

	@Composable
	@JvmName("getFlexSprayOverlayMarginFromCenter")
	fun getFlexSprayOverlayMarginFromCenter(): Dp {
		// The margin is returned as a single Dp with no direction attached. The caller decides
		// which side it is applied to, and layout-direction mirroring happens only in whatever
		// modifier receives it.
		return androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayOverlayMarginFromCenter)
	}

	@Composable
	@JvmName("getFlexSprayOverlayMarginFromSide")
	fun getFlexSprayOverlayMarginFromSide(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.flexSprayOverlayMarginFromSide)
	}

	@Composable
	@JvmName("getFabSize")
	fun getFabSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.fabSize)
	}

	@Composable
	@JvmName("getMinButtonWidth")
	fun getMinButtonWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.minButtonWidth)
	}

	@Composable
	@JvmName("getMaxButtonWidth")
	fun getMaxButtonWidth(): Dp {
		// The minimum and maximum button widths are separate resources that are never checked
		// against each other. If a resource change made the minimum exceed the maximum, both would
		// still be returned as they are.
		return androidx.compose.ui.res.dimensionResource(R.dimen.maxButtonWidth)
	}

	@Composable
	@JvmName("getTileCornerRadius12")
	fun getTileCornerRadius12(): Dp {
		// The accessor returns whatever tileCornerRadius12 resolves to in resources; the digits in
		// the name play no part in the value returned.
		return androidx.compose.ui.res.dimensionResource(R.dimen.tileCornerRadius12)
	}

	@Composable
	@JvmName("getTileCornerRadius")
	fun getTileCornerRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.tileCornerRadius)
	}

	@Composable
	@JvmName("getTileBorderStrokeWidth")
	fun getTileBorderStrokeWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.tileBorderStrokeWidth)
	}

	@Composable
	@JvmName("getZTranslationPressedButton")
	fun getZTranslationPressedButton(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationPressedButton)
	}

	@Composable
	@JvmName("getZTranslationAboveRoundedTile")
	fun getZTranslationAboveRoundedTile(): Dp {
		// The z-translation and elevation accessors nearby each read independent resources, so any
		// ordering between them, such as one layer sitting above another, rests only on the values
		// declared in resources.
		return androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationAboveRoundedTile)
	}

	@Composable
	@JvmName("getZTranslationRoundedTile")
	fun getZTranslationRoundedTile(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.zTranslationRoundedTile)
	}

	@Composable
	@JvmName("getElevationRoundedTile")
	fun getElevationRoundedTile(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.elevationRoundedTile)
	}

	@Composable
	@JvmName("getIconOnDefaultIconSize")
	fun getIconOnDefaultIconSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.iconOnDefaultIconSize)
	}

	@Composable
	@JvmName("getIconOnDefaultIconFrameSize")
	fun getIconOnDefaultIconFrameSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.iconOnDefaultIconFrameSize)
	}

	@Composable
	@JvmName("getGradientButtonBackgroundLinearAngle")
	fun getGradientButtonBackgroundLinearAngle(): Int {
		// integerResource returns the resource's Int with no density scaling and no unit attached.
		// The number comes back the same on every screen, and what it means is decided entirely by
		// the caller.
		return androidx.compose.ui.res.integerResource(R.integer.gradientButtonBackgroundLinearAngle)
	}

	@Composable
	@JvmName("getHcSelectionControlCardCornerRadius")
	fun getHcSelectionControlCardCornerRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.hcSelectionControlCardCornerRadius)
	}

	@Composable
	@JvmName("getMonitoringViewTitleButtonHeight")
	fun getMonitoringViewTitleButtonHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.monitoringViewTitleButtonHeight)
	}

	@Composable
	@JvmName("getBrandMarkHeight")
	fun getBrandMarkHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.brandMarkHeight)
	}

	@Composable
	@JvmName("getBrandMarkWidth")
	fun getBrandMarkWidth(): Dp {
		// The brand mark's height and width are independent lookups, so its aspect ratio is set
		// only by the two resource values. A qualifier that overrides one of them but not the
		// other changes the ratio on matching devices.
		return androidx.compose.ui.res.dimensionResource(R.dimen.brandMarkWidth)
	}

	@Composable
	@JvmName("getApplianceControlKeyVisualHeight")
	fun getApplianceControlKeyVisualHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.applianceControlKeyVisualHeight)
	}

	@Composable
	@JvmName("getApplianceControlKeyVisualGradientHeight")
	fun getApplianceControlKeyVisualGradientHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.applianceControlKeyVisualGradientHeight)
	}

	@Composable
	@JvmName("getFeedbackViewBaseSize")
	fun getFeedbackViewBaseSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.feedbackViewBaseSize)
	}

	@Composable
	@JvmName("getFeedbackViewImageViewSize")
	fun getFeedbackViewImageViewSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.feedbackViewImageViewSize)
	}

	@Composable
	@JvmName("getColorSelectorCircleSize")
	fun getColorSelectorCircleSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.colorSelectorCircleSize)
	}

	@Composable
	@JvmName("getApplianceVideoTileMinHeight")
	fun getApplianceVideoTileMinHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoTileMinHeight)
	}

	@Composable
	@JvmName("getApplianceVideoPreviewImageWidth")
	fun getApplianceVideoPreviewImageWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoPreviewImageWidth)
	}

	@Composable
	@JvmName("getApplianceVideoPreviewImageHeight")
	fun getApplianceVideoPreviewImageHeight(): Dp {
		// The same reasoning applies to the preview image. Its width and height are resolved
		// separately, so any configuration-specific override of only one of them changes the
		// ratio.
		return androidx.compose.ui.res.dimensionResource(R.dimen.applianceVideoPreviewImageHeight)
	}

	@Composable
	@JvmName("getPlantPodViewImageHeightDimen")
	fun getPlantPodViewImageHeightDimen(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewImageHeightDimen)
	}

	@Composable
	@JvmName("getNotificationItemDotSize")
	fun getNotificationItemDotSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemDotSize)
	}

	@Composable
	@JvmName("getNotificationItemExpandViewHeight")
	fun getNotificationItemExpandViewHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemExpandViewHeight)
	}

	@Composable
	@JvmName("getNotificationItemExpandViewHeightSmall")
	fun getNotificationItemExpandViewHeightSmall(): Dp {
		// Both the regular and the small expand-view heights are always available, and nothing in
		// this object picks between them. The caller chooses which accessor to call.
		return androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemExpandViewHeightSmall)
	}

	@Composable
	@JvmName("getNotificationItemHeaderHeight")
	fun getNotificationItemHeaderHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemHeaderHeight)
	}

	@Composable
	@JvmName("getNotificationItemIconSize")
	fun getNotificationItemIconSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.notificationItemIconSize)
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundDashWidth")
	fun getPlantPodViewEmptyBackgroundDashWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundDashWidth)
	}

	@Composable
	@JvmName("getPlantPodViewSelectionIndicatorBorderWidth")
	fun getPlantPodViewSelectionIndicatorBorderWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewSelectionIndicatorBorderWidth)
	}

	@Composable
	@JvmName("getPlantPodViewImageCornerRadius")
	fun getPlantPodViewImageCornerRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewImageCornerRadius)
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundBorderWidth")
	fun getPlantPodViewEmptyBackgroundBorderWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundBorderWidth)
	}

	@Composable
	@JvmName("getPlantPodViewEmptyBackgroundDashGap")
	fun getPlantPodViewEmptyBackgroundDashGap(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewEmptyBackgroundDashGap)
	}

	@Composable
	@JvmName("getPlantPodViewMarginHorizontal")
	fun getPlantPodViewMarginHorizontal(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewMarginHorizontal)
	}

	@Composable
	@JvmName("getPlantPodViewMarginTop")
	fun getPlantPodViewMarginTop(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewMarginTop)
	}

	@Composable
	@JvmName("getPlantPodViewLabelMarginTop")
	fun getPlantPodViewLabelMarginTop(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelMarginTop)
	}

	@Composable
	@JvmName("getPlantPodViewLabelMarginBottom")
	fun getPlantPodViewLabelMarginBottom(): Dp {
		// If a dimen resource is declared in sp rather than dp, getDimension applies the user's
		// font scale before the division by density. For example, 8sp with a font scale of 1.3
		// comes back as 10.4.dp, so the result then grows with the system text size.
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelMarginBottom)
	}

	@Composable
	@JvmName("getPlantPodViewLabelSelectionIndicatorHeight")
	fun getPlantPodViewLabelSelectionIndicatorHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelSelectionIndicatorHeight)
	}

	@Composable
	@JvmName("getPlantPodViewLabelSelectionIndicatorMarginTop")
	fun getPlantPodViewLabelSelectionIndicatorMarginTop(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewLabelSelectionIndicatorMarginTop)
	}

	@Composable
	@JvmName("getPlantPodViewDeleteIconMarginTop")
	fun getPlantPodViewDeleteIconMarginTop(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewDeleteIconMarginTop)
	}

	@Composable
	@JvmName("getPlantPodViewDeleteIconMarginRight")
	fun getPlantPodViewDeleteIconMarginRight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantPodViewDeleteIconMarginRight)
	}

	@Composable
	@JvmName("getPlantDetailsImageViewBorderWidth")
	fun getPlantDetailsImageViewBorderWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.plantDetailsImageViewBorderWidth)
	}

	@Composable
	@JvmName("getSplashScreenIconSize")
	fun getSplashScreenIconSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.splashScreenIconSize)
	}

	@Composable
	@JvmName("getSwitchTrackWidth")
	fun getSwitchTrackWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackWidth)
	}

	@Composable
	@JvmName("getSwitchTrackHeight")
	fun getSwitchTrackHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackHeight)
	}

	@Composable
	@JvmName("getSwitchTrackPadding")
	fun getSwitchTrackPadding(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.switchTrackPadding)
	}

	@Composable
	@JvmName("getSwitchKnobSize")
	fun getSwitchKnobSize(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.switchKnobSize)
	}

	@Composable
	@JvmName("getSwitchKnobShadowOffset")
	fun getSwitchKnobShadowOffset(): Int {
		// Unlike its shadow neighbours, this offset is read from R.integer, so the caller gets an
		// unscaled Int and must apply any density conversion itself. A value of 2 stays 2 on every
		// screen, whereas a 2dp dimen would come back as 2.dp and be scaled to 2 × density pixels
		// when drawn.
		return androidx.compose.ui.res.integerResource(R.integer.switchKnobShadowOffset)
	}

	@Composable
	@JvmName("getSwitchKnobShadowBlur")
	fun getSwitchKnobShadowBlur(): Dp {
		// The blur is a dimen, so it scales with density even though the offset above it does not.
		// Callers combining the two must bring both to the same unit first.
		return androidx.compose.ui.res.dimensionResource(R.dimen.switchKnobShadowBlur)
	}

	@Composable
	@JvmName("getProgramAndSelectionTileHeight")
	fun getProgramAndSelectionTileHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.programAndSelectionTileHeight)
	}

	@Composable
	@JvmName("getColorChipTilePadding")
	fun getColorChipTilePadding(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.colorChipTilePadding)
	}

	@Composable
	@JvmName("getCustomColorChipTilePadding")
	fun getCustomColorChipTilePadding(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.customColorChipTilePadding)
	}

	@Composable
	@JvmName("getBrightnessSliderTrackHeight")
	fun getBrightnessSliderTrackHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderTrackHeight)
	}

	@Composable
	@JvmName("getBrightnessSliderTrackCornerRadius")
	fun getBrightnessSliderTrackCornerRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderTrackCornerRadius)
	}

	@Composable
	@JvmName("getBrightnessSliderThumbRadius")
	fun getBrightnessSliderThumbRadius(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderThumbRadius)
	}

	@Composable
	@JvmName("getBrightnessSliderThumbStrokeWidth")
	fun getBrightnessSliderThumbStrokeWidth(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.brightnessSliderThumbStrokeWidth)
	}

	@Composable
	@JvmName("getControlHeight")
	fun getControlHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.controlHeight)
	}

	@Composable
	@JvmName("getControlWidthTablet")
	fun getControlWidthTablet(): Dp {
		// If an id is defined only under qualified resource folders and the running configuration
		// matches none of them, the lookup throws Resources.NotFoundException at runtime, even
		// though the id compiles.
		return androidx.compose.ui.res.dimensionResource(R.dimen.controlWidthTablet)
	}

	@Composable
	@JvmName("getControlWithEditTextHeight")
	fun getControlWithEditTextHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.controlWithEditTextHeight)
	}

	@Composable
	@JvmName("getControlInternalPadding")
	fun getControlInternalPadding(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.controlInternalPadding)
	}

	@Composable
	@JvmName("getChipSelectorSpacing")
	fun getChipSelectorSpacing(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.chipSelectorSpacing)
	}

	@Composable
	@JvmName("getRefreshedControlHeight")
	fun getRefreshedControlHeight(): Dp {
		// Both refreshed-control heights resolve independently of getControlHeight. Switching a
		// component between the regular and refreshed sizes means calling a different accessor,
		// not passing a flag.
		return androidx.compose.ui.res.dimensionResource(R.dimen.refreshedControlHeight)
	}

	@Composable
	@JvmName("getRefreshedControlListMarkerHeight")
	fun getRefreshedControlListMarkerHeight(): Dp {
		return androidx.compose.ui.res.dimensionResource(R.dimen.refreshedControlListMarkerHeight)
	}

	@Composable
	@JvmName("getProgressViewAnimation")
	fun getProgressViewAnimation(): Int {
		// This value is read as an Int through the same path as the other integer accessors, so it
		// carries no unit. The calling code alone decides how the number is interpreted.
		return androidx.compose.ui.res.integerResource(R.integer.progressViewAnimation)
	}

	@Composable
	@JvmName("getDurationPressButtonAnimation")
	fun getDurationPressButtonAnimation(): Int {
		// Because nothing is stored, a value that differs between resource configurations takes
		// effect the next time a composition calls this accessor under the new configuration.
		return androidx.compose.ui.res.integerResource(R.integer.durationPressButtonAnimation)
	}
}
