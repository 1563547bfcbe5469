/*
 * A Moshi JsonAdapter.Factory for types whose class carries @JsonClass(generateAdapter = true). It
 * loads the adapter class named by Types.generatedJsonAdapterName through the type's own class
 * loader and builds it by reflection. Returning null lets Moshi try its other factories.
 */
package jsonadapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 手写 JsonAdapter 的注册处：@JsonClass 标注的类型由同包下的 <类名>JsonAdapter 解析
 */
object AdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // A request that carries qualifier annotations is left to other factories.
        if (annotations.isNotEmpty()) return null
        val rawType = Types.getRawType(type)
        if (rawType.getAnnotation(JsonClass::class.java)?.generateAdapter != true) return null
        val adapterClass = try {
            Class.forName(Types.generatedJsonAdapterName(rawType.name), true, rawType.classLoader)
        } catch (e: ClassNotFoundException) {
            return null
        }
        // A generic type uses the (Moshi, Type[]) constructor with its type arguments, so
        // List<User> passes [User]; any other type uses the (Moshi) constructor. Only
        // ClassNotFoundException is caught, so a missing constructor throws.
        return if (type is ParameterizedType) {
            adapterClass.getDeclaredConstructor(Moshi::class.java, Array<Type>::class.java)
                .newInstance(moshi, type.actualTypeArguments)
        } else {
            adapterClass.getDeclaredConstructor(Moshi::class.java).newInstance(moshi)
        } as JsonAdapter<*>
    }
}
