/*
 * Stand-in for the pay SDK's seller list (pay.clientZfb.CompanyType): which company an Alipay order is paid to.
 * Alipay can't be had here (see ZfbPayHelper), so the value only travels with the order.
 */
package pay.clientZfb;

public class CompanyType {

    public enum Company {
        duia
    }
}
