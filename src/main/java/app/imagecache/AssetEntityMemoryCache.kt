package app.imagecache

import top.kikt.imagescanner.core.entity.AssetEntity

/**
 * Keyed by each entity's id; a later put with the same key replaces the earlier entity.
 */
class AssetEntityMemoryCache {
    private val entities = hashMapOf<String, AssetEntity>()

    fun clear() {
        entities.clear()
    }

    operator fun get(id: String): AssetEntity? {
        return entities[id]
    }

    fun put(assetEntity: AssetEntity) {
        entities[assetEntity.id] = assetEntity
    }
}
