/*
 * Chooses which learning dishwasher readings to use: the current levels or one of three proposals,
 * each naming the status keys for cleaning, drying and duration level.
 */
package com.telvivel.welvirix.app.ui2019.widgets.learningdishwasher

/**
 * Keys of each constant differ only in the segment after LearningDishwasher, so a new source needs
 * all three keys filled in consistently.
 */
enum class ValueSource(val cleaningKey: String, val dryingKey: String, val durationKey: String) {

    /**
     * CURRENT is the source LearningDishwasherDataSource uses by default when callers give none.
     */
    CURRENT(
        cleaningKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Current.CleaningLevel",
        dryingKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Current.DryingLevel",
        durationKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Current.DurationLevel"
    ),
    MAIN(
        cleaningKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.CleaningLevel",
        dryingKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DryingLevel",
        durationKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Main.DurationLevel"
    ),
    ECO(
        cleaningKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.CleaningLevel",
        dryingKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DryingLevel",
        durationKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Eco.DurationLevel"
    ),
    SPEED(
        cleaningKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.CleaningLevel",
        dryingKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DryingLevel",
        durationKey = "Dishcare.Dishwasher.Status.LearningDishwasher.Proposal.Speed.DurationLevel"
    )
}
