/* Stand-in for the trade platform's server (which can't be had): one endpoint handler. */
package stubserver;

@FunctionalInterface
interface Api {
    Object handle(Req req) throws Refusal;
}
