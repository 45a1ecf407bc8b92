/*
 * Converts plant pod DTOs into database entities and their child rows. Each of the three public
 * list conversions builds a new pod per DTO via mapPlantPodBase and pairs it with one kind of
 * child list, upcoming tips, actual tips or phase images, whose items point back to that pod. The
 * conversions do no validation of their own. filterValidPods is the separate step that drops bad
 * tips and images and then whole pods. Throughout, an empty string or Int.MIN_VALUE marks a value
 * as missing.
 */
package com.telvivel.welvirix.app.services.rest.mapping

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantActualTip
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPhaseImage
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantPod
import com.telvivel.welvirix.app.model.dao.DalnoMexPlantUpcomingTip
import com.telvivel.welvirix.app.services.rest.data.DalnoMexPlantPodDto

// Maps DalnoMexPlantPodDto objects to database entities.

fun List<DalnoMexPlantPodDto>.toPodsWithUpcomingTips(
    haId: String,
    account: Account
): List<Pair<DalnoMexPlantPod, List<DalnoMexPlantUpcomingTip>>> {
    // Output keeps input order, one pair per DTO; calling two of these conversions on the same
    // list creates two distinct pod objects for each DTO.
    return map { dto ->
        val plantPod = mapPlantPodBase(dto, haId, account)
        plantPod to dto.mapUpcomingTips(plantPod)
    }
}

fun List<DalnoMexPlantPodDto>.toPodsWithActualTips(
    haId: String,
    account: Account
): List<Pair<DalnoMexPlantPod, List<DalnoMexPlantActualTip>>> {
    return map { dto ->
        val plantPod = mapPlantPodBase(dto, haId, account)
        plantPod to dto.mapActualTips(plantPod)
    }
}

fun List<DalnoMexPlantPodDto>.toPodsWithPhaseImages(
    haId: String,
    account: Account
): List<Pair<DalnoMexPlantPod, List<DalnoMexPlantPhaseImage>>> {
    return map { dto ->
        val plantPod = mapPlantPodBase(dto, haId, account)
        plantPod to dto.mapPlantPhaseImages(plantPod)
    }
}

/**
 * Returns copies and leaves the input list unchanged; the result can be shorter than the input or
 * empty.
 */
fun List<DalnoMexPlantPodDto>.filterValidPods(): List<DalnoMexPlantPodDto> {
    return removeInvalidPods()
}

/**
 * Never looks up an existing pod, so each call yields a new, unsaved entity that carries the given
 * account and haId.
 */
private fun mapPlantPodBase(
    dto: DalnoMexPlantPodDto,
    haId: String,
    account: Account
): DalnoMexPlantPod {
    val plantPod = DalnoMexPlantPod()
    plantPod.account = account
    plantPod.podKey = dto.capId
    plantPod.index = dto.podId
    plantPod.commonName = dto.plantId
    plantPod.description = dto.plantName
    plantPod.latinName = dto.plantImageUrl
    plantPod.lightLevel = dto.plantPhases.germination
    plantPod.waterLevel = dto.lifespan
    plantPod.temperature = dto.plantPhases.growing
    plantPod.humidity = dto.plantPhases.adult
    plantPod.growthWeeks = dto.daysPlanted
    plantPod.harvestDays = dto.daysUntilHarvest
    // Only the MICROGREEN tray type gives true; every other tray type gives false.
    plantPod.active = dto.trayType == DalnoMexPlantPodDto.TrayType.MICROGREEN
    plantPod.name = haId
    return plantPod
}

fun DalnoMexPlantPodDto.mapUpcomingTips(
    plantPod: DalnoMexPlantPod
): List<DalnoMexPlantUpcomingTip> {
    val result = mutableListOf<DalnoMexPlantUpcomingTip>()
    // An empty upcomingTips list gives an empty result; tip order is kept, and every tip gets a
    // key built from this pod and its tipId.
    upcomingTips.forEach { tipDto ->
        val tip = DalnoMexPlantUpcomingTip()
        tip.primaryKey = DalnoMexPlantUpcomingTip.buildTipKey(plantPod, tipDto.tipId)
        tip.category = tipDto.tipId
        tip.locale = tipDto.title
        tip.title = tipDto.description
        tip.position = tipDto.fireDay
        tip.priority = tipDto.fireEndDay
        tip.summary = tipDto.tipIcon
        tip.description = tipDto.type
        tip.imageUrl = tipDto.imgUrl
        tip.plant = plantPod
        result.add(tip)
    }
    return result
}

