// Stand-in for Zebra's RFID API3 for Android: com.zebra.rfid.api3.Antennas,
// written from this app's calls.
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each antenna's RF settings and singulation control as last set.
 */
public class Antennas {

    public static class AntennaRfConfig {
        private int transmitPowerIndex;
        private long rfModeTableIndex;
        private long tari;

        public void setTransmitPowerIndex(int transmitPowerIndex) {
            this.transmitPowerIndex = transmitPowerIndex;
        }

        public void setrfModeTableIndex(long rfModeTableIndex) {
            this.rfModeTableIndex = rfModeTableIndex;
        }

        public void setTari(long tari) {
            this.tari = tari;
        }
    }

    public static class SingulationControl {

        public static class Action {
            private INVENTORY_STATE inventoryState;
            private SL_FLAG slFlag;

            public void setInventoryState(INVENTORY_STATE inventoryState) {
                this.inventoryState = inventoryState;
            }

            public void setSLFlag(SL_FLAG slFlag) {
                this.slFlag = slFlag;
            }
        }

        public final Action Action = new Action();
        private SESSION session;

        public void setSession(SESSION session) {
            this.session = session;
        }
    }

    private final Map<Integer, AntennaRfConfig> rfConfigs = new HashMap<>();
    private final Map<Integer, SingulationControl> singulationControls = new HashMap<>();

    Antennas() {
    }

    public AntennaRfConfig getAntennaRfConfig(int antennaId)
            throws InvalidUsageException, OperationFailureException {
        AntennaRfConfig rfConfig = rfConfigs.get(antennaId);
        // An antenna never set in this stub gives a fresh config with every field zero. The Zebra
        // API instead reads the antenna's current settings from the reader.
        return rfConfig != null ? rfConfig : new AntennaRfConfig();
    }

    public void setAntennaRfConfig(int antennaId, AntennaRfConfig rfConfig)
            throws InvalidUsageException, OperationFailureException {
        rfConfigs.put(antennaId, rfConfig);
    }

    public SingulationControl getSingulationControl(int antennaId)
            throws InvalidUsageException, OperationFailureException {
        SingulationControl singulationControl = singulationControls.get(antennaId);
        return singulationControl != null ? singulationControl : new SingulationControl();
    }

    public void setSingulationControl(int antennaId, SingulationControl singulationControl)
            throws InvalidUsageException, OperationFailureException {
        singulationControls.put(antennaId, singulationControl);
    }
}
