// Stand-in for the device photo store (MediaStore's images provider, part of the OS and absent
// from Robolectric): an in-memory SQLite table of photos. Tests and the start command register it
// for the authority "media" with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private static final String DISTINCT = "DISTINCT ";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new PhotoDatabase(getContext());
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String id = uri.getLastPathSegment();
        if (TextUtils.isDigitsOnly(id)) {
            selection = DatabaseUtils.concatenateWhere(selection, Media._ID + " = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{id});
        }
        boolean distinct = projection != null && projection.length > 0 && projection[0].startsWith(DISTINCT);
        if (distinct) {
            projection = projection.clone();
            projection[0] = projection[0].substring(DISTINCT.length());
        }
        return helper.getReadableDatabase().query(distinct, TABLE, projection, selection, selectionArgs,
                null, null, sortOrder, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{Media.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No photo at " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gives image/jpeg here, whereas the device store reports each row's own type.
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete both throw in this stub; the device store supports them.
        throw new UnsupportedOperationException("The app never updates photos");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app never deletes photos");
    }

    private static class PhotoDatabase extends SQLiteOpenHelper {
        PhotoDatabase(Context context) {
            // A null name keeps the database in memory, so photos last only as long as this
            // provider.
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only these six columns exist, so a query naming any other MediaStore column fails
            // here, unlike on a device.
            db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Media.BUCKET_DISPLAY_NAME + " TEXT, " + Media.DATE_TAKEN + " INTEGER, "
                    + Media.DATA + " TEXT, " + Media.WIDTH + " INTEGER, " + Media.HEIGHT + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
