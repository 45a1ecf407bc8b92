/*
 * Stores one object-recognition result for a camera image. map resolves the account, finds the
 * image whose timestamp equals imageId, and fetches or creates its recognition data. It then
 * builds objects, each with one boundary and a list of food infos, and each food info with one
 * advice and optionally a Content. Every entity created or loaded is gathered in instance lists,
 * which persistAll saves first and saveAll then flushes. These lists are fields that are never
 * emptied, so a second map call on the same instance saves and flushes the first call's entities
 * again along with the new ones.
 */
package com.telvivel.welvirix.app.services.rest.mapping;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.DaoManager;
import com.telvivel.welvirix.app.model.dao.Account;
import com.telvivel.welvirix.app.model.dao.CameraImage;
import com.telvivel.welvirix.app.model.dao.CameraImageHeader;
import com.telvivel.welvirix.app.model.dao.Content;
import com.telvivel.welvirix.app.model.dao.MiriVelAdvice;
import com.telvivel.welvirix.app.model.dao.MiriVelData;
import com.telvivel.welvirix.app.model.dao.MiriVelObject;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectBoundary;
import com.telvivel.welvirix.app.model.dao.MiriVelObjectInfo;
import com.telvivel.welvirix.app.utils.CollectionUtils;
import com.telvivel.welvirix.app.utils.RequireUtils;
import com.telvivel.welvirix.app.utils.extensions.DaoExtensionsKt;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;

/**
 * Maps the object recognition result of a camera image of the account
 * into its recognition data, objects, boundaries, food infos and advices.
 */
public class MiriVelMapping extends BaseMapping<Account, Void> {
  private static final TaggedLogger log = LoggerKt2.loggerForClass(MiriVelMapping.class);
  /**
   * Content objects referenced by food infos. One entry is added for each food info that has a
   * foodInfoId, so the same Content can appear more than once.
   */
  private final List<Content> foodInfos = CollectionUtils.listOf();
  private final List<MiriVelObject> objects = CollectionUtils.listOf();
  private final List<MiriVelObjectBoundary> boundaries = CollectionUtils.listOf();
  /**
   * Set by map before any object is built; persistAll and saveAll use it and imageAsset without a
   * null check.
   */
  private MiriVelData imageRecognition;
  private final List<MiriVelObjectInfo> foodInfoEntries = CollectionUtils.listOf();
  private final List<MiriVelAdvice> advices = CollectionUtils.listOf();
  /**
   * The camera image chosen by findImage; it is marked changed when recognition data is first
   * attached to it.
   */
  private CameraImage imageAsset;
  /**
   * Taken from the payload at the start of map. findImage and findOrCreateFoodInfo read it, so it
   * has to be set before either runs.
   */
  private Account account;

  public MiriVelMapping(DaoManager appContext) {
    super(appContext);
  }

  private Content findOrCreateFoodInfo(String foodInfoId) {
    String foodInfoKey = Content.concat(foodInfoId, account.getAccountId());
    Content recognitionAdvice = DaoExtensionsKt.loadSafely(
      daoSession.getContentDao(),
      foodInfoKey
    );
    if (recognitionAdvice == null) {
      recognitionAdvice = new Content();
      // The key carries the foodInfoId; Content has no column of its own for it.
      recognitionAdvice.setId(foodInfoKey);
      recognitionAdvice.setAccount(this.account);
    }
    return recognitionAdvice;
  }

  /**
   * The boundary key depends only on the object's full id, so each object has at most one
   * boundary. Creating a new one marks the object changed.
   */
  private MiriVelObjectBoundary findOrCreateBoundary(MiriVelObject object) {
    String boundaryKey = MiriVelObjectBoundary.buildKey(object.getObjectId());
    MiriVelObjectBoundary boundary = DaoExtensionsKt.loadSafely(
      daoSession.getMiriVelObjectBoundaryDao(),
      boundaryKey
    );

    if (boundary == null) {
      boundary = new MiriVelObjectBoundary();
      boundary.setBoundaryId(boundaryKey);
      boundary.setMiriVelObject(object);
      object.setChanged(true);
    }
    return boundary;
  }

