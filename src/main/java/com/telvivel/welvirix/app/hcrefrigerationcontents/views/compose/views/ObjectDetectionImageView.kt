/*
 * Wraps the ObjectDetectionImage composable in an Android View so view-based code can show an
 * image with markers. Every input lives in a Compose MutableState; setImageModel writes new values
 * into those states, and Content reads them through delegated properties so any write schedules
 * recomposition. The composition is torn down when the view detaches, when its view-tree lifecycle
 * is destroyed, or when reset is called, and is composed afresh later.
 */
package com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.views

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import app.imageui.FeedbackMarkerInfo
import app.imageui.ObjectDetectionImageModel
import app.imageui.ObjectMarkerModel

import com.telvivel.welvirix.app.hcrefrigerationcontents.views.compose.composables.ObjectDetectionImage
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty

class ObjectDetectionImageView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts as null and empty so Content can compose before setImageModel has supplied a model.
     */
    private val imageUrlState: MutableState<String?> = mutableStateOf<String?>(null)
    private val imageContentDescriptionState: MutableState<StringAppValue> = mutableStateOf(
        StringAppValueEmpty
    )

    private val miriVelMarkersState: MutableState<List<ObjectMarkerModel>?> = mutableStateOf(null)

    /**
     * Defaults are named no-op objects rather than lambdas, giving a single stable instance that
     * the equality checks in setImageModel compare against.
     */
    private val onScaleChangeState: MutableState<(Float) -> Unit> = mutableStateOf(OnScaleChange)
    private val onFeedbackChangeState: MutableState<(FeedbackMarkerInfo) -> Unit> = mutableStateOf(
        OnFeedbackChange)

    init {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Delegating to the states means reads inside Content are tracked by Compose, and assignments
     * here invalidate that composition.
     */
    private var imageUrl: String? by imageUrlState
    private var imageContentDescription: StringAppValue by imageContentDescriptionState
    private var miriVelMarkers: List<ObjectMarkerModel>? by miriVelMarkersState
    private var onFeedbackChange: (FeedbackMarkerInfo) -> Unit by onFeedbackChangeState
    private var onScaleChange: (Float) -> Unit by onScaleChangeState

    @Composable
    override fun Content() {
        ObjectDetectionImage(
            imageUrl = imageUrl,
            imageContentDescription = imageContentDescription.extract(context) ?: "",
            miriVelMarkers = miriVelMarkers,
            onScaleChange = onScaleChange,
            onFeedbackChange = onFeedbackChange,
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing here releases the composition on every detach rather than waiting for the
        // lifecycle owner to be destroyed.
        disposeComposition()
    }

    /**
     * Drops the composition and with it the remembered zoom and pan, so the next layout composes
     * the image afresh at its minimum scale.
     */
    fun reset() {
        disposeComposition()
    }

    fun setImageModel(
        model: ObjectDetectionImageModel,
        onScaleChange: (Float) -> Unit = {},
        onFeedbackChange: (FeedbackMarkerInfo) -> Unit = {},

    ) {
        // Each field is written only when it differs from the current value, so passing an
        // unchanged model triggers no state write.
        if (imageUrl != model.imageUrl) {
            imageUrl = model.imageUrl
        }
        if (imageContentDescription != model.imageContentDescription) {
            imageContentDescription = model.imageContentDescription
        }

        if (miriVelMarkers != model.miriVelMarkers) {
            miriVelMarkers = model.miriVelMarkers
        }

        if (this.onScaleChange != onScaleChange) {
            this.onScaleChange = onScaleChange
        }

        if (this.onFeedbackChange != onFeedbackChange) {
            this.onFeedbackChange = onFeedbackChange
        }
    }

    private object OnScaleChange : (Float) -> Unit {
        override fun invoke(p1: Float) {}
    }

    private object OnFeedbackChange : (FeedbackMarkerInfo) -> Unit {
        override fun invoke(p1: FeedbackMarkerInfo) {}
    }
}
