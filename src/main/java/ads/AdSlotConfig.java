package ads;

// Ad source slot ids used by each ad type
public class AdSlotConfig {
    /**
     * The ad classes keep references to these same arrays, so a change here reaches them too.
     */
    public static final int[] interstitialSlots = {3};

    public static final int[] bannerSlots = {2, 3, 18};

    public static final int[] nativeSlots = {3};

    public static final int[] rewardedSlots = {3, 18, 15};
}
