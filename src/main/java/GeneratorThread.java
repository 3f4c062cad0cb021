import cs3773.Location;
import cs3773.Velocity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Random;

//======================================================================
/**
* GeneratorThread makes movers for one client and reports them every few
* seconds until it is told to stop or the client goes away.
*
* @see TextGeneratorThread
*/
public abstract class GeneratorThread extends Thread {
	//------------------------------------------------------------------
	/** The list of mover classes; entry 0 is none. */
	protected static final String[] names = {"", "FIGHTER", "BOMBER", "SHIP"};
	/** The list of IFF categories; entry 0 is none. */
	protected static final String[] iffStrings = {"", "FRIEND", "HOSTILE", "UNKNOWN"};
	/** The MoverServer that created the thread. */
	protected MoverServer mover;
	/** The connection to the client. */
	protected Socket connection;
	/** The stream to the client. */
	protected OutputStream objOut;
	/** Set when the thread should end. */
	protected volatile boolean stop;

	//==================================================================
	/**
	* Constructs a GeneratorThread for the specified socket connection.
	* @param mover  the MoverServer that created the thread.
	* @param group  the thread group in which this thread runs.
	* @param connection  the connection to the client resource.
	*/
	public GeneratorThread(MoverServer mover, ThreadGroup group,
			Socket connection) {
		super(group, connection.toString());
		this.mover = mover;
		this.connection = connection;
		try {
			objOut = connection.getOutputStream();
		} catch (IOException e) {}
	}

	//------------------------------------------------------------------
	/** Sends one mover to the client, as TextGeneratorThread.sendIt describes. */
	public abstract void sendIt(String name, int cls, int iffCat, String iff,
			Location loc, Velocity vel) throws IOException;

	//------------------------------------------------------------------
	/** Tells the thread to end, also while it waits between reports. */
	public void shouldStop() {
		stop = true;
		interrupt();
	}

	//------------------------------------------------------------------
	/**
	* Makes the movers, then moves and sends them every two seconds until told to
	* stop or the client goes away, then closes the connection.
	*/
	public void run() {
		mover.addMessage("Connection from "+connection.getRemoteSocketAddress());
		Random random = new Random();
		int count = 3+random.nextInt(4);
		int[] cls = new int[count], iffCat = new int[count];
		String[] iff = new String[count];
		Location[] loc = new Location[count];
		Velocity[] vel = new Velocity[count];
		for (int i=0; i<count; i++) {
			cls[i] = random.nextInt(names.length);
			iffCat[i] = random.nextInt(iffStrings.length);
			iff[i] = random.nextBoolean() ? "" : String.format("%04o", random.nextInt(4096));
			loc[i] = new Location(random.nextDouble()*120-60, random.nextDouble()*360-180,
					random.nextBoolean() ? 0 : 500+random.nextInt(12000));
			vel[i] = new Velocity(random.nextDouble()*360, 50+random.nextDouble()*250);
		}
		long last = System.currentTimeMillis();
		try {
			while (!stop) {
				long now = System.currentTimeMillis();
				for (int i=0; i<count; i++) {
					// Moves speed times elapsed time along the heading, 111120 m a degree.
					double degrees = vel[i].getSpeed()*(now-last)/1000/111120;
					double heading = Math.toRadians(vel[i].getHeading());
					double lat = loc[i].getLatitude()+degrees*Math.cos(heading);
					loc[i] = new Location(lat, loc[i].getLongitude()+degrees*Math.sin(heading)
							/Math.cos(Math.toRadians(lat)), loc[i].getAltitude());
					sendIt("MOVER"+(i+1), cls[i], iffCat[i], iff[i], loc[i], vel[i]);
				}
				last = now;
				sleep(2000);
			}
		} catch (Exception e) {}
		try {
			connection.close();
		} catch (IOException e) {}
		mover.addMessage("Connection ended: "+connection.getRemoteSocketAddress());
	}
}
