package event;

/**
 * One ad event as AdEventSender sends it to Unity's onAdEvent; Gson writes the fields by name.
 */
public class EventData {
    private String placement;
    private String type;
    private String platform;
    private String name;
    private String event;

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
