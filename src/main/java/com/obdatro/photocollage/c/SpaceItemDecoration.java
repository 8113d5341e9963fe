/*
 * RecyclerView decoration that gives every item a spacing gap on its left and top. It adds the
 * closing right or bottom gap only on the last item, or on the last grid column and row, so that
 * neighbouring items share a single gap. The layout type passed in selects horizontal list,
 * vertical list or grid; -1 means detect it from the layout manager on first use and keep it.
 */
package com.obdatro.photocollage.c;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	private final int spacing;
	private int layoutType;

	public SpaceItemDecoration(int spacing, int layoutType) {
		this.spacing = spacing;
		this.layoutType = layoutType;
	}

	// 2 = grid, 0 = horizontal list, 1 = vertical list
	private int detectLayoutType(RecyclerView.LayoutManager layoutManager) {
		return layoutManager instanceof GridLayoutManager ? 2 : layoutManager.canScrollHorizontally() ? 0 : 1;
	}

	private void applySpacing(Rect outRect, RecyclerView.LayoutManager lm, int itemPosition, int itemCount) {
		// Detection happens once; if the layout manager changes later, the type is not detected
		// again.
		if(this.layoutType == -1) {
			this.layoutType = this.detectLayoutType(lm);
		}

		switch(this.layoutType) {
			case 0:
				outRect.left = this.spacing;
				outRect.right = itemPosition == itemCount - 1?this.spacing:0;
				outRect.top = this.spacing;
				outRect.bottom = this.spacing;
				break;
			case 1:
				outRect.left = this.spacing;
				outRect.right = this.spacing;
				outRect.top = this.spacing;
				outRect.bottom = itemPosition == itemCount - 1?this.spacing:0;
				break;
			case 2:
				if(!(lm instanceof GridLayoutManager)) {
					return;
				}

				int spanCount = ((GridLayoutManager)lm).getSpanCount();
				// a partly filled last row still counts as a row
				int rowCount = (itemCount + spanCount - 1) / spanCount;
				outRect.left = this.spacing;
				// With spanCount 3 and 7 items, rowCount is 3: item 5 is in the last column and
				// gets a right gap, and item 6 is in the last row and gets a bottom gap.
				outRect.right = itemPosition % spanCount == spanCount - 1?this.spacing:0;
				outRect.top = this.spacing;
				outRect.bottom = itemPosition / spanCount == rowCount - 1?this.spacing:0;
		}

	}

	@Override
	public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
		int itemPosition = parent.getChildViewHolder(itemView).getAdapterPosition();
		int itemCount = state.getItemCount();
		this.applySpacing(outRect, parent.getLayoutManager(), itemPosition, itemCount);
	}
}
