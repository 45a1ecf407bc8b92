/*
 * Picks an icon drawable for a dish feature from its keywords. The keywords are ranked, and the
 * icon key for the best one is looked up. If that lookup yields no icon, the next-ranked keyword
 * is tried. Once no keywords remain, it falls back to the default icon key.
 */
package com.telvivel.welvirix.app.hcpersist.talsalia.usecases

import android.graphics.drawable.Drawable
import com.telvivel.welvirix.app.hcpersist.featureassetkeywords.usecases.GetFeatureKeyKeywordsUC
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import rx.Observable

class GetFeatureKeyIconForDishesUCImpl(private val getFeatureKeyKeywordsUC: GetFeatureKeyKeywordsUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC) : FeatureIconUC {

    /**
     * A null keyword list from execute goes straight to the default drawable.
     */
    override fun getIcon(haId: String, key: String): Observable<Drawable> =
        getFeatureKeyKeywordsUC.execute(haId, key)?.let { getDrawableForKeywords(haId, it) } ?: getDefaultDrawable(haId)

    private fun getDrawableForKeywords(haId: String, keywords: List<String>): Observable<Drawable> =
        if (keywords.isNotEmpty()) {
            val bestCookingKeyword = determineKeyword(keywords)
            // Each retry removes the keyword it just tried, so the list shrinks by one per step.
            // The recursion ends at the empty list, which leads to the default drawable.
            getFeatureKeyIconUC.executeRx(haId, bestCookingKeyword.toKeywordIconKey(), null, false).flatMap { icon ->
                // No icon for this keyword: retry with the remaining ones.
                if (icon != null) icon.toObservable() else getDrawableForKeywords(haId, keywords - bestCookingKeyword)
            }
        } else getDefaultDrawable(haId)

    private fun getDefaultDrawable(haId: String): Observable<Drawable> {
        val defaultCookingKeyword = "Default".toKeywordIconKey()
        // The default key is passed both as the key and as its own fallback.
        return getFeatureKeyIconUC.executeRx(haId, defaultCookingKeyword, defaultCookingKeyword)
    }

    // Known cooking keywords first, in their list order; unknown ones after, alphabetically.
    private fun determineKeyword(keywords: List<String>): String =
        keywords
            .takeIf { it.isNotEmpty() }
            ?.sortedWith(compareBy(
                { cookingKeywords.indexOf(it).let { if (it < 0) cookingKeywords.size else it } },
                { it }
            ))?.first() ?: "Default"

    /**
     * "Pasta" becomes "Keyword.Cooking.Dishes.Pasta".
     */
    private fun String.toKeywordIconKey() = ICON_KEY_COOKING_DISHES + "." + this

    companion object {
        private const val ICON_KEY_COOKING_DISHES = "Keyword.Cooking.Dishes"
    }

}
