/*
 * Pairs a program pattern string with the account it belongs to.
 */
package favorite.program

data class DFavoriteProgramBlacklist(
    val programRegex: String,
    val accountPk: String,
)
