/*
 * Checks helpers and widgets on a plain Activity with no server: resource lookup by name, date
 * formatting, XListView paging and pull-to-refresh, the wait dialog, the overlay-permission prompt
 * and the contacts permission. CustomWaitingDialog is driven through static methods, so setUp
 * dismisses any dialog first to keep one test's dialog out of the next one's counts.
 */
package com.tordarex.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelterel.account.ui.dialog.CustomWaitingDialog;
import com.pelterel.account.util.ResourceUtil;
import com.pelterel.jolopay.JoloPay;
import com.pelterel.jolopay.utils.CommonPreferences;
import com.pelterel.jolopay.utils.AndroidUtils;
import com.tordarex.home.ui.widget.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsWidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWaitingDialog.dismissWaitDlg();
    }

    @Test
    public void resourcesAreFoundByNameAndUnknownNamesGiveZero() {
        // Each lookup searches one resource type and returns 0 when the name is not found there.
        assertNotEquals(0, ResourceUtil.getLayoutResIDByName(activity, "jolo_float_manager_dlg"));
        assertNotEquals(0, ResourceUtil.getIdResIDByName(activity, "float_sure_tv"));
        assertNotEquals(0, ResourceUtil.getStyleResIDByName(activity, "jolo_WaitingDialogStyle"));
        int alipay = AndroidUtils.getStringResIDByName(activity, "jolopay_channel_alipay");
        assertEquals("支付宝", activity.getString(alipay));
        // a name of one type is not found as another
        assertEquals(0, ResourceUtil.getIdResIDByName(activity, "jolo_float_manager_dlg"));
        assertEquals(0, ResourceUtil.getStringResIDByName(activity, "no_such_string"));
        assertEquals(0, AndroidUtils.getLayoutResIDByName(activity, "no_such_layout"));
    }

    @Test
    public void datesUseTheDayAndTwentyFourHourFormats() {
        // The formatters use the default time zone, so it is pinned to GMT+8 and restored in
        // finally for the tests that follow.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 2023-11-15 06:13:20 at GMT+8
            assertEquals("2023-11-15", JoloDateUtils.getTimeYMD(1700000000000L));
            assertEquals("2023-11-15 06:13:20", JoloDateUtils.getTimeYMDHMS(1700000000000L));
            // 43,200,000 ms after the first instant is 12 hours later, which must read 18 rather
            // than 06, so the hour is on a 24-hour clock.
            assertEquals("2023-11-15 18:13:20", JoloDateUtils.getTimeYMDHMS(1700043200000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void listAsksForMoreOnlyWhileThereIsMoreAndRefreshesOnPull() {
        // One-element arrays let the anonymous listener flip and count through final references.
        final boolean[] more = {true};
        final int[] loads = {0};
        final int[] refreshes = {0};
        XListView list = new XListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("a", "b", "c")));
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh(int id) { refreshes[0]++; }
            public boolean hasMoreData(int id) { return more[0]; }
            public void onLoadMore(int id) { loads[0]++; }
        }, 7);
        activity.setContentView(list);
        // Measured and laid out so the touch and scroll calls below act on a list with real
        // bounds.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // While hasMoreData is true, a footer click and an idle scroll state at the end each
        // request a load: 1, then 2.
        list.getFooterView().performClick();
        assertEquals(1, loads[0]);
        // the end of the list reached when scrolling stops
        list.onScrollStateChanged(list, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);

        // Once it is false neither path loads, the count stays at 2 and the footer shows its
        // no-more text.
        more[0] = false;
        list.getFooterView().performClick();
        list.onScrollStateChanged(list, XListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads[0]);
        assertEquals("没有更多了", ((TextView) list.getFooterView()).getText().toString());

        // A 600 px drag passes the header's refresh height and refreshes once; the 20 px drag does
        // not, and with pull refresh disabled another 600 px drag leaves the count at 1.
        pull(list, 600);
        assertEquals(1, refreshes[0]);
        pull(list, 20); // not past the header's refresh height
        list.setPullRefreshEnable(false);
        pull(list, 600);
        assertEquals(1, refreshes[0]);
    }

    /**
     * Replays a finger drag: down at y=10, moves to 10+dy/2 and 10+dy, then up, each event 10 ms
     * after the last.
     */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 10 + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    @Test
    public void waitDialogIsShownOnceAndDismissed() {
        // A second show while one is showing adds nothing; after a dismiss a new show opens
        // another, so two dialogs are counted in all.
        CustomWaitingDialog.showWaitDlg(activity);
        CustomWaitingDialog.showWaitDlg(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CustomWaitingDialog.dismissWaitDlg();
        assertFalse(dialog.isShowing());
        CustomWaitingDialog.showWaitDlg(activity);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        CustomWaitingDialog.dismissWaitDlg();
    }

    @Test
    public void overlayPromptConfirmOpensTheSettingsOncePerDay() {
        // The first call prompts; confirming closes the prompt and opens the system screen for the
        // overlay permission.
        JoloFloatPermissionUtil.initFloatPermission(activity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        prompt.findViewById(ResourceUtil.getIdResIDByName(activity, "float_sure_tv")).performClick();
        assertFalse(prompt.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());

        // reset clears Robolectric's dialog record so a second prompt would be seen; a call soon
        // after the first shows none.
        ShadowDialog.reset();
        JoloFloatPermissionUtil.initFloatPermission(activity);
        assertNull(ShadowDialog.getLatestDialog());
        // a call with no prompt leaves the day counting from the last prompt
        long earlier = System.currentTimeMillis() - 3600000L;
        // A last-prompt time 3,600,000 ms (one hour) back is within the day, so the call must
        // neither prompt nor replace the stored time.
        CommonPreferences.saveData(activity, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, earlier);
        JoloFloatPermissionUtil.initFloatPermission(activity);
        assertEquals(earlier, CommonPreferences.getData(activity, JoloPay.SP_ISFLOAT, JoloPay.SP_ISFLOAT_LASTTIME_KEY, 0L));
    }

    @Test
    public void contactsPermissionIsTheOneThatReadsContacts() {
        // Only READ_CONTACTS is granted, so a true result shows that is the permission checked.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(PermissionUtil.getContactsPermission(activity));
    }
}
