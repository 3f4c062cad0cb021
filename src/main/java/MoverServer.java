import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//======================================================================
/**
* MoverServer allows resources to connect and receive "movers".
*
* @see GeneratorThread
*/
public class MoverServer extends JFrame {
    //------------------------------------------------------------------
	/** The server socket on which connections are accepted. */
	protected ServerSocket		server;	
	/** The thread group in which the individual connections are kept. */
	protected ThreadGroup	generators;
	/** The text area in which messages are displayed. */
	protected JTextArea		messages;

	//==================================================================
	/**
	* Static class to receive window events.
	*
	* @see MoverServer
	* @see WindowAdapter
	* @see WindowListener
	* @see WindowEvent
	*/
	protected static class CloseHandler extends WindowAdapter {
		//--------------------------------------------------------------
		/** The window being handled.  */
		private final MoverServer mover;

		//--------------------------------------------------------------
		/**
		* Constructs a handler for the specified window.
		* @param mover  the window to handle events.
		*/
		protected CloseHandler(MoverServer mover) {
			this.mover = mover;
		}

		//--------------------------------------------------------------
		/** Event handler called just before the window closes. */
		public void windowClosing(WindowEvent event) {
			mover.setVisible(false);
			try {
				// The listening socket is closed first so no new connection threads join the group
				// while it is being enumerated.
				mover.server.close();
				// activeCount is only an estimate, so the loop uses the count that enumerate
				// actually filled, not the array length.
				Thread[] list = new Thread[mover.generators.activeCount()];
				int count = mover.generators.enumerate(list);
				// The cast holds because listen only starts TextGeneratorThread instances in this
				// group.
				for (int i=0; i<count; i++)
					((GeneratorThread) list[i]).shouldStop();
			} catch (Exception e) { System.out.println(e); }
			// Runs after the catch, so the process ends even if closing or stopping failed.
			System.exit(0);
		}
	}
	
	//==================================================================
	/**
	* Construct a new MoverServer at the specified port.
	*
	* @param   port      the network port to use.
	*/
	public MoverServer(int port) {
		super("Text Server");
		messages  = new JTextArea();
		// Setting the size and location of the window.
		setSize(500, 200);
		setLocation(100, 100);
		setContentPane(new JScrollPane(messages));
		// The handler reads server and generators only when the window closes, after this
		// constructor has set them.
		addWindowListener(new CloseHandler(this));
		generators = new ThreadGroup("Generators");
		// Called last. If the socket cannot be created, server stays null and only a message is
		// shown.
		initServer(port);
	}
	
	//------------------------------------------------------------------
	/**
	* Initializes the MoverServer by creating a server socket.
	*
	* @param port      the port on which the server is to listen.
	*/
	public void initServer(int port) {
		try {
			server = new ServerSocket(port);
		} catch (Exception e) {
			addMessage("ServerSocket could not be created: "+e);
		}
	}
	
	//------------------------------------------------------------------
	/**
	* Adds a message to the message text area in the GUI. 
	* @param message  the message to add.
	*/
	public synchronized void addMessage(String message) {
		// Synchronized so lines from several connection threads are appended whole, one at a time.
		messages.append(message+'\n');
	}
	
	//------------------------------------------------------------------
	/**
	* Monitors and accepts connections on the server socket. 
	*/
	public void listen() {
		// Each accepted connection gets its own thread in the generators group, so this loop goes
		// straight back to accept. Ends, with a message, if there is no socket or accept fails.
		while(server != null) {
			try {
				Socket connection = server.accept();
				new TextGeneratorThread(this,generators,connection).start();
			} catch(Exception e) { addMessage("Connections no longer accepted: "+e); return; }
		}
	}

	//------------------------------------------------------------------
	/**
	* Start the MoverServer.
	* @param args  the command line arguments.
	*/
	public static void main (String args[]) {
		MoverServer server = new MoverServer(9876);
		server.setVisible(true);
		// Blocks the main thread while connections are accepted.
		server.listen();
	}
}
