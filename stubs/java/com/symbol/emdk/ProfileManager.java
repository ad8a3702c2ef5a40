// Stand-in for Zebra's EMDK for Android (com.symbol.emdk.ProfileManager), written from this app's
// calls; there is no device profile to read or change.
package com.symbol.emdk;

public class ProfileManager {

    public enum PROFILE_FLAG {
        GET,
        SET
    }

    ProfileManager() {
    }

    /**
     * Every profile, read (GET) or applied (SET), succeeds.
     */
    public EMDKResults processProfile(String profileName, PROFILE_FLAG profileFlag, String[] extraData) {
        return new EMDKResults(EMDKResults.STATUS_CODE.SUCCESS);
    }
}
