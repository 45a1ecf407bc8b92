/*
 * Shows one ObjectDetectionImage per entry in a horizontal pager driven by the caller's
 * PagerState. Each description is resolved through the current context and falls back to an empty
 * string when extraction returns null.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.ImageDetailModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImagePager(
    modifier: Modifier,
    imageDetailList: List<ImageDetailModel>,
    pagerState: PagerState,
    onScaleChange: (Float) -> Unit
) {
    // Any page that is composed can report a scale change, but only the page equal to
    // pagerState.currentPage forwards it to onScaleChange.
    HorizontalPager(
        modifier = modifier,
        count = imageDetailList.size,
        state = pagerState
    ) { page ->
        ObjectDetectionImage(
            imageUrl = imageDetailList[page].imageUrl,
            imageContentDescription = imageDetailList[page].imageContentDescription.extract(LocalContext.current) ?: "",
            onScaleChange = { scale ->
                if (page == pagerState.currentPage) onScaleChange(scale)
            }
        )
    }
}
