/*
 * Displays one row per SendBird group channel, with the other member's name and avatar, the last
 * message or call status, a time label, an unread count and a typing indicator. onBindViewHolder
 * fills each row and stores the other member's id, block flags and avatar URL as view tags. The
 * click listener reads those tags back and passes them to OpenChatListener.openChat.
 * ChatViewHolder holds no fields, so every child view is looked up by id on each bind.
 */
package com.garreria.melanin.sendbirdChat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.utils.logError
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class RecentUsersChatAdapter(private val items: ArrayList<GroupChannel>, private val listener: OpenChatListener):
    RecyclerView.Adapter<RecentUsersChatAdapter.ChatViewHolder>() {


     /**
      * Callback the host supplies to open a conversation with the values gathered from a row.
      */
     interface OpenChatListener{
         fun openChat(context: Context,channelUrl :String,otherUserId :String,otherUserName:String,otherUserProfile:String,isOtherUserOn:Boolean,isUserMuted:Boolean)
    }

       /**
        * Returning the position gives each row its own view type, so a recycled holder is only
        * ever rebound at the position it was created for.
        */
       override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Glide loads the image into the view, with a spinning progress drawable shown while it loads.
     */
    private fun loadAvatar(url: String, img: ImageView) {
        try {
            val options = RequestOptions()
            options.placeholder(R.drawable.ic_hh_user_avataar)
            val circularProgressDrawable = CircularProgressDrawable(img.context)
            circularProgressDrawable.strokeWidth = 5f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
            Glide.with(img.context).applyDefaultRequestOptions(options).load(url)
                .centerCrop().placeholder(circularProgressDrawable).into(img);
            // The click handler later reads this tag back as otherUserProfile. If an exception is
            // thrown before this line, the tag keeps its previous value.
            img.tag = url

        } catch (e: Exception) {
            // Failures are only logged, so the row is still bound, just without the new avatar.
            e.stackTrace.logError()
        }
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        // Reads from the holder's current adapter position rather than the position argument.
        val channel = items[holder.adapterPosition]
        var userFound = false
        // Show the first member that is not the current user
        for (member in channel.members) {
            // The current user is skipped, so in a channel with members (me, B, C) the row shows
            // B.
            if (member.userId == SendBird.getCurrentUser().userId) {
                continue
            }
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName)).tag = member.userId
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName)).text = member.nickname
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).tag = member.isBlockedByMe
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvCount)).tag = member.isBlockingMe
           // The tags set above feed the click handler: the tvName tag is the user id, the tvMsg
           // tag is isBlockedByMe, and the tvCount tag is isBlockingMe.
           loadAvatar( member.profileUrl, holder.itemView.findViewById<AppCompatImageView>(ViewIds.imgProfile))
            userFound = true
            // Only the first other member is used.
            break

        }

        // No other member: fall back to the channel's own details
        if (!userFound) {
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName)).tag = channel.data
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName)).text = channel.name
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).tag = false
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvCount)).tag = false
            // In this fallback, channel.data becomes otherUserId and both block flags are false.
            loadAvatar(channel.coverUrl, holder.itemView.findViewById<AppCompatImageView>(ViewIds.imgProfile))
        }


        if (channel.lastMessage != null) {
            // A call-plugin message shows a call status instead of its text. The boolean tells
            // getCallStatus whether the current user sent it.
            var plugin = SendBirdUtils.findCallPlugin(channel.lastMessage)
            if (plugin != null) {
                (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).text = SendBirdUtils.getCallStatus(
                    holder.itemView.context,
                    plugin,
                    channel.lastMessage.sender.userId == SendBird.getCurrentUser().userId
                )
            } else {
                (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).text = channel.lastMessage.message
            }
        } else {
            (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).text = ""
        }
        (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvTime)).text = SendBirdUtils.formatTimeOrDateLabel(
            holder.itemView.context, if (channel.lastMessage != null) channel.lastMessage.createdAt else channel.createdAt
        )
        (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvCount)).text = channel.unreadMessageCount.toString()
        (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvCount)).visibility =
            if (channel.unreadMessageCount > 0) View.VISIBLE else View.GONE
        // The typing GIF is loaded on every bind even when the typing row ends up hidden. When
        // someone is typing, the row shows the first typing user's nickname and hides tvMsg.
        Glide.with(holder.itemView.context).asGif().load(R.raw.typing).into(holder.itemView.findViewById<AppCompatImageView>(
            ViewIds.ivTypingDots))
        (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvTyping)).text =
            if (channel.typingUsers.isNotEmpty()) String.format(
                holder.itemView.context.getString(R.string.typing_with_out_dot), channel.typingUsers[0].nickname) else ""
        (holder.itemView.findViewById<LinearLayout>(ViewIds.llTyping)).visibility =
            if (channel.typingUsers.isNotEmpty()) View.VISIBLE else View.GONE
        (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvMsg)).visibility =
            if (channel.typingUsers.isNotEmpty()) View.GONE else View.VISIBLE
        // Values are read from the view tags at click time, so they reflect this row's most recent
        // bind.
        holder.itemView.setOnClickListener {
            // Any null tag falls back to "" for strings or false for flags. The casts rely on the
            // tag types set during binding.
            listener.openChat(holder.itemView.context,channel.url
            ,if (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName).tag != null) holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName).tag as String else "",
                if (holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName).text.isNullOrEmpty())   "" else  holder.itemView.findViewById<AppCompatTextView>(ViewIds.tvName).text.toString(),
                if (holder.itemView.findViewById<ImageView>(ViewIds.imgProfile).tag != null) holder.itemView.findViewById<ImageView>(ViewIds.imgProfile).tag as String else "",
                if (holder.itemView.findViewById<TextView>(ViewIds.tvMsg).tag != null) holder.itemView.findViewById<TextView>(ViewIds.tvMsg).tag as Boolean else false,
                if (holder.itemView.findViewById<TextView>(ViewIds.tvCount).tag != null) holder.itemView.findViewById<TextView>(ViewIds.tvCount).tag as Boolean else false

            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_user_chat, parent, false)
        return ChatViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ChatViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    }
}
