/*
 * Hosts OtherFunctionsFragment: it inflates the activity layout through data binding, then puts a
 * new fragment into the container view each time the activity is created.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityOtherFunctionsBinding
import life.nafco.R

internal class OtherFunctionsActivity :
    AppCompatActivity() {

    private lateinit var binding: ActivityOtherFunctionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_other_functions)

        // Using replace rather than add leaves only one fragment in the container, even if one is
        // already there.
        supportFragmentManager.beginTransaction().apply {
            replace(binding.fragmentOtherFunctionsContainer.id, OtherFunctionsFragment())
            commit()
        }
    }
}
