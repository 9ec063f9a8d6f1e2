/*
 * Gives a fragment its host activity's view-model store, so view models are scoped to the
 * activity.
 */
package life.nafco.ui.tabs.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer (
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
