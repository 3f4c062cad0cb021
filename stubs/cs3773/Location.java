// Stand-in for the cs3773 course library's Location, written from this project's callers.
package cs3773;

//======================================================================
/**
* Location is a position: latitude and longitude in degrees and altitude
* in metres.
*/
public class Location {
	//------------------------------------------------------------------
	/** The latitude in degrees, negative to the south. */
	private final double latitude;
	/** The longitude in degrees, negative to the west. */
	private final double longitude;
	/** The altitude in metres. */
	private final double altitude;

	//==================================================================
	/**
	* Constructs a Location.
	* @param latitude  the latitude in degrees.
	* @param longitude  the longitude in degrees.
	* @param altitude  the altitude in metres.
	*/
	public Location(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	//------------------------------------------------------------------
	/** @return the latitude in degrees. */
	public double getLatitude() {
		return latitude;
	}

	//------------------------------------------------------------------
	/** @return the longitude in degrees. */
	public double getLongitude() {
		return longitude;
	}

	//------------------------------------------------------------------
	/** @return the altitude in metres. */
	public double getAltitude() {
		return altitude;
	}

	//------------------------------------------------------------------
	/** @return "DD:MM:SSN DDD:MM:SSW" followed by a space and the altitude. */
	public String toString() {
		long lat = (long)(Math.abs(latitude)*3600), lon = (long)(Math.abs(longitude)*3600);
		return String.format("%02d:%02d:%02d%c %03d:%02d:%02d%c %s", lat/3600, lat/60%60, lat%60,
				latitude<0 ? 'S' : 'N', lon/3600, lon/60%60, lon%60, longitude<0 ? 'W' : 'E', altitude);
	}
}
