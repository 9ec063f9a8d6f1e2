/*
 * A user group within group groupId, carrying its own contents.
 */
package jp.valnerio.entities.local

data class LocalUserGroup(
    val id: Long,
    val name: String,
    val extraInfo: String,
    val groupId: Long,
    val contents: List<LocalContents>
)
