/*
 * Checks VisitorActivity for a designer with visits and for one without, and checks
 * StatisticsActivity's totals and platform tabs, against data the backend seeds per account. Each
 * test signs in first and then opens the activity. It waits through AppDriver until the
 * asynchronous load has filled the views, then asserts exact texts and visibilities.
 */
package com.selvelin.cloud.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.R;
import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.activity.StatisticsActivity;
import com.selvelin.cloud.activity.VisitorActivity;
import com.selvelin.cloud.activity.WChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Visitors and statistics, from the seeded visits, calls and orders of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsAndStatisticsTest extends MarketingTestBase {

    @Test
    public void visitorsListedNewestFirstAndContactOpensChat() {
        Account.signIn(Account.DESIGNER);
        Activity visitors = open(VisitorActivity.class);
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        // More than one item means the data has arrived.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // The extra looper time lets RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition(0) returns a row instead of null.
        AppDriver.advance(java.time.Duration.ofMillis(100));

        // One row per visitor with the latest visit: 陈女士 viewed 案例展示 22 minutes ago.
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        // Position 0 must be the visitor with the newest visit, so this checks the sort order as
        // well as the content.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈女士", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("案例展示", ((TextView) first.findViewById(R.id.txt_visitors_page)).getText().toString());
        assertEquals("微信好友", ((TextView) first.findViewById(R.id.txt_from)).getText().toString());
        assertEquals(View.GONE, visitors.findViewById(R.id.layout_no_data).getVisibility());

        // The contact action starts WChatActivity, passing the visitor's id in string_extra and
        // the visitor's name in string_extra2.
        click(first.findViewById(R.id.txt_contact));
        Intent chat = shadowOf(visitors).getNextStartedActivity();
        assertEquals(WChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("o_wx_001", chat.getStringExtra("string_extra"));
        assertEquals("陈女士", chat.getStringExtra("string_extra2"));
    }

    @Test
    public void designerWithoutVisitorsSeesNoDataView() {
        // This account has no seeded visits, so the empty view must appear and the list must be
        // hidden.
        Account.signIn("13800000002");
        Activity visitors = open(VisitorActivity.class);
        View noData = visitors.findViewById(R.id.layout_no_data);
        AppDriver.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, visitors.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void statisticsShowOwnTotalsPagesAndPlatformTabs() {
        Account.signIn(Account.DESIGNER);
        Activity stats = open(StatisticsActivity.class);
        // Both counts are awaited, and the visitor total must no longer read "0", so that a zero
        // shown before the load is not taken for data.
        AppDriver.waitUntil(() -> !text(stats, R.id.txt_number_total).isEmpty() && !"0".equals(text(stats, R.id.txt_total)));

        // Six visits by four visitors, three orders and two calls in all.
        assertEquals("4", text(stats, R.id.txt_total));
        assertEquals("6", text(stats, R.id.txt_number_total));
        assertEquals("3", text(stats, R.id.txt_subscribe_total));
        assertEquals("2", text(stats, R.id.txt_telephone_total));
        LinearLayout pages = stats.findViewById(R.id.layout_page_statistics);
        // containsAll checks only that each page label appears; the order of the labels and any
        // extra ones are not checked.
        assertTrue(AppDriver.visibleTexts(pages).containsAll(java.util.Arrays.asList("微官网", "案例展示", "文章获客", "个人名片", "视频推广")));

        // Nationwide first: all five designers; then the designer's own city (上海市): two of them.
        assertEquals("5", text(stats, R.id.txt_platform_user_num));
        assertEquals("7", text(stats, R.id.txt_platform_visitor_num));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.view_nationwide_selected).getVisibility());
        click(stats.findViewById(R.id.layout_local));
        assertEquals("2", text(stats, R.id.txt_platform_user_num));
        assertEquals("6", text(stats, R.id.txt_platform_visitor_num));
        assertEquals("2", text(stats, R.id.txt_platform_consult_num));
        assertEquals(View.VISIBLE, stats.findViewById(R.id.view_local_selected).getVisibility());
        assertEquals(View.GONE, stats.findViewById(R.id.view_nationwide_selected).getVisibility());
    }
}
