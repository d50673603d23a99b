package adcore;

/**
 * The network order of an ad unit and whether a failed network may hand over to the next one.
 */
public class PriorityResult {
    public int[] platforms;
    public boolean swap;

    /**
     * The unit's priority if there is one, else the global one if it names networks, else the
     * init slots with swap allowed.
     */
    public static PriorityResult pick(PriorityResult unit, PriorityResult global, int[] slots) {
        if (unit != null) {
            return unit;
        }
        if (global != null && global.platforms != null) {
            return global;
        }
        PriorityResult result = new PriorityResult();
        result.platforms = slots;
        result.swap = true;
        return result;
    }
}
