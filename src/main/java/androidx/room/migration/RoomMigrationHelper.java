/*
 * Offers one static auto-migration entry point; its body is empty, so it never reads or writes the
 * database.
 */
package androidx.room.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RoomMigrationHelper {

    public static void applyAutoMigration(
            AutoMigrationSpec migration,
            @NonNull SupportSQLiteDatabase db
    ) {
        // do nothing
    }
}
