/*
 * Tests pull-to-refresh layouts with fake touch gestures. Before each test a LenderRefreshLayout
 * is built in code with a header view and scroll content, placed in a bare activity and waited for
 * until it is laid out. Its listener records the manual flag of each refresh. pull() sends a touch
 * down, ten moves and an up. The first two tests check that a short pull refreshes nothing and
 * settles, and that a long pull refreshes once and stays open until finishRefresh. The last two
 * check an XListView and an XRefreshLayout inflated from a layout.
 */
package com.solmero.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmero.android.widgets.XListView;
import com.solmero.android.widgets.XRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import host.Bank;
import solmero.com.R;

/** The pull-to-refresh layouts: a pull past the header's size refreshes, a shorter one springs back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RefreshLayoutsTest {
    private Activity screen;
    private LenderRefreshLayout layout;
    private LenderRefreshHeaderView header;
    /**
     * One entry per onRefresh call, holding its manual flag.
     */
    private final List<Boolean> refreshes = new ArrayList<>();

    @Before
    public void screen() throws InterruptedException {
        Bank.start();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new LenderRefreshLayout(screen);
        header = new LenderRefreshHeaderView(screen);
        ScrollView content = new ScrollView(screen);
        content.addView(new TextView(screen));
        layout.addView(header);
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // canLoadMore returns false, so these tests exercise only the pull-down refresh.
        layout.setOnRefreshListener(new LenderRefreshLayout.PullListener() {
            @Override
            public void onRefresh(boolean manual) {
                refreshes.add(manual);
            }

            @Override
            public boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
                return false;
            }
        });
        screen.setContentView(layout);
        // Touches are only handled sensibly once the layout has a measured height.
        Bank.await("the layout", () -> layout.getHeight() > 0);
    }

    /** A finger put down at the top and moved down by dy, then lifted. */
    private void pull(float dy) {
        pull(layout, dy);
    }

    /**
     * The finger goes down at y = 10, moves in ten equal steps 10 ms apart and lifts at 10 + dy at
     * 120 ms; for dy = 300 the moves reach 40, 70 and so on up to 310.
     */
    private static void pull(ViewGroup layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    @Test
    public void shortPullSpringsBack() throws Exception {
        pull(header.getContentSize()); // the content follows at half the finger's distance: below the header's size
        Bank.await("the layout to rest", layout::isInactive);
        assertTrue(refreshes.isEmpty());
    }

    @Test
    public void longPullRefreshesUntilFinished() throws Exception {
        // At the half rate noted above, three header sizes of finger travel move the content about
        // one and a half header sizes, past the header's size.
        pull(3 * header.getContentSize());
        // The refresh is reported by the time the gesture's last event has been dispatched.
        assertEquals(1, refreshes.size());
        assertTrue(refreshes.get(0)); // from the header
        assertFalse(layout.isInactive());
        // Until finishRefresh the layout stays active; after it the wait polls until the layout
        // rests again.
        layout.finishRefresh(); // the header ends its animation, then the layout closes
        Bank.await("the layout to close", layout::isInactive);
    }

    @Test
    public void olderListRefreshesOnlyOnceItsHeaderShowsFully() throws Exception {
        XListView list = new XListView(screen);
        list.setAdapter(new ArrayAdapter<>(screen, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        List<String> told = new ArrayList<>();
        list.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                told.add("refresh");
            }

            @Override
            public void onLoadMore() {
            }
        });
        screen.setContentView(list);
        Bank.await("the list", () -> list.getHeight() > 0);
        // A 20 px pull shows only part of the list header, so no refresh is reported; the 600 px
        // pull shows it fully and reports once.
        pull(list, 20); // a nudge: a few pixels of the header show
        assertTrue(told.isEmpty());
        pull(list, 600);
        assertEquals(1, told.size());
    }

    @Test
    public void olderLayoutTellsItsListenerOncePerRefresh() throws Exception {
        screen.setContentView(R.layout.fragment_myplans_invest);
        XRefreshLayout older = screen.findViewById(R.id.refresh_layout1);
        List<XRefreshLayout> told = new ArrayList<>();
        // Each report adds the layout that was passed in, so the list's size counts the reports.
        older.setOnRefreshListener(told::add);
        Bank.await("the older layout", () -> older.getHeight() > 0);
        pull(older, 600);
        assertEquals(1, told.size());
        // A second pull while the first refresh is still running must not be reported again.
        pull(older, 600); // still refreshing: not told again
        assertEquals(1, told.size());
        // stopRefresh ends the refresh, so the third pull is reported as a new one.
        older.stopRefresh();
        pull(older, 600);
        assertEquals(2, told.size());
    }
}
