/*
 * Opens ActPurchaseDetail with type and detailId extras against the replacement server while
 * logged in, and searches the drawn views with find(). shown() waits until the loading view is no
 * longer VISIBLE. choose() opens the check pane, picks an option, optionally types an opinion and
 * submits. recorded() reads back from the server's purchaseItems what was stored for a user, so
 * each check is verified on the server as well as on the screen. The tests cover the forms of
 * types 21 to 31, attachments, the bid score page, what each option records per type, and an item
 * the server no longer has.
 */
package com.caltatra.ht.workflow.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.ContentManager;
import com.caltatra.ht.framework.purchase.entity.PurchaseDeel;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ReplacementServer;

/** The purchase detail: each type's form, its attachments and history, and the check sent for its type. */
@RunWith(RobolectricTestRunner.class)
public class ActPurchaseDetailTest {

    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the detail as the to-do and the lists do, and waits for it to draw. */
    private static ActPurchaseDetail open(int type, String id) {
        // An explicit intent for ActPurchaseDetail carrying the type and detail id extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActPurchaseDetail.class)
                .putExtra("type", type).putExtra("detailId", id);
        return shown(Robolectric.buildActivity(ActPurchaseDetail.class, intent).setup().get());
    }

    private static ActPurchaseDetail shown(ActPurchaseDetail detail) {
        View loading = detail.findViewById(R.id.agency_detail_loading);
        // Waiting for anything but VISIBLE accepts both INVISIBLE and GONE.
        TestServer.await(() -> loading.getVisibility() != View.VISIBLE);
        return detail;
    }

