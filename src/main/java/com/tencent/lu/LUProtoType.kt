package com.tencent.lu

/**
 * 报文协议的类型。使用JSON还是protobuf。
 */
enum class LUProtoType(val protoType: Int) {
    /**
     * 使用json序列化
     */
    JSON(1),

    /**
     * 使用protocol-buffer序列化
     */
    PROTOBUF(2),
}
