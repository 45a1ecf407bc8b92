/*
 * Finds a stored wiki tip in the current account by tipId and maps it, or returns null when there
 * is no account or no match.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.myGarden.plantdetails.sources

import app.dalnomex.DalnoMexWikiTipMapper
import app.wiki.model.DDalnoMexWikiTip as WikiTip
import com.telvivel.welvirix.app.hcpersist.account.sources.AccountSource

class DalnoMexWikiTipLocalSourceImpl(
    private val accountSource: AccountSource,
    private val dalnoMexWikiTipMapper: DalnoMexWikiTipMapper
) : DalnoMexWikiTipSource {
    override fun getTip(tipId: String): WikiTip? {
        val account = accountSource.getAccount()
        // Null entries are skipped, and if several tips share a tipId the first in the list is
        // used.
        val tip = account?.dalnoMexWikiTips()?.filterNotNull()?.firstOrNull { tipId == it.tipId }
        return tip?.let(dalnoMexWikiTipMapper::map)
    }
}
