package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: master labels, the user's settings and details.
 */
final class LabelSettingsOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
