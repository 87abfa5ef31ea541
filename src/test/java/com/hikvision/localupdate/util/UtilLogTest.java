/*
 * Tests the DLog file log in /log/localupdate. Lines can reach the file after the logging call
 * returns, so checks poll with waitFor, which AppLogTest also uses. After each test the file log
 * is closed, and every file in that folder whose name contains utiltest is deleted, so logs and
 * backups do not carry over between tests.
 */
package com.hikvision.localupdate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilLogTest {

    private static final File DIR = new File("/log/localupdate");

    @After
    public void close() {
        DLog.closeFileLog();
        for (File f : DIR.listFiles()) {
            if (f.getName().contains("utiltest")) {
                f.delete();
            }
        }
    }

    /** The file's text once it holds part, or after 5 s. */
    public static String waitFor(File file, String part) throws Exception {
        String text = "";
        // 50 rounds of 100 ms make the 5 s limit. On timeout it returns the last text read, or ""
        // if the file never appeared, so the caller's assert message shows what was there.
        for (int i = 0; i < 50 && !text.contains(part); i++) {
            Thread.sleep(100);
            text = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
        }
        return text;
    }

    /** After init the file log (name with ':' as '.') gets "time L/tag(pid): msg". */
    @Test
    public void initWritesTheFileLog() throws Exception {
        File log = new File(DIR, "utiltest.a");
        log.delete();
        // The ':' in this name becomes '.' in the file name checked above.
        DLog.init("utiltest:a");
        DLog.i("T", "hello");
        String text = waitFor(log, "hello");
        // matches covers the whole file, so it must hold exactly this one line.
        assertTrue(text, text.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d I/T\\("
                + android.os.Process.myPid() + "\\): hello\n"));
    }

    /**
     * A 5 MiB file is renamed to <time><name>.bak before the next line, and the lines queued behind
     * it are kept; the oldest .bak files are pruned.
     */
    @Test
    public void fullFileRotatesToBakAndOldBakFilesArePruned() throws Exception {
        File log = new File(DIR, "utiltest.r");
        try (RandomAccessFile raf = new RandomAccessFile(log, "rw")) {
            // 0x500000 is 5,242,880 bytes, 5 MiB, so the file is already full when init opens it.
            raf.setLength(0x500000);
        }
        File[] old = new File[3];
        for (int i = 0; i < 3; i++) {
            // Names 19990101000000 to ...02 with modification times of 1e9, 2e9 and 3e9 ms, so
            // old[0] is the oldest and old[2] the newest.
            old[i] = new File(DIR, "1999010100000" + i + "utiltest.r.bak");
            old[i].createNewFile();
            old[i].setLastModified((i + 1) * 1000000000L);
        }
        DLog.init("utiltest.r");
        DLog.w("T", "after");
        DLog.w("T", "queued");
        // Closing right after queuing; the assertion below still expects both lines, so close must
        // not drop lines that are still queued.
        DLog.closeFileLog();
        String text = waitFor(log, "queued");
        assertTrue(text, text.matches("[^\n]* W/T\\(\\d+\\): after\n[^\n]* W/T\\(\\d+\\): queued\n"));
        File backup = null;
        for (File f : DIR.listFiles()) {
            // The new backup has a 14-digit timestamp prefix that does not start with 1999.
            if (f.getName().matches("\\d{14}utiltest\\.r\\.bak") && !f.getName().startsWith("1999")) {
                backup = f;
            }
        }
        // The backup keeps the full 5 MiB; the two oldest old backups are pruned, and the newest
        // is not checked.
        assertEquals(0x500000, backup.length());
        assertFalse(old[0].exists());
        assertFalse(old[1].exists());
    }
}
