/*
 * Shows a history of images as a full-screen pager, with notifications and the current image's
 * timestamp stacked at the top end, and a thumbnail gallery strip at the bottom. HistoryScreen
 * owns whether the gallery is hidden and updates it from the scale the pager reports.
 * HistoryContent reads that flag, and gallery taps scroll the shared pager state through a
 * coroutine.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.HistoryScreenViewState
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.ImageDetailModel
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables.GallerySelector
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables.ImagePager
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables.Timestamp
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.gallery.GallerySelectorItemModel
import app.notifications.alerts.NotificationItemModel
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HistoryScreen(viewState: HistoryScreenViewState) {
    // rememberSaveable keeps the flag across recreation; HistoryContent only reads it and reports
    // scale changes back.
    var hideGallerySelector by rememberSaveable { mutableStateOf(false) }
    Surface(color = AppTheme.colors.background) {
        HistoryContent(
            imageDetailList = viewState.imageDetailList,
            notifications = viewState.notificationsList,
            notificationExpanded = viewState.notificationExpanded,
            hideGallerySelector = hideGallerySelector,
            onScaleChanged = { scale ->
                // A scale of 0 toggles the selector, zooming in hides it
                hideGallerySelector = if (scale == 0f) {
                    // With scale 0, a hidden gallery becomes shown and a shown one becomes hidden.
                    !hideGallerySelector
                } else {
                    // For example, 1.5 hides the gallery, while 1.0 or 0.8 shows it.
                    scale > 1f
                }
            }
        )
    }
}

@Composable
private fun HistoryContent(
    imageDetailList: List<ImageDetailModel>,
    notifications: List<NotificationItemModel>,
    notificationExpanded: Boolean,
    hideGallerySelector: Boolean,
    onScaleChanged: (Float) -> Unit
) {
    Box {
        // With an empty list only the empty Box is drawn, which also keeps the size-1 start page
        // and the currentPage lookup from running.
        if (imageDetailList.isNotEmpty()) {
            val coroutineScope = rememberCoroutineScope()
            // The pager opens on the newest entry, taken as the last index; with 5 images it
            // starts on page 4.
            val pagerState = rememberPagerState(imageDetailList.size - 1)
            ImagePager(
                modifier = Modifier.fillMaxSize(),
                imageDetailList = imageDetailList,
                pagerState = pagerState,
                onScaleChange = onScaleChanged
            )
            // End alignment pushes the notification and timestamp to the trailing edge, in
            // top-to-bottom order.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                if (notifications.isNotEmpty()) {
                    Notification(
                        modifier = Modifier
                            .fillMaxSize()
                            .wrapContentHeight()
                            .padding(top = Dimens.getSpaceM()),
                        notifications = notifications,
                        notificationExpanded = notificationExpanded
                    )
                }
                // Reading pagerState.currentPage here makes the timestamp recompose to match the
                // page being shown.
                Timestamp(
                    modifier = Modifier.padding(top = Dimens.getSpaceM(), end = Dimens.getSpaceM()),
                    time = imageDetailList[pagerState.currentPage].created
                )
            }
            if (!hideGallerySelector) {
                Column(
                    modifier = Modifier.align(Alignment.BottomStart)
                ) {
                    // The tap handler is rebuilt on each recomposition from the current list and
                    // pager state, and currentPage tells the strip which tile matches the pager.
                    GallerySelector(
                        modifier = Modifier,
                        images = imageDetailList.toGalleryItems(),
                        onTileSelected = coroutineScope.scrollToSelectedItem(
                            imageDetailList, pagerState
                        ),
                        currentPage = pagerState.currentPage
                    )
                }
            }
        }
    }
}

/**
 * Mapping keeps list order, so tile position n corresponds to pager page n.
 */
private fun List<ImageDetailModel>.toGalleryItems(): List<GallerySelectorItemModel> {
    return this.map { GallerySelectorItemModel(it.imageId, it.imageUrl, it.imageContentDescription) }
}

/**
 * Launches in the composition's coroutine scope, so a running scroll animation is cancelled when
 * the content leaves composition.
 */
private fun CoroutineScope.scrollToSelectedItem(
    images: List<ImageDetailModel>,
    pagerState: PagerState
): (String) -> Unit {
    return { id ->
        val selectedItem = images.firstOrNull { it.imageId == id }
        selectedItem?.let { item ->
            val index = images.indexOf(item)
            // Tapping the tile of the page already shown starts no animation.
            if (index != -1 && index != pagerState.currentPage) {
                launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        }
    }
}
