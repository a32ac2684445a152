/*
 * Streams the zip entry by entry until nextEntry gives null, overwriting existing files; use
 * closes the stream even when a write fails.
 */
package zip

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/**
 * Extracts a zip file's entries, folders included, below a directory.
 */
class ZipExtractor(private val zipFile: File) {
    @Throws(IOException::class)
    fun extractTo(path: String) {
        ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
            generateSequence { zip.nextEntry }.forEach { entry ->
                val target = File(path, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    // Parent folders are made because a file entry may come before its folder.
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
            }
        }
    }
}
