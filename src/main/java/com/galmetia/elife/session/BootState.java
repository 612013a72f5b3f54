/*
 * Records in preferences that the first boot is over by storing false.
 */
package com.galmetia.elife.session;

import com.galmetia.elife.util.PreferenceStore;

public class BootState {

    public static void markNotFirstBoot() {
        PreferenceStore.putBoolean("isFirstBoot", false);
    }
}
