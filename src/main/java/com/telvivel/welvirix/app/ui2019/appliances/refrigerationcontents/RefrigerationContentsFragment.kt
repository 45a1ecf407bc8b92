/*
 * Shows a refrigerator's interior camera image with notifications, a timestamp slider and a
 * two-page indicator, driving every view from streams that RefrigerationContentsViewModel exposes.
 * Bindings are registered on resumeSubscriptions from onResume, observing on a computation
 * scheduler and applying results on the Android main thread. The image URL stream chooses between
 * a loading state, an empty state and a Glide load. Each successful load posts on
 * imageLoadSubject, which restarts the marker stream so markers follow the image shown. Touch and
 * button input goes back to the view model's reset, stop and start actions.
 */
package com.telvivel.welvirix.app.ui2019.appliances.refrigerationcontents

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import analytics.AnalyticsDataProvider
import app.devsettings.DeveloperSettings
import app.menu.ResourceMenuProvider
import app.properties.ReadableProperty
import app.ui.binding.FragmentApplianceRefrigerationContentsBinding
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.services.filemanagement.FileManager
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseFragment
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.view.SwipeTouchListener
import com.telvivel.welvirix.app.utils.view.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import bindings.BindingMode
/**
 * Dependencies arrive through the constructor rather than fragment arguments, which the lint
 * suppression allows; apart from the theme colour lookup on resourceHelper, they are only
 * forwarded to the view-model factory.
 */
