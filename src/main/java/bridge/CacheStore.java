package bridge;

/**
 * Page cache given to the hybrid container through HybridConfig.
 */
public interface CacheStore {
}
