package stubserver;

/**
 * Part of the stand-in for the reusables.asmx SOAP 1.1 backend, which can't be had: one reply in
 * the shape an ASMX service returning DataSets would write and the app's XmlPullParser loops read
 * (shared/catalog/soap-operations.md §2):
 * {@code <OpResponse xmlns="http://tempuri.org/"><OpResult>...</OpResult><strMessage>...</strMessage></OpResponse>}.
 * The result is either a scalar text or rows as {@code <Table>} elements. strMessage is empty on
 * success and holds the error text otherwise. Everything is written without whitespace between
 * elements, since the parsers keep a leaf's text as it is.
 */
final class SoapReply {

    private final String operation;
    private String result;
    private final StringBuilder rows = new StringBuilder();
    private String message = "";
    private final StringBuilder after = new StringBuilder();

    SoapReply(String operation) {
        this.operation = operation;
    }

    /** A scalar result, e.g. "true" in {@code <UserValidateResult>true</UserValidateResult>}. */
    SoapReply result(String value) {
        result = value;
        return this;
    }

    /** Adds one {@code <Table>} row; the arguments are column names and values in turn. */
    SoapReply row(String... namesAndValues) {
        return tableRow("Table", namesAndValues);
    }

    /** Adds one row to the named result set: Table, or Table1 for a DataSet's second table. */
    SoapReply tableRow(String table, String... namesAndValues) {
        rows.append('<').append(table).append('>');
        for (int i = 0; i < namesAndValues.length; i += 2) {
            element(rows, namesAndValues[i], namesAndValues[i + 1]);
        }
        rows.append("</").append(table).append('>');
        return this;
    }

    /**
     * A ByRef value that ASMX echoes after the result (intTotalRecCount, strFlagMessage,
     * intMasterLabelUID, strTicket and the like).
     */
    SoapReply after(String name, String value) {
        element(after, name, value);
        return this;
    }

    /** A business error: the app shows this text. */
    SoapReply message(String text) {
        message = text;
        return this;
    }

    String toXml() {
        StringBuilder xml = new StringBuilder(256 + rows.length());
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"")
                .append(" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        xml.append('<').append(operation).append("Response xmlns=\"http://tempuri.org/\">");
        String resultTag = operation + "Result";
        if (rows.length() > 0) {
            xml.append('<').append(resultTag).append("><NewDataSet xmlns=\"\">").append(rows)
                    .append("</NewDataSet></").append(resultTag).append('>');
        } else {
            element(xml, resultTag, result);
        }
        xml.append(after);
        element(xml, "strMessage", message);
        xml.append("</").append(operation).append("Response>");
        xml.append("</soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /** A SOAP 1.1 Fault, only for requests the server can't take (never for business errors). */
    static String fault(String faultCode, String faultString) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>" + escape(faultCode) + "</faultcode>"
                + "<faultstring>" + escape(faultString) + "</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>";
    }

    /** A null or empty value is written as an empty element, which the parsers read as "". */
    private static void element(StringBuilder xml, String name, String value) {
        if (value == null || value.isEmpty()) {
            xml.append('<').append(name).append(" />");
        } else {
            xml.append('<').append(name).append('>').append(escape(value))
                    .append("</").append(name).append('>');
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    out.append("&amp;");
                    break;
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&apos;");
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }
}
