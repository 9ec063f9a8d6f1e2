/*
 * Shows the member settings screen: a toolbar with an up button, and a fixed four-row list whose
 * row position decides both the title shown and the action taken on tap. The first three rows send
 * an analytics event, then ask MemberInfoManager to load member information with the stored API
 * token. When the load succeeds, Router opens the matching editing screen; when it fails, an error
 * dialog leads to a forced logout. The fourth row asks for confirmation before logging out. Every
 * logout clears the session through Util and returns to the top screen, but only a confirmed user
 * logout records the DoneLogout event.
 */
package life.nafco.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentMemberSettingBinding
import life.nafco.DialogUtil
import life.nafco.MemberInfoManager
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util

class MemberSettingFragment : Fragment() {

    private lateinit var binding: FragmentMemberSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is assigned here and read later by onViewCreated, so reading it before
        // onCreateView runs would throw because it is lateinit.
        binding = FragmentMemberSettingBinding.inflate(inflater, container, false)

        (activity as AppCompatActivity).let { activity ->
            binding.toolBar.let {
                it.title = getString(R.string.member_setting_title)
                it.setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, activity.theme))
                // Making the toolbar the support action bar routes the up arrow's click to
                // onOptionsItemSelected as android.R.id.home.
                activity.setSupportActionBar(it)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity.supportActionBar?.setDisplayShowHomeEnabled(true)
                // The icon is null-checked, and the tint is applied after home-as-up has been
                // enabled above.
                it.navigationIcon?.setTint(ContextCompat.getColor(requireContext(),R.color.nafco_main_text_color))
            }
        }

        // Without this call the fragment would not receive onOptionsItemSelected, and the up arrow
        // would not close the screen.
        setHasOptionsMenu(true)

        return binding.root
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 設定一覧
        binding.settingListview.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The divider takes its orientation from a fresh LinearLayoutManager, which defaults to
        // vertical and so matches the list's own layout manager.
        val divider = DividerItemDecoration(binding.settingListview.context, LinearLayoutManager(requireContext()).orientation)
        binding.settingListview.addItemDecoration(divider)

        binding.settingListview.adapter = object: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.rowdata_member_setting, parent, false)

                val holder = MemberSettingItem(view).also {
                    // The position is read when the click happens, not when the holder is created,
                    // so a recycled holder acts on its current row. Any position outside 0..3,
                    // such as NO_POSITION (-1) while layout is pending, falls into else and does
                    // nothing.
                    it.itemView.setOnClickListener { _: View? ->
                        when(it.adapterPosition) {

                            // 会員基本情報設定
                            0 -> {
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapMemberInformationChange())
                                // The first three rows differ only in their analytics event and
                                // success callback; all of them share onMemberInfoFail.
                                MemberInfoManager.instance().processInformation(
                                    requireContext(),
                                    PreferencesManager(requireContext()).apiToken,
                                    ::onMemberInfoSuccess,
                                    ::onMemberInfoFail
                                )
                            }

                            // メールアドレス設定
                            1 -> {
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapEmailAddressChange())
                                MemberInfoManager.instance().processInformation(
                                    requireContext(),
                                    PreferencesManager(requireContext()).apiToken,
                                    ::onMemberInfoSuccessEmail,
                                    ::onMemberInfoFail
                                )
                            }

                            // パスワードを変更
                            2 -> {
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapPasswordChange())
                                MemberInfoManager.instance().processInformation(
                                    requireContext(),
                                    PreferencesManager(requireContext()).apiToken,
                                    ::onMemberInfoSuccessPass,
                                    ::onMemberInfoFail
                                )
                            }

                            // ログアウト
                            3 -> {
                                // TapLogOut is sent only if the user presses the positive button;
                                // the negative button just dismisses the dialog.
                                AlertDialog.Builder(requireContext())
                                    .setMessage(R.string.dialog_logout)
                                    .setPositiveButton(R.string.positive_button_text) { _, _ ->
                                        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapLogOut())
                                        // Passing true marks the logout as user-initiated, so
                                        // processLogout also records DoneLogout.
                                        processLogout(true)
                                    }.setNegativeButton(R.string.negative_button_text) { dialog, _ ->
                                        dialog.dismiss()
                                    }.show()
                            }

                            else -> {}
                        }
                    }
                }
                return holder
            }
            // 表示データとの紐付け
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The cast succeeds because onCreateViewHolder builds only MemberSettingItem
                // holders.
                holder as MemberSettingItem
                // The titles must stay in the same order as the click branches in
                // onCreateViewHolder, or a row would show one label and run another row's action.
                holder.textTitle.text = when(position) {
                    0 -> getString(R.string.member_setting_change)
                    1 -> getString(R.string.member_setting_mail)
                    2 -> getString(R.string.member_setting_password)
                    3 -> getString(R.string.member_setting_logout)
                    else -> ""
                }
            }
            // 表示データの数を指定
            override fun getItemCount(): Int {
                // The fixed count of 4 matches the positions 0 to 3 handled by the binder and the
                // click handler.
                return 4
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing the host activity closes this screen, and the super result is still
            // returned.
            activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // 設定一覧の1行
    class MemberSettingItem (itemView : View) : RecyclerView.ViewHolder(itemView) {

        // 項目名
        val textTitle = itemView.findViewById<TextView>(R.id.text_title)
    }

    // ログアウト処理
    private fun processLogout(isPurposeful: Boolean) {
        // The session is cleared before the analytics event is sent and before navigation.
        Util.logout(requireContext())

        // ログアウトボタンをタップしてのログアウトの場合(不正な操作を検知してのログアウトでない場合)
        if (isPurposeful) {
            // On the failure path (isPurposeful false) this event is skipped.
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.DoneLogout())
        }

        // ログアウト後、トップ画面に遷移する
        Router.startTop(requireActivity())
    }

    // 会員基本情報設定
    fun onMemberInfoSuccess(manager: MemberInfoManager) {
        // Opens the info registration screen with false and the email taken from the response that
        // was just loaded.
        Router.startMemberInfoRegisterView(
            requireActivity(), false, manager.informationResponse!!.email
        )
    }

    // 認証エラー発生
    fun onMemberInfoFail(throwable: Throwable) {
        // Every throwable is reported as an authentication error, and pressing OK logs out with
        // isPurposeful set to false.
        DialogUtil().showOKDialog(requireActivity(), getString(R.string.auth_error)) { _ , _ ->
            processLogout(false)
        }
    }

    // メールアドレス設定
    fun onMemberInfoSuccessEmail(manager: MemberInfoManager) {
        // Here the load only gates navigation: the mail address screen receives only the activity.
        Router.startMailAddress(
            requireActivity()
        )
    }

    // パスワード変更
    fun onMemberInfoSuccessPass(manager: MemberInfoManager) {
        Router.startPassword(
            requireActivity()
        )
    }
}
