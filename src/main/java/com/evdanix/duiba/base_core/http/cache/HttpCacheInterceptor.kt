/*
 * OkHttp interceptor that hands the request URL, a plaintext request body and the response text to
 * CacheWriteAction on an IO thread, but only for successful responses whose body contains the text
 * "state":0. The request and response pass through unchanged, because only copies of their bodies
 * are read.
 */
package com.evdanix.duiba.base_core.http.cache

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okio.Buffer
import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset

class HttpCacheInterceptor : Interceptor {

    companion object {
        private val UTF8 = Charset.forName("UTF-8")

        /**
         * Looks at no more than the first 64 bytes, read as up to 16 UTF-8 code points; a
         * non-whitespace control character, or a sequence cut off at the limit, gives false.
         * copyTo leaves the source buffer unread, so the caller can still read all of it.
         */
        internal fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = request.url.toString()
        val body = request.body
        val method = request.method.toUpperCase()
        val mediaType = body?.contentType()
        // Uppercased so "json" and "JSON" both match the check below; a body with no content type
        // gives an empty subtype.
        val subtype = when {
            body?.contentType() == null -> ""
            else -> body.contentType()!!.subtype.toUpperCase()
        }
        val buffer = Buffer()
        body?.writeTo(buffer)
        var charset = UTF8
        if (mediaType != null) {
            charset = mediaType.charset(charset)
        }
        var requestString: String? = null
        // Only bodies that are not GET, not JSON and not multipart are captured, such as a
        // readable urlencoded form; in every other case requestString stays null.
        if (method.contains("GET") || subtype.contains("JSON") || (body is MultipartBody)) {
            //get 或者 提交json 和单文件不做处理
        } else {
            //判断是否纯文本
            if (isPlaintext(buffer)) {
                requestString = buffer.readString(charset!!)
            } else {
                //不记录参数，可能参数类型不对导致崩溃
            }
        }
        val response = chain.proceed(request)

        var responseString: String? = null
        if (response.isSuccessful) {
            val responseBody = response.body!!

            val source = responseBody.source()
            source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
            val responseBuffer = source.buffer
            var responseCharset = UTF8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                responseCharset = contentType.charset(UTF8)
            }
            // The whole body is buffered first, and the clone is read so the caller still gets an
            // unread body.
            responseString = responseBuffer.clone().readString( responseCharset!!)
            // Observable.empty completes at once; observeOn moves that completion, and so
            // CacheWriteAction, onto Schedulers.io.
            if (responseString?.contains("\"state\":0")?:false){
                //保留发送请求数据到数据库
                Observable.empty<Any>()
                    .observeOn(Schedulers.io())
                    .doOnComplete(CacheWriteAction(requestString,key,responseString))
                    .subscribe()
            }
        }
        return response
    }
}
