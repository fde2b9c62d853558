/*
 * Stand-in for the pay SDK's reading of an Alipay answer (pay.clientZfb.PayResult): the answer is
 * "resultStatus={code};memo={text};result={text}", and the code says how the payment ended (9000 paid, 8000 being
 * confirmed, 6001 cancelled, anything else failed).
 */
package pay.clientZfb;

public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
