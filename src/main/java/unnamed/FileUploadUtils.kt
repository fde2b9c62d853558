/*
 * Builds upload pieces for OkHttp: a MIME type guessed from a file name, and a list of multipart
 * image parts.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import java.io.File
import java.net.URLConnection

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class FileUploadUtils {

    fun guessMimeType(path: String): String {
        val fileNameMap = URLConnection.getFileNameMap()
        // The JDK file name map looks only at the extension, and unknown extensions fall back to
        // application/octet-stream.
        var contentTypeFor: String? = fileNameMap.getContentTypeFor(path)
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream"
        }
        return contentTypeFor!!
    }

    fun getRequestBodyMapByFileList(files: List<File>): List<MultipartBody.Part> {
        val imgParts: MutableList<MultipartBody.Part> = ArrayList<MultipartBody.Part>(files!!.size)
        for (i in files!!.indices) {
            var fileBody = RequestBody.create(MediaType.parse("image/jpg"), files.get(i))
            // Parts are named img_1, img_2 and so on in list order, and each is declared as
            // image/jpg whatever the file holds; an empty list gives no parts.
            var part = MultipartBody.Part.createFormData("img_" + (i + 1), files.get(i).getName(), fileBody)
            imgParts.add(part)

        }

        return imgParts

    }


}
