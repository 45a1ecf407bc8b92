/*
 * Single step of the remote diagnostics flow, in which the user allows or refuses customer service
 * access to an appliance. onCreateView inflates the layout and caches its views. onViewCreated
 * takes the view model from the host and wires the navigation and footer buttons. onResume binds
 * view-model streams to texts, visibilities and button states, observing on the computation
 * scheduler and applying the results on the main thread. The latest allow and disallow states are
 * mirrored into two fields that the click handlers check before calling the view model, and every
 * handler then finishes the steps.
 */
package com.telvivel.welvirix.app.installation.remote_diagnostics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvivel.welvirix.android.release.R;
import com.telvivel.welvirix.app.installation.BaseStepFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllowAccessStepFragment extends BaseStepFragment< RemoteDiagnosticsView >
{
	private TextView descriptionView;
	private ImageView imageView;
	private TextView info1View;
	private TextView info2View;
	private TextView titleView;

	/**
	 * Taken from the host in onViewCreated. If it is null, onResume binds nothing and the click
	 * handlers only finish the steps.
	 */
	private RemoteDiagnosticsAccessViewModel viewModel;

	/**
	 * Mirror of the view model's allow-enabled stream, false until the first emission, so an early
	 * click finishes without allowing.
	 */
	private boolean allowEnabled = false;
	/**
	 * Mirror of the disallow-enabled stream, read by the back button handler.
	 */
	private boolean disallowEnabled = false;

	@Override
	protected Class< RemoteDiagnosticsView > getActivityClass()
	{
		return RemoteDiagnosticsView.class;
	}

	@Override
	public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
	{
		final View rootView = inflater.inflate( R.layout.remote_diagnostics_allow_access_activity, container, false );
		titleView = ( TextView )rootView.findViewById( R.id.allow_access_title );
		descriptionView = ( TextView )rootView.findViewById( R.id.allow_access_confirm_description );
		imageView = ( ImageView )rootView.findViewById( R.id.allow_access_confirm_image );
		info1View = ( TextView )rootView.findViewById( R.id.allow_access_confirm_info_1 );
		info2View = ( TextView )rootView.findViewById( R.id.allow_access_confirm_info_2 );
		return rootView;
	}

	/**
	 * Sets up the host navigation for this step.
	 *
	 * @param view               view of that fragment
	 * @param savedInstanceState state bundle
	 */
	@Override
	public void onViewCreated( final View view, final Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		viewModel = host.getViewModel();

		// Buttons start enabled here; the allow-enabled binding in onResume then overrides them
		// with the view model's state.
		host.setNavigationRightEnabled( true );
		host.setNextButtonEnabled( true );
		// The left button finishes without calling the view model, so leaving this way records
		// neither choice.
		host.setNavigationLeftClickListener( v -> (( RemoteDiagnosticsView )host).finishSteps() );
		host.setNavigationRightClickListener( v -> onAllowClicked() );
		host.setBackClickListener( v -> onDisallowClicked() );
		host.setNextClickListener( v -> onNextClicked() );
	}

	/**
	 * This is called when the fragment is ready to perform bindings
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if( viewModel != null )
		{
			binder.bindPropertyScheduled( viewModel.getTitle(), TitleTextSetter.create( titleView ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			// The title is shown when the secondary-hidden flag is true and is taken out of the
			// layout with GONE otherwise.
			binder.bindScheduled( viewModel.getSecondaryHidden(), aBoolean -> {
				if( aBoolean )
				{
					titleView.setVisibility( View.VISIBLE );
				}
				else
				{
					titleView.setVisibility( View.GONE );
				}
			}, Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getDescription(), DescriptionTextSetter.create( descriptionView ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getInfo1Text(), Info1TextSetter.create( info1View ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getInfo2Text(), Info2TextSetter.create( info2View ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindScheduled( viewModel.isInfo2Visible(), aBoolean -> {
				if( aBoolean )
				{
					info2View.setVisibility( View.VISIBLE );
				}
				else
				{
					info2View.setVisibility( View.GONE );
				}
			}, Schedulers.computation(), AndroidSchedulers.mainThread() );
			// Each emitted resource id is resolved to a drawable through the resource helper on
			// the main thread.
			binder.bindScheduled( viewModel.getImageResId(), integer -> imageView.setImageDrawable( resourceHelper.getDrawableById( integer ) ), Schedulers.computation(), AndroidSchedulers.mainThread() );

			// These consumers map button states onto the host. Abort text goes to the left
			// navigation text and primary text to the right navigation text. Reject text and
			// secondary visibility go to the back button, and secondary text and footer visibility
			// go to the next button.
			binder.bindPropertyScheduled( viewModel.getAbortButtonText(), AbortTextSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.isPrimaryButtonVisible(), PrimaryVisibleSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getPrimaryButtonText(), PrimaryTextSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.isExtraButtonVisible(), ExtraVisibleSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getRejectButtonText(), RejectTextSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.isSecondaryButtonVisible(), SecondaryVisibleSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.getSecondaryButtonText(), SecondaryTextSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );
			binder.bindPropertyScheduled( viewModel.isFooterVisible(), FooterVisibleSetter.create( host ), Schedulers.computation(), AndroidSchedulers.mainThread() );

			// Allow-enabled drives both the right navigation button and the next button. It is
			// also stored for the click handlers, which run on the main thread like this consumer.
			binder.bindScheduled(
					viewModel.observeAllowEnabled(),
					enabled -> {
						host.setNavigationRightEnabled( enabled );
						host.setNextButtonEnabled( enabled );

						allowEnabled = enabled;
					},
					Schedulers.computation(),
					AndroidSchedulers.mainThread() );

			// Disallow-enabled drives only the back button.
			binder.bindScheduled(
					viewModel.observeDisallowEnabled(),
					enabled -> {
						host.setBackButtonEnabled( enabled );

						disallowEnabled = enabled;
					},
					Schedulers.computation(),
					AndroidSchedulers.mainThread() );
		}
	}

	/**
	 * The view model is told to allow only when the last allow state was true; the steps finish
	 * either way.
	 */
	private void onAllowClicked()
	{
		if( allowEnabled && viewModel != null )
		{
			viewModel.allowCustomerServiceConnection();
		}

		host.finishSteps();
	}

	/**
	 * Back button handler: it refuses access only while disallow is enabled, then finishes the
	 * steps.
	 */
	private void onDisallowClicked()
	{
		if( disallowEnabled && viewModel != null )
		{
			viewModel.disallowCustomerServiceConnection();
		}

		host.finishSteps();
	}

	/**
	 * Next button handler, with the same behavior as the allow handler.
	 */
	private void onNextClicked()
	{
		if( allowEnabled && viewModel != null )
		{
			viewModel.allowCustomerServiceConnection();
		}

		host.finishSteps();
	}
}
