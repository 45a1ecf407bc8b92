/*
 * Draws a full-screen overlay for a robot map screen. The top pane holds a title, a button to the
 * appliance detail screen and three tab labels, and the bottom pane holds three fixed stat texts
 * and a Clean All button. Both panes sit in one Box, aligned to its top and bottom edges, with
 * gradient backgrounds that fade toward the middle so the content underneath stays visible. The
 * haId parameter is the only input, and it is passed on to both navigation targets. Navigation
 * goes through the nullable controller from LocalNavController, so a tap does nothing when no
 * controller is provided.
 */
package com.telvivel.welvirix.domain.cleaningrobot.map.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.PrimaryButton
import com.telvivel.welvirix.shared.navigation.LocalNavController
import app.navigation.ApplianceDetailNavigation
import org.koin.androidx.compose.get
import app.theme.Dimens

@Composable
fun MapOverlay(
    haId: String,
    modifier: Modifier = Modifier,
) {
    val navController = LocalNavController.current
    // Resolved through Koin each time this function composes. It only builds the destination
    // route, and the controller performs the move.
    val navToApplianceInformation = get<ApplianceDetailNavigation>()

    // Fills the bounds of the caller's modifier so the two panes can align to its top and bottom
    // edges.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {

        // Top Pane
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            AppTheme.colors.overlayBackground,
                            Color.Transparent
                        )
                    )
                )
                .align(Alignment.TopCenter)
                .padding(
                    start = Dimens.getSpaceM(),
                    top = Dimens.getSpaceS(),
                    end = Dimens.getSpaceM(),
                    bottom = Dimens.getSpaceM()
                ),
        ) {
            // The top pane has a fixed height of 120dp, and its padding comes after the
            // background, so the gradient covers the padded area too.
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "This is My Map",
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h6
                    )
                    // Takes up all leftover width in the Row, which pushes the IconButton to the
                    // far end, across from the title.
                    Spacer(modifier = Modifier.weight(1f))
                    // The offset shifts the button sideways by the touch offset, so its visual
                    // edge lines up with the padded content even though its touch area is larger.
                    IconButton(
                        onClick = {
                            navController?.navigate(
                                navToApplianceInformation.toApplianceDetail(
                                    haId = haId
                                )
                            )
                        },
                        modifier = Modifier.offset(x = Dimens.getIconButtonTouchOffset()),
                        content = ComposableSingletonsMapOverlayKt.iconLambda
                    )
                }

                Spacer(modifier = Modifier.height(Dimens.getSpaceS()))

                // Only the first label gets the highlight colour, so it reads as the selected tab.
                // None of the three labels has a click handler.
                Row(
                    horizontalArrangement = Arrangement.Start) {
                    Text(
                        text = "Map",
                        modifier = Modifier.padding(horizontal = Dimens.getSpaceS()),
                        color = AppTheme.colors.highlightText
                    )
                    Text(text = "Rooms", modifier = Modifier.padding(horizontal = Dimens.getSpaceS()))
                    Text(text = "Zones", modifier = Modifier.padding(horizontal = Dimens.getSpaceS()))
                }
            }
        }

        // Bottom Pane
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            AppTheme.colors.overlayBackground
                        )
                    )
                )
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(Dimens.getSpaceM()),
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // With fillMaxWidth, SpaceEvenly puts equal gaps before, between and after the
                // three texts. The values are literals, not live robot data.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceEvenly) {
                    Text(text = "\uD83D\uDD32 76m^2", fontWeight = FontWeight.Bold)
                    Text(text = "\uD83D\uDD0B 27%", fontWeight = FontWeight.Bold)
                    Text(text = "⏱ 24min", fontWeight = FontWeight.Bold)
                }

                Spacer(modifier = Modifier.height(Dimens.getSpaceL()))

                // Unlike the top pane, the bottom pane has no fixed height, so it wraps this
                // column.
                PrimaryButton(
                    text = "Clean All"
                ){
                    // This fixed value is sent as the second argument of the generated action,
                    // next to haId, on every tap.
                    val programKey: Int = 42

                    val action = ActionRobotMapFragmentToRobotDetailFragmentDirections
                        .actionRobotMapFragmentToRobotDetailFragment(haId, programKey)
                    // Uses the same null-safe call as the icon button, so nothing happens when no
                    // controller is provided.
                    navController?.navigate(action)
                }
            }
        }
    }
}
