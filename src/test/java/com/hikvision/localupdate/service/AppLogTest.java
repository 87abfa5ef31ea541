/*
 * Checks under Robolectric that starting the application writes its onCreate line into the fixed
 * release log file. The file is deleted once before the class runs, so only this run's output is
 * seen.
 */
package com.hikvision.localupdate.service;

import static org.junit.Assert.assertTrue;

import com.hikvision.localupdate.util.UtilLogTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    private static final File LOG = new File("/log/localupdate/com.hikvision.localupdate.log");

    @BeforeClass
    public static void dropOldLog() {
        // Robolectric creates the application for each test, after @BeforeClass has run, so
        // removing the file here comes before the app writes to it.
        LOG.delete();
    }

    /** App start opens the release file log and writes its first line there. */
    @Test
    public void appStartWritesItsLineToTheFileLog() throws Exception {
        String text = UtilLogTest.waitFor(LOG, "onCreate");
        // (?s) lets .* cross line ends, so the line may sit anywhere in the file; it must carry
        // level I, a numeric pid, tag UpdateApplication and module ACTIVITY.
        assertTrue(text, text.matches("(?s).*\\[I]\\[\\d+]\\[UpdateApplication]\\[ACTIVITY].*: UpdateApplication onCreate\n.*"));
    }
}
