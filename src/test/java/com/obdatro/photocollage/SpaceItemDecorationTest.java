/*
 * Checks SpaceItemDecoration(5, layoutType) on RecyclerViews built in code. gaps() lays out n
 * 20x20 items in a 1000x1000 list and turns each item's four insets into digits, so a whole layout
 * compares as one string. Type 2 yields the grid pattern, 0 horizontal and 1 vertical, while -1
 * follows the layout manager in use. A given type overrides the manager. Every item gets the gap
 * on its left and top; a right or bottom gap goes only to the item that ends its row, its column
 * or the list.
 */
package com.obdatro.photocollage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatro.photocollage.c.SpaceItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpaceItemDecorationTest {

    /** Lays out n small items with the decoration; per item, which of left, top, right, bottom got the gap (1) or none (0). */
    private static String gaps(RecyclerView.LayoutManager lm, int layoutType, int n) {
        Context context = RuntimeEnvironment.getApplication();
        // A bare RecyclerView with no activity or window; the explicit measure and layout below
        // give it children.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(lm);
        list.addItemDecoration(new SpaceItemDecoration(5, layoutType));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = new View(context);
                // Items of 20x20 all fit in 1000x1000, so every position has a laid-out view
                // holder.
                view.setLayoutParams(new RecyclerView.LayoutParams(20, 20));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return n;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Laying out computes each child's decoration insets, which the layout manager then
        // reports.
        list.layout(0, 0, 1000, 1000);
        StringBuilder gaps = new StringBuilder();
        for (int i = 0; i < n; i++) {
            View child = list.findViewHolderForAdapterPosition(i).itemView;
            int[] sides = {lm.getLeftDecorationWidth(child), lm.getTopDecorationHeight(child),
                    lm.getRightDecorationWidth(child), lm.getBottomDecorationHeight(child)};
            gaps.append(i == 0 ? "" : " ");
            for (int side : sides) {
                // Dividing by the gap of 5 gives 1 for a gap and 0 for none; digits go left, top,
                // right, bottom.
                gaps.append(side / 5);
            }
        }
        return gaps.toString();
    }

    @Test
    public void gapsOnLeadingSidesAndOnlyTheLastColumnRowOrItemGetsATrailingGap() {
        Context context = RuntimeEnvironment.getApplication();
        // Three columns, seven items: items 2 and 5 end their rows and get a right gap; only item
        // 6, alone in the last row, gets a bottom gap.
        String grid = "1100 1100 1110 1100 1100 1110 1101";
        assertEquals(grid, gaps(new GridLayoutManager(context, 3), 2, 7));
        assertEquals(grid, gaps(new GridLayoutManager(context, 3), -1, 7));

        // One row: every item gets a bottom gap, and only the last a right gap.
        String horizontal = "1101 1101 1111";
        assertEquals(horizontal, gaps(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), 0, 3));
        assertEquals(horizontal, gaps(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), -1, 3));
        // One column: every item gets a right gap, and only the last a bottom gap.
        String vertical = "1110 1110 1111";
        assertEquals(vertical, gaps(new LinearLayoutManager(context), 1, 3));
        assertEquals(vertical, gaps(new LinearLayoutManager(context), -1, 3));
        // A given type is kept whatever the layout manager is.
        assertEquals(horizontal, gaps(new LinearLayoutManager(context), 0, 3));
    }
}
