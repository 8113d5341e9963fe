/*
 * Database helper that, on first creation of the database, creates the CollageInfo table and fills
 * it with one row per file in the collages asset folder. onCreate runs the parent's onCreate and
 * then creates the table. loadCollagesFromAssets then reads each file's root element for its Count
 * and Icon attributes and stores them together with the asset path. onUpgrade does nothing, so
 * templates are loaded only by onCreate.
 */
package com.obdatro.photocollage.collage;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdatro.photocollage.app.TheApp;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class TemplateDatabaseHelper extends CollageDatabaseHelper {
    private static final String logTag = "l";

    public TemplateDatabaseHelper(Context ctx) {
        super(ctx);
    }

    /**
     * Files that fail to open or parse are printed and skipped. A Count value that is not an
     * integer throws NumberFormatException, which is not caught here and stops the whole load.
     */
    private void loadCollagesFromAssets() throws IOException, SQLException {
        AssetManager assetManager = TheApp.getApp().getAssets();
        String fileSystemRoot = "collages";
        String fullPath = null;
        // Entry names come back relative to collages, for example a.xml. Each name is joined back
        // into collages/a.xml both for opening the file and for the stored xmlPath.
        String[] collageFiles = assetManager.list("collages");
        List<CollageInfo> infos = new ArrayList<>();
        for (String f : collageFiles) {

            fullPath = String.format("%s/%s", fileSystemRoot, f);
            try (InputStream xmlStream = assetManager.open(fullPath)) {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc = db.parse(xmlStream);
                // normalize merges adjacent text nodes; the root attributes read below are taken
                // as they are.
                doc.getDocumentElement().normalize();
                int numberOfCells = Integer.parseInt(doc.getDocumentElement().getAttribute("Count"));
                String iconName = doc.getDocumentElement().getAttribute("Icon");

                CollageInfo info = new CollageInfo();
                info.setCellCount(numberOfCells);
                info.setIconName(iconName);
                info.setXmlPath(fullPath);
                infos.add(info);
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (ParserConfigurationException ex) {
                ex.printStackTrace();
            } catch (SAXException ex) {
                ex.printStackTrace();
            }
        }
        // All rows are saved in one call after the loop, so nothing is written if the loop throws
        // partway through.
        this.saveAll(CollageInfo.class, infos);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        super.onCreate(database, connectionSource);
        // Checked failures are logged and rethrown unchecked, so database creation stops with the
        // error.
        try {
            TableUtils.createTable(connectionSource, CollageInfo.class);
            this.loadCollagesFromAssets();
        } catch (SQLException ex) {
            Log.e(logTag, ex.getMessage());
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            Log.e(logTag, ex.getMessage());
            throw new RuntimeException(ex);
        }
    }

    /**
     * Does nothing on a version change, so existing template rows stay as they are and new asset
     * files are not read.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
