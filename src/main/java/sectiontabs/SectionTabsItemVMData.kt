/*
 * State of one section tab: id, name, enabled flag, badge count.
 */
package sectiontabs

data class SectionTabsItemVMData(
    val identifier: String,
    val name:String?,
    val enabled: Boolean,
    val badgeCount: Int?
)