  /**
   * Recognition data is keyed by the image id. New data is linked to the image in both directions,
   * and both are marked changed.
   */
  private MiriVelData findOrCreateImageRecognition(CameraImage image) {
    String key = MiriVelData.keyOf(image.getId());
    MiriVelData imageResponse = DaoExtensionsKt.loadSafely(
      daoSession.getMiriVelDataDao(),
      key
    );
    if (imageResponse == null) {
      imageResponse = new MiriVelData();
      imageResponse.setObjectsKey(key);
      imageResponse.setChanged(true);
      imageResponse.setDevice(image);
      image.setMiriVelData(imageResponse);
      image.setChanged(true);
    }
    return imageResponse;
  }

  /**
   * The object key joins the recognition's objectsKey with the raw objectId, so equal objectIds
   * under different images stay apart. The raw objectId is kept as the description of a new
   * object.
   */
  private MiriVelObject findOrCreateObject(MiriVelData recognition, String objectId) {
    String objectKey = MiriVelObject.buildKey(recognition.getObjectsKey(), objectId);
    MiriVelObject object = DaoExtensionsKt.loadSafely(
      daoSession.getMiriVelObjectDao(),
      objectKey
    );

    if (object == null) {
      object = new MiriVelObject();
      object.setObjectId(objectKey);
      object.setDescription(objectId);
      object.setAppliance(recognition);
      recognition.setChanged(true);
    }
    return object;
  }

  /**
   * These predicates are the conditions passed to RequireUtils.checkConditionWithArgs. A string
   * field counts as present only when it is neither null nor empty; other fields count as present
   * when they are not null.
   */
  private static Boolean isValidOrState(String orState) {
    return !TextUtils.isEmpty(orState);
  }

  private static Boolean hasImageId(String imageKey) {
    return !TextUtils.isEmpty(imageKey);
  }

  private static Boolean hasImage(CameraImage matchingImage) {
    return matchingImage != null;
  }

  private static Boolean hasAdviceType(String adviceTitle) {
    return !TextUtils.isEmpty(adviceTitle);
  }

  private static Boolean hasFoodInfos(List<Map> foodInfoList) {
    return foodInfoList != null;
  }

  private static Boolean hasX(Integer x) {
    return x != null;
  }

  private static Boolean hasY(Integer y) {
    return y != null;
  }

  private static Boolean hasRadius(Integer radius) {
    return radius != null;
  }

  private static Boolean hasObjects(List<Map> objectList) {
    return objectList != null;
  }

  private static Boolean isUserSelected(Boolean userSelected) {
    return userSelected != null;
  }

  private static Boolean hasAdvice(Map adviceMap) {
    return adviceMap != null;
  }

  private static Boolean hasObjectId(String desc) {
    return !TextUtils.isEmpty(desc);
  }

  private static Boolean hasBoundary(Map boundaryMap) {
    return boundaryMap != null;
  }

  /**
   * Flushes from parent to child: image, Contents, recognition data, objects, boundaries, infos
   * and then advices. The recognition's objects and each object's info list are cleared before
   * flushing. In map this runs after persistAll.
   */
  private void saveAll() {
    imageAsset.flushChanges();
    for (Content recognitionAdvice : this.foodInfos) {
      recognitionAdvice.flushChanges();
    }
    this.imageRecognition.clearObjects();
    this.imageRecognition.flushChanges();
    for (MiriVelObject object : this.objects) {
      object.clearInfoList();
      object.flushChanges();
    }
    for (MiriVelObjectBoundary boundary : this.boundaries) {
      boundary.flushChanges();
    }
    for (MiriVelObjectInfo info : this.foodInfoEntries) {
      info.flushChanges();
    }
    for (MiriVelAdvice advice : this.advices) {
      advice.flushChanges();
    }
  }

