/*
 * Handles swipes in a RecyclerView where items can be swiped left only. While an item slides, a
 * red rectangle fills the uncovered strip at its right, and a white delete icon is drawn
 * vertically centred near the right edge. ItemTouchHelper calls getMovementFlags to allow the
 * gesture, getSwipeThreshold to decide when a swipe counts and onChildDraw on every frame. What a
 * finished swipe does is left to onSwiped, which subclasses must supply.
 */
package com.garreria.melanin.sendbirdChat

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.garreria.melanin.R

/**
 * Items can only be swiped; onMove always returns false, so moving an item never succeeds.
 */
abstract class SwipeToDeleteCallback(private val context: Context) : ItemTouchHelper.Callback() {

    private val background = ColorDrawable()
    private val backgroundColor = Color.parseColor("#b80f0a")
    /**
     * CLEAR mode erases whatever lies under the rectangle instead of painting a colour.
     */
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_delete_avatar)
    private val iconWidth: Int
    private val iconHeight: Int

    /**
     * The icon is tinted once and its size cached; the !! throws during construction if the
     * drawable can't be loaded.
     */
    init {
        deleteIcon?.setTint(Color.WHITE)
        iconWidth = deleteIcon!!.intrinsicWidth
        iconHeight = deleteIcon.intrinsicHeight
    }

    /**
     * The item must be dragged past 70% of its width before the swipe counts; a shorter drag
     * springs back.
     */
    override fun getSwipeThreshold(viewHolder: ViewHolder): Float {
        return 0.7f
    }

    private fun drawBackground(
        c: Canvas, x1: Float, y1: Float, x2: Float, y2: Float
    ) {
        c.drawRect(
            x1, y1, x2, y2, clearPaint
        )
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(
            c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
        )

        val itemView = viewHolder.itemView
        val itemHeight = itemView.height
        // not swiping: clear the area behind the item
        if (dX == 0f && !isCurrentlyActive) {
            drawBackground(
                c, itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat()
            )
            super.onChildDraw(
                c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive
            )
            return
        }

        // swiping: draw the red background and the delete icon
        background.color = backgroundColor
        // dX is negative when swiping left, so the strip runs from right + dX to right; with right
        // 1080 and dX -300 it covers 780 to 1080.
        background.setBounds(
            itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom
        )
        background.draw(c)

        // The icon sits in a square as tall as the item: with height 200 and a 48-pixel icon the
        // margin is (200 - 48) / 2 = 76, so the icon's right edge is the item's right edge minus
        // 76 and its left edge is 48 further left.
        val deleteIconTop = itemView.top + (itemHeight - iconHeight) / 2
        val deleteIconRight = itemView.right - (itemHeight - iconHeight) / 2
        val deleteIconLeft = (itemView.right - (itemHeight - iconHeight) / 2) - iconWidth
        val deleteIconBottom = deleteIconTop + iconHeight

        deleteIcon!!.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom)
        deleteIcon.draw(c)
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder
    ): Boolean {
        return false
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // No drag directions, and LEFT as the only swipe direction.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

}
