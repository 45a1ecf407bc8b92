/*
 * Backs a dialog where the user reorders items and toggles their visibility. On creation it loads
 * the items for the given haId and type in the background and maps each one with a shared
 * visibility-toggle callback. Every change to the list passes through updateModels, which
 * re-applies the rule that a single remaining visible item loses its toggle. Save turns list
 * positions into entries, persists them and then emits a dismiss event. Cancel emits the dismiss
 * event alone.
 */
package com.telvivel.welvirix.app.ui2019.appliances.adjustment.viewmodels

import android.app.Application
import androidx.lifecycle.viewModelScope
import adjustment.AdjustableItemMapper
import adjustment2.AdjustedItemEntry
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.AdjustmentDialogArgs
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.AdjustmentViewState
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.models.AdjustableItemType
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.recycler.AdjustmentItemModel
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.AdjustItemsUC
import com.telvivel.welvirix.app.ui2019.appliances.adjustment.usecases.GetAllAdjustedItemsUseCase
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.extensions.replaceElement
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdjustmentVMImpl(
    application: Application,
    private val arguments: AdjustmentDialogArgs,
    private val adjustmentItemModelMapper: AdjustableItemMapper,
    getAllAdjustedItemsUC: GetAllAdjustedItemsUseCase,
    private val adjustItemsUC: AdjustItemsUC,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseViewModel(application), AdjustmentScreenViewModel {

    /**
     * Starts with texts picked from arguments.type and an empty model list; the list is filled
     * only when the loading job in init finishes.
     */
    private val state = MutableStateFlow(createInitialState())
    override val uiState: StateFlow<AdjustmentViewState> = state.asStateFlow()
    override fun getEventFlow(): Flow<Unit> = dismissEvents
    /**
     * The buffered channel lets send return without waiting for a collector. Through
     * receiveAsFlow, each Unit reaches only one collector.
     */
    private val dismissChannel = Channel<Unit>(Channel.BUFFERED)
    private val dismissEvents = dismissChannel.receiveAsFlow()

    override fun onItemMoved(): (Int, Int) -> Unit = { from, to ->
        updateModels { currentModels ->
            if (from != to && from in currentModels.indices && to in currentModels.indices) {
                // The insert index counts positions after removal. For example, moving 0 to 2 on
                // [A,B,C] gives [B,C] and then [B,C,A].
                currentModels.toMutableList().also { it.add(to, it.removeAt(from)) }
            } else {
                // Equal or out-of-range indices keep the list as it is, but it still passes
                // through normalizeModels.
                currentModels
            }
        }
    }

    override fun onSaveButtonClick(): () -> Unit = {
        val adjustedItemEntryList =
            uiState.value.models.mapIndexed { index, model ->
                AdjustedItemEntry(index, model.id, model.isVisible ?: true)
            }
        viewModelScope.launch {
            adjustItemsUC.saveEntries(arguments.haId, arguments.type, adjustedItemEntryList)
            // Dismiss is sent only after saveEntries returns, so if it throws, the dialog is not
            // dismissed.
            dismissChannel.send(Unit)
        }
    }

    override fun onCancelButtonClick(): () -> Unit = {
        viewModelScope.launch {
            dismissChannel.send(Unit)
        }
    }

    private fun createInitialState(): AdjustmentViewState =
        AdjustmentViewState(
            title = recommendedTitle(),
            description = recommendedDescription(),
            saveButtonText = saveButtonText(),
            cancelButtonText = cancelButtonText(),
            models = emptyList()
        )

    /**
     * The item is found by id. An unknown id, or an item whose isVisible is null, leaves the list
     * unchanged.
     */
    private fun getVisibilityButtonAction() = { id: String ->
        updateModels { models ->
            models.firstOrNull { it.id == id }
                ?.let { item ->
                    item.isVisible?.let { isVisible ->
                        models.replaceElement(item, item.copy(isVisible = !isVisible))
                    }
                } ?: models
        }
    }

    // A single remaining visible item loses its toggle; otherwise every item gets one.
    private fun normalizeModels(models: List<AdjustmentItemModel>): List<AdjustmentItemModel> {
        // Null counts as visible here.
        val visibleModels = models.filter { it.isVisible ?: true }
        return if (visibleModels.size == 1) {
            val lastModel = visibleModels.single()
            // For example, [A visible, B hidden] makes A's isVisible null. Once B is shown again,
            // two items are visible and the else branch gives A back true.
            models.replaceElement(lastModel, lastModel.copy(isVisible = null))
        } else {
            models.map { model ->
                if (model.isVisible == null) model.copy(isVisible = true) else model
            }
        }
    }

    private fun updateModels(modelModificationFunction: (List<AdjustmentItemModel>) -> List<AdjustmentItemModel>) {
        // update retries on concurrent changes, so the modification function may run more than
        // once and must not have side effects.
        state.update {
            it.copy(models = normalizeModels(modelModificationFunction(it.models)))
        }
    }

    init {
        // Loading and mapping run on defaultDispatcher; updating the StateFlow from that thread
        // needs no switch.
        viewModelScope.launch(defaultDispatcher) {
            val allAdjustableItemModels =
                getAllAdjustedItemsUC.execute<adjustment2.Identifiable>(arguments.haId, arguments.type)
            // One callback is shared by all models; it finds its item by id at click time.
            val buttonClickAction = getVisibilityButtonAction()
            val adjustableModels =
                allAdjustableItemModels.map {
                    adjustmentItemModelMapper.map(
                        it,
                        buttonClickAction
                    )
                }
            // Replaces whatever list is in the state with the loaded one.
            updateModels {
                adjustableModels
            }
        }
    }

    private fun cancelButtonText(): StringAppValue = StringAppValueRes(R.string.adjustment_dialog_cancel_button)

    private fun saveButtonText(): StringAppValue = StringAppValueRes(R.string.adjustment_dialog_save_button)

    /**
     * The when has no else branch, so a new AdjustableItemType value needs a branch here and in
     * recommendedDescription.
     */
    private fun recommendedTitle(): StringAppValue = when (arguments.type) {
        AdjustableItemType.RECOMMENDED -> StringAppValueRes(R.string.adjustment_dialog_recommended_tiles_title)
    }


    private fun recommendedDescription(): StringAppValue = when (arguments.type) {
        AdjustableItemType.RECOMMENDED -> StringAppValueRes(R.string.adjustment_dialog_recommended_tiles_description)
    }
}
