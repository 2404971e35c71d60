/*
 * Gives Room an open helper factory that builds a FrameworkSQLiteOpenHelper from the stored
 * context and the configuration's name and callback.
 */
package app.util;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class NoBackupDbFactory implements SupportSQLiteOpenHelper.Factory {
    public final Object context;

    /**
     * The argument is kept as Object and cast to Context in create, so a value that is not a
     * Context fails there with ClassCastException.
     */
    public NoBackupDbFactory(Object obj) {
        this.context = obj;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) this.context;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        Intrinsics.checkNotNullParameter(callback, "callback");
        String name = configuration.name;
        // A null name would mean an in-memory database with no file to place in a directory, so
        // both null and empty names are rejected.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }
}
