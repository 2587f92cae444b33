package standin;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The stand-in's mail server: takes SMTP on 127.0.0.1:25 and keeps each mail (to, data) in the state. */
final class SmtpStandIn {
    private static ServerSocket server;

    private SmtpStandIn() {}

    static void start() throws Exception {
        server = new ServerSocket(25, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    Thread session = new Thread(() -> talk(client), "stand-in-smtp");
                    session.setDaemon(true);
                    session.start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "stand-in-smtp");
        accept.setDaemon(true);
        accept.start();
    }

    static void stop() throws Exception {
        if (server != null) server.close();
    }

    private static void talk(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             OutputStream out = socket.getOutputStream()) {
            reply(out, "220 stand-in ready");
            StringBuilder to = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {
                String command = line.toUpperCase();
                if (command.startsWith("EHLO") || command.startsWith("HELO")) {
                    reply(out, "250 stand-in");
                } else if (command.startsWith("RCPT TO:")) {
                    to.append(to.length() > 0 ? "," : "").append(line.substring(8).replaceAll("[<> ]", ""));
                    reply(out, "250 OK");
                } else if (command.startsWith("DATA")) {
                    reply(out, "354 end with .");
                    StringBuilder data = new StringBuilder();
                    while ((line = in.readLine()) != null && !line.equals(".")) data.append(line).append('\n');
                    synchronized (State.class) {
                        StandInServer.state.mail.put(new JSONObject().put("to", to.toString()).put("data", data.toString()));
                    }
                    to.setLength(0);
                    reply(out, "250 OK");
                } else if (command.startsWith("QUIT")) {
                    reply(out, "221 bye");
                    return;
                } else {
                    // Any other command gets 250 here, whereas an SMTP server under RFC 5321
                    // answers an unknown command with a 500 error.
                    reply(out, "250 OK");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void reply(OutputStream out, String line) throws Exception {
        out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
