// Stand-in for AndroidX's FrameworkSQLiteOpenHelper: opens the database with the framework's SQLite, in the no-backup folder when asked.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    public final SQLiteOpenHelper helper;

    public FrameworkSQLiteOpenHelper(Context context, String name, Callback callback, boolean useNoBackupDirectory, boolean allowDataLossOnRecovery) {
        String path = useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name;
        this.helper = new SQLiteOpenHelper(context, path, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }
        };
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
