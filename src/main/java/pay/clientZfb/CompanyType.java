package pay.clientZfb;

/**
 * The company an Alipay order is paid to (it owns the seller account).
 */
public class CompanyType {

    public enum Company {
        duia
    }
}
