/*
 * Stand-in for the CAS and web-service sign-in servers, which can't be reached from here: a plain HTTP
 * server on 127.0.0.1 over the users in users.properties (beside this class on the class path).
 * POST /v1/tickets/ (username, password) gives a ticket-granting ticket, POST /v1/tickets/{tgt}
 * (service) a service ticket for a known one, and GET /user/login.api?ticket= turns a known service
 * ticket into {"status":0,"entity":token}, else status -1 with an error code and message.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SignServiceStub extends StubServer {

    private final Properties mUsers = new Properties();
    /** Ticket-granting and service tickets, each with its user. */
    private final Map<String, String> mGrantingTickets = new ConcurrentHashMap<>();
    private final Map<String, String> mServiceTickets = new ConcurrentHashMap<>();

    /**
     * Starts the server on the given port of 127.0.0.1; 0 takes a free one.
     */
    public SignServiceStub(int port) throws IOException {
        super(port);
        try (InputStream in = SignServiceStub.class.getResourceAsStream("users.properties")) {
            mUsers.load(in);
        }
        mServer.createContext("/v1/tickets/", this::tickets);
        mServer.createContext("/user/login.api", this::login);
        mServer.start();
    }

    private void tickets(HttpExchange exchange) throws IOException {
        Map<String, String> form = parameters(new BufferedReader(new InputStreamReader(
                exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine(), "&");
        String grantingTicket = exchange.getRequestURI().getPath().substring("/v1/tickets/".length());
        if (grantingTicket.isEmpty()) {
            String user = form.get("username");
            String password = user == null ? null : mUsers.getProperty(user);
            if (password != null && password.equals(form.get("password"))) {
                String ticket = "TGT-" + UUID.randomUUID();
                mGrantingTickets.put(ticket, user);
                answer(exchange, 201, ticket);
            } else {
                answer(exchange, 401, "Invalid credentials");
            }
        } else if (mGrantingTickets.containsKey(grantingTicket) && form.containsKey("service")) {
            String ticket = "ST-" + UUID.randomUUID();
            mServiceTickets.put(ticket, mGrantingTickets.get(grantingTicket));
            answer(exchange, 200, ticket);
        } else {
            answer(exchange, 404, "Unknown ticket-granting ticket");
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        String ticket = parameters(exchange.getRequestURI().getRawQuery(), "&").get("ticket");
        String user = ticket == null ? null : mServiceTickets.remove(ticket);
        Map<String, Object> body = new LinkedHashMap<>();
        if (user != null) {
            body.put("status", 0);
            body.put("entity", user + "-" + UUID.randomUUID());
        } else {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", 401);
            error.put("message", "Invalid service ticket");
            body.put("status", -1);
            body.put("error", error);
        }
        answer(exchange, 200, body);
    }
}
