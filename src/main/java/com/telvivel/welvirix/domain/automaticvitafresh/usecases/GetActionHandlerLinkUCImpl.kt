/*
 * Turns the first other-asset entry under a fixed refrigeration feature key for the haId into a
 * URL by passing its data, an article id, to the article URL mapper.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import app.articles.ArticleUrlMapper
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC

/**
 * Retrieves the resource path of the "Action Handler"
 * The resource to use is "Feature.Refrigeration.AutomatedVF.ActionHandlerLink".
 */
class GetActionHandlerLinkUCImpl(
    private val getOtherAssetUC: GetOtherAssetsUC,
    private val getArticleUrlUC: ArticleUrlMapper
) : GetActionHandlerLinkUC {

    override fun getActionHandlerLink(haId: String): String? {
        var url: String? = null
        // An empty asset list or null data leaves url null.
        getOtherAssetUC.execute("Feature.Refrigeration.AutomatedVF.ActionHandlerLink", haId).firstOrNull()?.data?.let { articleId -> url = getArticleUrlUC.mapArticleId(articleId) }
        return url
    }
}
