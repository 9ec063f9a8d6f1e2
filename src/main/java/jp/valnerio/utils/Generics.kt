/*
 * Two inline helpers run a lambda only when a nullable argument is non-null; letWith returns null
 * when it is null.
 */
package jp.valnerio.utils

inline fun <T : Any> ensureNotNull(value: T?, f: (T) -> Unit) {
    if (value != null) f(value)
}

inline fun <T1: Any, T2: Any, R> T1.letWith(other: T2?, crossinline action: (T1, T2) -> R): R? {
    return other?.let { o -> action.invoke(this, o) }
}
