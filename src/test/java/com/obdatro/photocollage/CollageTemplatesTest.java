/*
 * Checks that the template table has one row per XML file under the collages assets, and that each
 * row's path, icon name and cell count agree. It also checks that a collage with three cells finds
 * its templates by that count, loads the first by default and keeps one that is set.
 */
package com.obdatro.photocollage;

import com.obdatro.photocollage.app.TheApp;
import com.obdatro.photocollage.collage.TemplateDatabaseHelper;
import com.obdatro.photocollage.collage.CollageInfo;
import com.obdatro.photocollage.collage.CollageItem;
import com.obdatro.photocollage.collage.Collage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Job 13: the first start puts every template file in the database; a collage finds them by cell count. */
@RunWith(RobolectricTestRunner.class)
public class CollageTemplatesTest {

    @Test
    public void everyTemplateIsLoadedAndFoundByCellCount() throws Exception {
        TheApp app = TheApp.getApp();
        String[] files = app.getAssets().list("collages");
        List<CollageInfo> rows = app.getCollageManager().getDao(CollageInfo.class).queryForAll();
        assertEquals(files.length, rows.size());
        for (CollageInfo row : rows) {
            // Each file is collage_<Count>_<x>.xml with Icon="collage_<Count>_<x>".
            assertEquals("collages/" + row.getIconName() + ".xml", row.getXmlPath());
            // The prefix collage_ is eight characters long, so charAt(8) is the count digit. For
            // collage_3_x this gives '3' - '0' = 3, which works for one-digit counts.
            assertEquals(row.getIconName().charAt(8) - '0', row.getCellCount());
        }
        // A later start of the helper adds nothing.
        assertEquals(files.length, new TemplateDatabaseHelper(app).getDao(CollageInfo.class).countOf());

        // Three empty cells give the collage a cell count of 3, which is the key the template
        // query uses.
        Collage collage = new Collage();
        for (int i = 0; i < 3; i++) {
            collage.getCells().add(new CollageItem());
        }
        List<CollageInfo> three = collage.queryTemplatesByCellCount();
        assertEquals(2, three.size());
        assertEquals(3, three.get(0).getCellCount());
        assertEquals(3, three.get(1).getCellCount());
        // With no template set, the first match is loaded, so the paths are compared rather than
        // the objects.
        assertEquals(three.get(0).getXmlPath(), collage.getOrLoadTemplate().getXmlPath());
        collage.setCollageInfo(three.get(1));
        // A template set by hand comes back as the very same object and is not looked up again.
        assertSame(three.get(1), collage.getOrLoadTemplate());
    }
}
