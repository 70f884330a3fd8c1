/*
 * Shows two lists on one screen: a paged list of matches fetched through DiscoverViewModel, and a
 * list of recent chat channels driven by GroupChannelListViewModel. Each resume restarts the match
 * list from page zero and starts channel listening, and each pause removes the channel handler.
 * Match pages go from fetchDiscoverListPage into discoverPageLiveData, whose observer appends them
 * to the matches list the adapter reads. isLoading, page and totalCount decide when scrolling asks
 * for another page. Tapping a match opens a chat screen, and swiping a recent chat leaves that
 * channel after a confirmation dialog.
 */
package com.garreria.melanin.sendbirdChat

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.CommonResponse
import com.base.network.model.LikeListResponse
import com.base.network.model.LikelistResponseFields
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseFragment
import com.garreria.melanin.binding.MatchesChatBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.adapter.NewMatchesAdapter

class ChatListFragment : BaseFragment<DiscoverViewModel, MatchesChatBinding>() {

    /**
     * Built on first access, which happens in setup. Its callback refreshes the host's unread
     * indicator only while the activity is alive, and it prints rather than rethrows any
     * exception, such as a failed cast when the host is not a HomeActivity.
     */
    private val chatControllerLazy : kotlin.Lazy<GroupChannelListViewModel> = lazy {
        GroupChannelListViewModel(
            {
                if (!requireActivity().isDestroyed && !requireActivity().isFinishing) {
                    try {
                        (requireActivity() as HomeActivity).updateUnreadStatus()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        )
    }

    private val chatController : GroupChannelListViewModel
        get() {
            return chatControllerLazy.value
        }

    override val layoutId: Int
        get() = R.layout.fragment_send_bird_chat
    override val viewModelClass = DiscoverViewModel::class

    val matches = ArrayList<LikelistResponseFields>()
    /**
     * Assigned only in observeViewModel, so getNewMatchesAdapter throws
     * UninitializedPropertyAccessException if called before setup has run.
     */
    lateinit var matchesAdapter: NewMatchesAdapter
    fun getNewMatchesAdapter() = matchesAdapter
    private var isLoading: Boolean = false
    private var allLoaded = false
    private var totalCount: Int = 0
    /**
     * Overwritten with 0 by beginLoading before any request is sent, so the first page requested
     * is always page 0.
     */
    private var page: Int = 1

    /**
     * Restarts the match list from scratch. Only the progress indicator stays visible until the
     * observer receives a response.
     */
    private fun beginLoading() {
        isLoading = true
        matches.clear()
        totalCount = 0
        // With totalCount and matches both at zero, the scroll check in setupPagination sees no
        // gap and sends no extra request while this first page is pending.
        page = 0

        viewModel.fetchDiscoverListPage(page)
        binding.progressMatch.visibility = View.VISIBLE
        binding.txtNoMatches.visibility = View.GONE
        binding.rvNewMatches.visibility = View.GONE
    }


    private fun observeViewModel() {
        binding.matchesChatViewModel = this

        setupPagination()
        // The adapter holds this same matches list, so the addAll in the observer followed by a
        // notify is enough to show new pages.
        matchesAdapter = NewMatchesAdapter(matches) { pos ->
            viewModel.fetchDiscoverDetail(0, matches[pos].iUserId)
            val fields = matches[pos]
            SendBirdChatActivity.launcher.launch(requireContext(),
                        null, fields.iUserId!!.toString(),fields.vName!!,fields.vProfilePic?.let{
                    if(it.isNotEmpty()){
                        fields.vProfilePic!![0].vImage!!}else{"" }
                }?:"",fields.vSlug!!,true
            )
        }

        viewModel.discoverPageLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Failure -> {
                    // Failure, ErrorMessage and Empty all clear isLoading, so a later scroll to
                    // the end can retry the same page.
                    isLoading = false
                    activity?.let { it1 -> CommonUtils.showToast(it1, "${it.message}") }
                }

                is Resource.ErrorMessage -> {
                    isLoading = false
                    activity?.let { it1 ->
                        CommonUtils.showSessionExpiredDialog(resources.getString(R.string.lbl_session_expired_msg), it1,prefs)
                    }
                }

                is Resource.SuccessWithData<*> -> {
                    if (it.value is CommonResponse) {

                    } else {
                        if (it.value is LikeListResponse) {
                            val response = it.value
                            isLoading = false
                            // Only a 200 response appends rows and advances page. Any other code
                            // only clears isLoading.
                            if (response.responseCode != null && 200 == response.responseCode) {
                                response.responseData?.list?.let { it1 -> matches.addAll(it1) }
                                if (matches.isEmpty()) {
                                    binding.progressMatch.visibility = View.GONE
                                    binding.txtNoMatches.visibility = View.VISIBLE
                                    binding.rvNewMatches.visibility = View.GONE
                                } else {
                                    binding.progressMatch.visibility = View.GONE
                                    binding.txtNoMatches.visibility = View.GONE
                                    binding.rvNewMatches.visibility = View.VISIBLE

                                }
                                page++
                                totalCount = it.value.responseData?.totalcount!!
                                // For example, a total of 45 with 20 loaded gives false. A total
                                // of 0 counts as fully loaded.
                                allLoaded = if (totalCount > 0) matches.size >= totalCount else true
                                binding.rvNewMatches.adapter?.notifyDataSetChanged()
                                matchesAdapter.notifyDataSetChanged()

                            }
                        }
                    }

                }

                is Resource.BooleanResult ->{
                    // Shows the progress dialog while the view model reports work in progress and
                    // dismisses it otherwise.
                    if(it.success as Boolean)
                        showProgressDialog(requireContext())
                    else
                        dismissProgressDialog()
                }
                is Resource.Empty<*> -> {
                    isLoading = false
                    activity?.let { it1 ->
                        CommonUtils.showOkDialog(
                                it1,
                                "",
                                it.message?:""
                        )
                    }
                }

            }


        }
    }

    private fun setupPagination() {
        binding.rvNewMatches.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutMgr = binding.rvNewMatches.layoutManager as LinearLayoutManager
                val position = layoutMgr.findLastVisibleItemPosition()
                // Request the next page once the last loaded match is reached
                if (position == matches.size - 1 && !isLoading) {
                    // For example, with 20 loaded out of 45, reaching position 19 requests the
                    // current page value, which the last success advanced.
                    if (totalCount != matches.size) {
                        // Set before the request so repeated scroll callbacks at the same position
                        // don't send the same page twice; any response clears it.
                        isLoading = true
                        viewModel.fetchDiscoverListPage(page)
                    }

                }
            }
        })
    }

    /**
     * Pairs with startListening in onResume, so channel events are handled only while the screen
     * is in the foreground.
     */
    override fun onPause() {

        chatController.removeChannelHandler()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.rvMessages.scrollToPosition(0)
        beginLoading()
        // Uses the stored user id, or 0 when none has been saved.
        chatController.startListening(prefs.getInt("USER_ID",0).toString())
    }

    override fun setup() {

        // Reading chatController here creates the lazy channel view model.
        binding.recentChatViewModel  = chatController
        binding.matchesChatViewModel = this

        ItemTouchHelper(object : SwipeToDeleteCallback(requireContext()){
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                activity?.let { it1 ->
                    CommonUtils.showYesNoDialog(it1,getString(R.string.lbl_delete_chat),getString(R.string.lbl_delete_chat_alert),
                        {
                            // The position is read when the user confirms, not when the swipe
                            // happened.
                            val channelIndex = viewHolder.adapterPosition
                            val recentModel = chatController.getRecentChat(channelIndex)
                            // The callback refreshes the unread indicator and shows a toast once
                            // the channel has been left.
                            chatController.leaveChannel(recentModel,channelIndex){
                                (requireActivity() as HomeActivity).updateUnreadStatus()
                                Toast.makeText(context,getString(R.string.lbl_chat_deleted),Toast.LENGTH_SHORT).show()
                            }

                        },
                        {
                            val pos = viewHolder.adapterPosition
                            // Redraws the swiped row so it returns to place when the deletion is
                            // declined.
                            chatController.recentChatsAdapter.notifyItemChanged(pos)
                        },
                    )
                }
            }
        }).attachToRecyclerView(binding.rvMessages)



        binding.rvMessages.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutMgr = binding.rvMessages.layoutManager as LinearLayoutManager
                val position = layoutMgr.findLastCompletelyVisibleItemPosition()
                // Runs on every scroll-state change while the last row is fully visible, so
                // loadMoreChannels can be called more than once for the same end of the list.
                if (position == chatController.recentChatsAdapter.itemCount - 1) {
                    chatController.loadMoreChannels()
                }
            }

        })

        // Runs last, after both recycler views are set up, and assigns matchesAdapter.
        observeViewModel()
    }


    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
