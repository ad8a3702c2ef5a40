package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: one family of
 * operations (a job family's screens and what they call). {@link ReusablesServer} registers every
 * family's handlers once and hands each family the freshly seeded {@link Store} at every start.
 */
abstract class Operations {

    /** Answers one request, computing the reply from the request and the store. */
    interface Handler {
        SoapReply handle(SoapRequest request);
    }

    /** The state of the running server, replaced at each start. */
    Store store;

    /** Puts this family's handlers under their operation names (the Body's first element). */
    abstract void register(Map<String, Handler> handlers);

    /** The user that the request names (strUserName or strUsername) in its tenant, or null. */
    Store.User user(SoapRequest request) {
        return store.user(request.get("strAccessCode"), request.get("strUserName"));
    }

    /** The seeded records of a kind as rows of id and name. */
    SoapReply records(SoapRequest request, String kind, String idColumn, String nameColumn) {
        return records(request, kind, null, idColumn, nameColumn);
    }

    /**
     * The seeded records of a kind as rows of id and name (the last field); with a parent field,
     * only the records whose first field is the id that the request sends in it.
     */
    SoapReply records(SoapRequest request, String kind, String parentField, String idColumn, String nameColumn) {
        SoapReply reply = new SoapReply(request.operation());
        Store.User user = user(request);
        if (user == null) {
            return reply.message("Invalid user.");
        }
        for (Store.Record record : store.records(kind, user.accessCode)) {
            if (parentField == null || record.fields[0].equals(request.get(parentField).trim())) {
                reply.row(idColumn, record.id, nameColumn, record.fields[record.fields.length - 1]);
            }
        }
        return reply;
    }

    /** The tenant's RTI of that tag, or null once the reply says "RTI <tag> was not found.". */
    Store.Rti rti(SoapReply reply, Store.User user, String barcode) {
        Store.Rti rti = store.rti(user.accessCode, barcode);
        if (rti == null) {
            reply.message("RTI " + barcode.trim() + " was not found.");
        }
        return rti;
    }

    /** As {@link #rti}, and also null once the reply says "RTI <tag> is scrapped." for a scrapped one. */
    Store.Rti usableRti(SoapReply reply, Store.User user, String barcode) {
        Store.Rti rti = rti(reply, user, barcode);
        if (rti != null && rti.scrapped) {
            reply.message("RTI " + barcode.trim() + " is scrapped.");
            return null;
        }
        return rti;
    }

    /** The number in a field, or 0 when it is empty or not a number. */
    static long number(SoapRequest request, String name) {
        try {
            return Long.parseLong(request.get(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The rows of one page of a grid: intStartRec 0 or 1 is the first row, 101 the first of the
     * second page when intEndRec, the page size, is 100.
     */
    static <T> List<T> page(SoapRequest request, List<T> rows) {
        int first = (int) Math.min(rows.size(), Math.max(1, number(request, "intStartRec")) - 1);
        int size = (int) Math.max(1, number(request, "intEndRec"));
        return rows.subList(first, Math.min(rows.size(), first + size));
    }
}
