package com.garreria.melanin.views.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.MainMenuBinding
import com.garreria.melanin.sendbirdChat.ChatListFragment
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.fragment.HomeFragment
import com.garreria.melanin.views.home.fragment.LikeFragment
import com.garreria.melanin.views.home.fragment.ProfileFragment
import com.sendbird.android.GroupChannel

/**
 * Hosts the four tabs: 1 discover, 2 likes, 3 chats, 4 profile. The menu items carry these
 * numbers as their tags, and the is_from extra (an Int from the app's screens, a String from
 * pushes and the splash) picks the tab to open with.
 */
class HomeActivity : BaseActivity<DiscoverViewModel, MainMenuBinding>() {

    override val viewModelClass = DiscoverViewModel::class
    override val layoutId: Int
        get() = R.layout.activity_home

    override fun setupUi() {
        with(binding) {
            listOf(
                homeNavPrimary, starNavPrimary, chatNavPrimary, profileNavPrimary,
                homeNavSecondary, starNavSecondary, chatNavSecondary, profileNavSecondary
            ).forEach { item -> item.root.setOnClickListener { onMenuClick(it) } }
        }
        showTab(intent.extras?.get("is_from")?.toString()?.toIntOrNull() ?: 1)
        updateUnreadStatus()
    }

    fun onMenuClick(view: View) {
        showTab(view.tag.toString().toInt())
    }

    private fun showTab(level: Int) {
        val fragment: Fragment = when (level) {
            2 -> LikeFragment()
            3 -> ChatListFragment()
            4 -> ProfileFragment()
            else -> HomeFragment()
        }
        binding.setLevel(level)
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    /**
     * Marks the chat items when any of my channels has unread messages.
     */
    fun updateUnreadStatus() {
        GroupChannel.createMyGroupChannelListQuery().next { list, e ->
            if (e == null) {
                binding.setVisible(list.orEmpty().any { it.unreadMessageCount > 0 })
            }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, HomeActivity::class.java)
    }
}
