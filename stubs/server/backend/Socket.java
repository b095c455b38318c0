// Stands in for the auction site's live-price socket (ws://auction.example:9501?mac=...):
// takes any client, ignores what it sends and broadcasts every push to all.
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * begin() starts the server on port 9501, then waits at most three seconds until onStart or an
 * error without a connection releases the latch.
 */
class Socket extends WebSocketServer {

    final CountDownLatch up = new CountDownLatch(1);

    Socket() {
        super(new InetSocketAddress(Backend.host("auction.example"), 9501));
        setReuseAddr(true);
        setDaemon(true);
    }

    static Socket begin() {
        Socket s = new Socket();
        s.start();
        try {
            s.up.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            System.out.println("[backend] socket: " + ex);
            up.countDown();
        }
    }

    @Override
    public void onStart() {
        up.countDown();
    }
}
