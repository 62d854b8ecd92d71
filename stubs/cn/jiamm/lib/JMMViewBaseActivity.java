// Stand-in for cn.jiamm.lib.JMMViewBaseActivity of the jiamm measuring SDK (not served by any
// registry): the base of the SDK's own screens. While one is in front it is
// MJSdk.getInstance().pSdkBaseActivity, so the app can show dialogs over it or finish it; when it
// finishes, the SDK answers the listener of the call that opened it.
package cn.jiamm.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class JMMViewBaseActivity extends Activity {

    /** Intent extra: the id of the MJSdk call this screen belongs to. */
    public static final String EXTRA_SESSION = "mjsdk_session";

    MJSdk.Session session;

    /**
     * A screen started without a live call (e.g. recreated after the process died) has nobody to
     * answer and finishes at once; subclasses check isFinishing() after super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MJSdk.getInstance().pSdkBaseActivity = this;
        session = MJSdk.getInstance().session(getIntent().getIntExtra(EXTRA_SESSION, 0));
        if (session == null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MJSdk.getInstance().pSdkBaseActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (isFinishing() && session != null) {
            MJSdk.Session closed = session;
            session = null;
            MJSdk.getInstance().onViewClosed(closed);
        }
        if (MJSdk.getInstance().pSdkBaseActivity == this) {
            MJSdk.getInstance().pSdkBaseActivity = null;
        }
        super.onDestroy();
    }
}
