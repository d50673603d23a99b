package popstarcommon.adwords;

/**
 * Told the install referrer (AdWords campaign details) when it arrives.
 */
public interface AdwordsListener {
    void onAdwordsReceived(String adwordsInfo);
}
