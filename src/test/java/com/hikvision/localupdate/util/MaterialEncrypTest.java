/*
 * Exercises MaterialEncryp on material_7.xml files written into a temporary folder. It covers
 * moving the materialEncrypt element from a "last" folder's file into a "now" folder's file, and
 * writing the element directly with motifyMaterilaXml. Each test builds its files with material,
 * calls the code under test, and reads the result back as UTF-8 text.
 */
package com.hikvision.localupdate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MaterialEncrypTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private File material(String dir, String xml) throws Exception {
        File folder = new File(tmp.getRoot(), dir);
        folder.mkdirs();
        // The file name carries the id 7 that the tests pass to moveEncryptionInfo along with the
        // two folder paths.
        File file = new File(folder, "material_7.xml");
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /** The previous folder's setting replaces the one in the current folder's file. */
    @Test
    public void moveCopiesTheSettingToTheNewFolder() throws Exception {
        material("last", "<material><materialEncrypt>1&amp;abcd</materialEncrypt></material>");
        File now = material("now", "<material><name>x</name><materialEncrypt>0</materialEncrypt></material>");
        // Folder paths are the temporary root plus the folder name, with no trailing slash.
        MaterialEncryp.moveEncryptionInfo(tmp.getRoot() + "/last", tmp.getRoot() + "/now", "7");
        // The old value 0 must be replaced, not kept beside the new one, and the moved value
        // 1&abcd stays XML-escaped as &amp;.
        assertTrue(read(now), read(now).contains("<name>x</name><materialEncrypt>1&amp;abcd</materialEncrypt></material>"));
    }

    /** No setting to move leaves the file as is; a file without the element gets it appended; a missing file fails. */
    @Test
    public void missingSettingElementOrFile() throws Exception {
        material("last", "<material><name>old</name></material>");
        File now = material("now", "<material><name>x</name></material>");
        MaterialEncryp.moveEncryptionInfo(tmp.getRoot() + "/last", tmp.getRoot() + "/now", "7");
        // Exact equality: when the source has no element to move, the target is not rewritten or
        // reformatted at all.
        assertEquals("<material><name>x</name></material>", read(now));

        // The value is given raw; the test expects it escaped and appended as the last child of
        // the root element.
        assertTrue(MaterialEncryp.motifyMaterilaXml(now.getPath(), "0&k"));
        assertTrue(read(now), read(now).contains("<name>x</name><materialEncrypt>0&amp;k</materialEncrypt></material>"));
        // A path under a folder that does not exist gives false.
        assertFalse(MaterialEncryp.motifyMaterilaXml(tmp.getRoot() + "/none/material_7.xml", "0"));
    }
}
