/*
 * Drives the package item screen against a test server: each test opens package 9001 through an
 * intent like the to-do's, waits for the server-fed adapter, then ticks row check boxes, answers
 * the batch approval dialog and reads back what the server stored under purchaseItems. The only
 * state the helpers share is the server started in setUp and the Robolectric main looper. Loads
 * and submits finish asynchronously, so every assertion on the list follows a TestServer.await.
 * ActRist is built directly with the same extras to check that it lists the same package and
 * reloads after a pull-down gesture.
 */
package com.caltatra.ht.workflow.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.widget.XListView;
import com.caltatra.ht.workflow.purchase.bean.PurchaseVo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** A package's items (to-do rows 一般采购 / 零星工程) and their batch approval. */
@RunWith(RobolectricTestRunner.class)
public class ActPurchaseListTest {

    /**
     * A new server for each test: started in setUp, stopped in tearDown, and read or changed
     * directly by recorded and by the reload test.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        // Paired with start in setUp so each test runs against its own server.
        server.stop();
    }

    /** Opens package 9001 as the to-do does and waits for its three items. */
    private static ActPurchaseList openPackage() {
        // The extras follow the to-do entry: type 28 and the package id as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPurchaseList.class)
                .putExtra("type", 28).putExtra("detailId", "9001");
        // setup runs create, start and resume, which starts the load; the items arrive later,
        // hence the await for all three.
        ActPurchaseList list = Robolectric.buildActivity(ActPurchaseList.class, intent).setup().get();
        TestServer.await(() -> rows(list).getCount() == 3);
        return list;
    }

