/*
 * Renders a full-width row with an icon, a one-line title and a description of up to three lines,
 * positioned with ConstraintLayout, plus a preview using sample text. The icon sits at the start,
 * the title fills the space to its right after a medium margin, and the description sits below the
 * title, aligned with the title's start.
 */
package com.telvivel.welvirix.app.ui2019.appliances.myButton.description

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.content.ContextCompat
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.theme.Dimens

@Composable
fun DescriptionItem(
    info: DescriptionInfo,
) {
    val spaceM = Dimens.getSpaceM()
    val spaceXS = Dimens.getSpaceXS()

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth(),
    ) {
        val (icon, title, description) = createRefs()

        Image(
            painter = rememberDrawablePainter(info.icon),
            contentDescription = info.title,
            modifier = Modifier.constrainAs(icon) {
                start.linkTo(parent.start)
                // Centring on the title rather than the whole row keeps the icon beside the title
                // line even when the description wraps to three lines.
                centerVerticallyTo(title)
            },
        )

        Text(
            text = info.title,
            style = AppTheme.typography.title,
            color = AppTheme.colors.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                // Bias 0 pins the title to the start of the free space, and fillToConstraints
                // gives it only the width left after the icon and margin, so a long title is
                // ellipsized rather than overflowing.
                linkTo(start = icon.end, end = parent.end, startMargin = spaceM, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )

        Text(
            text = info.description,
            style = AppTheme.typography.body,
            color = AppTheme.colors.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            modifier = Modifier.constrainAs(description) {
                linkTo(top = title.bottom, bottom = parent.bottom, topMargin = spaceXS)
                // Starting at title.start indents the description by the icon width plus spaceM.
                linkTo(start = title.start, end = parent.end, bias = 0f)
                width = Dimension.fillToConstraints
            }
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
private fun DescriptionItemPreview() {
    val context = LocalContext.current
    // The sample description repeats one sentence three times so the preview shows truncation at
    // three lines.
    DescriptionItem(
        DescriptionInfo(
            "Working light",
            "This is the description of the program that should not be longer than 3 lines. This is the description of the program that should not be longer than 3 lines. This is the description of the program that should not be longer than 3 lines.",
            ContextCompat.getDrawable(
                context,
                R.drawable.bsh_common_setting_favorite_001_functionality_carer_icon
            )
        )
    )
}
