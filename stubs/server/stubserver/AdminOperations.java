package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: the admin pages' SKUs and locations and their lists.
 */
final class AdminOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
