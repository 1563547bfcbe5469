/*
 * Stand-in for the photo_manager Flutter plugin's AssetEntity (Flutter plugin code that no registry
 * serves): a media store item, by id and display name.
 */
package top.kikt.imagescanner.core.entity;

public class AssetEntity {

    private final String id;
    private final String displayName;

    public AssetEntity(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
