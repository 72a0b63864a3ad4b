package com.renvebex.geometry;

/**
 * Pure recipe detection over a snapshot of the 3x3 crafting grid, with no Minecraft dependencies.
 *
 * <pre>
 *   ORBITAL          STAB
 *  . T .            . . .
 *  . R .            . R .
 *  . . .            . T .
 * </pre>
 *
 * <p>It also enforces strict shaped matching: it rejects any grid with items outside the recipe
 * slots, and any TNT slot holding fewer than a full stack.</p>
 */
public final class RecipeMatcher {

    private RecipeMatcher() {
    }

    public enum Match {
        NONE,
        ORBITAL,
        STAB
    }

    /**
     * TNT required in the TNT slot of either recipe (a stack of 64)
     */
    public static final int REQUIRED_TNT = 64;

    /**
     * Snapshot of grid contents.
     *
     * <pre>
     * Grid Indexing:
     *  0 1 2
     *  3 4 5
     *  6 7 8
     * </pre>
     *
     * @param itemIds grid of item ids, indexed 0..8; "empty" for empty slots
     * @param counts  stack size per slot
     * @return which recipe matches, or {@link Match#NONE}
     */
    public static Match match(String[] itemIds, int[] counts) {
        // A malformed snapshot yields NONE instead of an index exception.
        if (itemIds == null || counts == null || itemIds.length != 9 || counts.length != 9) {
            return Match.NONE;
        }

        boolean orbital = isTntStack(itemIds, counts, 1)
                && isRod(itemIds, 4)
                && emptyExcept(itemIds, 1, 4);

        boolean stabShape = isRod(itemIds, 4)
                && isTntStack(itemIds, counts, 7)
                && emptyExcept(itemIds, 4, 7);

        // Both shapes need the rod in slot 4. Each shape also requires the other's TNT slot to be
        // empty, so the two cannot both hold. The exclusivity checks only pick which one did.
        if (orbital && !stabShape) {
            return Match.ORBITAL;
        }
        if (stabShape && !orbital) {
            return Match.STAB;
        }
        return Match.NONE;
    }

    private static boolean isTntStack(String[] ids, int[] counts, int slot) {
        // Counts above 64 also pass. A TNT slot of 63 or fewer rejects the recipe.
        return "tnt".equals(ids[slot]) && counts[slot] >= REQUIRED_TNT;
    }

    private static boolean isRod(String[] ids, int slot) {
        return "rod".equals(ids[slot]);
    }

    /**
     * True when every slot is either empty or one of the two allowed slots. Enforces the strict
     * pattern (rejects any extra items elsewhere in the grid).
     */
    private static boolean emptyExcept(String[] ids, int a, int b) {
        for (int i = 0; i < 9; i++) {
            if (i == a || i == b) continue;
            // Only the literal id "empty" counts as empty. A null id counts as an item and rejects
            // the grid.
            if (!"empty".equals(ids[i])) {
                return false;
            }
        }
        return true;
    }
}
