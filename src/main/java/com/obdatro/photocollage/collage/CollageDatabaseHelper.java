/*
 * Opens an ORMLite SQLite database named "default.db" at schema version 1 and saves whole
 * collections of entities through the DAO for their class.
 */
package com.obdatro.photocollage.collage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collection;

public class CollageDatabaseHelper extends OrmLiteSqliteOpenHelper {
    public CollageDatabaseHelper(Context context) {
        super(context, "default.db", null, 1);
        // Opening the writable database here makes the file exist as soon as the helper is built,
        // rather than on first query.
        getWritableDatabase();
    }

    public <T> void saveAll(Class<T> clazz, Collection<T> src) throws SQLException {
        Dao<T, Integer> dao = getDao(clazz);
        for (T item : src) {
            // Each item is inserted or updated on its own, with no transaction around the loop, so
            // a SQLException midway leaves the earlier items already saved.
            dao.createOrUpdate(item);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }
}
