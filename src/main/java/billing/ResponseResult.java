/*
 * Holds a billing response code and debug message, built through ResultBuilder, and renders them
 * as text. toString maps the integer code to a named constant through a lookup table, falling back
 * to the unspecified constant when the code is not listed.
 */
package billing;

public final class ResponseResult {
    public int responseCode;
    public String debugMessage;

    public ResponseResult() {
    }

    public static ResultBuilder newBuilder() {
        ResultBuilder builder = new ResultBuilder();
        // Presetting the message means results built without one carry an empty string rather than
        // null.
        builder.debugMessage = "";

        return builder;
    }

    @Override
    public final String toString() {
        String responseCodeString;
        int code = this.responseCode;
        int loggerState = com.google.android.gms.internal.play_billing.o_2.a;
        com.google.android.gms.internal.play_billing.m responseHashMap = com.google.android.gms.internal.play_billing.a_2.B;
        // A code missing from the table renders as the RESPONSE_CODE_UNSPECIFIED constant's text,
        // followed by the debug message.
        if (responseHashMap.containsKey(code)) {
            responseCodeString = ((com.google.android.gms.internal.play_billing.a_2) responseHashMap.get(code)).toString();
        } else {
            responseCodeString = com.google.android.gms.internal.play_billing.a_2.RESPONSE_CODE_UNSPECIFIED.toString();
        }

        return "Response Code: " + responseCodeString + ", Debug Message: " + this.debugMessage;
    }
}
