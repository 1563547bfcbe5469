/*
 * Wraps protobuf bytes as an "application/pb" body and builds the OkHttp RequestBody on first use,
 * caching it so later calls return the same instance.
 */
package com.synerio.android.comm.repo.net

import http.TypedBody
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * post protobuf req
 */
class ProtobufRequestBody(data: ByteArray) : TypedBody<ByteArray>("application/pb",data) {

    override fun toRequestBody(): RequestBody {
        if(requestBody != null){
            return requestBody
        }
        requestBody = RequestBody.create(MediaType.parse(contentType), data)
        return requestBody
    }
}
