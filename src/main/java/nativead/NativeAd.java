package nativead;

/**
 * What the global native/banner listener sees of an ad: which network, which placement and unit.
 */
public interface NativeAd {
    String getName();

    String getSdkName();

    String getPlacementKey();

    String getUnitId();

    boolean isNative();
}
