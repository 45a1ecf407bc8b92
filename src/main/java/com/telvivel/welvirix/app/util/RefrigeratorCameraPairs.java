package com.telvivel.welvirix.app.util;

import com.telvivel.welvirix.app.DatabaseManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.HomePrilaBex;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class RefrigeratorCameraPairs {

    /**
     * Sorts the header's image list in place. Door and interior images are paired only when their
     * keys are equal; every matching combination is added, so duplicate keys give several pairs. A
     * null header gives an empty list. Names not listed are ignored.
     */
    public static List<Pair<CameraImage, CameraImage>> buildCameraPairs(CameraImageHeader header) {
        List<Pair<CameraImage, CameraImage>> pairs = new ArrayList<>();
        if (header != null) {
            List<CameraImage> images = header.getImages();
            // Sorting first fixes the order of the pairs that come out.
            Collections.sort(images, new SortComparators.ByValueComparator());

            List<CameraImage> interior = new ArrayList<>();
            List<CameraImage> doors = new ArrayList<>();

            for (CameraImage b : images) {
                switch (b.getName()) {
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
                for (CameraImage i : interior) {
                    if (d.getKey().equals(i.getKey())) {
                        pairs.add(new Pair<>(d, i));
                    }
                }
            }
        }
        return pairs;
    }

    public static Pair<CameraImage, CameraImage> firstCameraPair(CameraImageHeader header) {
        // Despite the name, it returns the last pair of the sorted list, or null when there are
        // none.
        return CollectionUtils.lastOrNull(buildCameraPairs(header));
    }

    /**
     * Saves existing settings headers, then creates a header with generated images for each camera
     * device, keyed by its device code. Images are stored before the headers; cached images and
     * settings are reset afterwards so later reads reload from the database.
     */
    public static List<CameraImageHeader> syncCameraPairs(Account account,
                                                          List<HomePrilaBex> cameraDevices,
                                                          DatabaseManager databaseManager) {
        List<CameraImageHeader> result = CollectionUtils.listOf();
        List<CameraImageHeader> headers = account.getSettings();
        if (headers != null) {
            for (CameraImageHeader h : headers) {
                h.save();
            }
        }

        // create new data list for every found camera
        for (HomePrilaBex d : cameraDevices) {
            CameraImageHeader h = new CameraImageHeader();
            String deviceCode = d.getDeviceCode();

            // set data basis
            h.setAccount(account);
            h.setUrl(deviceCode);
            h.setKey(deviceCode);

            // prepare data
            List<CameraImage> images = createSampleImages(h, deviceCode);
            // Sets the back-reference again so every image points at this header before it is
            // stored.
            for (CameraImage c : images) {
                c.setCameraImageHeader(h);
            }

            result.add(h);

            // save to database
            databaseManager.getDaoSession().getCameraImageDao().insertOrReplaceInTx(images);

            // reset loaded images
            h.resetImages();
        }
        // save to database
        databaseManager.getDaoSession().getCameraImageHeaderDao().insertOrReplaceInTx(result);

        // reset settings
        account.resetSettings();

        return result;
    }

    /**
     * Builds six door/interior pairs, newest first. The "d" images carry the interior camera name
     * and the "i" images the door camera name.
     */
    private static List<CameraImage> createSampleImages(CameraImageHeader h, final String deviceCode) {
        // prepare data
        CameraImage d1 = new CameraImage();
        d1.setCameraImageHeader(h);
        d1.setDescription("DoorImage_Preview_0001");
        d1.setImageUrl("DoorImage_0001");
        d1.setRecognitionState("good");
        d1.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i1 = new CameraImage();
        i1.setCameraImageHeader(h);
        i1.setDescription("InteriorImage_Preview_0001");
        i1.setImageUrl("InteriorImage_0001");
        i1.setRecognitionState("good");
        i1.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d2 = new CameraImage();
        d2.setCameraImageHeader(h);
        d2.setDescription("DoorImage_Preview_0002");
        d2.setImageUrl("DoorImage_0002");
        d2.setRecognitionState("good");
        d2.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i2 = new CameraImage();
        i2.setCameraImageHeader(h);
        i2.setDescription("InteriorImage_Preview_0002");
        i2.setImageUrl("InteriorImage_0002");
        i2.setRecognitionState("good");
        i2.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d3 = new CameraImage();
        d3.setCameraImageHeader(h);
        d3.setDescription("DoorImage_Preview_0003");
        d3.setImageUrl("DoorImage_0003");
        d3.setRecognitionState("good");
        d3.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i3 = new CameraImage();
        i3.setCameraImageHeader(h);
        i3.setDescription("InteriorImage_Preview_0003");
        i3.setImageUrl("InteriorImage_0003");
        i3.setRecognitionState("good");
        i3.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d4 = new CameraImage();
        d4.setCameraImageHeader(h);
        d4.setDescription("DoorImage_Preview_0004");
        d4.setImageUrl("DoorImage_0004");
        d4.setRecognitionState("good");
        d4.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i4 = new CameraImage();
        i4.setCameraImageHeader(h);
        i4.setDescription("InteriorImage_Preview_0004");
        i4.setImageUrl("InteriorImage_0004");
        i4.setRecognitionState("good");
        i4.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d5 = new CameraImage();
        d5.setCameraImageHeader(h);
        d5.setDescription("DoorImage_Preview_0005");
        d5.setImageUrl("DoorImage_0005");
        d5.setRecognitionState("good");
        d5.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i5 = new CameraImage();
        i5.setCameraImageHeader(h);
        i5.setDescription("InteriorImage_Preview_0005");
        i5.setImageUrl("InteriorImage_0005");
        i5.setRecognitionState("good");
        i5.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        CameraImage d6 = new CameraImage();
        d6.setCameraImageHeader(h);
        d6.setDescription("DoorImage_Preview_0006");
        d6.setImageUrl("DoorImage_0006");
        d6.setRecognitionState("good");
        d6.setName("Refrigeration.Common.Status.InteriorCameraPresentRefrigerator");

        CameraImage i6 = new CameraImage();
        i6.setCameraImageHeader(h);
        i6.setDescription("InteriorImage_Preview_0006");
        i6.setImageUrl("InteriorImage_0006");
        i6.setRecognitionState("good");
        i6.setName("Refrigeration.Common.Status.DoorCameraPresentRefrigerator");

        // Order matters: the timestamp loop treats each even index and the one after it as one
        // pair.
        List<CameraImage> images = CollectionUtils.listOf(d6, i6, d5, i5, d4, i4, d3, i3, d2, i2, d1, i1);

        // set time for each picture
        // current time
        Calendar now = Calendar.getInstance();
        // each picture will be taken 1 hour before the last
        int minusDays = 0;

        for (int i = 0; i < images.size(); i += 2) {
            // Timestamps are in seconds. Each pair is one hour older than the one before: 0, 3600,
            // 7200 ... 18000 seconds back. The counter counts hours despite its name.
            long timeStamp = (now.getTimeInMillis() - minusDays * 3600 * 1000) / 1000;

            CameraImage d = images.get(i);
            CameraImage it = images.get(i + 1);

            d.setTimestamp(timeStamp);
            it.setTimestamp(timeStamp);

            // set image key from device code, name and timestamp
            d.setKey(deviceCode + d.getName() + timeStamp);
            it.setKey(deviceCode + it.getName() + timeStamp);

            minusDays++;
        }
        return images;
    }

}
