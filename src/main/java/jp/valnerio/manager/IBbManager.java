/*
 * Callbacks the app implements: status codes with a message, beacon entry and exit with the
 * groups, user groups and contents tied to that beacon, and location updates.
 */
package jp.valnerio.manager;

import android.location.Location;

import java.util.List;
import java.util.Map;

import jp.valnerio.entities.coordination.ContentInfo;
import jp.valnerio.entities.coordination.GroupInfo;
import jp.valnerio.entities.coordination.UserGroupInfo;
import jp.valnerio.enumurate.ResultStatusCode;

/**
 * The app's delegate: results and events of the SDK. A Java interface, so that an implementation
 * may take the lists and maps as mutable while the SDK passes read-only ones.
 */
public interface IBbManager {
    void notification(ResultStatusCode code, String message);

    /**
     * attributes holds the beacon's free-form attribute values by name; rssi is the signal
     * strength of this detection.
     */
    void didBeaconFound(long beaconId, int rssi, List<GroupInfo> groups, List<UserGroupInfo> userGroups,
                        List<ContentInfo> contents, Map<String, String> attributes);

    void didBeaconExit(long beaconId, List<GroupInfo> groups, List<UserGroupInfo> userGroups,
                       List<ContentInfo> contents);

    void didUpdateLocations(Location location);
}