fun DalnoMexPlantPodDto.mapActualTips(
    plantPod: DalnoMexPlantPod
): List<DalnoMexPlantActualTip> {
    val result = mutableListOf<DalnoMexPlantActualTip>()
    actualTips.forEach { tipDto ->
        val tip = DalnoMexPlantActualTip()
        tip.tipId = DalnoMexPlantActualTip.buildTipKey(plantPod, tipDto.tipId)
        tip.title = tipDto.tipId
        tip.content = tipDto.title
        tip.imageUrl = tipDto.description
        tip.sortOrder = tipDto.fireDay
        tip.priority = tipDto.fireEndDay
        tip.category = tipDto.tipIcon
        tip.language = tipDto.type
        tip.source = tipDto.imgUrl
        tip.plant = plantPod
        result.add(tip)
    }
    return result
}

fun DalnoMexPlantPodDto.mapPlantPhaseImages(
    plantPod: DalnoMexPlantPod
): List<DalnoMexPlantPhaseImage> {
    val result = mutableListOf<DalnoMexPlantPhaseImage>()
    plantPhaseImages.forEach { imgDto ->
        val img = DalnoMexPlantPhaseImage()
        // startingDay feeds both the key and index, so two images with the same starting day are
        // built from the same pair of inputs.
        img.phaseKey = DalnoMexPlantPhaseImage.buildKey(plantPod, imgDto.startingDay)
        img.index = imgDto.startingDay
        img.pod = plantPod
        img.imageName = imgDto.imgUrl
        result.add(img)
    }
    return result
}

private fun List<DalnoMexPlantPodDto>.removeInvalidPods(): List<DalnoMexPlantPodDto> {
    // Entries are cleaned first so one bad tip or image doesn't sink a pod. For example, a pod
    // with three phase images, one with an empty imgUrl, keeps two and stays valid; if all three
    // are bad, the list becomes empty and the pod is dropped.
    val validPods = map { filterValidEntries(it) }.filter { it.isValidPod() }
    return validPods
}

private fun isValidPhaseImage(image: DalnoMexPlantPodDto.PlantPhaseImageDto): Boolean {
    return image.startingDay != Int.MIN_VALUE &&
            image.imgUrl != ""
}

/**
 * Description, tipIcon and imgUrl are not checked, so tips with those empty still pass.
 */
private fun isValidTip(tip: DalnoMexPlantPodDto.PlantTipDto): Boolean {
    return tip.tipId != "" &&
            tip.title != "" &&
            tip.type != "" &&
            tip.fireDay != Int.MIN_VALUE &&
            tip.fireEndDay != Int.MIN_VALUE
}

/**
 * copy replaces only the three child lists; all scalar pod fields pass through untouched for
 * isValidPod to judge.
 */
private fun filterValidEntries(pod: DalnoMexPlantPodDto): DalnoMexPlantPodDto {
    val validPhaseImages = pod.plantPhaseImages.filter { isValidPhaseImage(it) }
    val validActualTips = pod.actualTips.filter { isValidTip(it) }
    val validUpcomingTips = pod.upcomingTips.filter { isValidTip(it) }
    return pod.copy(
        plantPhaseImages = validPhaseImages,
        actualTips = validActualTips,
        upcomingTips = validUpcomingTips
    )
}

/**
 * Also callable on unfiltered DTOs, where one invalid phase image or actual tip fails the whole
 * pod while upcoming tips are never checked. After filterValidEntries the two all... checks always
 * pass, and only the scalar fields and a non-empty image list decide.
 */
fun DalnoMexPlantPodDto.isValidPod(): Boolean {
    return podId != Int.MIN_VALUE &&
            capId != "" &&
            plantId != "" &&
            plantName != "" &&
            plantImageUrl != "" &&
            daysPlanted != Int.MIN_VALUE &&
            daysUntilHarvest != Int.MIN_VALUE &&
            lifespan != Int.MIN_VALUE &&
            plantImageUrl != "" &&
            plantPhases.germination != Int.MIN_VALUE &&
            plantPhases.growing != Int.MIN_VALUE &&
            plantPhases.adult != Int.MIN_VALUE &&
            plantPhaseImages.isNotEmpty() &&
            allPhaseImagesValid(plantPhaseImages) &&
            allTipsValid(actualTips)
}

private fun allPhaseImagesValid(images: List<DalnoMexPlantPodDto.PlantPhaseImageDto>): Boolean {
    // The empty branch gives the same result as all() on an empty list; an empty image list is
    // instead rejected by isNotEmpty in isValidPod.
    return if (images.isEmpty()) true else images.all { isValidPhaseImage(it) }
}

private fun allTipsValid(tips: List<DalnoMexPlantPodDto.PlantTipDto>): Boolean {
    return if (tips.isEmpty()) true else tips.all { isValidTip(it) }
}
