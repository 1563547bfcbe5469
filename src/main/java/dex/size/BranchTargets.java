package dex.size;

/**
 * Branch target arithmetic, in 16-bit code units.
 */
public final class BranchTargets {
    /**
     * Returns the distance from {@code base} to {@code target}.
     */
    public static int getRelativeOffset(int target, int base) {
        return target - base;
    }
}
