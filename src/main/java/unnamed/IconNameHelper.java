/*
 * Builds asset icon names of the form group/group_HHH from a flight's aircraft group and heading.
 * The heading is reduced to tens by /10*10, left-padded with zeros to three characters, and 360 is
 * turned into 000.
 */
package unnamed;

import com.dalrevio.sdk.internal.entity.FlightData;

abstract class IconNameHelper {
    static String getIconName(FlightData data) {
        String heading = String.valueOf(((((data.heading) / 10) * 10)));
        while (heading.length() < 3) {
            heading = "0" + heading;
        }
        if (heading.contentEquals("360")) {
            heading = "000";
        }
        // BALL and LOON share one fixed icon that ignores heading; EC uses the EC2 folder.
        if (data.aircraftGroup.contentEquals("BALL") || data.aircraftGroup.contentEquals("LOON")) {
            return "Balloon/BALL_000";
        } else if (data.aircraftGroup.contentEquals("EC")) {
            return "EC2/EC_" + heading;
        } else if (data.aircraftGroup.contentEquals("GRND")) {
            return data.aircraftGroup + "/" + data.aircraftGroup + "_" + heading;
        } else {
            return data.aircraftGroup + "/" + data.aircraftGroup + "_" + heading;
        }
    }

    static String getEcIconName(FlightData data) {
        String heading = String.valueOf(((((data.heading) / 10) * 10)));
        while (heading.length() < 3) {
            heading = "0" + heading;
        }
        if (heading.contentEquals("360")) {
            heading = "000";
        }
        // Ignores the group and always uses the EC2 folder with an F2 prefix, e.g. EC2/EC_F2090.
        return "EC2/EC_F2" + heading;
    }
}
