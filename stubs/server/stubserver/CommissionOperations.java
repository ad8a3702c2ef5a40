package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: commissioning RTIs, associating them, changing an RTI's tag or SKU, and the SKU's authorized locations.
 */
final class CommissionOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
