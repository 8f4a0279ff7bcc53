/*
 * Lays out small RecyclerViews under each supported layout manager with DividerItemDecoration and
 * compares two results: the offsets the decoration gives each item and every rect it draws. list
 * builds and lays out the view at once, offsets asks the layout manager for each item's summed
 * decoration offsets, and drawn captures the drawRect calls made during onDraw.
 */
package com.mivorio.dev807647.app1040915;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Items are 100x50 and the theme's divider is 1x1, so each item's decorated bounds grow by 1 on
 * the sides that get an offset. Rects are written "left,top,right,bottom".
 */
@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private RecyclerView list(RecyclerView.LayoutManager lm, int items, int width, int height) {
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(lm);
        list.addItemDecoration(new DividerItemDecoration(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final View view = new View(activity);
                // Params come from the manager under test, so the staggered case gets the params
                // type its bind step casts to.
                view.setLayoutParams(lm.generateLayoutParams(new ViewGroup.LayoutParams(100, 50)));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only the staggered case marks item 0 full span, so it fills a row alone.
                if (lm instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams())
                            .setFullSpan(position == 0);
                }
            }

            @Override
            public int getItemCount() {
                return items;
            }
        });
        // Exact measure specs and a direct layout call place the children at once, with no frame
        // or looper pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list;
    }

    /**
     * Rounding gives Rect and RectF the same text, so offsets and drawn rects compare as plain
     * strings.
     */
    private static String rect(float left, float top, float right, float bottom) {
        return Math.round(left) + "," + Math.round(top) + "," + Math.round(right) + "," + Math.round(bottom);
    }

    /** The offsets of each item, in adapter order. */
    private static List<String> offsets(RecyclerView list) {
        final List<String> out = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            final Rect r = new Rect();
            list.getLayoutManager().calculateItemDecorationsForChild(
                    list.findViewHolderForAdapterPosition(position).itemView, r);
            out.add(rect(r.left, r.top, r.right, r.bottom));
        }
        return out;
    }

    /** Every rect the decoration draws, sorted. */
    private static TreeSet<String> drawn(RecyclerView list) {
        final TreeSet<String> out = new TreeSet<>();
        // RecyclerView.onDraw has each decoration draw; only drawRect(RectF, Paint) is captured,
        // and the TreeSet drops order and duplicates.
        list.onDraw(new Canvas() {
            @Override
            public void drawRect(RectF r, Paint paint) {
                out.add(rect(r.left, r.top, r.right, r.bottom));
            }
        });
        return out;
    }

    private static TreeSet<String> rects(String... rects) {
        return new TreeSet<>(List.of(rects));
    }

    @Test
    public void verticalListDrawsBelowEachItemAndAboveTheFirstWhenAllFit() {
        final RecyclerView list = list(new LinearLayoutManager(activity), 3, 300, 400);
        assertEquals(List.of("0,0,1,1", "0,0,1,1", "0,0,1,1"), offsets(list));
        // Items sit at y 0, 51 and 102 (50 tall plus a 1 bottom offset), so lines fall at y 50,
        // 101 and 152, each 101 wide with the right offset; the 153 of content fits in 400, which
        // adds the line at y 0.
        assertEquals(rects("0,50,101,51", "0,0,101,1", "0,101,101,102", "0,152,101,153"), drawn(list));
    }

    @Test
    public void verticalListThatDoesNotFitSkipsTheOuterDividers() {
        final RecyclerView list = list(new LinearLayoutManager(activity), 10, 300, 120);
        // At height 120 only the first three items are laid out, the third cut off, and the line
        // above the first is dropped.
        assertEquals(rects("0,50,101,51", "0,101,101,102", "0,152,101,153"), drawn(list));
    }

    @Test
    public void reversedVerticalListDrawsAtEachItemsTop() {
        final RecyclerView list = list(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true), 3, 300, 400);
        assertEquals(List.of("0,1,1,0", "0,1,1,0", "0,1,1,0"), offsets(list));
        // Reversed, items fill from the bottom at y 350, 299 and 248, each with a line in its top
        // offset; the one at y 399 is the outer line below item 0.
        assertEquals(rects("0,349,101,350", "0,399,101,400", "0,298,101,299", "0,247,101,248"), drawn(list));
    }

    @Test
    public void horizontalListSeparatesAllButTheLastItem() {
        final RecyclerView list = list(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false), 3, 400, 300);
        assertEquals(List.of("0,0,1,1", "0,0,1,1", "0,0,0,1"), offsets(list));
        // Items start at x 0, 101 and 202; each gets a line under it, the first two a vertical
        // line in their right offset at x 100 and 201, and the last, with no right offset, a line
        // only 100 wide.
        assertEquals(rects("0,50,101,51", "100,0,101,51", "101,50,202,51", "201,0,202,51", "202,50,302,51"),
                drawn(list));
    }

    @Test
    public void reversedHorizontalListSeparatesOnTheLeft() {
        final RecyclerView list = list(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true), 3, 400, 300);
        assertEquals(List.of("1,0,0,1", "1,0,0,1", "0,0,0,1"), offsets(list));
        // Mirrored: items start at x 300, 199 and 98, with vertical lines in the left offset at x
        // 299 and 198.
        assertEquals(rects("299,50,400,51", "299,0,300,51", "198,50,299,51", "198,0,199,51", "98,50,198,51"),
                drawn(list));
    }

    @Test
    public void gridDrawsNoVerticalDividerAtARowsEnd() {
        final RecyclerView list = list(new GridLayoutManager(activity, 3), 4, 303, 400);
        assertEquals(List.of("0,0,1,1", "0,0,1,1", "0,0,1,1", "0,0,1,1"), offsets(list));
        // Spans are 101 wide; row 0 gets lines above and below each item and vertical ones at x
        // 100 and 201 but none after item 2; item 3 opens row 1 with no line above and still gets
        // a vertical line, though it is the last item.
        assertEquals(rects("0,50,101,51", "0,0,101,1", "100,0,101,51",
                "101,50,202,51", "101,0,202,1", "201,0,202,51",
                "202,50,303,51", "202,0,303,1",
                "0,101,101,102", "100,51,101,102"), drawn(list));
    }

    @Test
    public void staggeredFullSpanItemEndsItsRow() {
        // Item 1 gets lines at y 50 and 99 and a vertical one at x 99, item 2, ending the second
        // row, only the one at y 99, and full-span item 0 no vertical line.
        final RecyclerView list = list(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), 3, 202, 400);
        // The staggered manager sizes items to its spans: item 0 spans 0-202, items 1 and 2 sit below.
        assertEquals(rects("0,49,202,50", "0,0,202,1",
                "0,99,100,100", "0,50,100,51", "99,50,100,100",
                "101,99,201,100"), drawn(list));
    }

    @Test
    public void unknownLayoutManagerThrows() {
        final RecyclerView list = list(new LinearLayoutManager(activity), 1, 300, 400);
        // The child is taken before the swap, while the linear manager still holds it.
        final View child = list.getChildAt(0);
        list.setLayoutManager(new RecyclerView.LayoutManager() {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(100, 50);
            }
        });
        // The test expects getItemOffsets to reject a manager that is neither a
        // LinearLayoutManager, grid included, nor staggered.
        assertThrows(UnsupportedOperationException.class, () -> list.getItemDecorationAt(0)
                .getItemOffsets(new Rect(), child, list, new RecyclerView.State()));
    }
}
