/*
 * Supplies AppAuth browser matchers for a fixed set of browser packages, each tied to a package
 * name and a signature hash and accepting any version. Most getters return two matchers per
 * browser, one with the custom-tab flag set and one without, so the browser matches whether it is
 * used as a custom tab or standalone. The Tor getter returns a single custom-tab matcher rather
 * than a list. Each call builds new matcher objects.
 */
package com.telvivel.welvirix.app.utils

import net.openid.appauth.browser.VersionRange
import net.openid.appauth.browser.VersionedBrowserMatcher

object KnownCustomTabBrowsers {

    /**
     * Package names must equal the installed app's package exactly for a matcher to apply.
     */
    private const val BAIDU_BROWSER_PACKAGE = "com.baidu.browser.apps"

    private const val QIHOO_BROWSER_PACKAGE = "com.qihoo.browser"

    private const val TENCENT_BROWSER_PACKAGE = "com.tencent.mtt"

    private const val SOGOU_BROWSER_PACKAGE = "sogou.mobile.explorer"

    private const val TOR_BROWSER_PACKAGE = "org.torproject.torbrowser"

    private const val UC_BROWSER_PACKAGE = "com.UCMobile"

    private const val YANDEX_SEARCH_PACKAGE = "ru.yandex.searchplugin"

    /**
     * Signature hashes must equal the hash AppAuth derives from the installed package's signing
     * certificates, so a browser signed with other keys does not match.
     */
    private const val TOR_SIGNATURE = "Ahv0Dsa6LAqeNLm8V2_D1Uu7eDCmi0ksBs9yUzDYQMueIP-mnnEBB4C-smlrfvuDUi3MPjt6h4nwX2HpDdgNRA=="

    private const val BAIDU_SIGNATURE = "uYQswbPJiTrjI4o4Q4FxPfOSnOmUP_IsEJ-ceX6FRUG8ZvZEKvybyaJQr7LJSoQlwWvfQK46EKlvojm_oK3HOw=="

    private const val QIHOO_SIGNATURE = "xL3A_mPf7CRfwAQR317m7mlmXPox5jnrBBUutnvVNqYYaWfuIhrgo466HNEXcMXmS_4KZTfl5ckjfEhiHBv8Ig=="

    private const val TENCENT_SIGNATURE = "2W_crfGshf9Jjpm_aS9gtUosisb-9FG25v0ubVUhH0ocQvdMBekdAqSMR-kOKlsIwUvpSR7qMmA03SZeFsxY0A=="

    private const val SOGOU_SIGNATURE = "4CgO23jH8XgRUG6Yz0gqzroHgVd08924QIe8PFT1krD_wPPS7phG6k0S2Nf5OoLdnp2ijIYJ_FLoDeD_zQELVA=="

    private const val UC_SIGNATURE = "qKZyscMGGsrgs9NlOC9kvsNrYysxJc0i1qIiYZ76uORW67l3sJmKzidQD_fR3VUDhPqMc9pbgDsZEw6lLNdJiA=="

    private const val YANDEX_SIGNATURE = "V1Z-Lc47LNiXX6-rL5aAed7Hp0gOzuEJox2rAGdoTfHVuZuxs6K3CfG4EOadON3p9Lp6e-aRAq3D0mJyn9ka-A=="

    fun getBaiduBrowsers() = listOf(
        VersionedBrowserMatcher(BAIDU_BROWSER_PACKAGE, BAIDU_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(BAIDU_BROWSER_PACKAGE, BAIDU_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

    fun getQihooBrowsers() = listOf(
        VersionedBrowserMatcher(QIHOO_BROWSER_PACKAGE, QIHOO_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(QIHOO_BROWSER_PACKAGE, QIHOO_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

    fun getTencentBrowsers() = listOf(
        VersionedBrowserMatcher(TENCENT_BROWSER_PACKAGE, TENCENT_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(TENCENT_BROWSER_PACKAGE, TENCENT_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

    fun getSogouBrowsers() = listOf(
        VersionedBrowserMatcher(SOGOU_BROWSER_PACKAGE, SOGOU_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(SOGOU_BROWSER_PACKAGE, SOGOU_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

    /**
     * Only the custom-tab variant is given here, so Tor used as a standalone browser does not
     * match this matcher.
     */
    fun getTorBrowser() =
        VersionedBrowserMatcher(TOR_BROWSER_PACKAGE, TOR_SIGNATURE, true, VersionRange.ANY_VERSION)

    fun getUcBrowsers() = listOf(
        VersionedBrowserMatcher(UC_BROWSER_PACKAGE, UC_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(UC_BROWSER_PACKAGE, UC_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

    fun getYandexBrowsers() = listOf(
        VersionedBrowserMatcher(YANDEX_SEARCH_PACKAGE, YANDEX_SIGNATURE, true, VersionRange.ANY_VERSION),
        VersionedBrowserMatcher(YANDEX_SEARCH_PACKAGE, YANDEX_SIGNATURE, false, VersionRange.ANY_VERSION)
    )

}
