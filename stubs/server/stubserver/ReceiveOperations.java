package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: receiving RTIs (by location, through a dock door, from an inbound trailer).
 */
final class ReceiveOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
