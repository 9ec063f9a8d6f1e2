package jp.valnerio.worker.api.beacon

/**
 * Beacon list answer. Read with the snake_case policy, so fields need no annotations.
 */
data class ResponseBody(
    val status: String,
    val message: String?,
    val data: ResponseData?
)
