/*
 * File helpers that keep app images in one fixed folder under the app's private files directory.
 * getRootFolderPath creates that folder when needed, and createInternalImageFile builds a
 * timestamp-named .jpg path inside it. getFileExtension works on names alone and never touches the
 * disk.
 */
package com.garreria.melanin.utils

import android.content.Context
import java.io.File

object FileUtils {
    private const val rootFolderName = "rootFolderName"

    private fun getRootFolderPath(context: Context): String {
        // File(parent, child) joins the child under filesDir even though it starts with a
        // separator.
        val appRootFolder = File(context.filesDir, File.separator + rootFolderName)
        if (!appRootFolder.exists()) {
            appRootFolder.mkdir()
        }

        return appRootFolder.absolutePath
    }

    /**
     * Takes the last non-empty piece after splitting on dots, lowercased: "photo.JPG" gives "jpg",
     * "a.tar.gz" gives "gz", "name." gives "name", a name without dots comes back whole, and ""
     * stays "".
     */
    fun getFileExtension(fileName: String): String {
        var fileExtension = ""
        try {
            val regex = "\\.".toRegex()
            val split = fileName.split(regex)

            for (i in split.lastIndex downTo 0) {
                if (split[i].isNotEmpty()) {
                    fileExtension = split[i].lowercase()
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fileExtension
    }

    fun createInternalImageFile(context: Context): File {
        val directory = File(getRootFolderPath(context))
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Only builds the path and creates no file; two calls in the same millisecond yield the
        // same name.
        return File(directory.path + File.separator + System.currentTimeMillis() + ".jpg")
    }
}
