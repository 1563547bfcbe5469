package app.imagecache

import top.kikt.imagescanner.core.entity.a_2

/**
 * Keyed by each entity's e(); a later put with the same key replaces the earlier entity.
 */
class AssetEntityMemoryCache {
    private val entities = hashMapOf<String, a_2>()

    fun clear() {
        entities.clear()
    }

    operator fun get(id: String): a_2? {
        return entities[id]
    }

    fun put(assetEntity: a_2) {
        entities[assetEntity.e()] = assetEntity
    }
}
