/*
 * Builds, stores and pairs camera images for camera image headers. createCameraImages makes two
 * images for one header, one with a door-camera URL and one with an interior-camera URL, sharing a
 * creation time. persistAppliances deletes the account's current headers, builds one new header
 * per appliance and writes its images and then all headers through the DAO session.
 * pairCameraImages sorts a header's images, splits them by URL into door and interior images and
 * matches them by creation time, and findCameraPair takes the last match.
 */
package com.telvivel.welvirix.app.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public final class CameraImageUtils {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private CameraImageUtils() {};

    /**
     * Both images get the given header as recognition state plus a fixed name, timestamp text and
     * label; each id is title + image URL + creation time, so images of headers with different
     * titles get different ids.
     */
    public static List<CameraImage> createCameraImages(CameraImageHeader header, String title) {
        CameraImage cameraImage1 = new CameraImage();
        cameraImage1.setRecognitionState(header);
        cameraImage1.setImageName("DoorImage_Preview_0001");
        cameraImage1.setTimestamp("DoorImage_0001");
        cameraImage1.setLabel("good");
        cameraImage1.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage cameraImage2 = new CameraImage();
        cameraImage2.setRecognitionState(header);
        cameraImage2.setImageName("InteriorImage_Preview_0001");
        cameraImage2.setTimestamp("InteriorImage_0001");
        cameraImage2.setLabel("good");
        cameraImage2.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        List<CameraImage> cameraImagesUnsorted = CollectionUtils.listOf(cameraImage1, cameraImage2);

        long hoursInSec = 3600;
        long maxOffset = 0;
        Calendar calendar = Calendar.getInstance();
        // Steps two images at a time, giving both images of a step the same creation time and
        // moving each later step one more hour back; with the two images built here it runs once
        // with offset 0, so both get the current time.
        for (int i = 0; i < cameraImagesUnsorted.size(); i+=2) {

            // Offset in milliseconds: maxOffset 1 gives 1 * 3600 * 1000 = 3,600,000.
            long offset = maxOffset * hoursInSec * 1000;
            // The stored value is whole seconds, not milliseconds: e.g. 5,000,999 ms minus an
            // offset of 3,600,000 ms gives 1,400,999 / 1000 = 1,400.
            long millis = (calendar.getTimeInMillis() - offset) / 1000;

            CameraImage img1 = cameraImagesUnsorted.get(i);
            // Index i+1 must exist, so the list must hold an even number of images.
            CameraImage img2 = cameraImagesUnsorted.get(i+1);

            img1.setCreatedAt(millis);
            img2.setCreatedAt(millis);

            img1.setId(title + img1.getImageUrl() + millis);
            img2.setId(title + img2.getImageUrl() + millis);

            maxOffset++;
        }

        return cameraImagesUnsorted;
    }

    /**
     * Creates and persists one camera image header with two camera images
     * for each given appliance of the account.
     */
    public static List<CameraImageHeader> persistAppliances(Account account, List<HomeAppliance2> mockAppliances, DaoManager daoManager) {
        List<CameraImageHeader> cameraImageHeaders = CollectionUtils.listOf();
        List<CameraImageHeader> oldLatestCameraImageHeaders = account.cameraImageHeaders();

        // Headers the account currently lists are deleted before any new ones are built; a null
        // list is skipped.
        if (null != oldLatestCameraImageHeaders) {
            for (CameraImageHeader oldHeader : oldLatestCameraImageHeaders) {
                oldHeader.delete();
            }
        }

        for (HomeAppliance2 mockAppliance : mockAppliances) {
            CameraImageHeader cameraImageHeader = new CameraImageHeader();

            // The appliance key is used as both title and header key, and it also becomes part of
            // every image id.
            String title = mockAppliance.getApplianceKey();

            cameraImageHeader.setAccount(account);
            cameraImageHeader.setTitle(title);
            cameraImageHeader.setHeaderKey(title);

            List<CameraImage> cameraImages = CameraImageUtils.createCameraImages(cameraImageHeader, title);
            for (CameraImage cameraImage : cameraImages) {
                // Sets the same header again on every image; createCameraImages has already set it
                // once.
                cameraImage.setRecognitionState(cameraImageHeader);
            }
            cameraImageHeaders.add(cameraImageHeader);

            // Images are inserted per appliance in one transaction, while headers are collected
            // and inserted together after the loop.
            daoManager.getDaoSession().getCameraImageDao().insertInTx(cameraImages);
            cameraImageHeader.clearImages();
        }

        daoManager.getDaoSession().getCameraImageHeaderDao().insertInTx(cameraImageHeaders);
        account.clearCameraImageHeaders();
        return cameraImageHeaders;

    }

    @NonNull
    public static List<Pair<CameraImage, CameraImage>> pairCameraImages(@Nullable CameraImageHeader cameraImageHeader) {
        List<Pair<CameraImage, CameraImage>> pairs = new ArrayList<>();
        if (null != cameraImageHeader) {

            // Sorting a copy leaves the order of the header's own image list unchanged.
            List<CameraImage> unsorted = CollectionUtils.copyList(cameraImageHeader.getImages());
            // The order from Comparators.IdComparator decides the order of the door and interior
            // lists and so the order of the pairs.
            Collections.sort(unsorted, new Comparators.IdComparator());
            List<CameraImage> interiors = new ArrayList<>();
            List<CameraImage> doors = new ArrayList<>();
            for (CameraImage img : unsorted) {
                String imageUrl = img.getImageUrl();
                // Images are sorted by URL, with both the FridgeFreezer and Common keys counted
                // and any other URL dropped; a null URL throws NullPointerException, as switch on
                // a null String does.
                switch(imageUrl) {
                    case ("Refrigeration.FridgeFreezer.Status.InteriorImage"):
                        interiors.add(img);
                        break;
                    case ("Refrigeration.FridgeFreezer.Status.DoorImage"):
                        doors.add(img);
                        break;
                    case ("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator"):
                    case ("Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator"):
                        interiors.add(img);
                        break;
                    case ("Refrigeration.Common.Status.DoorCameraPresentRefrigerator"):
                    case ("Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator"):
                        doors.add(img);
                        break;
                    default:
                        break;
                }
            }

            // put camera images into pairs
            for (CameraImage door : doors) {
                // Every door is matched with every interior of equal creation time, so one door
                // can appear in several pairs; pairs come in door order, then interior order. For
                // the two images of createCameraImages this gives one pair: the second image as
                // door and the first as interior.
                for (CameraImage interior : interiors) {
                    if (door.getCreatedAt().equals(interior.getCreatedAt())) {
                        pairs.add(new Pair<>(door, interior));
                    }
                }
            }
        }

        return pairs;
    }

    public static Pair<CameraImage, CameraImage> findCameraPair(CameraImageHeader cameraImageHeader) {
        // Returns the last pair in that order, or null when there is none.
        List<Pair<CameraImage, CameraImage>> pairs = pairCameraImages(cameraImageHeader);
        return CollectionUtils.last(pairs);
    }
}
