package com.hikvision.localupdate.service;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    private static final File LOG = new File("/log/localupdate/com.hikvision.localupdate.log");

    @BeforeClass
    public static void dropOldLog() {
        LOG.delete();
    }

    /** Job 1: app start opens the release file log and writes its first line there. */
    @Test
    public void appStartWritesItsLineToTheFileLog() throws Exception {
        String text = "";
        for (int i = 0; i < 50 && !text.contains("onCreate"); i++) {
            Thread.sleep(100);
            text = LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.matches("(?s).*\\[I]\\[\\d+]\\[UpdateApplication]\\[ACTIVITY].*: UpdateApplication onCreate\n.*"));
    }
}
