/*
 * Shape of the pushed JSON: one content with id, links, title, message, image and thumbnail rect,
 * plus the user group id.
 */
package jp.valnerio.manager.notification

/**
 * Content pushed by the SDK server under the FCM data key "valnerio", as JSON.
 */
data class RemotePushModel(
    val content: Content,
    val userGroupId: Long
) {
    data class Content(
        val id: Long,
        val url: String,
        val richUrl: String,
        val title: String,
        val msg: String,
        val imgUrl: String,
        val thumbnailRect: String
    )
}
