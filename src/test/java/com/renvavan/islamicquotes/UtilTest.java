/*
 * Checks that Util.Log logs at info under the "OzluSozler" tag only while Util.debugging is true.
 */
package com.renvavan.islamicquotes;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Util.debugging is static, so it is reset after each test for the tests that follow.
     */
    @After
    public void debugAgain() {
        Util.debugging = true;
    }

    @Test
    public void logsAtInfoUnderItsTagOnlyWhileDebugging() {
        Util.Log("shown");
        Util.debugging = false;
        Util.Log("hidden");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("OzluSozler");
        // One entry means the call after debugging was turned off logged nothing.
        assertEquals(1, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        assertEquals("shown", logs.get(0).msg);
    }
}
