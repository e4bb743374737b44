/*
 * Writes small texture-pack files to a temporary folder and reads them with PackReader. One test
 * checks the pages, the region fields and the order in which regions come out; the other checks
 * that a malformed line is refused with an error.
 */
package com.solnefen.qmdz.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PackReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * These header lines follow each page's file name.
     */
    private static final String PAGE_HEADER = "format: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n";

    /**
     * Builds one region entry with xy 2,4, size 16,8 and the given index.
     */
    private static String region(String name, int index) {
        return name + "\n  rotate: false\n  xy: 2, 4\n  size: 16, 8\n  orig: 16, 8\n  offset: 0, 0\n  index: " + index + "\n";
    }

    private PackReader read(String pack) throws Exception {
        File file = folder.newFile();
        new FileHandle(file).writeString(pack, false);
        // Page image files are resolved against the temporary folder's root.
        return new PackReader(new FileHandle(file), new FileHandle(folder.getRoot()));
    }

    @Test
    public void readsPagesAndRegionsInIndexOrder() throws Exception {
        // A blank line followed by a file name starts a new page: "plain" (-1) and "frame" (2) are
        // on a.png, and "frame" (0) and "split" (1) are on b.png.
        PackReader reader = read("\na.png\n" + PAGE_HEADER + region("plain", -1) + region("frame", 2)
                + "\nb.png\n" + PAGE_HEADER + region("frame", 0)
                + "split\n  rotate: true\n  xy: 0, 0\n  size: 8, 8\n  split: 1, 2, 3, 4\n  pad: 5, 6, 7, 8\n"
                + "  orig: 9, 10\n  offset: 1, 1\n  index: 1\n");

        assertEquals(2, reader.pages.size);
        assertEquals("b.png", ((PackPage) reader.pages.get(1)).file.name());
        assertEquals(4, reader.regions.size);
        int[] order = new int[4];
        for (int i = 0; i < 4; i++) order[i] = ((RegionData) reader.regions.get(i)).index;
        // Regions are sorted by index with -1 last, not kept in file order: frame 0, split 1,
        // frame 2, plain -1.
        assertEquals("[0, 1, 2, -1]", java.util.Arrays.toString(order));
        RegionData split = (RegionData) reader.regions.get(1);
        assertTrue(split.rotate);
        assertEquals(3, split.splits[2]);
        assertEquals(5, split.pads[0]);
        // packedWidth takes the orig value 9, not the size 8.
        assertEquals(9, split.packedWidth);
        RegionData frame = (RegionData) reader.regions.get(0);
        // The index 0 frame belongs to the second page, b.png.
        assertEquals(reader.pages.get(1), frame.page);
        assertEquals(16, frame.width);
        assertEquals(4, frame.y);
    }

    @Test
    public void refusesALineOutOfPlace() throws Exception {
        try {
            // "xy 2 4" lacks its colon, so the reader must stop at this line.
            read("\na.png\n" + PAGE_HEADER + "plain\n  rotate: false\n  xy 2 4\n");
            fail("a line without its colon was accepted");
        } catch (GdxRuntimeException expected) {
            assertTrue(expected.getMessage().contains("Error reading pack file"));
        }
    }
}
