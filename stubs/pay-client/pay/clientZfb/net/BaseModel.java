/*
 * Stand-in for the pay SDK's server answer (pay.clientZfb.net.BaseModel): what a pay request hands back when the
 * server refuses it. The pay server can't be had (see PayPresenter), so none is ever made.
 */
package pay.clientZfb.net;

public class BaseModel<T> {
}
