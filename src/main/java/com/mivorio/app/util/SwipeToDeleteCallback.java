/*
 * Lets the user delete a server row by swiping it left: onSwiped passes the row's adapter position
 * to ServersAdapter.deleteItem, and onChildDraw paints a red strip and a delete icon under the row
 * while it moves. Dragging is off, and the icon and background drawables are created once and
 * given new bounds on every frame.
 */
package com.mivorio.app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorio.app.ServersAdapter;
import com.myintranet.aceandtate.R;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
	private ServersAdapter adapter;
	private Drawable deleteIcon;
	private ColorDrawable background;

	public SwipeToDeleteCallback(ServersAdapter adapter) {
		// 0 turns drag off; only leftward swipes reach onSwiped.
		super(0, ItemTouchHelper.LEFT);
		this.adapter = adapter;
		deleteIcon = AppCompatResources.getDrawable(adapter.getContext(), R.drawable.ic_delete);
		background = new ColorDrawable(Color.RED);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		return false;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// The adapter position reflects pending data changes, unlike the layout position.
		int position = viewHolder.getAdapterPosition();
		adapter.deleteItem(position);
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		View itemView = viewHolder.itemView;
		int backgroundCornerOffset = 20;
		// The same gap is used above the icon and from the row edge: for a 100 px row and 24 px
		// icon it is 38, so iconTop is top + 38 and iconBottom is top + 62.
		int iconMargin = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
		int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
		int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
		//Rest of the colored background
		if (dX > 0) { // Swiping to the right
			int iconLeft = itemView.getLeft() + iconMargin + deleteIcon.getIntrinsicWidth();
			int iconRight = itemView.getLeft() + iconMargin;
			deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
			background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());
		} else if (dX < 0) { // Swiping to the left
			int iconLeft = itemView.getRight() - iconMargin - deleteIcon.getIntrinsicWidth();
			int iconRight = itemView.getRight() - iconMargin;
			deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
			// For dX = -150 on a row ending at 1080 the strip spans 1080 - 150 - 20 = 910 to 1080,
			// reaching 20 px past the row's moved edge.
			background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset, itemView.getTop(), itemView.getRight(), itemView.getBottom());
		} else { // viewHolder is not being swiped
			// Empty bounds, so the red strip draws nothing while the row rests.
			background.setBounds(0, 0, 0, 0);
		}
		background.draw(c);
		deleteIcon.draw(c);
	}
}
