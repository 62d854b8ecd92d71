/*
 * Signs in the seeded measurer and opens home. It waits for GPValues.sign, checks that the
 * business card starts the community screen, then opens the orders screen. On the pending tab it
 * reads rows by the customer name shown, checks each row's id, phone and state, and checks that
 * tapping a row sends the order bean to the detail screen. On the done tab it expects the empty
 * view. The tall w360dp-h1280dp qualifier gives the RecyclerView room to lay out more rows at
 * once. label relies on that, since it only searches views that are shown.
 */
package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.MakeAppointmentActivity;
import com.selvelin.cloud.activity.OrderDetailActivity;
import com.selvelin.cloud.bean.OrderInfoBean;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.util.GPValues;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** 订单: the measuring orders of the signed-in measurer, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrdersTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
    }

    @Before
    public void enableClicks() {
        AppDriver.freshProcess();
        Account.freshLocalBroadcasts();
    }

    @After
    public void clearGlide() {
        AppDriver.freshProcess();
    }

    /** The shown view with this id and text, or null. */
    static View label(View view, int id, String text) {
        // isShown is false when this view or any ancestor is not visible. Such a subtree is
        // skipped entirely, so a row in a hidden tab never matches.
        if (!view.isShown()) {
            return null;
        }
        // A match needs all three: the id, being a TextView, and text equal to the string.
        // contentEquals compares the CharSequence, so styled text also matches.
        if (view.getId() == id && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The search is depth-first in child order, and the first match found is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = label(group.getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the label until the parent is a RecyclerView, which gives the item view that
     * holds the whole row. The label must be non-null and sit inside a RecyclerView.
     */
    static View rowOf(View label) {
        View row = label;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void homeOpensOrdersOfTheMeasurer() throws IOException {
        Account.signIn(Account.SEEDED_PHONE, "123456");
        // Clearing the signature makes the wait below see a value fetched by this home screen, not
        // one left over from an earlier test.
        GPValues.sign = null;
        Activity home = Account.openHome();
        // The order host wants the signature the home screen fetches at start.
        AppDriver.waitUntil(() -> GPValues.sign != null && !GPValues.sign.isEmpty());
        home.findViewById(R.id.rb_table_1).performClick();
        AppDriver.advance(Duration.ofMillis(100));
        // 小区爆破营销 (CommunityTest) opens from the same home card.
        home.findViewById(R.id.layout_village_business_card).performClick();
        // getNextStartedActivity removes the community screen's intent, so it does not remain as
        // the next started activity.
        assertEquals(CommunityMarketActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppDriver.advance(Duration.ofMillis(100));
        home.findViewById(R.id.txt_make_appointment).performClick();
        Activity orders = AppDriver.follow(home);
        assertEquals(MakeAppointmentActivity.class, orders.getClass());
        View root = orders.getWindow().getDecorView();
        assertEquals("订单", ((TextView) orders.findViewById(R.id.mjsdk_head_title)).getText().toString());

        // 待量房 tab: the measurer's open orders, newest first, each with its state.
        AppDriver.waitUntil(() -> label(root, R.id.tv_user_name, "赵女士") != null);
        View first = rowOf(label(root, R.id.tv_user_name, "陈女士"));
        assertEquals("BO20240315001", ((TextView) first.findViewById(R.id.tv_orderid)).getText().toString());
        assertEquals("13611112222", ((TextView) first.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("待接单", ((TextView) first.findViewById(R.id.tv_state)).getText().toString());
        View accepted = rowOf(label(root, R.id.tv_user_name, "赵女士"));
        assertEquals("待量房", ((TextView) accepted.findViewById(R.id.tv_state)).getText().toString());
        // A GONE empty view means the pending list has rows.
        assertEquals(View.GONE, orders.findViewById(R.id.list_null).getVisibility());

        first.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order is passed as a Serializable OrderInfoBean under "data", and its business id
        // must match the tapped row.
        assertEquals("BO20240315001", ((OrderInfoBean) detail.getSerializableExtra("data")).getBusinessId());

        // 已量房 tab: none of this measurer's orders is done yet.
        orders.findViewById(R.id.tv_done).performClick();
        // Once the done tab's empty view shows, the done list itself must be gone.
        AppDriver.waitUntil(() -> orders.findViewById(R.id.done_list_null).isShown());
        assertEquals(View.GONE, orders.findViewById(R.id.done_recycler_view).getVisibility());
    }
}
