package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: shipping RTIs (ASN, to a location, to a location typed as text, by trailer, against a shipment).
 */
final class ShipOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
