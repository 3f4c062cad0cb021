import cs3773.Location;
import cs3773.Velocity;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Date;

/**
* TextGeneratorThread connects to one client and sends contact
* information as text.
*
* @see GeneratorThread
*/
public class TextGeneratorThread extends GeneratorThread {
	//------------------------------------------------------------------
	/** The data stream to the client. */
	protected DataOutputStream data;
	
	//==================================================================
	/**
	* Constructs a TextGeneratorThread for the specified socket connection.
	* @param mover  the MoverServer that created the thread.
	* @param group  the thread group in which this thread runs.
	* @param connection  the connection to the client resource.
	*/
	public TextGeneratorThread(MoverServer mover, ThreadGroup group,
			Socket connection) {
		// The superclass runs first and supplies objOut, which the data stream wraps.
		super(mover,group,connection);
		try {
			data = new DataOutputStream(objOut);
		} catch (Exception e) {}
	}

	//------------------------------------------------------------------
	/**
	* Sends "bulk" catalog information about this mover to the client.
	* @param name  the name for/of the Mover.
	* @param cls   an index for the class into the list of classes.
	* @param iffCat   an index for the category into the list of categories.
	* @param iff   the IFF status.
	* @param loc   the location to send.
	* @param vel  the velocity to send.
	* @exception IOException  when a network or I/O error occurs.
	*/
	public void sendIt(String name, int cls, int iffCat, String iff,
			Location loc, Velocity vel) throws IOException {
		// writeBytes keeps only the low byte of each char. Each tag line ends in '\n', and one
		// contact runs from <CONTACT> to </CONTACT>.
		data.writeBytes("<CONTACT>\n");
		data.writeBytes("<NAME>"+name+'\n');
		// Keeps the first 20 characters. A shorter location string throws
		// StringIndexOutOfBoundsException.
		data.writeBytes("<LOCATION>"+loc.toString().substring(0,20)+'\n');
		// Zero altitude is left out. Other values are truncated, so 1234.7 is sent as 1234.
		if (loc.getAltitude()!=0)
			data.writeBytes("<ALTITUDE>"+(int)loc.getAltitude()+'\n');
		// An index of 0 omits the line. Any other value must be a valid index into the array.
		if (cls!=0) data.writeBytes("<CLASS>"+names[cls]+'\n');
		if (iffCat!=0) data.writeBytes("<IFFCAT>"+iffStrings[iffCat]+'\n');
		if (iff.length()>0) data.writeBytes("<IFF>"+iff+'\n');
		// Drops the weekday and its space from Date.toString, leaving month, day, time, zone and
		// year.
		data.writeBytes("<REPORTED>"+(new Date().toString()).substring(4).toUpperCase()+'\n');
		data.writeBytes("<HEADING>"+(int)vel.getHeading()+'\n');
		data.writeBytes("<SPEED>"+Velocity.toKnots(vel.getSpeed())+'\n');
		data.writeBytes("</CONTACT>\n");
	}
}
