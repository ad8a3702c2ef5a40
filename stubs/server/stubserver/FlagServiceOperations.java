package stubserver;

import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: flagging, clearing flags, scrapping, servicing RTIs, service tickets, compliance and audits.
 */
final class FlagServiceOperations extends Operations {

    @Override
    void register(Map<String, Handler> handlers) {
    }
}
