/*
 * Runs login and the update check through the app's own utilities against the replacement server,
 * then parses the replies with the app's parsers. Answer collects what a linker hands back and is
 * shared with AbsLinkerTest. Its await must run on the test thread, because it drives the main
 * looper on which the reply is delivered.
 */
package com.caltatra.ht.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.caltatra.ht.Global;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.user.LoginUserEntity;
import com.caltatra.ht.util.JsonLoginUser;
import com.caltatra.ht.util.LoginUtils;
import com.caltatra.ht.util.jsonUtils.JsonAutoUpdate;
import com.caltatra.ht.util.linkUtils.AutoUpdateLinkUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import server.ReplacementServer;

/** Login and update check through the app's own request and parser code against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ReplacementServer server;
    private Context context;

    /** Keeps what AbsLinker hands to the UI thread. */
    static class Answer implements LinkListener {
        byte[] data;
        /**
         * Set only by toUI, so it can be true while data is null.
         */
        boolean done;

        @Override
        public void toUI(byte[] data) {
            this.data = data;
            done = true;
        }

        /** Lets the linker's thread finish and runs its message on the paused main looper. */
        String await() throws InterruptedException {
            // Polls for up to ten seconds. Each pass sleeps 10 ms and idles the main looper,
            // because the reply is posted there and would not run otherwise.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            // Null data comes back as null, so callers can tell it apart from an empty reply.
            return data == null ? null : new String(data, StandardCharsets.UTF_8);
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String login(String name, String password) throws InterruptedException {
        Answer answer = new Answer();
        LoginUtils.logIn(name, password, answer);
        return answer.await();
    }

    @Test
    public void knownUserLogsInWithASession() throws Exception {
        String reply = login("zhangwei", "zw-2021");
        LoginUserEntity user = JsonLoginUser.getDatas(reply, context);

        assertEquals("zhangwei", user.getLoginName());
        assertEquals("zw-2021", user.getLoginPwd());
        assertEquals("张伟", user.getPersonName());
        assertEquals("综合办公室", user.getOrganizeName());
        // The parser also fills Global; 1 is the seeded user's type.
        assertEquals(1, Global.userType);
        // The image entries join their fields with '&' and separate entries with '|'.
        assertTrue(user.getUrls_strs().startsWith("upload/index/1.png&新码头启用&1|"));
        // The session is stored as the whole JSESSIONID cookie, whose id is 32 upper-case hex
        // digits.
        assertTrue(Global.session_value, Global.session_value.matches("JSESSIONID=[0-9A-F]{32}"));
    }

    @Test
    public void noUpdateWhenTheServerHasTheSameVersion() throws Exception {
        Answer same = new Answer();
        AutoUpdateLinkUtils.checkUpdate("1.1", same);
        // The server reports the same version, so the parser returns null for no update; data
        // being set shows the server did answer.
        assertNull(JsonAutoUpdate.analyseJson(same.await(), context));
        assertNotNull(same.data);
    }
}
