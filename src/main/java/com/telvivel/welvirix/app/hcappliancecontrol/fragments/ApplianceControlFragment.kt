/*
 * Shows an appliance's controls as one recycler list, built from a changing list of control view
 * models, and adds an app-bar save action when the control is asynchronous. The view model is
 * built from the navigation arguments. On each start, one subscription turns every control view
 * model into an observable of at most one recycler item, combines these into a list without nulls
 * and hands it to the adapter. A second subscription stores whether save is enabled and
 * invalidates the menu, so that onPrepareMenu reads the stored value. Saving runs the view model's
 * pending tap actions, then hides the keyboard and pops the back stack.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.telvivel.welvirix.android.release.R
import app.ui.binding.ControlsRecyclerViewBinding
import com.telvivel.welvirix.app.hcappliancecontrol.data.ChipTileContainerModel
import com.telvivel.welvirix.app.hcappliancecontrol.data.ColorChipTileContainerModel
import app.presets.model.PresetListModel
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.ChipTileContainerViewItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.ColorChipTileContainerViewItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.EditTextViewItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.InfoButtonItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.ListItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.SliderItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.SwitchItem
import com.telvivel.welvirix.app.hcappliancecontrol.recyclerview.items.prf.AddPresetItem
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ApplianceControlVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.appliancecontrol.ApplianceControlViewModelProviderFactory
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ButtonVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.EnumSelectorVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ListItemVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.RadioSelectVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.SwitchVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TemperatureSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.TextInputVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.ValueSliderVM
import com.telvivel.welvirix.app.hcappliancecontrol.viewmodels.controlitems.prf.CameraPresetListSource
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.CalneTecItem
import com.telvivel.welvirix.app.ui2019.appliances.dash.controlsrecycler.items.NotificationsItem
import notifications.NotificationHintModel
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.Refreshable
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.ui2019.navigation.findNavController
import com.telvivel.welvirix.app.ui2019.widgets.controledittext.EditTextModel
import app.selection.SelectionTileListModel
import com.telvivel.welvirix.app.ui2019.widgets.controlslider.SliderModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlsRecyclerAdapter
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem as RecyclerViewItem
import app.ui.SwitchModel
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.app.utils.extensions.hideKeyboard
import com.telvivel.welvirix.app.utils.view.viewBinding
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ApplianceControlFragment : BaseFragment(R.layout.fragment_appliance_control_new), Refreshable, ViewModelOwner {
    private val navArgs: ApplianceControlFragmentArgs by navArgs()
    /**
     * The factory reads navArgs, so the view model is created lazily on first access, once the
     * arguments are there.
     */
    private val applianceControlVM by viewModels<ApplianceControlVM> {
        ApplianceControlViewModelProviderFactory(
            navArgs.haIdentifier,
            navArgs.features.features,
            navArgs.changeValueMode,
            navArgs.applianceControl
        )
    }

    private val binding: ControlsRecyclerViewBinding by viewBinding(
        ControlsRecyclerViewBinding::bind
    )

    /**
     * Registers the view types and holder factories that match the item classes built in
     * getRecyclerItems and its helper methods.
     */
    private val recyclerAdapter = ControlsRecyclerAdapter(
        NotificationsItem.viewType,
        InfoButtonItem.factory,
        SliderItem.factory,
        SwitchItem.factory,
        ListItem.factory,
        EditTextViewItem.viewHolderFactory,
        AddPresetItem.ITEM_TYPE,
        CalneTecItem.viewType,
        ChipTileContainerViewItem.getFactory(),
        ColorChipTileContainerViewItem.viewHolderFactory
    )

    /**
     * Exposes the view model's analytics data provider as the owned view model, not
     * ApplianceControlVM itself.
     */
    override val viewModel get() = applianceControlVM.analyticsDataProvider
    override val title: String get() = applianceControlVM.controlScreenName

    /**
     * Refreshing closes the screen rather than reloading it: it hides the keyboard if a view
     * exists, then pops the back stack.
     */
    override fun refresh() {
        view?.let {
            it.hideKeyboard()
        }
        findNavController()?.popBackStack()

    }

    /**
     * Each control view model becomes an Observable of a nullable item, and the combiner drops the
     * nulls. An unknown type maps to a single null, so it never shows a row. Example: a visible
     * slider, a hidden info button and a switch give a two-item list: the slider row, then the
     * switch row. This keeps the order of controlItemVms.
     */
    private fun getRecyclerItems(controlItemVms: List<*>) =
        combineLatestTyped(controlItemVms.map { item ->
            when (item) {
                is LocalNotificationsVM -> localNotificationViewItem(item)
                is InfoButtonVM -> infoButtonViewItem(item)
                is TemperatureSliderVM -> item.buildModel().map { sliderViewItem(it) }
                is ValueSliderVM -> item.buildModel().map { sliderViewItem(it) }
                is ListItemVM -> item.buildModel().map { colorChipTileContainerViewItem(it) }
                is EnumSelectorVM -> item.buildModel().map { chipTileContainerViewItem(it) }
                is SwitchVM -> item.buildModel().map { switchViewItem(it) }
                is ButtonVM -> item.buildModel().map { listViewItem(it) }
                is CameraPresetListSource -> item.buildModel().map { prfListViewItem(it) }
                is TextInputVM -> item.buildModel().map { editTextViewItem(it) }
                is RadioSelectVM -> item.buildModel().map { hintViewItem(it) }
                else -> Observable.just(null)
            }
        }) { it.filterNotNull() }

    private fun infoButtonViewItem(
        infoButtonVM: InfoButtonVM
    ): Observable<RecyclerViewItem?> {
        // distinctUntilChanged on each input stops equal values from rebuilding the item.
        val visible = infoButtonVM.isVisible.distinctUntilChanged()
        val model = infoButtonVM.model.distinctUntilChanged()

        // combineLatest emits only after both inputs have emitted at least once. While the button
        // is hidden it yields null, which getRecyclerItems filters out.
        return Observable.combineLatest(visible, model) { v, m ->
            if (v) {
                InfoButtonItem(m)
            } else {
                null
            }
        }
    }

    private fun localNotificationViewItem(
        notificationVM: LocalNotificationsVM
    ): Observable<RecyclerViewItem?> {
        val visible = notificationVM.visible().distinctUntilChanged()
        val expanded = notificationVM.observeExpanded().distinctUntilChanged()
        val notifications = notificationVM.notifications.distinctUntilChanged()

        // Same pattern with three inputs. The expanded state and the notifications are passed into
        // the item only while the notifications are visible.
        return Observable.combineLatest(visible, expanded, notifications) { v, e, n ->
            if (v) NotificationsItem(e, n) else null
        }
    }

    /**
     * The helpers below turn a null model into a null item, so a control whose model is currently
     * null gets no row.
     */
    private fun hintViewItem(model: NotificationHintModel?) = model?.let {
        CalneTecItem(it)
    }

    private fun chipTileContainerViewItem(model: ChipTileContainerModel?) = model?.let {
        ChipTileContainerViewItem(it)
    }
    private fun colorChipTileContainerViewItem(model: ColorChipTileContainerModel?) = model?.let {
        ColorChipTileContainerViewItem(it)
    }

    private fun editTextViewItem(model: EditTextModel?) = model?.let {
        EditTextViewItem(it)
    }

    private fun listViewItem(model: SelectionTileListModel?) = model?.let {
        ListItem(it)
    }

    private fun prfListViewItem(model: PresetListModel?) = model?.let {
        AddPresetItem(it)
    }

    private fun sliderViewItem(model: SliderModel?) = model?.let {
        SliderItem(it)
    }

    private fun switchViewItem(model: SwitchModel?) = model?.let {
        SwitchItem(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The action-bar title comes from the navigation arguments, while the title property reads
        // controlScreenName from the view model.
        setActionBarTitle(navArgs.title)
        setupOptionsMenu()
        // Only the adapter is attached here; the items arrive from the subscription made in
        // onStart.
        binding.recyclerView.adapter = recyclerAdapter

    }

    override fun onStart() {
        super.onStart()
        // The list is bound before the menu state. Both use startSubscriptions and run after the
        // view and adapter are set up.
        bindRecyclerApplianceControlView()
        bindOptionsMenu()
    }

    /**
     * Cached for onPrepareMenu, which runs whenever the menu is invalidated. It starts false, so
     * save stays disabled until the view model emits true.
     */
    private var saveEnabled: Boolean = false

    private fun setupOptionsMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                menu.findItem(R.id.saveAppBarAction)?.let {
                    // Visibility depends only on whether the control is asynchronous; the enabled
                    // state follows the latest emission.
                    it.isVisible = applianceControlVM.isAsynchronous
                    it.isEnabled = saveEnabled
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Only the save item is consumed; any other item returns false so that other
                // handlers can take it.
                if (menuItem.itemId == R.id.saveAppBarAction) {
                    onSaveClicked()
                    return true
                }
                return false
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.modal_view_save_menu, menu)
            }
        })
    }

    /**
     * The tap actions are started before the screen closes, because refresh pops this fragment off
     * the back stack.
     */
    private fun onSaveClicked() {
        applianceControlVM.runAsyncTapActions()
        refresh()
    }

    /**
     * invalidateMenu makes onPrepareMenu run again, which applies the new saveEnabled value to the
     * save item.
     */
    private fun setSaveButtonEnabled(enable: Boolean) {
        saveEnabled = enable
        activity?.invalidateMenu()
    }

    private fun bindOptionsMenu() {
        val loggingBinder = startSubscriptions
        // Repeated equal values do not invalidate the menu. The callback touches the menu, so the
        // main-thread scheduler is passed along with the computation one.
        applianceControlVM.observeSaveButtonEnabled().distinctUntilChanged().run {
            loggingBinder.subscribeBindingOn(this,
                { setSaveButtonEnabled(it) },
                Schedulers.computation(),
                AndroidSchedulers.mainThread(),
            )
        }
    }

    private fun bindRecyclerApplianceControlView() {
        val loggingBinder = startSubscriptions
        // switchMap drops the combined subscription for the previous list of view models whenever
        // a new list arrives, so items from old controls stop arriving. distinctUntilChanged then
        // skips any list equal to the one shown last.
        applianceControlVM.getApplianceControlVMs().switchMap { controlItemVms ->
            getRecyclerItems(controlItemVms)
        }.distinctUntilChanged()
            .run {
                loggingBinder.subscribeBindingOn(
                    this,
                    { initRecyclerView(it) },
                    Schedulers.computation(),
                    AndroidSchedulers.mainThread(),
                )
            }
    }

    /**
     * Hands the whole list to the recycler each time; the latest emission fully replaces what is
     * shown.
     */
    private fun initRecyclerView(items: List<RecyclerViewItem>) {
        binding.recyclerView.setItems(items)
    }

}
