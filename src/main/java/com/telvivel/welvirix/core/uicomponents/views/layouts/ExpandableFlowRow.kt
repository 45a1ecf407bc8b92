/*
 * Lays out composable children left to right in rows that wrap at the available width, shows only
 * the first maxRows rows until the user expands them, and offers a toggle button when rows were
 * hidden. ExpandableFlowRow holds the expanded and button-visibility state and passes expanded
 * down to FlowRowLayout. Its measure policy gives every child a row and an offset, marks rows past
 * maxRows as not visible, and reports through a callback whether any such row exists, which
 * decides whether the button is shown. Small IntOffset and Placeable extensions do the row-fitting
 * and origin arithmetic for that measure pass, and preview functions render the row with boxes and
 * with text cards.
 */
package com.telvivel.welvirix.core.uicomponents.views.layouts

import com.telvivel.welvirix.android.release.R
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.SecondaryButton
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import resolver.resolve
import app.theme.Dimens

@Composable
fun ExpandableFlowRow(
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisSpacing: Dp = 0.dp,
    maxRows: Int,
    expandedButtonText: StringAppValue = StringAppValueRes(R.string.expanded_button_text),
    collapsedButtonText: StringAppValue = StringAppValueRes(R.string.collapsed_button_text),
    content: @Composable () -> Unit
) {
    // Both flags survive recreation through rememberSaveable; showButton is rewritten each time
    // FlowRowLayout measures, so its saved value only matters until the first measure pass.
    var expanded: Boolean by rememberSaveable { mutableStateOf(false) }
    var showButton: Boolean by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FlowRowLayout(
            modifier = Modifier,
            mainAxisSpacing = mainAxisSpacing,
            crossAxisSpacing = crossAxisSpacing,
            maxRows = maxRows,
            expanded = expanded,
            onShowMoreButtonChange = { value ->
                showButton = value
            },
            content = content
        )
        // The button appears only after a measure pass has found more than maxRows rows; clicking
        // flips expanded, which changes the measure policy FlowRowLayout gets, so hidden rows are
        // placed or dropped.
        if (showButton) {
            // While expanded the label is expandedButtonText, otherwise collapsedButtonText; a
            // null resolution becomes an empty label.
            val buttonText = if (expanded) expandedButtonText else collapsedButtonText
            SecondaryButton(
                modifier = Modifier.padding(top = Dimens.getSpaceS()),
                text = LocalContext.current.resolve(buttonText).orEmpty(),
                onClick = {
                    expanded = !expanded
                }
            )
        }
    }
}

/**
 * Measures and places the children as wrapped rows; the default of 6 rows is not used by
 * ExpandableFlowRow, which always passes its own maxRows.
 */
