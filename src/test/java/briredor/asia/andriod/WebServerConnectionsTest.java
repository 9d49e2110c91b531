/*
 * Checks that postJsonObjectToServer returns the server's reply text for a known endpoint, and an
 * empty string both for an unknown endpoint and for a port where nothing listens.
 */
package briredor.asia.andriod;

import org.json.JSONObject;
import org.junit.Test;

import java.net.ServerSocket;

import briredor.asia.andriod.utils.ServerUrl;
import briredor.asia.andriod.utils.WebServerConnections;

import static org.junit.Assert.assertEquals;

public class WebServerConnectionsTest extends AppTestCase {

    @Test
    public void answersTheReplyOrNothing() throws Exception {
        JSONObject login = new JSONObject().put("email", "900000000").put("password", "x").put("country_code", "+95");
        assertEquals("Failure", new JSONObject(WebServerConnections.postJsonObjectToServer(login,
                ServerUrl.BASE_URL + ServerUrl.LOGIN)).getString("Status"));
        assertEquals("", WebServerConnections.postJsonObjectToServer(login, ServerUrl.BASE_URL + "no_such_endpoint"));
        // Port 0 picks a free port, and closing the socket at once leaves that port with no
        // listener, so the connection attempt fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("", WebServerConnections.postJsonObjectToServer(login,
                "http://127.0.0.1:" + closed.getLocalPort() + "/Admin/users/login"));
    }
}
