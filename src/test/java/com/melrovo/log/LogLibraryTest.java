/*
 * Tests the Logger library's file output into a temporary folder. Before each test a fresh DConfig
 * is built: level I, JSON format showing process, model, thread, method and line number,
 * synchronous writes to lib.log, 1 MiB files, three backups, and zip on. Any open file log is then
 * closed and Logger.init called. Tests that need other settings change fields and call init again.
 * One field is changed after init to check that later writes pick it up.
 */
package com.melrovo.log;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hikvision.localupdate.util.UtilLogTest;
import com.melrovo.log.config.DConfig;
import com.melrovo.log.config.DLevel;
import com.melrovo.log.format.ILogFormat;
import com.melrovo.log.format.json.JsonFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Semaphore;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class LogLibraryTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private DConfig config;
    private File dir;

    @Before
    public void syncFileLog() {
        dir = tmp.getRoot();
        config = new DConfig();
        config.level = DLevel.I;
        config.format.format = new JsonFormat();
        config.format.displayProcess = config.format.displayModel = config.format.displayThread = true;
        config.format.displayMethod = config.format.displayLineNumber = true;
        config.fileConfig = new DConfig.FileConfig();
        // Synchronous writes let a test read the file right after a log call; only the async test
        // polls.
        config.fileConfig.asyncRecord = false;
        config.fileConfig.folderPath = dir.getPath();
        config.fileConfig.defineName = "lib";
        config.fileConfig.fileSize = 1 << 20;
        config.fileConfig.maxFileCount = 3;
        config.fileConfig.zipEnabled = true;
        // Closing first means init never runs while a file from an earlier test is still open.
        Logger.closeFileLog();
        Logger.init(config);
    }

    @After
    public void close() {
        Logger.closeFileLog();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** Records below the level are dropped; the others are written in the bracketed format. */
    @Test
    public void filtersByLevelAndWritesTheLineFormat() throws Exception {
        Logger logger = Logger.getLogger("T", "M");
        logger.d("hidden");
        logger.i("shown");
        Thread t = Thread.currentThread();
        // Bracketed timestamp, level, pid, tag T, model M, thread id/name, method and a possibly
        // negative line number. \Q...\E quotes the thread name literally. matches covers the whole
        // file, so the d record must leave nothing behind.
        String line = "\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d]\\[I]\\[" + android.os.Process.myPid()
                + "]\\[T]\\[M]\\[" + t.getId() + "/\\Q" + t.getName() + "\\E]\\[[^\\]]+]\\[-?\\d+]: shown\n";
        String text = read(new File(dir, "lib.log"));
        assertTrue(text, text.matches(line));
    }

    /** A full file is zipped to a timestamped backup (old backups pruned to maxFileCount), or renamed to .bak when zip is off. */
    @Test
    public void rotationZipsOrRenamesAndPrunesOldBackups() throws Exception {
        // A 10-byte limit makes each record fill the file, so the next write rotates it first:
        // "second" rotates out "first".
        config.fileConfig.fileSize = 10;
        Logger.init(config);
        for (int i = 1; i <= 3; i++) {
            // Old zips with times 1e9, 2e9 and 3e9 ms. With the new backup there are four, one
            // over maxFileCount 3, so 20000101000001 is expected to go.
            File old = new File(dir, "2000010100000" + i + "_lib.log.zip");
            old.createNewFile();
            old.setLastModified(i * 1000000000L);
        }
        Logger.i("T", "M", "first");
        Logger.i("T", "M", "second");

        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals(Arrays.toString(names), 4, names.length);
        assertEquals("20000101000002_lib.log.zip", names[0]);
        assertEquals("20000101000003_lib.log.zip", names[1]);
        // The new zip sorts third: its current-time prefix is after 2000, and digits sort before
        // "lib.log".
        assertTrue(names[2], names[2].matches("\\d{14}_lib\\.log\\.zip") && !names[2].startsWith("2000"));
        assertEquals("lib.log", names[3]);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(dir, names[2])))) {
            assertEquals("lib.log", zip.getNextEntry().getName());
            String zipped = new String(zip.readAllBytes(), "UTF-8");
            assertTrue(zipped, zipped.endsWith(": first\n"));
        }
        String log = read(new File(dir, "lib.log"));
        assertTrue(log, log.endsWith(": second\n") && !log.contains("first"));

        // This is changed without calling init again; the test expects the next rotation to rename
        // instead of zip, so Logger must keep reading this same config object.
        config.fileConfig.zipEnabled = false;
        Logger.i("T", "M", "third");
        boolean renamed = false;
        for (File f : dir.listFiles()) {
            // |= over every file, so any .bak that ends with "second" passes.
            renamed |= f.getName().endsWith("_lib.log.bak") && read(f).endsWith(": second\n");
        }
        assertTrue(Arrays.toString(dir.list()), renamed);
        assertTrue(read(new File(dir, "lib.log")).endsWith(": third\n"));
    }

    /** Async mode: records still queued when the file rotates are written to the new file. */
    @Test
    public void asyncRotationKeepsQueuedRecords() throws Exception {
        // Closes the synchronous log from @Before before switching to async mode.
        Logger.closeFileLog();
        config.fileConfig.asyncRecord = true;
        config.fileConfig.fileSize = 1000;
        // With no permits the formatter blocks, so all four records are queued before any is
        // formatted; release(4) lets one through per permit. This only works if formatting runs on
        // the writing thread; on the caller, the first Logger.i would block forever. The 1000 x's
        // reach fileSize 1000, so rotation happens while the other three are still queued.
        Semaphore queued = new Semaphore(0);
        ILogFormat json = config.format.format;
        config.format.format = (c, info) -> {
            queued.acquireUninterruptibly();
            return json.format(c, info);
        };
        Logger.init(config);
        Logger.i("T", "M", "x".repeat(1000));
        Logger.i("T", "M", "second");
        Logger.i("T", "M", "third");
        Logger.i("T", "M", "fourth");
        queued.release(4);
        String log = UtilLogTest.waitFor(new File(dir, "lib.log"), "fourth");
        assertTrue(log, log.contains(": second\n") && log.contains(": third\n") && log.endsWith(": fourth\n"));
    }

    /** Writes failing for lack of space keep the newest backup; a zip that fails keeps the full log. */
    @Test
    public void fullDiskAndFailedZipLoseNoLog() throws Exception {
        for (int i = 1; i <= 3; i++) {
            File old = new File(dir, "2000010100000" + i + "_lib.log.zip");
            old.createNewFile();
            old.setLastModified(i * 1000000000L);
        }
        Logger.closeFileLog();
        File log = new File(dir, "lib.log");
        log.delete();
        // Writes to /dev/full fail for lack of space. With the default 1 MiB size, the expected
        // listing shows the two older zips deleted and the newest kept.
        Files.createSymbolicLink(log.toPath(), Paths.get("/dev/full"));
        Logger.init(config);
        for (int i = 0; i < 4; i++) {
            Logger.i("T", "M", "lost");
        }
        String[] names = dir.list();
        Arrays.sort(names);
        assertEquals("[20000101000003_lib.log.zip, lib.log]", Arrays.toString(names));

        Logger.closeFileLog();
        log.delete();
        // A fresh file with a 10-byte limit, so writing "second" triggers a rotation.
        config.fileConfig.fileSize = 10;
        Logger.init(config);
        Logger.i("T", "M", "first");
        // Folders with a child x are made for the backup names of now, now+1 s and now+2 s,
        // covering the clock ticking before the rotation. The zip cannot be created, and the test
        // expects "first" and "second" both in lib.log.
        for (int s = 0; s < 3; s++) {
            // A folder where the backup would go makes the zip fail.
            Date at = new Date(System.currentTimeMillis() + s * 1000);
            new File(dir, new SimpleDateFormat("yyyyMMddHHmmss").format(at) + "_lib.log.zip/x").mkdirs();
        }
        Logger.i("T", "M", "second");
        String text = read(log);
        assertTrue(text, text.contains(": first\n") && text.endsWith(": second\n"));
    }
}
