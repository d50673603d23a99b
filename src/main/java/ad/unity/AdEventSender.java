package ad.unity;

import android.os.Bundle;

import com.dravorio.rewards.popstar.App;
import com.unity3d.player.UnityPlayer;

import util.Analytics;
import event.EventData;

// Unity Ad Event Sender - 广告事件发送器
public class AdEventSender {

    /**
     * 发送广告事件
     *
     * @param placementName 广告位名称
     * @param adtype        广告类型
     * @param adid          广告平台
     * @param adsKey        广告单元
     * @param event         事件类型
     */
    public static void send(String placementName, String adtype, String adid, String adsKey, String event) {
        EventData eventData = new EventData();
        eventData.setPlacement(placementName);
        eventData.setType(adtype);
        eventData.setPlatform(adid);
        eventData.setName(adsKey);
        eventData.setEvent(event);

        // The event is serialised once, and the JSON is forwarded to Unity unchanged.
        String json = App.getGson().toJson(eventData);

        // 构建 eventId 并上报埋点
        String eventId = adtype + "_sdk_" + event;
        // The event id joins type and event, so "video" and "click" give "video_sdk_click".
        Analytics.onEvent(App.instance, eventId, placementName);
        
        // 发送 Unity 回调
        UnityPlayer.UnitySendMessage("[Channel]", "onAdEvent", json);

        // 关键生命周期事件：impression（展示）、click（点击）
        if (event != null) {
            Bundle bundle = new Bundle();
            switch (event) {
                case "impression":
                    break;
                case "click":
                    break;
            }
        }
    }
}
