/*
 * Runs SearchUtil searches against the replacement server while logged in and compares the titles
 * found. titles() URL-encodes the keyword with the platform-default URLEncoder.encode and builds a
 * SearchUtil with RIGHT_TAG and a category id. It collects the titles from the parsed reply and
 * waits on a flag the listener sets. The tests check that keywords match titles and body text
 * within one category, and that words found only in page markup match nothing.
 */
package com.caltatra.ht.util;

import static org.junit.Assert.assertEquals;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.TestServer;
import com.caltatra.ht.framework.bean.RightNoticeBean;
import com.caltatra.ht.net.LinkListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.ReplacementServer;

/** The notice search rule (SearchUtil, notices side): the keyword as SearchActivity sends it, within one category. */
@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest {
    /**
     * Passed unchanged as SearchUtil's tag argument in every search here.
     */
    private static final int RIGHT_TAG = 2;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login("wangfang", "wf-2021");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The warning suppressed is the one-argument URLEncoder.encode, which uses the platform's
     * default charset.
     */
    @SuppressWarnings("deprecation")
    private static List<String> titles(String keyWord, int categoryId) {
        List<String> out = new ArrayList<>();
        // A one-element array lets the anonymous listener set a flag that the await lambda can
        // read, since both need an effectively final local.
        boolean[] done = new boolean[1];
        new SearchUtil(new LinkListener() {
            @Override
            public void toUI(byte[] data) {
                for (RightNoticeBean b : JsonAnnouncement.parseResult(new String(data, StandardCharsets.UTF_8)).getRows()) {
                    out.add(b.getInforTitle());
                }
                // The flag is set only after every title is added, so await returns with out
                // complete.
                done[0] = true;
            }
        }, URLEncoder.encode(keyWord), RIGHT_TAG, categoryId).loadTask();
        TestServer.await(() -> done[0]);
        return out;
    }

    @Test
    public void findsTheKeywordInTitlesAndTextOfTheCategoryOnly() {
        // Category ids come from StrGroup.right_urls, except the literal 2 used for the last check
        // and in the markup test.
        int pier = StrGroup.right_urls[4];
        assertEquals(Arrays.asList("堆场箱位调整通知"), titles("通知", pier));
        assertEquals(Arrays.asList("3 号泊位岸桥维保计划", "大风天气作业管控要求"), titles("岸桥", pier));
        assertEquals(Arrays.asList("第 49 周生产简报"), titles("第 49 周", StrGroup.right_urls[0]));
        // The keyword appears in the body text, not the title, so this checks searching the text.
        assertEquals(Arrays.asList("新集装箱码头启用公告"), titles("码头将于", 2));
    }

    @Test
    public void wordsOnlyInThePagesMarkupFindNothing() {
        // An image file name and an encoding name from the page markup must not match.
        assertEquals(Collections.emptyList(), titles("dock.png", 2));
        assertEquals(Collections.emptyList(), titles("base64", 2));
    }
}