  /**
   * Function to map data to the relevant {@link CameraImage} object of the account.
   * </br>
   * The image is identified through the matching between the {@code imageId} provided in @param data
   * and the timestamp of the {@link CameraImage} object.
   *
   * @param data                 {@link Map<String, Object>} to be mapped;
   * @return {@link CameraImage} object corresponding to the data root image object.
   */
  private CameraImage findImage(Map<String, Object> data) {
    // imageId is matched against image timestamps, not against image ids.
    String imageKey = (String) data.get("imageId");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasImageId(imageKey),
      true,
      "The data supplied to the mapping does not contain an \"imageId\" field. Data: {}",
      data
    );
    CameraImage matchingImage = null;
    // Headers are scanned in order, and the first image whose timestamp matches wins. The outer
    // break ends the header loop once an image is found, so if headers A and B both hold a match,
    // A's image is returned.
    for (CameraImageHeader header : account.cameraImageHeaders()) {
      for (CameraImage image : header.getImages()) {
        if (image.getTimestamp().equals(imageKey)) {
          matchingImage = image;
          break;
        }
      }
      if (matchingImage != null) {
        break;
      }
    }
    // The copy is needed because a lambda may only capture effectively final locals, and
    // matchingImage is reassigned in the loop.
    CameraImage foundImage = matchingImage;
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasImage(foundImage),
      true,
      "The imageId used in {} is not valid.",
      data
    );
    return matchingImage;
  }

  /**
   * The advice is inserted empty before its fields are set. Title and text are set only when
   * present, and the advice is added to advices so it is saved and flushed with the rest.
   */
  private MiriVelAdvice createAdvice(MiriVelObjectInfo objectData, Map<String, Object> adviceData) {
    MiriVelAdvice recognitionAdvice = new MiriVelAdvice();
    daoSession.getMiriVelAdviceDao().insert(recognitionAdvice);
    String adviceType = (String) adviceData.get("adviceType");
    // With false as the third argument, the check's result is used: the title is set only when it
    // returns true.
    if (RequireUtils.checkConditionWithArgs(
      log,
      () -> hasAdviceType(adviceType),
      false,
      "The food info advice does not contain a valid 'adviceType' field. Data: {}",
      adviceData
    )) {
      recognitionAdvice.setTitle(adviceType);
    }

    // compartmentType is stored as the advice text.
    String compartmentType = (String) adviceData.get("compartmentType");
    if (!TextUtils.isEmpty(compartmentType)) {
      recognitionAdvice.setText(compartmentType);
    }
    recognitionAdvice.setRecognitionObject(objectData);
    this.advices.add(recognitionAdvice);
    return recognitionAdvice;
  }

  private List<MiriVelObjectInfo> createFoodInfos(MiriVelObject object, Map<String, Object> objectData) {
    List<MiriVelObjectInfo> objectDataList = CollectionUtils.listOf();
    List<Map> foodInfos = (List<Map>) objectData.get("foodInfos");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasFoodInfos(foodInfos),
      true,
      "There is an object recognition object with no valid food infos. Data: {}",
      objectData
    );
    // createFoodInfo returns null for entries without userSelected or advice, and those entries
    // are dropped here. For example, three entries where one lacks advice yield two infos.
    for (Map foodData : foodInfos) {
      MiriVelObjectInfo objectInfo = createFoodInfo(object, foodData);
      if (objectInfo != null) {
        objectDataList.add(objectInfo);
      }
    }
    return objectDataList;
  }

  private MiriVelObjectBoundary createBoundary(MiriVelObject object, Map<String, Object> boundaryData) {
    MiriVelObjectBoundary boundary = findOrCreateBoundary(object);

    Integer x = (Integer) boundaryData.get("x");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasX(x),
      true,
      "There is an object recognition boundary without a valid x coordinate. Data: {}",
      boundaryData
    );
    Integer y = (Integer) boundaryData.get("y");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasY(y),
      true,
      "There is an object recognition boundary without a valid y coordinate. Data: {}",
      boundaryData
    );
    Integer radius = (Integer) boundaryData.get("radius");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasRadius(radius),
      true,
      "There is an object recognition boundary without a valid radius. Data: {}",
      boundaryData
    );

    // x, y and radius are stored as the min value, max value and threshold respectively, each
    // passed through trackChange with the boundary's current value.
    boundary.setMinValue(boundary.trackChange(boundary.getMinValue(), x));
    boundary.setMaxValue(boundary.trackChange(boundary.getMaxValue(), y));
    boundary.setThreshold(boundary.trackChange(boundary.getThreshold(), radius));

    return boundary;
  }

  private List<MiriVelObject> createObjects(MiriVelData image, Map<String, Object> data) {
    List<MiriVelObject> recognitionObjects = CollectionUtils.listOf();
    List<Map> objects = (List<Map>) data.get("objects");
    // The result decides whether any object is built, so a missing objects list gives an empty
    // result instead of a loop over null.
    boolean canCreate = RequireUtils.checkConditionWithArgs(
      log,
      () -> hasObjects(objects),
      false,
      "There are no objects in the data map {}",
      data
    );
    if (canCreate) {
      for (Map objectData : objects) {
        MiriVelObject object = createObject(image, objectData);
        recognitionObjects.add(object);
      }
    }
    return recognitionObjects;
  }

  @Nullable
  private MiriVelObjectInfo createFoodInfo(MiriVelObject object, Map<String, Object> objectData) {
    MiriVelObjectInfo objectDataInfo = null;
    Boolean userSelected = (Boolean) objectData.get("userSelected");
    // Both checks run before their results are combined, so the advice check is evaluated even
    // when userSelected is missing. For example, with userSelected present and advice absent,
    // canCreate becomes false and null is returned.
    boolean canCreate = RequireUtils.checkConditionWithArgs(
      log,
      () -> isUserSelected(userSelected),
      false,
      "The food info does not contain a valid 'userSelected' field. Data: {}",
      objectData
    );
    Map advice = (Map) objectData.get("advice");
    boolean canCreateAdvice = RequireUtils.checkConditionWithArgs(
      log,
      () -> hasAdvice(advice),
      false,
      "The food info does not contain a valid 'advice' field. Data: {}",
      objectData
    );
    canCreate &= canCreateAdvice;
    if (canCreate) {
      objectDataInfo = new MiriVelObjectInfo();
      // Like advices, the info is inserted before its fields are filled and is saved again later
      // through foodInfoEntries.
      daoSession.getMiriVelObjectInfoDao().insert(objectDataInfo);
      String userDescription = (String) objectData.get("userDescription");
      if (!TextUtils.isEmpty(userDescription)) {
        objectDataInfo.setLabel(userDescription);
      }
      objectDataInfo.setVerified(userSelected);
      objectDataInfo.setCategory(createAdvice(objectDataInfo, advice));
      // A Content is linked only for a non-empty foodInfoId. It is added to foodInfos and marked
      // changed so persistAll and saveAll both handle it.
      String id = (String) objectData.get("foodInfoId");
      if (!TextUtils.isEmpty(id)) {
        Content foodInfo = findOrCreateFoodInfo(id);
        objectDataInfo.setRecognition(foodInfo);
        foodInfos.add(foodInfo);
        foodInfo.setChanged(true);
      }
      // confidence is accepted as any Number and narrowed to float, so an integer 1 becomes 1.0f.
      Number confidence = (Number) objectData.get("confidence");
      if (confidence != null) {
        objectDataInfo.setConfidence(confidence.floatValue());
      }
      objectDataInfo.setLocation(object);
    }

    return objectDataInfo;
  }

  private MiriVelObject createObject(MiriVelData imageResponse, Map<String, Object> objectData) {

    String objectId = (String) objectData.get("objectId");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasObjectId(objectId),
      true,
      "There is an object recognition object without id. Data: {}",
      objectData
    );
    MiriVelObject object = findOrCreateObject(imageResponse, objectId);
    Map boundaryMap = (Map) objectData.get("boundary");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> hasBoundary(boundaryMap),
      true,
      "There is an object recognition object with no valid boundary. Data: {}",
      objectData
    );
    MiriVelObjectBoundary boundary = createBoundary(object, boundaryMap);
    // A DaoException while resolving the current boundary is treated as there being none, so
    // trackChange compares the new boundary against null.
    MiriVelObjectBoundary oldBoundary = null;
    try {
      oldBoundary = object.getBoundary();
    } catch (DaoException ignored) {
      // If the value cannot be found, no oldBoundary exist yet.
    }
    object.setBoundary(object.trackChange(oldBoundary, boundary));
    List<MiriVelObjectInfo> foodInfoList = createFoodInfos(object, objectData);
    List<MiriVelObjectInfo> oldfoodInfos;
    try {
      oldfoodInfos = object.getInfoList();
    } catch (DaoException ignored) {
      // If the value cannot be found, no infoList exist yet.
      oldfoodInfos = CollectionUtils.listOf();
    }
    // syncRelations compares the object's current info list with the new one; a true result marks
    // the object changed.
    if (syncRelations(oldfoodInfos, foodInfoList)) {
      object.setChanged(true);
    }
    // Only the boundary and infos are gathered here; the object itself is gathered by map through
    // the list createObjects returns.
    this.boundaries.add(boundary);
    this.foodInfoEntries.addAll(foodInfoList);
    return object;
  }

  /**
   * Saves in the order Contents, advices, infos, boundaries, objects, then the recognition data
   * and the image with insertOrReplace.
   */
  private void persistAll() {
    this.daoSession.getContentDao().saveInTx(this.foodInfos);
    this.daoSession.getMiriVelAdviceDao().saveInTx(this.advices);
    this.daoSession.getMiriVelObjectInfoDao().saveInTx(this.foodInfoEntries);
    this.daoSession.getMiriVelObjectBoundaryDao().saveInTx(this.boundaries);
    this.daoSession.getMiriVelObjectDao().saveInTx(this.objects);
    this.daoSession.getMiriVelDataDao().insertOrReplace(this.imageRecognition);
    this.daoSession.getCameraImageDao().insertOrReplace(this.imageAsset);
  }

  /**
   * Function to map data to the relevant objects in the json
   * </br>
   * To perform the mapping exact key names have to be used in a strict parent/child structure.
   * The account is taken from the provided data, the resource object from its nested data map.
   *
   * @param data                 {@link Map<String, Object>} to be mapped;
   * @param originDao            not used.
   * @return {@link Account} object the data belongs to.
   */
  @Override
  public Account map(Object data, Void originDao) {
    Map<String, Object> dataMap = (Map<String, Object>) data;
    account = requireAccount(dataMap);
    // From here on every field is read from the nested data map, not from the outer payload that
    // held the account.
    dataMap = RequireUtils.getDataMap(log, dataMap);
    this.imageAsset = findImage(dataMap);
    this.imageRecognition = findOrCreateImageRecognition(this.imageAsset);
    // The account is set on the recognition data whether it was loaded or newly created.
    this.imageRecognition.setAccount(account);
    String orstate = (String) dataMap.get("orstate");
    RequireUtils.checkConditionWithArgs(
      log,
      () -> isValidOrState(orstate),
      true,
      "The data supplied to the mapping does not contain a valid \"orstate\". Data: {}",
      dataMap
    );
    this.imageRecognition.setDataKey(this.imageRecognition.trackChange(this.imageRecognition.getDataKey(), orstate));
    List<MiriVelObject> newObjects = createObjects(this.imageRecognition, dataMap);
    List<MiriVelObject> oldObjects;
    // As for boundaries and infos, objects that cannot be resolved are treated as none.
    try {
      oldObjects = this.imageRecognition.getObjects();
    } catch (DaoException ignored) {
      // If the value cannot be found, no objects exist yet.
      oldObjects = CollectionUtils.listOf();
    }
    if (syncRelations(oldObjects, newObjects)) {
      this.imageRecognition.setChanged(true);
    }
    // The objects are gathered only after the sync, and persistAll then saves them with everything
    // else.
    this.objects.addAll(newObjects);
    persistAll();
    saveAll();
    return account;
  }
}
