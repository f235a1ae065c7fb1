/* Stand-in for the trade platform's server (which can't be had): a refused call,
 * answered as {"result":false,"errorCode":code,"message":message,"data":null}. */
package stubserver;

public class Refusal extends Exception {
    final int code;

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }
}
