package segment;

import org.json.JSONObject;

/**
 * A user segment: its id and custom params, added to each batch.
 */
public class Segment {

    private final String segmentId;
    private final JSONObject customParams;

    public Segment(String segmentId, JSONObject customParams) {
        this.segmentId = segmentId;
        this.customParams = customParams == null ? new JSONObject() : customParams;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public JSONObject getCustomParams() {
        return customParams;
    }
}
