package com.selvelin.cloud.houses2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvelin.cloud.AppDriver;
import com.selvelin.cloud.R;
import com.selvelin.cloud.activity.CommunityMarketActivity;
import com.selvelin.cloud.activity.SelectCityActivity;
import com.selvelin.cloud.common.SPUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** 小区爆破营销: the community list, adding and deleting communities and their house types. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        AppDriver.backend();
    }

    static CommunityMarketActivity openMarket() {
        Activity market = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CommunityMarketActivity.class));
        AppDriver.waitUntil(() -> market.findViewById(R.id.list_null) != null);
        return (CommunityMarketActivity) market;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Opens the add dialog from the header button. */
    static Dialog openAddDialog(CommunityMarketActivity market) {
        market.findViewById(R.id.mjsdk_nav_right4).performClick();
        AppDriver.advance(java.time.Duration.ofMillis(100));
        DialogFragment fragment = (DialogFragment) market.getFragmentManager().findFragmentByTag("add_community");
        return fragment.getDialog();
    }

    /** Taps the province/city row, picks 上海市/上海市 in SelectCityActivity and hands its result back. */
    static void pickCity(CommunityMarketActivity market, Dialog dialog) {
        dialog.findViewById(R.id.txt_select_provincecity).performClick();
        ShadowActivity.IntentForResult request = shadowOf(market).getNextStartedActivityForResult();
        assertEquals(22, request.requestCode);
        assertEquals(SelectCityActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity picker = AppDriver.start(request.intent);
        tapRow(picker, "上海市");
        tapRow(picker, "上海市");
        assertTrue(picker.isFinishing());
        shadowOf(market).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static void tapRow(Activity picker, String name) {
        ListView list = picker.findViewById(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The row of the community in 我的小区 (its name label), once the list shows it. */
    static View row(CommunityMarketActivity market, String village) {
        market.findViewById(R.id.indicator_two).performClick();
        AppDriver.waitUntil(() -> nameLabel(root(market), village) != null);
        return (View) nameLabel(root(market), village).getParent();
    }

    /** The shown tv_name label with this text, or null. */
    static View nameLabel(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == R.id.tv_name && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = nameLabel(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void addsCommunityWithPickedCity() throws IOException {
        Account.fresh();
        CommunityMarketActivity market = openMarket();
        // A new account has only the sample community, which 我的小区 counts as none.
        market.findViewById(R.id.indicator_two).performClick();
        AppDriver.advance(java.time.Duration.ofMillis(100));
        assertEquals(View.VISIBLE, market.findViewById(R.id.guid_layer).getVisibility());
        market.findViewById(R.id.guid_button).performClick();
        assertEquals(View.GONE, market.findViewById(R.id.guid_layer).getVisibility());
        assertEquals("true", SPUtil.getInstance(market).getSP("explodeMarkingGuid"));

        Dialog dialog = openAddDialog(market);
        pickCity(market, dialog);
        assertEquals("上海市", ((TextView) dialog.findViewById(R.id.txt_province)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_community)).setText("阳光花园");
        dialog.findViewById(R.id.tv_confirm).performClick();

        View row = row(market, "阳光花园");
        assertEquals("尚未添加户型", ((TextView) row.findViewById(R.id.tv_go)).getText().toString());
    }
}