    private static TextView find(View view, String text) {
        // A depth-first search that checks a view before its children and returns the first
        // TextView whose text contains the substring, or null when none does. Containment means a
        // longer line also matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the server recorded for the user's check of an item. */
    private String recorded(int id, String user) {
        for (JsonElement item : server.list("purchaseItems")) {
            if (item.getAsJsonObject().get("id").getAsInt() != id) continue;
            // Stays empty when the user has no checker entry with checkStates. When several match
            // across layers, the last one wins.
            String found = "";
            for (JsonElement layer : item.getAsJsonObject().getAsJsonArray("layers")) {
                for (JsonElement c : layer.getAsJsonObject().getAsJsonArray("checkers")) {
                    JsonObject checker = c.getAsJsonObject();
                    if (checker.get("userName").getAsString().equals(user) && checker.has("checkStates")) {
                        // Joins state, option and checkType with spaces, then trims and collapses
                        // runs of spaces. A state 同意 with an empty option and no type gives just
                        // "同意".
                        found = (checker.get("checkStates").getAsString() + " " + checker.get("checkOption").getAsString()
                                + " " + (checker.has("checkType") ? checker.get("checkType").getAsString() : ""))
                                .trim().replaceAll(" +", " ");
                    }
                }
            }
            return found;
        }
        // null only when no item has that id, unlike the empty string for an unchecked user.
        return null;
    }

    private static void choose(ActPurchaseDetail detail, int option, String text) {
        // The pane is opened before the option is clicked, and the text is set after the option,
        // so it is what submit sends.
        detail.findViewById(R.id.btn_third_open_yes).performClick();
        detail.findViewById(option).performClick();
        if (text != null) ((EditText) detail.findViewById(R.id.et_agency_input)).setText(text);
        detail.findViewById(R.id.btn_agency_submit).performClick();
    }

    @Test
    public void checkFromTheToDoIsRecordedAndLeavesIt() throws Exception {
        ActPurchaseDetail detail = open(21, "2101");
        View form = detail.findViewById(R.id.first_content_parent);
        assertNotNull(find(form, "更换综合办公室老旧台式机"));
        assertNotNull(find(form, "杭州华联科技有限公司"));
        View history = detail.findViewById(R.id.second_content_parent);
        assertNotNull(find(history, "张伟"));
        assertNotNull(find(history, "暂未审核"));

        // Clicking the attachment's name saves it under Global.sdDir by that name.
        find(form, "sf-2101-need.txt").performClick();
        File file = new File(Global.sdDir, "sf-2101-need.txt");
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        shadowOf(detail).getNextStartedActivity(); // saved, then handed to a viewer
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("办公电脑采购需求说明"));

        choose(detail, R.id.ll_agency_agree, null);
        TestServer.await(detail::isFinishing);
        // The agree check is stored on the server before the screen reloads.
        assertEquals("同意", recorded(2101, "zhangwei"));
        ActPurchaseDetail again = shown(Robolectric.buildActivity(ActPurchaseDetail.class,
                shadowOf(detail).getNextStartedActivity()).setup().get());
        // After the check the reloaded page hides the opinion pane.
        assertEquals(View.GONE, again.findViewById(R.id.btn_third_open_yes).getVisibility());
        assertNotNull(find(again.findViewById(R.id.second_content_parent), "同意"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        // The list ContentManager returns for 25 is unwrapped from its HeaderViewListAdapter, so
        // the count and items exclude header and footer views.
        ContentManager.getInstance().getView(25).fillContentView(parent);
        ListAdapter todo = ((HeaderViewListAdapter) ((android.widget.ListView) parent.findViewById(R.id.xlv_purchase))
                .getAdapter()).getWrappedAdapter();
        TestServer.await(() -> todo.getCount() == 10);
        for (int i = 0; i < todo.getCount(); i++) {
            // None of the ten remaining items is the checked one.
            assertTrue(((PurchaseDeel) todo.getItem(i)).getDeelId() != 2101);
        }
    }

    @Test
    public void everyTypeDrawsItsFormAndABidItsScores() {
        // Each case holds a type, an item id and a text its form must show.
        String[][] cases = {{"21", "2104", "饮水机 4 台"}, {"22", "2201", "ct-2201-change.txt"}, {"23", "2301", "ZB-2026-031"},
                {"24", "2401", "原厂专有软件"}, {"26", "2601", "浙江正信招标代理有限公司"}, {"28", "2801", "CW-2026-1201"},
                {"29", "2901", "人力资源板块"}, {"30", "3001", "二号楼三层"}, {"31", "3101", "资本性支出"}};
        for (String[] c : cases) {
            ActPurchaseDetail detail = open(Integer.parseInt(c[0]), c[1]);
            // The type is the assertion message, naming the form that failed.
            assertNotNull(c[0], find(detail.findViewById(R.id.first_content_parent), c[2]));
        }

        ActPurchaseDetail bid = open(23, "2301");
        // The bid form's 查看详情 starts ActScoreDetail, which is then built from the started intent.
        find(bid.findViewById(R.id.first_content_parent), "查看详情").performClick();
        Activity scores = Robolectric.buildActivity(ActScoreDetail.class, shadowOf(bid).getNextStartedActivity()).setup().get();
        // The score line must match exactly, spacing included.
        assertNotNull(find(scores.findViewById(R.id.ll_content), "杭州鲜丰农产品        52.5"));
    }

    @Test
    public void eachOptionSendsItsStateToTheTypesEndpoint() {
        ActPurchaseDetail none = open(21, "2101");
        none.findViewById(R.id.btn_third_open_yes).performClick();
        none.findViewById(R.id.btn_agency_submit).performClick();
        // Submitting without choosing an option only shows this toast.
        assertEquals("请选择审核意见", ShadowToast.getTextOfLatestToast());

        // 21-26: the item's own check (agree and read 1, the opinion 0 = 退回); 24 echoes its check right
        // The screen reopens itself once the server has answered, so all of the check is recorded by then.
        ActPurchaseDetail returned = open(22, "2201");
        choose(returned, R.id.ll_agency_input_another, "请补充报价");
        TestServer.await(returned::isFinishing);
        assertEquals("退回 请补充报价", recorded(2201, "zhangwei"));
        ActPurchaseDetail read = open(24, "2401");
        choose(read, R.id.ll_agency_readed, null);
        TestServer.await(read::isFinishing);
        // The read option stores state 同意 with checkType 2, joined as "同意 2".
        assertEquals("同意 2", recorded(2401, "zhangwei"));

        // 28-31: the batch endpoint (agree 1, return 3, a leader's 不同意 2)
        choose(open(30, "3001"), R.id.ll_agency_agree, null);
        // The three batch submissions run without waiting in between. One await below covers all
        // three records and the success dialog.
        ActPurchaseDetail leader = open(29, "2901");
        // On the type 29 form the return option is labelled 不同意.
        assertEquals("不同意", ((TextView) leader.findViewById(R.id.txt_purchae_back)).getText().toString());
        choose(leader, R.id.ll_agency_input_another, "预算不足");
        choose(open(31, "3101"), R.id.ll_agency_input_another, "请补图纸");
        TestServer.await(() -> !recorded(3001, "zhangwei").isEmpty() && !recorded(2901, "zhangwei").isEmpty()
                && !recorded(3101, "zhangwei").isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("同意", recorded(3001, "zhangwei"));
        assertEquals("不同意 预算不足", recorded(2901, "zhangwei"));
        assertEquals("退回 请补图纸", recorded(3101, "zhangwei"));
        // The batch endpoint's success is reported in an alert dialog.
        assertEquals("提交成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** An item the server no longer has: nothing to read, so no check is offered. */
    @Test
    public void itemNotFoundOffersNoCheck() {
        // The server has no item 2499, so the form has nothing to show and the pane stays hidden.
        ActPurchaseDetail detail = open(24, "2499");
        assertEquals(View.GONE, detail.findViewById(R.id.btn_third_open_yes).getVisibility());
    }
}
