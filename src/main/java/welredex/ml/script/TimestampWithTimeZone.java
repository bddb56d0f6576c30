package welredex.ml.script;

import java.sql.Timestamp;
import java.util.TimeZone;

/**
 * A timestamp that carries the time zone offset it was written with. The date and time fields
 * hold the time as written; the offset is kept beside them, in hours and minutes that both carry
 * its sign. The text form is yyyy-mm-dd hh:mm:ss[.f...] followed by +hh:mm or -hh:mm.
 */
public class TimestampWithTimeZone extends Timestamp {
    int _tz_hours;
    int _tz_minutes;

    private TimestampWithTimeZone( Timestamp ts, int tz_hours, int tz_minutes ) {
        super( ts.getTime() );
        setNanos( ts.getNanos() );
        _tz_hours = tz_hours;
        _tz_minutes = tz_minutes;
    }

    /**
     * Reads yyyy-mm-dd hh:mm:ss[.f...] with an optional offset +hh:mm or -hh:mm after it; no
     * offset means +00:00. Other text throws IllegalArgumentException.
     */
    public static TimestampWithTimeZone valueOf( String s ) {
        String ts = s.trim();
        int tz_hours = 0;
        int tz_minutes = 0;
        int space = ts.indexOf( ' ' );
        int sign = Math.max( ts.lastIndexOf( '+' ), ts.lastIndexOf( '-' ) );
        if ( space >= 0 && sign > space ) {
            String offset = ts.substring( sign );
            if ( !offset.matches( "[+-]\\d\\d:\\d\\d" ) ) {
                throw new IllegalArgumentException( "Time zone offset format must be +hh:mm or -hh:mm" );
            }
            int factor = offset.charAt( 0 ) == '-' ? -1 : 1;
            tz_hours = factor * Integer.parseInt( offset.substring( 1, 3 ) );
            tz_minutes = factor * Integer.parseInt( offset.substring( 4, 6 ) );
            ts = ts.substring( 0, sign ).trim();
        }
        return new TimestampWithTimeZone( Timestamp.valueOf( ts ), tz_hours, tz_minutes );
    }

    /**
     * A plain timestamp gets the JVM's zone offset at that instant; a zoned one keeps its own.
     */
    public static TimestampWithTimeZone toTimestampWithTimeZone( Timestamp ts ) {
        if ( ts instanceof TimestampWithTimeZone ) {
            return (TimestampWithTimeZone) ts;
        }
        int offset_minutes = TimeZone.getDefault().getOffset( ts.getTime() ) / 60000;
        return new TimestampWithTimeZone( ts, offset_minutes / 60, offset_minutes % 60 );
    }

    /**
     * The date part of timestamp text: what stands before the first blank.
     */
    public static String getDatePart( String s ) {
        String ts = s.trim();
        int space = ts.indexOf( ' ' );
        return space < 0 ? ts : ts.substring( 0, space );
    }

    /**
     * The hh:mm:ss part of timestamp text, without fractions or offset.
     */
    public static String getTimePart( String s ) {
        String ts = s.trim();
        String time = ts.substring( ts.indexOf( ' ' ) + 1 );
        return time.length() > 8 ? time.substring( 0, 8 ) : time;
    }

    public int getTimeZoneOffsetHours() {
        return _tz_hours;
    }

    public int getTimeZoneOffsetMinutes() {
        return _tz_minutes;
    }

    @Override
    public String toString() {
        int offset = _tz_hours * 60 + _tz_minutes;
        return super.toString() + String.format( "%c%02d:%02d",
            offset < 0 ? '-' : '+', Math.abs( offset ) / 60, Math.abs( offset ) % 60 );
    }
}
