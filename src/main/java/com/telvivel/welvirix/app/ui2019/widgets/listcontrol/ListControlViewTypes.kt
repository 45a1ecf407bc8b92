package com.telvivel.welvirix.app.ui2019.widgets.listcontrol

/**
 * The two values only need to differ from each other. onCreateViewHolder throws for any other view
 * type.
 */
internal object ListControlViewTypes {

    /**
     * Default item view type.
     *
     * note: will and must be always used
     */
    const val ITEM_VIEW_TYPE = 420

    /**
     * Separate view type is needed to extend the current view holder type list by specific type.
     *
     * This view type is used to render a tailing item after specific item to be rendered with [ITEM_VIEW_TYPE].
     */
    const val TAILING_VIEW_TYPE = 840
}
