/*
 * Shows a program tile view fed by a view model from a fixed list of sample entries, with buttons
 * that add or remove an entry. On resume the list goes to the view model, and three of its streams
 * are merged with combineLatest into one ProgramTileModel. That model is bound to the view, with a
 * computation scheduler and the main-thread scheduler passed to the binder. Add and remove build a
 * new list, store it in programs, and send it to the view model again. The binder's subscriptions
 * are dropped in onDestroyView.
 */
package com.telvivel.welvirix.app.control_library.fragments

import android.view.View
import android.widget.Toast
import app.ui.binding.ProgramTileFragmentBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.BaseFragment2
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.items.programtile.ProgramTileVMImpl
import com.telvivel.welvirix.app.ui2019.widgets.listcontrol.items.ProgramTileEntryModel
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import java.util.UUID
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Sample implementation of the Program Tile library component.
 */
class ControlLibraryProgramTileFragment: BaseFragment2(R.layout.control_library_program_tile_fragment) {

  private val binding by viewBinding(ProgramTileFragmentBinding::bind)

  private val viewModel = ProgramTileVMImpl()

  /**
   * This is the fragment's copy of the list last given to the view model; add and remove replace
   * it as a whole. Each fragment instance gets fresh random ids, while the toast labels "id1" to
   * "id5" are fixed strings unrelated to those ids.
   */
  private var programs: List<ProgramTileEntryModel> = listOf(
    ProgramTileEntryModel(
      id = UUID.randomUUID().toString(),
      title = "My Favorite Coffee",
      description = "Coffee Maker",
      accessibilityDescription = "coffee maker",
      enabled = true,
      clickAction = { showEntryClicked("id1") },
      drawableIcon = null,
      tintColor = ColorAppValueRes(R.color.yellow),
      profileName = "Name",
    ),
    ProgramTileEntryModel(
      id = UUID.randomUUID().toString(),
      title = "Favorite 3",
      description = "Washer",
      accessibilityDescription = "Washer",
      enabled = false,
      clickAction = { showEntryClicked("id2") },
      drawableIcon = resourceHelper.getDrawableById(R.drawable.laundrycare_dryer_program_cotton_bosch_icon),
      tintColor = ColorAppValueRes(R.color.yellow),
      rightDrawableIcon = DrawableAppValueRes(R.drawable.common_favourite_icon_default)
    ),
    ProgramTileEntryModel(
      id = UUID.randomUUID().toString(),
      title = "Random name",
      description = "Dryer",
      accessibilityDescription = "Dryer",
      enabled = true,
      clickAction = { showEntryClicked("id3") },
      tintColor = ColorAppValueAttr(R.attr.primaryColor)
    ),
    ProgramTileEntryModel(
      id = UUID.randomUUID().toString(),
      title = "Favorite 5",
      description = "WasherDryer",
      accessibilityDescription = "WasherDryer",
      enabled = true,
      clickAction = { showEntryClicked("id4") },
      drawableIcon = resourceHelper.getDrawableById(R.drawable.laundrycare_dryer_program_cotton_bosch_icon),
    ),
    ProgramTileEntryModel(
      id = UUID.randomUUID().toString(),
      title = "Robot clean kitchen",
      description = "Cleaning Robot",
      accessibilityDescription = "Cleaning Robot",
      enabled = true,
      clickAction = { showEntryClicked("id5") },
      tintColor = ColorAppValueAttr(R.attr.primaryColor)
    ),
  )

  /**
   * Runs from onResume, so each resume sends the current programs again before subscribing.
   */
  private fun setupViewModel() {
    viewModel.setItemModels(programs)

    // combineLatest emits nothing until all three streams have emitted once, then rebuilds on any
    // change; distinctUntilChanged skips repeated equal values. The button texts are read from the
    // view model each time a model is built, falling back to an empty string when extract returns
    // null.
    binder.subscribeBindingOn(
      Observable.combineLatest(
        viewModel.isReplaceOrderVisible().distinctUntilChanged(),
        viewModel.getProgramTiles().distinctUntilChanged(),
        viewModel.showMoreButtonVisible().distinctUntilChanged(),
        { _expanded, _items, _showMoreLessButton ->
          ProgramTileModel(
            programTileEntries = _items,
            moreButtonText = viewModel.getButtonText().extract(requireContext()) ?: "",
            lessButtonText = viewModel.title?.extract(requireContext()) ?: "",
            isExpanded = _expanded,
            toggleMoreLessAction = viewModel.toggleMoreLessAction(),
            shouldBeMoreLessShown = _showMoreLessButton,
          )
        }),
      { data ->
        binding.programTileView.bind(data)
      },
      Schedulers.computation(),
      AndroidSchedulers.mainThread(),
    )
  }

  /**
   * Used by every sample entry's click action, including entries added later.
   */
  private fun showEntryClicked(entryClicked: String) {
    Toast.makeText(requireContext(), "$entryClicked clicked!", Toast.LENGTH_SHORT).show()
  }

  /**
   * Releases the subscriptions made in setupViewModel once the view they bind to is gone.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    binder.unbindAll()
  }

  /**
   * Rebinds and reattaches both click listeners on every resume.
   */
  override fun onResume() {
    super.onResume()
    setupViewModel()
    setupAddRemoveButtons()
  }

  companion object {

    /**
     * Copies programs, appends one new entry with a new random id, then stores and sends the
     * result. For example, 5 entries become 6.
     */
    private fun onAddProgramClick(fragment:ControlLibraryProgramTileFragment, newProgramButton: View){
      val newProgram = ProgramTileEntryModel(
        id = UUID.randomUUID().toString(),
        title = "My Favorite title",
        description = "description",
        accessibilityDescription = "accessibility description",
        enabled = true,
        clickAction = { fragment.showEntryClicked("idx") },
      )

      // The copy is needed because programs is a read-only List.
      val update = fragment.programs.toMutableList()
        update.add(newProgram)

      fragment.programs = update

      fragment.viewModel.setItemModels(update)
    }

    /**
     * Drops only the last entry. For example, 1 entry becomes an empty list, and a further click
     * leaves it empty rather than failing.
     */
    private fun onRemoveProgramClick(fragment:ControlLibraryProgramTileFragment, view: View) {
      val update = fragment.programs.toMutableList()
      val remove: List<ProgramTileEntryModel> =
        if (update.isNotEmpty()) {
          update.removeAt(update.lastIndex)
          update
        } else {
          emptyList()
        }

      fragment.programs = remove

      fragment.viewModel.setItemModels(remove)
    }
  }

  /**
   * Inside the listener lambdas, this is the fragment, because the click parameter is named it1;
   * that is how the companion functions reach its state.
   */
  private fun setupAddRemoveButtons() {
    binding.let {
      it.programTileAddTile.setOnClickListener { it1 -> onAddProgramClick(this,it1) }
      it.programTileRemoveTile.setOnClickListener { it1 -> onRemoveProgramClick(this,it1) }
    }
  }
}
