/*
 * Registers a Koin module that gives each navigation interface used by feature code an anonymous
 * implementation backed by the app's NavGraphDirections. A feature asks Koin for an interface and
 * calls its method with its own arguments. Six of the seven methods return the directions object
 * for the matching destination, so callers never reference the app's navigation graph directly.
 * Every binding is a factory, so each lookup builds a new object; these objects hold no fields.
 */
package com.telvivel.welvirix.app.hcnavigation.di

import com.telvivel.welvirix.app.NavGraphDirections
import app.navigation.ApplianceControlNavigation
import app.navigation.ApplianceDetailNavigation
import app.navigation.AutomaticVitaFreshNavigation
import app.navigation.CleaningRobotNavigation
import app.navigation.ModuleApplianceControlNavigation
import app.navigation.SubmitFeedbackNavigation
import app.navigation.WebPageNavigation
import androidx.navigation.NavDirections
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget
import org.koin.core.module.Module
import org.koin.dsl.module

@JvmField val moduleNavigationDI = module {
    factory<ApplianceDetailNavigation> {
        object : ApplianceDetailNavigation {
            /**
             * Passes haId straight through to the dash route; an empty or unknown id is not
             * checked here.
             */
            override fun toApplianceDetail(haId: String) =
                NavGraphDirections.navigateToApplianceDash(haId)
        }
    }

    factory<CleaningRobotNavigation> {
        object : CleaningRobotNavigation {
            override fun toCleaningRobot(
                navTarget: CleaningRobotNavTarget
            ) = NavGraphDirections.navigateToCleaningRobot(navTarget)
        }
    }

    factory<AutomaticVitaFreshNavigation> {
        object : AutomaticVitaFreshNavigation {
            override fun toAutomaticVitaFresh(
                navTarget: AutomaticVitaFreshNavTarget
            ) = NavGraphDirections.navigateToAutomaticVitaFresh(navTarget)
        }
    }

    factory<SubmitFeedbackNavigation> {
        object : SubmitFeedbackNavigation {
            override fun submitFeedback(navTarget: SubmitFeedbackNavTarget) {
                NavGraphDirections.navigateToSubmitFeedback(navTarget)
            }
        }
    }
    factory<ApplianceControlNavigation> {
        object : ApplianceControlNavigation {
            /**
             * Forwards all five arguments by position in the same order, so reordering parameters
             * on either side must be mirrored on the other to keep each value in its intended
             * slot.
             */
            override fun toApplianceControl(
                title: String,
                haId: String,
                applianceFeatures: ApplianceFeatures,
                changeValueMode: ChangeValueMode,
                applianceControl: ApplianceControl
            ) = NavGraphDirections.navigateToApplianceControlNew(
                title,
                haId,
                applianceFeatures,
                changeValueMode,
                applianceControl
            )
        }
    }
    factory<WebPageNavigation> {
        object : WebPageNavigation {
            /**
             * The URL and three flags go through in declaration order; swapping two of the Boolean
             * arguments would still compile, so the order must be kept by hand.
             */
            override fun toWebPage(
                url: String,
                showHeader: Boolean,
                showFooter: Boolean,
                openExternal: Boolean
            ) = NavGraphDirections.navigateToInternalWebView(
                url,
                showHeader,
                showFooter,
                openExternal
            )
        }
    }

    // Takes a single nav target object, unlike the appliance control binding above, which takes
    // separate arguments.
    factory<ModuleApplianceControlNavigation> {
        object : ModuleApplianceControlNavigation {
            override fun toModuleApplianceControl(
                navTarget: ModuleApplianceControlNavTarget
            ) = NavGraphDirections.navigateToApplianceControlNav(navTarget)
        }
    }
}

/**
 * Returns the same module instance as the field, for callers that want a function rather than
 * field access.
 */
fun getModuleNavigationDI(): Module = moduleNavigationDI
