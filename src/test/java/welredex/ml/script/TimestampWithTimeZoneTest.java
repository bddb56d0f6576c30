/*
 * Checks how TimestampWithTimeZone parses and prints text of the form "date
 * time[.fraction][±hh:mm]", including round trips, a missing offset and rejected input.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TimestampWithTimeZoneTest {
    @Test
    void roundTripWithNegativeOffset() {
        TimestampWithTimeZone ts = TimestampWithTimeZone.valueOf("2024-03-05 13:45:10.25-05:30");
        // A negative offset makes both parts negative, so -05:30 gives -5 hours and -30 minutes.
        assertEquals(-5, ts.getTimeZoneOffsetHours());
        assertEquals(-30, ts.getTimeZoneOffsetMinutes());
        assertEquals(13, ts.getHours());
        // The fraction .25 of a second is 250000000 nanoseconds.
        assertEquals(250000000, ts.getNanos());
        assertEquals("2024-03-05 13:45:10.25-05:30", ts.toString());
        assertEquals(ts.toString(), TimestampWithTimeZone.valueOf(ts.toString()).toString());
        assertEquals("2024-03-05", TimestampWithTimeZone.getDatePart(ts.toString()));
        assertEquals("13:45:10", TimestampWithTimeZone.getTimePart(ts.toString()));
    }

    @Test
    void textWithoutOffsetMeansUtcOffset() {
        TimestampWithTimeZone ts = TimestampWithTimeZone.valueOf("2024-03-05 01:02:03");
        assertEquals(0, ts.getTimeZoneOffsetHours());
        // With no offset given, the offset is +00:00, and a missing fraction prints as ".0".
        assertEquals("2024-03-05 01:02:03.0+00:00", ts.toString());
    }

    @Test
    void badTextIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> TimestampWithTimeZone.valueOf("2024-03-05"));
        // The offset must have the ±hh:mm form, so "+5" is refused.
        assertThrows(IllegalArgumentException.class, () -> TimestampWithTimeZone.valueOf("2024-03-05 01:02:03+5"));
        assertThrows(IllegalArgumentException.class, () -> TimestampWithTimeZone.valueOf("yesterday noon"));
    }
}
