/*
 * Activity that only hosts MemberInfoRegisterFragment, placing it in the container view of its
 * data-binding layout.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityMemberInfoRegisterBinding
import life.nafco.R

class MemberInfoRegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMemberInfoRegisterBinding
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_member_info_register)
        // This runs only on the first onCreate, so a fragment the system restored is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // Using replace rather than add means the container never holds more than this one
                // fragment.
                replace(binding.fragmentMemberInfoRegisterContainer.id, MemberInfoRegisterFragment())
                commit()
            }
        }

    }
}
