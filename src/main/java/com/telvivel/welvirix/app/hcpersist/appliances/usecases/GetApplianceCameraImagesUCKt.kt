/*
 * Reduces each emitted image list to one entry per positionValue, keeping the entry with the
 * greatest createdTime in each group.
 */
package com.telvivel.welvirix.app.hcpersist.appliances.usecases

import rx.Observable

internal fun Observable<List<GetApplianceCameraImagesUC.ImageData>>.groupLatestPerName(): Observable<List<GetApplianceCameraImagesUC.ImageData>> =
  this.map { dataList ->
    dataList.groupBy { it.positionValue }
      .mapValues { (_, values) -> values.maxByOrNull { it.createdTime } }
      .values
      .filterNotNull()
  }
