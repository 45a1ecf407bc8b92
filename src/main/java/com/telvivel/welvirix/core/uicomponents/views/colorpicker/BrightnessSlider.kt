/*
 * Draws a track shaded from black to a given colour, with a round thumb placed at a brightness
 * fraction, and turns touches into new fractions. The size set by onSizeChanged is read by both
 * the touch handler and the drawing, so both rely on a layout pass having run first. No brightness
 * is stored here: each touch calls onBrightnessChange, and the thumb moves only when the caller
 * passes the new value back in.
 */
package com.telvivel.welvirix.core.uicomponents.views.colorpicker

import android.graphics.Shader
import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme

/**
 * The opt-in is required by the experimental pointerInteropFilter. Its handler consumes only down,
 * move and up events and returns false for any other action. Touch x becomes a fraction of the
 * track width: for example, x = 100 on a 400 px track gives 0.25, and x = -20 or 450 clamps to 0
 * or 1.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
public fun BrightnessSlider(
  modifier: Modifier = Modifier,
  trackColor: Color,
  brightness: Float,
  onBrightnessChange: (Float) -> Unit,
  configuration: BrightnessSliderConfiguration = BrightnessSliderConfiguration(trackCornerRadius =
      Dimens.getBrightnessSliderTrackCornerRadius(), trackHeight = Dimens.getBrightnessSliderTrackHeight(),
      trackHorizontalPadding = Dimens.getSpaceM(), thumbRadius = Dimens.getBrightnessSliderThumbRadius(),
      thumbColor = AppTheme.colors.brightnessSliderThumb, thumbStrokeColor =
      AppTheme.colors.brightnessSliderThumbStroke, thumbStrokeWidth =
      Dimens.getBrightnessSliderThumbStrokeWidth()),
) {
  // This is remembered state written by onSizeChanged and read by the touch and draw lambdas;
  // it keeps its value across recompositions.
  var trackSize: IntSize by remember { mutableStateOf(IntSize(width = 0, height = 0)) }
  // Padding comes before onSizeChanged and the touch filter, so trackSize and touch x both cover
  // only the inner track. The thumb centre is kept between thumbRadius and width minus
  // thumbRadius; with width 400 and radius 10, brightness 0 puts it at 10 and brightness 1 at 390.
  // The stroke-coloured circle is drawn first and a smaller thumb-coloured one over it, which
  // leaves a ring thumbStrokeWidth wide.
  Canvas(
    modifier = modifier.fillMaxWidth().padding(horizontal = configuration.trackHorizontalPadding)
        .height(configuration.trackHeight).clip(shape = RoundedCornerShape(size =
        configuration.trackCornerRadius)).onSizeChanged(onSizeChanged = { trackSize = it }).pointerInteropFilter(
        onTouchEvent = { event ->
          val action: Int = event.action
          if (
            !(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action ==
              MotionEvent.ACTION_UP)
          ) return@pointerInteropFilter false
          val x: Float = event.x.coerceIn(minimumValue = 0f, maximumValue =
              trackSize.width.toFloat())
          val pct: Float = (x / trackSize.width.toFloat()).coerceIn(minimumValue = 0f,
              maximumValue = 1f)
          onBrightnessChange(pct)
          true
        }),
    onDraw = {
      val trackCornerRadius: Float = configuration.trackCornerRadius.toPx()
      drawContext.canvas.drawRoundRect(left = 0f, top = 0f, right = trackSize.width.toFloat(),
          bottom = trackSize.height.toFloat(), radiusX = trackCornerRadius, radiusY =
          trackCornerRadius, paint = createBrightnessPaint(trackColor = trackColor, trackSize =
          trackSize))

      val thumbRadius: Float = configuration.thumbRadius.toPx()
      val circleXPosition: Float = (trackSize.width * brightness).coerceIn(minimumValue = thumbRadius,
          maximumValue = trackSize.width - thumbRadius)
      val circleCenter: Offset = Offset(x = circleXPosition, y = trackSize.height / 2f)
      drawContext.canvas.drawCircle(center = circleCenter, radius = thumbRadius, paint =
          Paint().apply { color = configuration.thumbStrokeColor })
      drawContext.canvas.drawCircle(center = circleCenter, radius = thumbRadius -
          configuration.thumbStrokeWidth.toPx(), paint = Paint().apply { color =
          configuration.thumbColor })
    },
  )
}

/**
 * This is called from onDraw, so a fresh Paint and shader are built on every draw.
 */
private fun createBrightnessPaint(trackColor: Color, trackSize: IntSize): Paint =
    createTrackPaint(rgbColor = trackColor, size = trackSize)

private fun createGradientShader(startColor: Color = Color.Black, endColor: Color,
    offset: Offset): Shader = LinearGradientShader(from = Offset.Zero, to = offset, colors =
    listOf(startColor, endColor), tileMode = TileMode.Clamp)

private fun createTrackPaint(rgbColor: Color, size: IntSize): Paint {
  val paint: Paint = Paint()

  // The gradient runs diagonally to the track's far corner. On a wide, low track such as 400 by 20
  // it reads as black at the left fading to rgbColor at the right.
  val shader: Shader = createGradientShader(endColor = rgbColor, offset = Offset(x =
      size.width.toFloat(), y = size.height.toFloat()))

  paint.color = rgbColor
  paint.shader = shader
  return paint
}
