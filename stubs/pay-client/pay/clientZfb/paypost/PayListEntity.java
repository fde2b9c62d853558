/*
 * Stand-in for the pay SDK's order to pay (pay.clientZfb.paypost.PayListEntity): the goods' name, the price and the
 * order number that the Alipay launcher takes.
 */
package pay.clientZfb.paypost;

public class PayListEntity {

    private String programName;
    private String price;
    private String payNum;

    public String getProgramName() {
        return programName;
    }

    public String getPrice() {
        return price;
    }

    public String getPayNum() {
        return payNum;
    }
}
