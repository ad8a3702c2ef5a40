package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the dock-door board, trailer check-in, check-out and moves, door reader tests and trailer movements.
 */
final class MaintenanceOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
