// Part of the scan-device stand-ins in stubs/java (no vendor code): the one reading of the JVM
// system property "reusables.scanCodes" that the scanner and reader stand-ins share.
package stubdevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The codes (barcodes or tag EPCs) that the stand-ins hand to the app: the comma-separated
 * entries of reusables.scanCodes, trimmed, empty ones left out. Unset gives none.
 */
public final class ScanCodes {

    private ScanCodes() {
    }

    public static List<String> read() {
        List<String> codes = new ArrayList<>();
        for (String code : System.getProperty("reusables.scanCodes", "").split(",")) {
            if (!code.trim().isEmpty()) {
                codes.add(code.trim());
            }
        }
        return codes;
    }
}
