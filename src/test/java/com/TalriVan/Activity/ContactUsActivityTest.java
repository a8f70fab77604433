/*
 * Drives the contact screen through Robolectric against real local endpoints: a server script in a
 * child JVM, an in-process HttpServer that replies with a failing status, and a port with nothing
 * on it. Each case fills the fields, clicks send, waits for the toast the screen shows once the
 * background post returns, and checks whether the form was cleared. contactUrl is a shared static,
 * so every test sets it first.
 */
package com.TalriVan.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.TalriVan.R;
import com.TalriVan.Utils.CameraUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    private ActivityController<Contact_us_Activity> controller;
    private Contact_us_Activity activity;

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Builds a fresh activity on each call, so errors and text from an earlier submit do not carry
     * over. The controller is kept so a test can end the activity's lifecycle.
     */
    private void submit(String email, String name, String message) {
        controller = Robolectric.buildActivity(Contact_us_Activity.class).setup();
        activity = controller.get();
        field(R.id.youremail).setText(email);
        field(R.id.yourname).setText(name);
        field(R.id.yourmsg).setText(message);
        activity.findViewById(R.id.submit).performClick();
    }

    /** Idles the main looper until the reply's toast shows; the post runs on a background thread. */
    private static String awaitToast() throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds in all, idling the main looper each
        // time so posted UI work such as the toast can run.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free loopback port. The socket closes again on return, so
        // a server, or nothing, can use the port afterwards.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void validFormReachesTheContactServerStandIn() throws Exception {
        int port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the server script with the same JVM as the tests and merges its error output, so
        // every line it prints can be read below.
        Process server = new ProcessBuilder(java, "stubs/ContactServer.java", String.valueOf(port))
                .redirectErrorStream(true).start();
        try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
            // Blocks until the server's first line says it is listening, so the post cannot race
            // the server's startup.
            assertTrue(out.readLine().contains("listening"));
            CameraUtil.contactUrl = "http://localhost:" + port + "/contact";

            submit("ada@example.com", "Ada", "Please add a mirror mode");
            assertEquals("Request sent successfully", awaitToast());
            // The server prints each received message as one line; the test checks that the line
            // holds the submitted name, email and message in the server's format.
            String received = out.readLine();
            assertTrue(received, received.startsWith("Message from Ada <ada@example.com>: Please add a mirror mode"));
            assertEquals("", field(R.id.youremail).getText().toString());
            assertEquals("", field(R.id.yourname).getText().toString());
            assertEquals("", field(R.id.yourmsg).getText().toString());
        } finally {
            server.destroy();
        }
    }

    @Test
    public void replyStatusOtherThanOneAndNoReplyAreReported() throws Exception {
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/contact", exchange -> {
            // A 200 reply whose Status is 0. The post itself succeeds, but the screen reports an
            // error and keeps the fields.
            byte[] reply = "{\"Status\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        refusing.start();
        try {
            CameraUtil.contactUrl = "http://localhost:" + refusing.getAddress().getPort() + "/contact";
            // A mixed-case email with a digit in the domain passes the screen's check, since the
            // error toast shows that a post was made.
            submit("Ada@Mail.Example2.org", "Ada", "Hello");
            assertEquals("Error while sending request", awaitToast());
            assertEquals("Hello", field(R.id.yourmsg).getText().toString());
        } finally {
            refusing.stop(0);
        }

        ShadowToast.reset();
        // The port was freed right after probing, so the connection is refused, HttpConnection
        // returns null and the screen shows its empty-response toast.
        CameraUtil.contactUrl = "http://localhost:" + freePort() + "/contact";
        submit("ada@example.com", "Ada", "Hello");
        assertEquals("empty response", awaitToast());
        // Nothing was sent, so the form keeps what was typed.
        assertEquals("Ada", field(R.id.yourname).getText().toString());
        assertEquals("Hello", field(R.id.yourmsg).getText().toString());

        // Leaving the screen while the request runs closes its dialog, and the reply is dropped.
        ShadowToast.reset();
        submit("ada@example.com", "Ada", "Hello");
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Gives the pending post time to fail, then runs any queued UI work; no toast may appear
        // for the destroyed screen.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstEmptyFieldIsMarkedAndAnInvalidEmailIsRefused() {
        // Set here too because contactUrl keeps whatever the previous test left in it.
        CameraUtil.contactUrl = "http://localhost:1/contact";
        // Only the first empty field, here the email, gets an error; the later fields are not
        // checked once one fails.
        submit("", "", "Hello");
        String empty = activity.getString(R.string.empty_val);
        assertEquals(empty, field(R.id.youremail).getError());
        assertNull(field(R.id.yourname).getError());

        // A name made only of spaces counts as empty.
        submit("ada@example.com", "   ", "");
        assertEquals(empty, field(R.id.yourname).getError());
        assertNull(field(R.id.yourmsg).getError());

        submit("ada@example.com", "Ada", "");
        assertEquals(empty, field(R.id.yourmsg).getError());

        // An email with no dot after the @ is refused by a toast, not by a field error.
        submit("ada@example", "Ada", "Hello");
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        // Nothing was sent, so the form keeps what was typed.
        assertEquals("Ada", field(R.id.yourname).getText().toString());
    }
}
