/*
 * Lets a plain Kotlin function be registered as a lifecycle Observer, calling that function for
 * each value delivered to it.
 */
package life.nafco.ui.tabs.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Exposes the wrapped function so that equals and hashCode can compare adapters by it.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(p1: T) {
        function(p1)
    }

    // Adapters wrapping the same function are treated as the same observer
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
