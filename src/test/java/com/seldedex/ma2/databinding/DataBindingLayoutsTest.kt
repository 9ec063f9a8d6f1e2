/*
 * Checks, by reflection over a fixed list of layout names, that each data-binding layout inflates
 * with the mapper's root tag. It also checks that the layout binds to a generated Impl whose
 * public view fields are all set. A layout name becomes a class name by capitalising each
 * underscore-separated word and appending Binding.
 */
package com.seldedex.ma2.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import android.view.View
import androidx.databinding.ViewDataBinding
import com.seldedex.ma2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {

    /**
     * Each data-binding layout carries the root tag the mapper checks, and its binding class binds it through
     * DataBindingUtil and the mapper to its Impl, which finds every view its base class names.
     */
    @Test
    fun eachDataBindingLayoutBindsAllItsViews() {
        // Inflated under the app theme so the layouts' theme attributes resolve outside an
        // activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        for (layout in LAYOUTS) {
            // For example, fragment_na_webview becomes FragmentNaWebviewBinding and activity_top
            // becomes ActivityTopBinding.
            val name = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            // Reads the id from the R.layout field of that name. A layout missing from resources
            // throws NoSuchFieldException.
            val id = R.layout::class.java.getField(layout).getInt(null)
            // Plain inflation with no binding involved, so the tag checked next comes from the
            // inflated layout itself.
            val root = inflater.inflate(id, null, false)
            assertEquals(layout, "layout/${layout}_0", root.tag)

            val base = Class.forName("com.seldedex.ma2.databinding.$name")
            // The base class's static bind(View) is invoked with a null receiver. The next
            // assertion requires it to return the Impl subclass.
            val impl = base.getMethod("bind", View::class.java).invoke(null, root) as ViewDataBinding
            assertEquals(layout, "com.seldedex.ma2.databinding.${name}Impl", impl.javaClass.name)
            assertSame(layout, root, impl.root)
            // Only public instance fields are checked, and they are the view references. A null
            // field means the Impl did not find a view that its base class names.
            for (field in base.declaredFields) {
                if (Modifier.isPublic(field.modifiers) && !Modifier.isStatic(field.modifiers)) {
                    assertNotNull("$layout: ${field.name}", field.get(impl))
                }
            }
        }
    }

    private companion object {
        /**
         * A data-binding layout missing from this list is never checked.
         */
        val LAYOUTS = listOf(
            "activity_auth_code_input", "activity_auth_code_publication", "activity_barcode_capture",
            "activity_card_info_input", "activity_detail", "activity_login", "activity_mail_address",
            "activity_mail_address_confirm", "activity_member_info_confirm", "activity_member_info_register",
            "activity_member_setting", "activity_na_web_view", "activity_other_functions", "activity_password",
            "activity_password_confirm", "activity_scan_card", "activity_terms_of_use_custom", "activity_top",
            "activity_web_view", "custom_activity_precautions", "custom_nafco_home", "fragment_auth_code_input",
            "fragment_auth_code_publication", "fragment_campaign_tab", "fragment_card_info_input",
            "fragment_favorite_notice", "fragment_login", "fragment_mail_address", "fragment_mail_address_confirm",
            "fragment_member_info_confirm", "fragment_member_info_register", "fragment_na_webview",
            "fragment_other_functions", "fragment_password", "fragment_password_confirm", "fragment_precautions", "fragment_scan_card",
            "fragment_terms_of_use_custom", "fragment_top_custom", "fragment_web_view",
        )
    }
}