    private static ListAdapter rows(ActPurchaseList list) {
        // The ListView's adapter is a HeaderViewListAdapter, so unwrapping it gives counts and
        // positions of data rows only, without the header.
        return ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.lv)).getAdapter()).getWrappedAdapter();
    }

    private static View box(ActPurchaseList list, int row) {
        ListView lv = list.findViewById(R.id.lv);
        // Builds the list's child views so getChildAt below can find them.
        shadowOf(lv).populateItems();
        // The child index is the data row plus 1 for the header, minus the first visible position;
        // for example, row 1 with nothing scrolled is child 2.
        return lv.getChildAt(row + 1 - lv.getFirstVisiblePosition()).findViewById(R.id.cb);
    }

    /** Ticks the rows, taps 批量审批 and answers the dialog. */
    private static void approve(ActPurchaseList list, int radio, String option, int... ticked) {
        // Each click toggles a box, so a row listed twice ends up unticked.
        for (int row : ticked) box(list, row).performClick();
        list.findViewById(R.id.btn_approve).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A radio of 0 leaves the opinion unchosen, which lets tests reach the validation toast.
        if (radio != 0) dialog.findViewById(radio).performClick();
        ((EditText) dialog.findViewById(R.id.et_option)).setText(option);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the list, the toasts and the server calls
        // have moved on before any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns checkStates of the first checker in the first layer of the item with this id, an
     * empty string when that field is absent, or null when no item has the id.
     */
    private String recorded(int id) {
        for (JsonElement item : server.list("purchaseItems")) {
            if (item.getAsJsonObject().get("id").getAsInt() != id) continue;
            JsonObject checker = item.getAsJsonObject().getAsJsonArray("layers").get(0).getAsJsonObject()
                    .getAsJsonArray("checkers").get(0).getAsJsonObject();
            return checker.has("checkStates") ? checker.get("checkStates").getAsString() : "";
        }
        return null;
    }

    @Test
    public void approvesTheChosenItemsInOneRequest() {
        ActPurchaseList list = openPackage();
        assertEquals("2026年12月办公用品采购包", ((TextView) list.findViewById(R.id.txt_task_title)).getText().toString());
        // 订书机 waits for another checker first: no box
        assertEquals(View.VISIBLE, box(list, 0).getVisibility());
        assertEquals(View.VISIBLE, box(list, 1).getVisibility());
        assertEquals(View.INVISIBLE, box(list, 2).getVisibility());

        ((ListView) list.findViewById(R.id.lv)).performItemClick(null, 3, 0);
        // Position 3 counts the header, so this is the third data row; its detail intent carries
        // the item's own id and the package id.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("2803", detail.getStringExtra("detailId"));
        assertEquals("9001", detail.getStringExtra("packageId"));

        // Agrees on rows 0 and 1 with an empty opinion: both items get the state, and the two
        // approved rows leave the list.
        approve(list, R.id.rb_agree, "", 0, 1);
        TestServer.await(() -> rows(list).getCount() == 1);
        assertEquals("订书机", ((PurchaseVo) rows(list).getItem(0)).getTitle());
        assertEquals("同意", recorded(2801));
        assertEquals("同意", recorded(2802));

        // ActRist, which nothing starts, shows a package's items the same way
        ActRist rist = Robolectric.buildActivity(ActRist.class, detail.putExtra("detailId", "9001")).setup().get();
        // The detail intent is reused with detailId overwritten by the package id; after the
        // approval, one item is left to show.
        ListView ristList = rist.findViewById(R.id.lv);
        TestServer.await(() -> ((HeaderViewListAdapter) ristList.getAdapter()).getWrappedAdapter().getCount() == 1);
    }

    @Test
    public void batchNeedsAChoiceAndAReasonToReturn() {
        ActPurchaseList list = openPackage();
        list.findViewById(R.id.btn_approve).performClick();
        assertEquals("请先选择审批项", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A rejected submit keeps its ticks: row 0 ticked here and row 1 ticked below are both
        // submitted by the last call, which ticks nothing new.
        approve(list, 0, "", 0);
        assertEquals("请选择意见", ShadowToast.getTextOfLatestToast());
        approve(list, R.id.rb_back, "", 1);
        assertEquals("请填写退回意见", ShadowToast.getTextOfLatestToast());
        // Still empty, so neither rejected attempt wrote a state.
        assertEquals("", recorded(2801));

        // A return reason now passes the check, and the two earlier ticks are sent together.
        approve(list, R.id.rb_back, "规格不对");
        TestServer.await(() -> rows(list).getCount() == 1);
        assertEquals("退回", recorded(2801));
        assertEquals("退回", recorded(2802));
    }

    /** A ticked row scrolled away and back (bound again) shows the tick it is submitted with. */
    @Test
    public void aTickedRowBoundAgainStaysTicked() {
        ActPurchaseList list = openPackage();
        box(list, 1).performClick();
        // getView with a null convertView binds row 1 afresh, as scrolling back would, so the new
        // box must show the tick made on the first binding.
        View again = rows(list).getView(1, null, list.findViewById(R.id.lv));
        assertTrue(((CheckBox) again.findViewById(R.id.cb)).isChecked());
    }

    /** Pulled down, ActRist loads the package again: an item checked meanwhile leaves it, the spinner stops. */
    @Test
    public void ristReloadsWhenPulledDown() {
        // Built on its own, with the same extras that openPackage uses.
        ActRist rist = Robolectric.buildActivity(ActRist.class, new Intent(RuntimeEnvironment.getApplication(), ActRist.class)
                .putExtra("type", 28).putExtra("detailId", "9001")).setup().get();
        XListView lv = rist.findViewById(R.id.lv);
        ListAdapter items = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        TestServer.await(() -> items.getCount() == 3);
        // Setting a state on item 2801 directly in the server's data makes it drop out on the next
        // load.
        for (JsonElement item : server.list("purchaseItems")) {
            if (item.getAsJsonObject().get("id").getAsInt() == 2801) { // checked on the web meanwhile
                item.getAsJsonObject().getAsJsonArray("layers").get(0).getAsJsonObject().getAsJsonArray("checkers")
                        .get(0).getAsJsonObject().addProperty("checkStates", "同意");
            }
        }
        // A synthetic drag: down near the top, then moves to 400 pixels lower in 50-pixel steps,
        // then up, which the test expects to start a refresh.
        long t = SystemClock.uptimeMillis();
        lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 460; y += 50) {
            lv.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lv.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 460, 0));
        // Two items remain once 2801 is gone, and the header at adapter position 0 must have
        // hidden its progress bar.
        TestServer.await(() -> items.getCount() == 2);
        View header = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.INVISIBLE, header.findViewById(R.id.xlistview_header_progressbar).getVisibility());
    }
}
