// Stand-in for Kochava's attribution callback.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attributionData);
}
