/*
 * Exercises the notice detail screen against the replacement server: loading a notice by id, the
 * like toggle, posting and listing comments, opening embedded pictures, downloading attachments,
 * and two replies fed straight to toUI. Each test logs in first. open() builds the activity with
 * the extras a list row passes and waits for the title, so later reads see the loaded detail.
 * Network work finishes off the main thread, so every later change is polled with
 * TestServer.await.
 */
package com.caltatra.ht.infor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.ht.ActBigImage;
import com.caltatra.ht.DiscussActivity;
import com.caltatra.ht.Global;
import com.caltatra.ht.R;
import com.caltatra.ht.StrGroup;
import com.caltatra.ht.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

/** A notice's detail as the list opens it: content, like, comments, its pictures and attachments. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementDetailActivityTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the server starts, because the attachment test reads the downloaded files
        // back from Global.sdDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = TestServer.start();
        TestServer.login("zhangwei", "zw-2021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a notice of the announcement list with the extras its row gives, once its detail has come. */
    private AnnouncementDetailActivity open(int inforId, String unit) {
        // Type 15 and the id decide what the screen loads; the person name and unit are only
        // displayed, with the unit shown again in the department line.
        Intent intent = new Intent().putExtra("type", 15).putExtra("info_id", inforId)
                .putExtra("info_personName", "张伟").putExtra("info_department", unit);
        AnnouncementDetailActivity a = Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.txt_briefreport_infoTitle);
        // The title stays empty until the detail reply arrives, so a non-empty title means the
        // screen has been filled.
        TestServer.await(() -> title.getText().length() > 0);
        return a;
    }

    private static String text(AnnouncementDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNoticeAndCountsALikeOncePerUser() {
        AnnouncementDetailActivity a = open(1001, "综合办公室");
        // Opened before any like, so this second screen keeps the unliked state and a count of 1.
        AnnouncementDetailActivity stale = open(1001, "综合办公室");
        assertEquals("新集装箱码头启用公告", text(a, R.id.txt_briefreport_infoTitle));
        assertEquals(a.getString(R.string.submit_department) + "综合办公室", text(a, R.id.txt_briefreport_department));
        assertEquals(a.getString(R.string.submit_time) + "2026-12-12 09:00", text(a, R.id.txt_briefreport_startdata));
        String html = shadowOf((WebView) a.findViewById(R.id.txt_info_Content)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("新集装箱码头将于 12 月 20 日正式启用"));
        Button like = a.findViewById(R.id.btn_hit_zan);
        assertEquals("1", like.getText().toString());
        assertFalse(like.isSelected());

        like.performClick();
        // The button shows the server's new count, and being selected marks that this user now
        // likes the notice.
        TestServer.await(() -> like.getText().toString().equals("2"));
        assertTrue(like.isSelected());

        // A second screen still showing the notice unliked: its like does not count twice.
        Button staleLike = stale.findViewById(R.id.btn_hit_zan);
        staleLike.performClick();
        // The stale screen's like must end up selected while the count stays at 2, so the server
        // counts one like per user however many screens send it.
        TestServer.await(staleLike::isSelected);
        assertEquals("2", staleLike.getText().toString());

        AnnouncementDetailActivity again = open(1001, "综合办公室");
        Button likeAgain = again.findViewById(R.id.btn_hit_zan);
        assertTrue(likeAgain.isSelected());
        likeAgain.performClick();
        // On a freshly opened screen a second click removes the like and takes the count back to
        // 1.
        TestServer.await(() -> !likeAgain.isSelected());
        assertEquals("1", likeAgain.getText().toString());
    }

    @Test
    public void refusesAnEmptyCommentSavesAWrittenOneAndListsIt() {
        AnnouncementDetailActivity a = open(1002, "综合办公室");
        Button count = a.findViewById(R.id.btn_discuss);
        assertEquals("0", count.getText().toString());

        a.findViewById(R.id.btn_discuss_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Publishing with empty input must be refused; had it been saved, the comments screen
        // below would list two entries instead of one.
        dialog.findViewById(R.id.discuss_publish).performClick();
        ((EditText) dialog.findViewById(R.id.discuss_input)).setText("值班表请尽快发布");
        dialog.findViewById(R.id.discuss_publish).performClick();
        TestServer.await(() -> count.getText().toString().equals("1"));
        assertEquals(a.getString(R.string.discuss_success), ShadowToast.getTextOfLatestToast());

        count.performClick();
        // The comment count button starts the comments screen, and its intent is then built into a
        // real DiscussActivity.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(DiscussActivity.class.getName(), intent.getComponent().getClassName());
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        ListView list = discuss.findViewById(R.id.discuss_listview);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.discuss_content);
        assertEquals("值班表请尽快发布", content.getText().toString());
        // The count label joins the number and its suffix with no space between them.
        assertEquals("1评论", ((TextView) discuss.findViewById(R.id.discuss_count)).getText().toString());
    }

    @Test
    public void aPictureInTheContentOpensFullScreenFromItsUrlOrItsBase64Text() {
        AnnouncementDetailActivity a = open(1001, "综合办公室");
        WebView web = a.findViewById(R.id.txt_info_Content);
        // The page reaches the activity through the interface registered under the name
        // "imagelistner", so the test calls it the way the page would.
        AnnouncementDetailActivity.JavascriptImgInterface page =
                (AnnouncementDetailActivity.JavascriptImgInterface) shadowOf(web).getJavascriptInterface("imagelistner");

        // An image given by URL is fetched off the main thread, hence the wait for a drawable.
        page.openImage(StrGroup.rootUrl + "upload/infor/dock.png");
        ImageView big = bigImage(shadowOf(a).getNextStartedActivity());
        TestServer.await(() -> big.getDrawable() != null);

        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        int at = html.indexOf("data:image/png;base64,");
        // The data URI runs from its prefix to the closing quote of the src attribute; it needs no
        // request, so its 24-pixel width is checked at once.
        page.openImage(html.substring(at, html.indexOf('"', at)));
        ImageView small = bigImage(shadowOf(a).getNextStartedActivity());
        assertEquals(24, ((BitmapDrawable) small.getDrawable()).getBitmap().getWidth());
    }

    private static ImageView bigImage(Intent intent) {
        assertEquals(ActBigImage.class.getName(), intent.getComponent().getClassName());
        // Building the activity runs its setup, which starts loading the image named in the
        // intent.
        return Robolectric.buildActivity(ActBigImage.class, intent).setup().get().findViewById(R.id.iv_big_image);
    }

    @Test
    public void aFailedRequestTakesTheLoadingDialogAway() {
        // Stopped before the activity exists, so the first detail request fails.
        server.stop();
        Intent intent = new Intent().putExtra("type", 15).putExtra("info_id", 1001);
        Robolectric.buildActivity(AnnouncementDetailActivity.class, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // The progress dialog shown during loading must also be dismissed when the request fails.
        TestServer.await(() -> !loading.isShowing());
    }

    @Test
    public void anAttachmentDownloadsWithTheSessionAndOpens() throws Exception {
        AnnouncementDetailActivity a = open(1001, "综合办公室");
        LinearLayout attachments = a.findViewById(R.id.linearlayout_attachment);
        assertEquals(2, attachments.getChildCount());
        // Each attachment row is a LinearLayout whose second child is the clickable file name.
        TextView first = (TextView) ((LinearLayout) attachments.getChildAt(0)).getChildAt(1);
        assertEquals("safety-rules.txt", first.getText().toString());

        first.performClick();
        // The viewer is started from the application context, so the application's shadow records
        // it, not the activity's.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file goes out as a content URI under the app's file provider authority, not as a
        // file path.
        assertEquals("com.caltatra.ht.fileProvider", view.getData().getAuthority());
        // The saved file must match the seed file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/seed/infor/safety-rules.txt").toPath()),
                Files.readAllBytes(new File(Global.sdDir, "safety-rules.txt").toPath()));

        // Once the session is gone the server keeps its attachments to itself.
        Global.session_value = null;
        ((LinearLayout) attachments.getChildAt(1)).getChildAt(1).performClick();
        // With the session cleared, the second download must fail: the failure toast appears and
        // no file is written.
        TestServer.await(() -> "附件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Global.sdDir, "minutes-1205.pdf").exists());
    }

    @Test
    public void aPictureWithUnquotedSizesLeavesTheNoticeShown() {
        AnnouncementDetailActivity a = open(1001, "综合办公室");
        String reply = "{\"_CommentCount\":0,\"_PraisedCount\":0,\"_InforDocument\":[{\"inforTitle\":\"码头照片\","
                + "\"inforContent\":\"<p>新码头<img src=\\\"upload/infor/dock.png\\\" width=640 height=360 /></p>\"}]}";
        // Fed straight to toUI on the test thread. The img tag's width and height have no quotes,
        // and the title must still be set, so parsing the content must not stop there.
        a.toUI(reply.getBytes(StandardCharsets.UTF_8));
        assertEquals("码头照片", text(a, R.id.txt_briefreport_infoTitle));
    }

    @Test
    public void aCommentsReplyWithoutCommentsListsNone() {
        Intent intent = new Intent().putExtra("inforId", 1001);
        DiscussActivity discuss = Robolectric.buildActivity(DiscussActivity.class, intent).setup().get();
        ListView list = discuss.findViewById(R.id.discuss_listview);
        // Notice 1001 has two seeded comments; waiting for them first means the later reply has to
        // empty a filled list.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A reply with only _RtnTag and no comment array must clear the list rather than keep the
        // old rows.
        discuss.toUI("{\"_RtnTag\":0}".getBytes(StandardCharsets.UTF_8));
        assertEquals(0, list.getAdapter().getCount());
    }

    /** With no viewer for its type the attachment goes to any viewer, still through the provider with a read grant. */
    @Test
    public void anAttachmentWithoutAViewerForItsTypeOpensInAnyViewer() throws Exception {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.AnyFile");
        IntentFilter anyFile = new IntentFilter(Intent.ACTION_VIEW);
        anyFile.addCategory(Intent.CATEGORY_DEFAULT);
        // The only installed viewer accepts application/octet-stream, so nothing matches the
        // attachment's own text/plain type.
        anyFile.addDataType("application/octet-stream");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, anyFile);
        // With checking on, Robolectric's startActivity throws ActivityNotFoundException when no
        // activity matches the intent, as a device would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AnnouncementDetailActivity a = open(1001, "综合办公室");
        LinearLayout attachments = a.findViewById(R.id.linearlayout_attachment);
        ((LinearLayout) attachments.getChildAt(0)).getChildAt(1).performClick();
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The retried intent carries the wildcard type but keeps the provider URI and the read
        // grant, so an outside viewer can still read the file.
        assertEquals("*/*", view.getType());
        assertEquals("com.caltatra.ht.fileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
