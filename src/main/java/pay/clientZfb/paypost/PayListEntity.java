package pay.clientZfb.paypost;

/**
 * An order's pay details: what is bought, its price, the order number the payment names and the way it is paid
 * ("wx" WeChat, "zfb" Alipay); payable is false once the order is paid or closed.
 */
public class PayListEntity {

    private String programName;
    private String price;
    private String payNum;
    private String payType;
    private boolean payable;

    public String getProgramName() {
        return programName;
    }

    public String getPrice() {
        return price;
    }

    public String getPayNum() {
        return payNum;
    }

    public String getPayType() {
        return payType;
    }

    public boolean isPayable() {
        return payable;
    }
}
