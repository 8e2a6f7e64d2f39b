package coil.util

import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

/** Recursively delete the contents of [dir]. */
internal fun deleteContents(fileSystem: FileSystem, dir: Path) {
    // A missing directory counts as already empty; other listing failures still propagate.
    val files = try {
        fileSystem.list(dir)
    } catch (_: FileNotFoundException) {
        // There's nothing to clear. Prevent an exception from being thrown by returning early.
        return
    }

    var exception: IOException? = null
    for (file in files) {
        try {
            // Subdirectories are emptied first, since the entry itself is deleted right after.
            if (fileSystem.metadata(file).isDirectory) {
                deleteContents(fileSystem, file)
            }
            fileSystem.delete(file)
        } catch (e: IOException) {
            // Only the first exception is kept and rethrown after the loop.
            if (exception == null) {
                exception = e
            }
        }
    }
    // Failures don't stop the loop, so every deletable entry is removed before the first error is
    // thrown.
    if (exception != null) {
        throw exception
    }
}

/** If nothing exists at [dir], create an empty file at that path. */
internal fun createDirectoryIfMissing(fileSystem: FileSystem, dir: Path) {
    if (!fileSystem.exists(dir)) {
        fileSystem.sink(dir).closeQuietly()
    }
}
