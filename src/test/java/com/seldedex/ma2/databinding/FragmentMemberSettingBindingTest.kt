/*
 * Exercises two ways of creating generated bindings: inflate with an unattached parent, and
 * DataBindingUtil.setContentView on an activity. Both check that the binding's fields are the same
 * views found by id in the bound tree.
 */
package com.seldedex.ma2.databinding

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentMemberSettingBindingTest {
    /**
     * A themed inflater lets the layout resolve theme attributes without an activity.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun inflateBindsTheViewsOfItsLayoutThroughTheMapper() {
        // As MemberSettingFragment.onCreateView does.
        val binding = FragmentMemberSettingBinding.inflate(inflater, FrameLayout(inflater.context), false)

        assertTrue(binding is FragmentMemberSettingBindingImpl)
        assertSame(binding.root.findViewById(R.id.app_bar_layout), binding.appBarLayout)
        assertSame(binding.root.findViewById(R.id.tool_bar), binding.toolBar)
        assertSame(binding.root.findViewById(R.id.setting_listview), binding.settingListview)
        // Once bound, the root no longer carries the mapper's layout tag.
        assertNull(binding.root.tag)
        // A fresh binding has pending bindings. They run only once the main looper is idled.
        assertTrue(binding.hasPendingBindings())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(binding.hasPendingBindings())
        // Calling bind on a root that is already bound returns the existing binding, not a new
        // one.
        assertSame(binding, FragmentMemberSettingBinding.bind(binding.root))
    }

    @Test
    fun setContentViewBindsTheLayoutSetInTheActivity() {
        // As PrecautionsActivity.onCreate does.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = DataBindingUtil.setContentView<CustomActivityPrecautionsBinding>(activity, R.layout.custom_activity_precautions)

        // setContentView places the layout directly under the activity's content frame.
        assertSame(activity.findViewById<View>(android.R.id.content), binding.root.parent)
        assertSame(activity.findViewById(R.id.fragment_precautions_container), binding.fragmentPrecautionsContainer)
    }
}
