/*
 * Binds a list of SendBird messages to RecyclerView rows. getItemViewType picks a layout from the
 * message class, and onCreateViewHolder inflates it. onBindViewHolder then fills in the text,
 * time, call status and failed-send label, and bindMessageLayout sets each bubble's side and style
 * from its sender. The adapter reads the caller's list directly, so changes to that list need
 * matching notify calls, and setCurrentUserId must run before rows bind for the sides to follow
 * the signed-in user.
 */
package com.garreria.melanin.sendbirdChat

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.utils.CommonUtils
import com.sendbird.android.SendBird
import com.sendbird.android.BaseMessage
import com.sendbird.android.FileMessage
import com.sendbird.android.UserMessage

import java.util.ArrayList

/**
 * resendCallBack receives the failed message and the row's adapter position when its failed label
 * is tapped.
 */
class ChatAdapter(private val arr: ArrayList<BaseMessage>, private val resendCallBack: (BaseMessage, Int) -> Unit) :
    RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {

    private val messageViewType = 1
    private val mediaViewType = 2

    private var draftText: String? = ""

    /**
     * bindMessageLayout compares this with each message's sender id to choose the END or START
     * side.
     */
    private var currentUserId: String? = ""

    inner class ChatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        var dateLabel: AppCompatTextView? = null
        var llCenterDate: FrameLayout? = null
        val chatMessage = arr[holder.adapterPosition]
        if (holder.itemViewType == messageViewType) {
            // A non-null call plugin turns a text row into a call-status row: the bubble is
            // hidden, and frCall shows the status or stays gone when the status is empty.
            val callPlugin = SendBirdUtils.findCallPlugin(chatMessage)
            // Only text rows set llCenterDate, so only they reach the date-header block below;
            // media rows find dateLabel but never set its text.
            llCenterDate = holder.itemView.findViewById(ViewIds.frm_timeline)
            dateLabel = holder.itemView.findViewById(ViewIds.txt_center_date_text)

            if (callPlugin != null) {
                holder.itemView.findViewById<LinearLayout>(ViewIds.llMessage).visibility =
                    View.GONE

                // The outgoing flag compares the sender with SendBird's current user, not with
                // currentUserId.
                val callStatus = SendBirdUtils.getCallStatusWithTime(
                    holder.itemView.context,
                    callPlugin,
                    chatMessage.sender?.userId == SendBird.getCurrentUser().userId,
                    chatMessage.createdAt
                )

                val tvCallDetail = holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvCallDetail)
                tvCallDetail.text = callStatus

                holder.itemView.findViewById<FrameLayout>(ViewIds.frCall)
                    .apply {
                        visibility = if (TextUtils.isEmpty(callStatus)) View.GONE else View.VISIBLE
                    }

            } else {
                // Both visibilities are reset because holders are recycled, so a row that last
                // showed a call must not keep frCall visible.
                holder.itemView.findViewById<FrameLayout>(ViewIds.frCall).visibility = View.GONE
                holder.itemView.findViewById<LinearLayout>(ViewIds.llMessage).visibility =
                    View.VISIBLE

                val tvDate = holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvDate)
                val tvMessageFailed =
                    holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMessageFailed)
                // The failed label appears only for messages SendBird marks resendable.
                tvMessageFailed.visibility = if (chatMessage.isResendable) View.VISIBLE else View.GONE

                // LinkMovementMethod makes links in the message text tappable.
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.movementMethod = LinkMovementMethod.getInstance()
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.text =
                    chatMessage.message
                tvDate.text = SendBirdUtils.formatTime(chatMessage.createdAt)

                // Each bind replaces the listener, so a recycled row calls back with its current
                // message rather than an earlier one.
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMessageFailed)
                    .setOnClickListener {
                        // Checked again on click, so the callback only fires if chatMessage.isResendable
                        // still holds then.
                        if (chatMessage.isResendable)
                            // The position is read at tap time, so it can differ from the bind
                            // position if the list has shifted since.
                            resendCallBack.invoke(chatMessage, holder.adapterPosition)
                    }

            }
        } else if (holder.itemViewType == mediaViewType) {
            // Media rows only get a time; they have no call or resend handling.
            dateLabel = holder.itemView.findViewById(ViewIds.txt_center_date_media)
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.txt_date_media).text = SendBirdUtils.formatTime(chatMessage.createdAt)
        }

        /**
         * Runs for every view type, including the -1 rows, whose bubble layout resolves to null.
         */
        bindMessageLayout(holder.itemView, chatMessage)

        if (dateLabel != null && llCenterDate != null) {
            dateLabel.text =
                SendBirdUtils.formatDateLabel(holder.itemView.context, chatMessage.createdAt)

            // The date header is hidden when the next item carries the same date label
            val shouldHideDateView =
                if (holder.adapterPosition < arr.size - 1 && dateLabel.text.toString()
                    == SendBirdUtils.formatDateLabel(
                        holder.itemView.context,
                        arr[holder.adapterPosition + 1].createdAt
                    )) {
                    View.GONE
                } else View.VISIBLE

            llCenterDate.visibility = shouldHideDateView
        }

    }

    /**
     * Any other view type, which in practice is the -1 from getItemViewType, inflates
     * item_missed_call.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        return if (viewType == messageViewType) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_chat, parent, false)
            ChatViewHolder(view)
        } else if (viewType == mediaViewType) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_send_media, parent, false)
            ChatViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_missed_call, parent, false)
            ChatViewHolder(view)
        }
    }

    /**
     * Bound rows keep their sides until they are bound again, so later calls need a refresh to
     * restyle visible rows.
     */
    fun setCurrentUserId(userId: String) {
        currentUserId = userId
    }

    override fun getItemCount() = arr.size

    /**
     * Anything other than UserMessage or FileMessage gets -1, which onCreateViewHolder inflates as item_missed_call
     * and onBindViewHolder binds only through bindMessageLayout.
     */
    override fun getItemViewType(position: Int) = when (arr[position]) {
        is UserMessage -> messageViewType
        is FileMessage -> mediaViewType
        else -> -1
    }

    /**
     * Own messages get END gravity, gray_77 time, black links, chat_send and a 30dp start margin.
     * Others get START gravity, gray_b9 time, holo_blue_light links, chat_receive and a 30dp end
     * margin. Text is black on both sides.
     */
    private fun bindMessageLayout(itemView: View, message: BaseMessage) {
        val mMessageLayout: LinearLayout? = when (message) {
            is UserMessage -> itemView.findViewById(ViewIds.lin_text_root)
            is FileMessage -> itemView.findViewById(ViewIds.lin_media_root)
            else -> null
        }

        // A message with no sender gives a null id, which never equals the non-null currentUserId,
        // so such messages go on the START side.
        if (message.sender?.userId == currentUserId) {
            mMessageLayout?.gravity = Gravity.END
            itemView.findViewById<AppCompatTextView>(ViewIds.tvDate).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.gray_77)
            )
            itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.apply {
                setTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
            }
            itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.apply {
                setLinkTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
            }

            itemView.findViewById<ConstraintLayout>(ViewIds.clMessage)?.setBackgroundResource(R.drawable.chat_send)

            (itemView.findViewById<ConstraintLayout>(ViewIds.clMessage).layoutParams as LinearLayout.LayoutParams).apply {
                // The cast requires clMessage's parent to be a LinearLayout. Each branch zeroes
                // the opposite margin so that a recycled row does not keep both margins.
                marginStart =
                    CommonUtils.dpToPx(itemView.context, 30)
                marginEnd = 0
            }

        } else {
            mMessageLayout?.gravity = Gravity.START
            itemView.findViewById<AppCompatTextView>(ViewIds.tvDate).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.gray_b9)
            )
            itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.apply {
                setTextColor(ContextCompat.getColor(itemView.context, android.R.color.black))
            }
            itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.apply {
                setLinkTextColor(
                    ContextCompat.getColor(itemView.context, android.R.color.holo_blue_light)
                )
            }

            itemView.findViewById<ConstraintLayout>(ViewIds.clMessage)?.setBackgroundResource(R.drawable.chat_receive)

            (itemView.findViewById<ConstraintLayout>(ViewIds.clMessage).layoutParams as LinearLayout.LayoutParams).apply {
                marginEnd = CommonUtils.dpToPx(itemView.context, 30)
                marginStart = 0
            }
        }

        // requestLayout travels up to the ancestors, so the margin changes made above take effect
        // on the next layout pass.
        itemView.findViewById<AppCompatTextView>(ViewIds.txtMsg)?.requestLayout()
    }
}
