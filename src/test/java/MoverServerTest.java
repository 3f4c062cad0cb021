import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

//======================================================================
/** Tests MoverServer and its generators as main joins them. */
public class MoverServerTest {
	//------------------------------------------------------------------
	/** One contact, with sendIt's lines in sendIt's order. */
	private static final Pattern CONTACT = Pattern.compile("<CONTACT>\n<NAME>(.+)\n"
			+"<LOCATION>(.{20})\n(<ALTITUDE>\\d+\n)?(<CLASS>.+\n)?(<IFFCAT>.+\n)?(<IFF>.+\n)?"
			+"<REPORTED>.+\n<HEADING>\\d+\n<SPEED>\\d+\n</CONTACT>\n");
	/** The server under test, on a free port. */
	private final MoverServer server = new MoverServer(0);
	/** The server's port. */
	private final int port = server.server.getLocalPort();

	//------------------------------------------------------------------
	/** Shows the window and listens, as main does. */
	public MoverServerTest() {
		server.setVisible(true);
		Thread listener = new Thread(server::listen);
		listener.setDaemon(true);
		listener.start();
	}

	//------------------------------------------------------------------
	/** @return a new connection to the port. */
	private static Socket connect(int port) throws Exception {
		Socket socket = new Socket("localhost", port);
		socket.setSoTimeout(10000);
		return socket;
	}

	//------------------------------------------------------------------
	/** @return a matcher of the next contact that in reads, up to its end. */
	private static Matcher contact(InputStream in) throws Exception {
		String block = "";
		int c;
		do block += (char)(c = in.read());
		while (c>=0 && !block.endsWith("</CONTACT>\n"));
		Matcher matcher = CONTACT.matcher(block);
		assertTrue(block, matcher.matches());
		return matcher;
	}

	//------------------------------------------------------------------
	/** Waits up to ten seconds for the server to hold count generators. */
	private void awaitGenerators(int count) throws Exception {
		for (int i=0; i<100 && server.generators.activeCount()!=count; i++)
			Thread.sleep(100);
		assertEquals(count, server.generators.activeCount());
	}

	//------------------------------------------------------------------
	/** The window is titled and a connection is accepted. */
	@Test public void startsAndAccepts() throws Exception {
		assertEquals("Text Server", server.getTitle());
		connect(port);
		awaitGenerators(1);
	}

	//------------------------------------------------------------------
	/** A port that another socket holds is reported in the window, and listen ends. */
	@Test(timeout=9000) public void reportsPortInUse() throws Exception {
		MoverServer taken = new MoverServer(port);
		taken.listen();
		assertTrue(taken.messages.getText().startsWith("ServerSocket could not be created: "));
	}

	//------------------------------------------------------------------
	/** A client receives several movers whose locations change between reports. */
	@Test public void servesMovingContacts() throws Exception {
		Socket socket = connect(port);
		InputStream in = socket.getInputStream();
		Matcher first = contact(in), again = contact(in);
		int movers = 1;
		for (; movers<100 && !again.group(1).equals(first.group(1)); movers++)
			again = contact(in);
		assertTrue(movers>1);
		assertNotEquals(first.group(2), again.group(2));
		assertTrue(server.messages.getText().contains("Connection from /127.0.0.1:"+socket.getLocalPort()));
	}

	//------------------------------------------------------------------
	/** Each client has its own generator, and one leaving ends only its own. */
	@Test public void servesClientsSeparately() throws Exception {
		Socket first = connect(port), second = connect(port);
		awaitGenerators(2);
		first.close();
		awaitGenerators(1);
		assertTrue(server.messages.getText().contains("Connection ended: /127.0.0.1:"+first.getLocalPort()));
		// Reads what was sent before the first client left.
		InputStream in = second.getInputStream();
		while (in.available()>0) contact(in);
		contact(in);
	}

	//------------------------------------------------------------------
	/** Closing the window ends the process with 0 and the client's stream. */
	@Test public void closingWindowExits() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home")+"/bin/java", "-cp",
				System.getProperty("java.class.path"), "MoverServerTest").start();
		InputStream in = connect(new Scanner(child.getInputStream()).nextInt()).getInputStream();
		contact(in);
		child.getOutputStream().write('\n');
		child.getOutputStream().flush();
		assertTrue(child.waitFor(20, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		while (in.read()>=0);
	}

	//------------------------------------------------------------------
	/** closingWindowExits' child: prints its port, then closes the window when a line comes. */
	public static void main(String[] args) throws Exception {
		MoverServerTest test = new MoverServerTest();
		System.out.println(test.port);
		System.in.read();
		test.server.dispatchEvent(new WindowEvent(test.server, WindowEvent.WINDOW_CLOSING));
	}
}
