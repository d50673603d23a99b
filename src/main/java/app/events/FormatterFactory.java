/*
 * Picks the formatter for a tracker. A recognised provider name decides first. Otherwise ad unit 2
 * or 3 chooses the interstitial or rewarded formatter, and any other input is logged and yields
 * null.
 */
package app.events;

import logger.LogType;
import logger.Logger;

class FormatterFactory {


    static EventsFormatter create(String providerName, int adUnit) {
        if ("ironbeast".equals(providerName)) {
            return new InterstitialEventsFormatter(adUnit);
        } else if ("outcome".equals(providerName)) {
            return new RewardedEventsFormatter(adUnit);
        }

        // check adUnit type
        else if (adUnit == 2) {
            return new InterstitialEventsFormatter(adUnit);
        } else if (adUnit == 3) {
            return new RewardedEventsFormatter(adUnit);
        }

        Logger.getLogger().log(LogType.LogCategory.NATIVE,
                "EventsFormatterFactory failed to instantiate a formatter (type: " + providerName + ", adUnit: " + adUnit + ")",
                2);
        return null;
    }
}