@Composable
private fun FlowRowLayout(
    modifier: Modifier = Modifier,
    mainAxisSpacing: Dp = 0.dp,
    crossAxisSpacing: Dp = 0.dp,
    maxRows: Int = 6,
    expanded: Boolean,
    onShowMoreButtonChange: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(contentMeasurables: List<Measurable>, constraints: Constraints): MeasureResult {
                // Spacings are converted to whole pixels, dropping any fraction.
                val crossAxisSpacingPx = crossAxisSpacing.toPx().toInt()
                val mainAxisSpacingPx = mainAxisSpacing.toPx().toInt()
                // originOffset is the top-left corner for the next child, rowCount is the 1-based
                // row of the current child, and rowMainAxisSizes holds the children already put in
                // that row.
                var originOffset = IntOffset.Zero
                var rowCount = 1
                val rowMainAxisSizes = mutableListOf<Placeable>()
                // Every child is measured, even those in hidden rows, because the row count
                // decides whether the button is shown; each is measured with the parent's
                // constraints, not the width left in the row.
                val positionedFlowRowContent = contentMeasurables.map { measurable ->
                    val placeable = measurable.measure(constraints)

                    // Wrapping ignores trailing spacing: with maxWidth 100, widths of 40 and
                    // spacing 10, children go at x 0 and 50 (50 + 40 = 90 fits), and the third
                    // would start at 100, so 140 exceeds 100 and it opens row 2.
                    if (!placeable.canPlaceInRow(constraints.maxWidth, originOffset.x)) {
                        rowCount++
                        // Move below the tallest item of the finished row, if there is one
                        rowMainAxisSizes.maxOfOrNull { it.height }?.let { rowHeight ->
                            originOffset = originOffset.nextLineOrigin(rowHeight, crossAxisSpacingPx)
                        }
                        // Clearing makes the new row's height depend only on the children added
                        // from here on.
                        rowMainAxisSizes.clear()
                    }

                    rowMainAxisSizes += placeable
                    // A child is visible only while its row is at most maxRows; with maxRows 4,
                    // the first child of row 5 and every child after it are marked hidden.
                    val rowContent = FlowRowContent(placeable, originOffset, rowCount <= maxRows)
                    // Adding the spacing after each child puts it between children in a row; the
                    // last child's spacing is never used.
                    originOffset = originOffset.nextXOrigin(placeable.width, mainAxisSpacingPx)
                    rowContent
                }

                // rowCount is now the row of the last child, or 1 with no children, so the button
                // is requested only when at least one child lies beyond maxRows.
                val isShowButtonVisible = rowCount > maxRows
                onShowMoreButtonChange(isShowButtonVisible)

                // The layout ends at the lowest bottom edge of the items that get placed
                return layout(
                    constraints.maxWidth,
                    positionedFlowRowContent.filter { expanded || it.visible }.maxOfOrNull { it.itemWidth() } ?: 0
                ) {
                    // Children in hidden rows are skipped unless expanded, so they take no space
                    // and draw nothing; the height above also leaves them out, and no
                    // crossAxisSpacing is added below the last row.
                    positionedFlowRowContent.forEach { positionedContent ->
                        if (expanded || positionedContent.visible) {
                            positionedContent.placeable.place(
                                x = positionedContent.offset.x,
                                y = positionedContent.offset.y
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * A child fits while its right edge stays within the width; touching the edge exactly still counts
 * as fitting.
 */
private fun Placeable.canPlaceInRow(screenWidth: Int, currentXOrigin: Int): Boolean {
    return currentXOrigin + width <= screenWidth
}

/**
 * Gives the origin of the next child in the same row.
 */
private fun IntOffset.nextXOrigin(placeableWidth: Int, horizontalSpacing: Int): IntOffset {
    return copy(x = x + placeableWidth + horizontalSpacing)
}

/**
 * Starts a new row at the left edge, below the given height plus the vertical spacing.
 */
private fun IntOffset.nextLineOrigin(placeableHeight: Int, verticalSpacing: Int): IntOffset {
    return copy(
        x = 0,
        y = y + placeableHeight + verticalSpacing
    )
}

// Bottom edge of the item inside the layout
private fun FlowRowContent.itemWidth(): Int = placeable.height + offset.y

private fun List<FlowRowContent>.lastVisibleItem(expanded: Boolean): FlowRowContent? {
    return lastOrNull { expanded || it.visible }
}

/**
 * Twenty fixed 40 dp squares show wrapping with items of one size.
 */
@Preview(
    showBackground = true
)
@Composable
private fun ExpandableFlowRowBoxPreview() {
    ExpandableFlowRowPreview(
        content = {
            repeat(20) {
                Box(
                    Modifier.size(40.dp).background(
                        Brush.linearGradient(
                            listOf(
                                Color.Red,
                                Color.Blue
                            )
                        )
                    )
                )
            }
        }
    )
}

@Preview(
    showBackground = true
)
@Preview(
    name = "Dark mode",
    uiMode = UI_MODE_NIGHT_YES,
    showBackground = true
)
@Composable
private fun ExpandableFlowRowTextPreview() {
    ExpandableFlowRowPreview(
        content = {
            repeat(50) {
                // Each card shows one random word from generated placeholder text, so card widths
                // differ from card to card and between renders.
                val shortText = LoremIpsum(words = 50).values.first()
                val words = shortText.split(" ")
                Card(
                    Modifier.widthIn(max = 250.dp).padding(5.dp),
                    elevation = 4.dp
                ) {
                    Text(
                        text = words.random(),
                        Modifier.padding(5.dp)
                    )
                }
            }
        }
    )
}

/**
 * Shared wrapper that fixes maxRows at 4 and uses the same spacing on both axes, so every preview
 * shows the collapse behaviour with its own content.
 */
@Composable
private fun ExpandableFlowRowPreview(content: @Composable () -> Unit) {
    Surface(color = AppTheme.colors.background) {
        ExpandableFlowRow(
            modifier = Modifier.padding(
                start = Dimens.getSpaceM(),
                end = Dimens.getSpaceM(),
                top = Dimens.getSpaceS()
            ),
            mainAxisSpacing = Dimens.getSpaceS(),
            crossAxisSpacing = Dimens.getSpaceS(),
            maxRows = 4,
            content = content
        )
    }
}
