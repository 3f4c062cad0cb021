// Stand-in for the cs3773 course library's Velocity, written from this project's callers.
package cs3773;

//======================================================================
/**
* Velocity is a heading in degrees, 0 north and clockwise, and a speed in
* metres per second.
*/
public class Velocity {
	//------------------------------------------------------------------
	/** The heading in degrees. */
	private final double heading;
	/** The speed in metres per second. */
	private final double speed;

	//==================================================================
	/**
	* Constructs a Velocity.
	* @param heading  the heading in degrees.
	* @param speed  the speed in metres per second.
	*/
	public Velocity(double heading, double speed) {
		this.heading = heading;
		this.speed = speed;
	}

	//------------------------------------------------------------------
	/** @return the heading in degrees. */
	public double getHeading() {
		return heading;
	}

	//------------------------------------------------------------------
	/** @return the speed in metres per second. */
	public double getSpeed() {
		return speed;
	}

	//------------------------------------------------------------------
	/**
	* Converts metres per second to knots, one knot being 1852 metres an hour.
	* @param speed  the speed in metres per second.
	* @return the speed in whole knots.
	*/
	public static int toKnots(double speed) {
		return (int)Math.round(speed*3600/1852);
	}
}
