/*
 * Renames a file only onto a free path, returning false rather than overwriting.
 */
package com.cd.bestreels.net

import java.io.File

object FileMover {
    @JvmStatic
    fun moveToSibling(source: File, targetName: String): Boolean {
        // The target stays in the source's own directory.
        return moveIfAbsent(source, File(source.parent + File.separator + targetName))
    }

    @JvmStatic
    fun moveIfAbsent(source: File, destination: File): Boolean {
        return if (destination.exists()) false else source.renameTo(destination)
    }
}