@SuppressLint("ValidFragment")
class RefrigerationContentsFragment(
    private val resourceHelper: ResourceHelper,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    actionManager: NotificationActionRouter,
    account: ReadableProperty<Account>,
    restClient: RestClient,
    eventBus: EventBus,
    fileManager: FileManager,
    daoImpl: DaoManager,
    private val userSettings: DeveloperSettings,
    viewModelFactory: RefrigerationContentsViewModelProviderFactory? = null
) : BaseFragment(R.layout.fragment_appliance_refrigeration_contents), ViewModelOwner {

    private val binding by viewBinding(FragmentApplianceRefrigerationContentsBinding::bind)
    private val navArgs by navArgs<RefrigerationContentsFragmentArgs>()
    /**
     * The lambda runs when the view model is first created, so navArgs is read only at that point;
     * an injected factory takes precedence, otherwise one is built from the constructor
     * dependencies plus the appliance identifier from the navigation arguments.
     */
    private val refrigerationContentsViewModel by viewModels<RefrigerationContentsViewModel> {
        viewModelFactory
            ?: RefrigerationContentsViewModelProviderFactory(
                resourceHelper, homeApplianceModelRepo,
                actionManager, account, restClient, eventBus, fileManager, daoImpl, userSettings, navArgs.haIdentifier
            )
    }
    /**
     * Emits once per successfully loaded camera image; the payload carries no meaning and only
     * triggers the marker stream.
     */
    private val imageLoadSubject: app.events.EventBus<Void> = app.events.EventBus.create()
    /**
     * Cleared after the first automatic camera start, so that start happens at most once per
     * fragment instance even though bindings are re-run on every resume.
     */
    private var pendingInteriorCameraStart = true

    /**
     * Key built from the appliance type, e.g. a type() of X gives "Appliances.X.FridgeContents";
     * empty while the view model has no appliance model yet.
     */
    override val title: String get() {
        val homeApplianceModel = refrigerationContentsViewModel.homeApplianceModel
        return if (homeApplianceModel != null) {
            "Appliances.${homeApplianceModel.applianceInformation.type()}.FridgeContents"
        } else {
            ""
        }
    }

    /**
     * Null until the view model holds an appliance model.
     */
    override val viewModel: AnalyticsDataProvider? get() {
        return refrigerationContentsViewModel.homeApplianceModel?.analyticsDataProvider
    }

    /**
     * Runs from every onResume, so each call registers a new set of subscriptions on
     * resumeSubscriptions.
     */
    private fun initBindings() {
        initNotificationBindings()
        initNotificationBindings()
        initCameraImageBindings()
        initMiriVelFooter()
    }

    /**
     * Does nothing when the view model has no notification view model; otherwise mirrors its
     * visibility, notification list and expanded state onto notificationsView.
     */
    private fun initNotificationBindings() {
        refrigerationContentsViewModel.localNotificationVM_?.let { notificationVm ->
            resumeSubscriptions.subscribeBindingOn(notificationVm.visible(), { visible ->
                binding.notificationsView.visibility = if (visible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            resumeSubscriptions.subscribeBindingOn(notificationVm.notifications, { notifications ->
                binding.notificationsView.setNotifications(notifications)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
            resumeSubscriptions.subscribeBindingOn(notificationVm.observeExpanded(), { expanded ->
                binding.notificationsView.setExpanded(expanded)
            }, Schedulers.computation(), AndroidSchedulers.mainThread())
        }
    }

    /**
     * The selected timestamp is bound both ways, so moving the slider updates the view model and a
     * view-model change moves the slider; the other streams only flow from the view model to the
     * views.
     */
    private fun initMiriVelFooter() {
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.cameraImageTimestampsList, { timestamps ->
            binding.historicalSlider.setTimeStamps(timestamps)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.bindTwoWay(refrigerationContentsViewModel.cameraSelectedTimeStamp, binding.historicalSlider.selectedTimeStamp, BindingMode.TWO_WAY)
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.cameraLocationString, { positionLabel ->
            binding.historicalSlider.setCameraPositionLabelText(positionLabel)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.chosenCameraIndex, { index ->
            binding.pageIndicator.activePage.set(index)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    /**
     * Starts the camera through resetCameraImage only while the pending flag is set and the
     * navigation position equals the interior-camera status key; any other position leaves the
     * camera untouched.
     */
    private fun startInteriorCameraIfPresent() {
        if (pendingInteriorCameraStart && navArgs.position == "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator") {
            refrigerationContentsViewModel.resetCameraImage()
            pendingInteriorCameraStart = false
        }
    }

    /**
     * Empty state: clears the image, paints the themed placeholder background, shows
     * noContentImage and hides the spinner.
     */
    private fun showNoContentImage() = with(binding) {
        cameraImage.imageView.setImageDrawable(null)
        cameraImage.imageView.setBackgroundColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor3))

        noContentImage.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * Loading state: the same cleared placeholder as the empty state, but with the spinner shown
     * and noContentImage hidden.
     */
    private fun showLoadingImage() = with(binding) {
        progressBar.visibility = View.VISIBLE

        cameraImage.imageView.setImageDrawable(null)
        cameraImage.imageView.setBackgroundColor(resourceHelper.getThemeColor(R.attr.onBackgroundColor3))
        noContentImage.visibility = View.GONE
    }

    /**
     * Loaded state: the drawable may be null, and both the spinner and the empty image are hidden.
     */
    private fun showCameraImage(drawable: Drawable?) = with(binding) {
        cameraImage.imageView.setImageDrawable(drawable)

        noContentImage.visibility = View.GONE
        progressBar.visibility = View.GONE
    }

    private fun initCameraImageBindings() {
        val glide = Glide.with(this)

        // The round button and page indicator are shown only while isSingleImageAvailable emits
        // true.
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.isSingleImageAvailable, { visible ->
            with(binding) {
                roundButton.visibility = if (visible) View.VISIBLE else View.GONE
                pageIndicator.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // Three cases: null means the image is still loading, an empty string means there is no
        // image, and any other value is loaded with Glide.
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.cameraImageUrlForEnabled, { imageUrl: String? ->
            if (imageUrl != null) {
                if (imageUrl.isNotEmpty()) {
                    glide
                        .load(imageUrl)
                        .apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override(Int.MIN_VALUE, Int.MIN_VALUE))
                        .into(object : com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // The intrinsic size reaches the view model before
                                // imageLoadSubject fires, so it is already set when the marker
                                // stream restarts for this image.
                                refrigerationContentsViewModel.setIntrinsicSize(resource.intrinsicWidth, resource.intrinsicHeight)
                                showCameraImage(resource)
                                imageLoadSubject.post(this)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                // A failed load falls back to the empty state instead of leaving
                                // the spinner visible.
                                super.onLoadFailed(errorDrawable)
                                showNoContentImage()
                            }
                        })
                } else {
                    showNoContentImage()
                }
            } else {
                showLoadingImage()
            }
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // switchMap drops the previous marker subscription on each new image, so only markers from
        // the stream started after the latest load reach the view.
        resumeSubscriptions.subscribeBindingOn(
            imageLoadSubject.getObservable().switchMap { refrigerationContentsViewModel.singleImageMiriVelMarkers },
            { binding.cameraImage.setMiriVelMarkers(it) },
            Schedulers.computation(), AndroidSchedulers.mainThread()
        )

        // Every emission, whatever its value, may trigger the one-time camera start and installs a
        // fresh swipe listener wired to reset, stop and the optional start action.
        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.isCameraImageViewModelAvailable, {
            startInteriorCameraIfPresent()
            binding.cameraImage.setOnTouchListener(
                SwipeTouchListener(
                    requireContext(),
                    { refrigerationContentsViewModel.resetCameraImage() },
                    { refrigerationContentsViewModel.stopCameraImage() },
                    { refrigerationContentsViewModel.cameraImageStartAction?.call() })
            )
        }, Schedulers.computation(), AndroidSchedulers.mainThread())

        // The stop action may be null, in which case the click does nothing.
        binding.roundButton.setOnClickListener {
            refrigerationContentsViewModel.cameraImageStopAction?.call()
        }

        resumeSubscriptions.subscribeBindingOn(refrigerationContentsViewModel.isSingleImageProcessing, { isVisible ->
            binding.cameraImage.setProgressViewVisible(isVisible)
        }, Schedulers.computation(), AndroidSchedulers.mainThread())
    }

    override fun onResume() {
        super.onResume()
        initBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Menu and indicator setup happen once per created view, unlike the bindings, which repeat
        // on each resume.
        addMenuProvider(ResourceMenuProvider(R.menu.appliances_fridge_contents_actionbar_menu))

        with(binding.pageIndicator) {
            // The indicator starts with two unfilled pages on page 0 until chosenCameraIndex emits
            // a different index.
            setPageCount(2)
            setFillPages(false)
            activePage.set(0)
        }
    }
}
