/*
 * Pairs refrigerator door and interior camera images by creation time, and fills the database with
 * generated sample images for camera devices. buildCameraPairs sorts a header's images, splits
 * them into door and interior lists by their imageUrl key, and pairs entries whose createdAt is
 * equal. syncCameraPairs saves the account's existing headers and builds one header per device
 * with twelve sample images stamped in pairs an hour apart. It then writes images and headers in
 * batched transactions and clears the cached state.
 */
package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomeAppliance2;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RefrigeratorCameraPairs {

    /**
     * Returns an empty list for a null header; each pair holds the door-list image first and the
     * interior-list image second.
     */
    public static List<Pair<CameraImage, CameraImage>> buildCameraPairs(CameraImageHeader header) {
        List<Pair<CameraImage, CameraImage>> pairs = new ArrayList<>();
        if (header != null) {
            List<CameraImage> images = header.getImages();
            // Sorts the list that getImages returns in place, and this order fixes the order of
            // the pairs below.
            Collections.sort(images, new SortComparators.ByValueComparator());

            List<CameraImage> interior = new ArrayList<>();
            List<CameraImage> doors = new ArrayList<>();

            for (CameraImage b : images) {
                // The imageUrl field serves as the category key; images with any other value are
                // dropped, and a null value throws in the string switch.
                switch (b.getImageUrl()) {
                    case "Refrigeration.Common.Status.InteriorCameraPresentRefrigerator":
                    case "Refrigeration.FridgeFreezer.Status.InteriorCameraPresentRefrigerator":
                        interior.add(b);
                        break;
                    case "Refrigeration.Common.Status.DoorCameraPresentRefrigerator":
                    case "Refrigeration.FridgeFreezer.Status.DoorCameraPresentRefrigerator":
                        doors.add(b);
                        break;
                    case "Refrigeration.FridgeFreezer.Status.InteriorImage":
                        interior.add(b);
                        break;
                    case "Refrigeration.FridgeFreezer.Status.DoorImage":
                        doors.add(b);
                        break;
                }
            }

            // add existing pairs
            for (CameraImage d : doors) {
                // Every door image is matched against every interior image, so several images
                // sharing one createdAt produce all their combinations.
                for (CameraImage i : interior) {
                    // equals is called on the door image's createdAt, so that value must not be
                    // null.
                    if (d.getCreatedAt().equals(i.getCreatedAt())) {
                        pairs.add(new Pair<>(d, i));
                    }
                }
            }
        }
        return pairs;
    }

    public static Pair<CameraImage, CameraImage> firstCameraPair(CameraImageHeader header) {
        // Takes the last element of the pair list, so which pair this is depends on the sort order
        // above.
        return CollectionUtils.lastOrNull(buildCameraPairs(header));
    }

    public static List<CameraImageHeader> syncCameraPairs(Account account,
                                                          List<HomeAppliance2> cameraDevices,
                                                          DatabaseManager databaseManager) {
        List<CameraImageHeader> result = CollectionUtils.listOf();
        List<CameraImageHeader> headers = account.cameraImageHeaders();
        if (headers != null) {
            // Existing headers are saved one by one before the new ones are written.
            for (CameraImageHeader h : headers) {
                h.save();
            }
        }

        // create new data list for every found camera
        for (HomeAppliance2 d : cameraDevices) {
            CameraImageHeader h = new CameraImageHeader();
            // The category serves as both title and key, so two devices of the same category
            // produce headers with identical keys.
            String deviceCode = d.getCategory();

            // set data basis
            h.setAccount(account);
            h.setTitle(deviceCode);
            h.setHeaderKey(deviceCode);

            // prepare data
            List<CameraImage> images = createSampleImages(h, deviceCode);
            for (CameraImage c : images) {
                c.setRecognitionState(h);
            }

            // Images go in one transaction per device; headers wait until the loop ends and go in
            // a single transaction.
            result.add(h);

            // save to database
            databaseManager.getDaoSession().getCameraImageDao().insertOrReplaceInTx(images);

            // reset loaded images
            h.clearImages();
        }
        // save to database
        databaseManager.getDaoSession().getCameraImageHeaderDao().insertOrReplaceInTx(result);

        // reset settings
        account.clearCameraImageHeaders();

        // The returned headers have had clearImages called, so the generated images are no longer
        // attached to them.
        return result;
    }

    /**
     * Builds six door/interior pairs; the images named DoorImage carry the interior key and those
     * named InteriorImage the door key, so buildCameraPairs puts the d images in its interior
     * list.
     */
    private static List<CameraImage> createSampleImages(CameraImageHeader h, final String deviceCode) {
        // prepare data
        CameraImage d1 = new CameraImage();
        d1.setRecognitionState(h);
        d1.setImageName("DoorImage_Preview_0001");
        d1.setTimestamp("DoorImage_0001");
        d1.setLabel("good");
        d1.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i1 = new CameraImage();
        i1.setRecognitionState(h);
        i1.setImageName("InteriorImage_Preview_0001");
        i1.setTimestamp("InteriorImage_0001");
        i1.setLabel("good");
        i1.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d2 = new CameraImage();
        d2.setRecognitionState(h);
        d2.setImageName("DoorImage_Preview_0002");
        d2.setTimestamp("DoorImage_0002");
        d2.setLabel("good");
        d2.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i2 = new CameraImage();
        i2.setRecognitionState(h);
        i2.setImageName("InteriorImage_Preview_0002");
        i2.setTimestamp("InteriorImage_0002");
        i2.setLabel("good");
        i2.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d3 = new CameraImage();
        d3.setRecognitionState(h);
        d3.setImageName("DoorImage_Preview_0003");
        d3.setTimestamp("DoorImage_0003");
        d3.setLabel("good");
        d3.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i3 = new CameraImage();
        i3.setRecognitionState(h);
        i3.setImageName("InteriorImage_Preview_0003");
        i3.setTimestamp("InteriorImage_0003");
        i3.setLabel("good");
        i3.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d4 = new CameraImage();
        d4.setRecognitionState(h);
        d4.setImageName("DoorImage_Preview_0004");
        d4.setTimestamp("DoorImage_0004");
        d4.setLabel("good");
        d4.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i4 = new CameraImage();
        i4.setRecognitionState(h);
        i4.setImageName("InteriorImage_Preview_0004");
        i4.setTimestamp("InteriorImage_0004");
        i4.setLabel("good");
        i4.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d5 = new CameraImage();
        d5.setRecognitionState(h);
        d5.setImageName("DoorImage_Preview_0005");
        d5.setTimestamp("DoorImage_0005");
        d5.setLabel("good");
        d5.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i5 = new CameraImage();
        i5.setRecognitionState(h);
        i5.setImageName("InteriorImage_Preview_0005");
        i5.setTimestamp("InteriorImage_0005");
        i5.setLabel("good");
        i5.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d6 = new CameraImage();
        d6.setRecognitionState(h);
        d6.setImageName("DoorImage_Preview_0006");
        d6.setTimestamp("DoorImage_0006");
        d6.setLabel("good");
        d6.setImageUrl("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i6 = new CameraImage();
        i6.setRecognitionState(h);
        i6.setImageName("InteriorImage_Preview_0006");
        i6.setTimestamp("InteriorImage_0006");
        i6.setLabel("good");
        i6.setImageUrl("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        // Newest pair comes first, with the door-named image before the interior one; the loop
        // below reads the list two at a time and needs this even length.
        List<CameraImage> images = CollectionUtils.listOf(d6, i6, d5, i5, d4, i4, d3, i3, d2, i2, d1, i1);

        // set time for each picture
        // current time
        Calendar now = Calendar.getInstance();
        // each picture will be taken 1 hour before the last
        int minusDays = 0;

        for (int i = 0; i < images.size(); i += 2) {
            // Seconds since the epoch, 3600 s earlier per pair: d6 and i6 get now, d5 and i5 get
            // now minus 3600, down to d1 and i1 at now minus 18000.
            long timeStamp = (now.getTimeInMillis() - minusDays * 3600 * 1000) / 1000;

            CameraImage d = images.get(i);
            CameraImage it = images.get(i + 1);

            // Both images of a pair share one timestamp, which is what buildCameraPairs matches
            // on.
            d.setCreatedAt(timeStamp);
            it.setCreatedAt(timeStamp);

            // set image key from device code, name and timestamp
            d.setId(deviceCode + d.getImageUrl() + timeStamp);
            it.setId(deviceCode + it.getImageUrl() + timeStamp);

            minusDays++;
        }
        return images;
    }

}
