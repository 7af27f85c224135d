/* The replacement server (stand-in for the app's servers): a group of endpoints of one domain. */
package replacement.server;

/**
 * One domain's endpoints (accounts, chat, products, ...), each in its own class named
 * "*Endpoints" in this package with a no-argument constructor; the server finds and registers
 * them at start.
 */
public interface EndpointGroup {
    void register(ReplacementServer server);
}
