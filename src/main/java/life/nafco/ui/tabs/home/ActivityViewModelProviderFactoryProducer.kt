/*
 * Hands a fragment the view-model factory of its host activity; requireActivity throws if the
 * fragment is detached.
 */
package life.nafco.ui.tabs.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryProducer (
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
