package life.nafco.ui.tabs.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.databinding.FragmentFavoriteNoticeBinding
import life.nafco.R

/**
 * お気に入り店舗の登録案内。ホームの上に重ねて表示し、ボタンで店舗タブへ移る。
 */
class FavoriteNoticeFragment : Fragment() {

    private lateinit var binding: FragmentFavoriteNoticeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentFavoriteNoticeBinding.inflate(inflater, container, false)
        binding.toolBar.title = getString(R.string.other_functions_favorite_stores)
        binding.toolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        binding.toolBar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.goSearchFavoriteUpper.setOnClickListener { goSearchFavorite() }
        binding.goSearchFavoriteLower.setOnClickListener { goSearchFavorite() }
    }

    private fun goSearchFavorite() {
        parentFragmentManager.popBackStack()
        (activity as MainActivity).activeBottomNavigation(3)
    }
}
