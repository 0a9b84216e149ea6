/*
 * Unit tests that pin down small helper and value types: the counts, masks and values FieldFlags
 * keeps, the time and zone TimestampCalendar passes to its Calendar, how ObjectUtils handles null,
 * and value types that must hand back the same objects they were built from. Each test builds its
 * own inputs and shares no state, so the tests can run in any order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.Test;

public class SmallTypesTest {
    @Test
    public void fieldFlagsSetAndCount() {
        // Three set calls are made, yet the test expects count() to be 2, both masks to be 0b10
        // and valueOr to give 7, so these numbers fix how set records its arguments.
        FieldFlags flags = new FieldFlags().set(1, 3, 42).set(5, 0, 7).set(10, 1, 9);
        assertTrue(flags.isSet(1));
        assertFalse(flags.isSet(2));
        assertEquals(2, flags.count());
        assertEquals(42, flags.getSecondValue());
        assertEquals(7, flags.valueOr(-1));
        assertEquals(0b10, flags.valueMask);
        assertEquals(0b10, flags.rawMask);
    }

    @Test
    public void timestampCalendar() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        assertEquals(1000L, new TimestampCalendar(1000L, utc).toCalendar().getTimeInMillis());
        assertEquals(utc, new TimestampCalendar(1000L, utc).toCalendar().getTimeZone());
        // Only a lower bound is checked: empty() must not stamp a time before this reading, and
        // there is no upper bound that a slow machine could miss.
        long before = System.currentTimeMillis();
        assertTrue(TimestampCalendar.empty().toCalendar().getTimeInMillis() >= before);
    }

    @Test
    public void objectUtils() {
        assertTrue(ObjectUtils.objectsEqual(null, null));
        assertFalse(ObjectUtils.objectsEqual("a", null));
        assertEquals(ObjectUtils.hashAll("a", 1), ObjectUtils.hashAll("a", 1));
        assertThrows(NullPointerException.class, () -> ObjectUtils.requireNonNullCheck(null));
        assertEquals("m", assertThrows(NullPointerException.class, () -> ObjectUtils.requireNonNullWithMessage(null, "m")).getMessage());
    }

    @Test
    public void valueTypesReturnWhatWasGiven() {
        // Anonymous instances each have their own identity, so assertSame proves the factories and
        // the builder return the very objects passed in, not copies.
        Level level = new Level() {};
        Payload payload = () -> level;
        IndexedValue indexed = IndexedValue.of(3, payload);
        assertEquals(3, indexed.getIndex());
        assertSame(level, indexed.getLevel());
        ValueData data = new ValueData() {};
        Status status = new Status() {};
        TimedValue timed = TimedValue.of(5L, data, status);
        assertSame(data, timed.getValue());
        assertSame(status, timed.getMeta());
        assertEquals(5L, timed.getTimestamp());
        Config config = new Config() {};
        assertSame(config, Settings.builder().setConfig(config).build().getConfig());
    }
}
