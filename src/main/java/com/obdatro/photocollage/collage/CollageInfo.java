/*
 * ORMLite-mapped row describing one collage template: its number of cells, the drawable name of
 * its icon and the asset path of its XML layout. TemplateDatabaseHelper fills these rows from
 * asset files, and the bottom bar reads them to build its thumbnails.
 */
package com.obdatro.photocollage.collage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class CollageInfo {

    /**
     * Assigned by the database on insert, so a freshly built object keeps the int default of 0
     * until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int collageId;

    @DatabaseField(columnName = "cell_count")
    private int cellCount;

    @DatabaseField(columnName = "icon_name")
    private String iconName;

    @DatabaseField(columnName = "xml_path")
    private String xmlPath;

    /**
     * No-argument constructor that ORMLite uses to build instances when it reads rows.
     */
    public CollageInfo() {

    }

    public int  getCellCount() {
        return this.cellCount;
    }

    public void setCellCount(int count) {
        this.cellCount = count;
    }

    public void setIconName(String name) {
        this.iconName = name;
    }

    public String getIconName() {
        return this.iconName;
    }

    public void setXmlPath(String path) {
        this.xmlPath = path;
    }

    public int getCollageId() {
        return this.collageId;
    }

    public String getXmlPath() {
        return this.xmlPath;
    }
}
