package com.selvelin.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.selvelin.cloud.util.SPNeedReportUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeedReportStoreTest {
    @Test
    public void reportIsKeptPerUnitCodeAndReplaced() {
        Context context = RuntimeEnvironment.getApplication();
        SPNeedReportUtil store = SPNeedReportUtil.getInstance(context);
        store.setSP("unit-1", "{\"rooms\":[]}");
        store.setSP("unit-1", "{\"rooms\":[\"客厅\"]}");
        assertEquals("{\"rooms\":[\"客厅\"]}", store.getSP("unit-1"));
        assertEquals("", store.getSP("unit-2"));
        assertEquals(1, store.getAll().size());
    }
}
