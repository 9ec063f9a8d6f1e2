/*
 * Immutable beacon group holding its contents and its user groups, each with contents.
 */
package jp.valnerio.entities.local

data class LocalBeaconGroup(
    val id: Long,
    val name: String,
    val type: String,
    val extraInfo: String,
    val contents: List<LocalContents>,
    val userGroups: List<LocalUserGroup>
)
