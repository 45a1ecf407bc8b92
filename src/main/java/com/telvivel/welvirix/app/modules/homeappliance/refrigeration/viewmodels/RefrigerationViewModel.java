/*
 * Contract a refrigeration camera screen binds to: streams for image URLs, recognition markers,
 * timestamps, direction and processing state, plus actions and callbacks for edge swipes, display
 * size and timestamp selection.
 */
package com.telvivel.welvirix.app.modules.homeappliance.refrigeration.viewmodels;

import androidx.core.util.Pair;

import com.telvivel.welvirix.app.model.dao.CameraImage;

import java.util.List;

import app.properties.BaseProperty;

import rx.Observable;
import rx.functions.Action0;

public interface RefrigerationViewModel {
	Observable<String> getSingleImageUrl();

	Observable<List<ItemAdviceProvider>> getSingleImageMarkers();

	Observable<List<Long>> getImageTimestamps();

	Observable<List<ItemAdviceProvider>> getSecondImageMarkers();

	Observable<Boolean> isSingleImageAvailable();

	/**
	 * In CameraImageViewModelImpl this returns the pair for the selected timestamp, or null when
	 * no pair matches.
	 */
	Pair<CameraImage, CameraImage> getSelectedImagePair();

	Observable<Action0> getInteriorAction();

	Observable<Boolean> observeCurrentImageProcessing();

	void clearImages();

	Observable<String> getDirectionTitle();

	Observable<String> getImageUrlOrEmpty();

	Action0 getOpenDialogAction();

	Observable<String> getSecondCameraImageUrl();

	void initialize();

	void onLeftEdgeReached();

	Observable<String> getFirstCameraImageUrl();

	Observable<Boolean> observeIsDoubleImageAvailable();

	Action0 getCurrentImageAction();

	void setDisplaySize(int displayWidth, int displayHeight);

	/**
	 * The property is writable; in CameraImageViewModelImpl, setting it clears both URLs and
	 * reloads both images.
	 */
	BaseProperty<Long> getSelectedTimestampProperty();

	void onRightEdgeReached();

	Observable<Boolean> observeSecondImageProcessing();

	Observable<Action0> getDoorAction();

	Observable<Boolean> observeFirstImageProcessing();

	void shutdown();

	Observable<List<ItemAdviceProvider>> getMiriVelMarkers();

	Observable<Integer> getDirectionIndexObservable();

}
