/*
 * Checks TrackerValidator's format rule on trackers that differ only in their tracking code. Each
 * accepted code comes back unchanged on the returned tracker, and each rejected code raises
 * WrongFormat.
 */
package app.tracks.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tl.easypost.easypost.ItemType;
import com.tl.easypost.easypost.Tracker;
import com.tl.pandatracking.data.WrongFormat;

import org.junit.Test;

import java.util.Collections;

public class TrackerValidatorTest {
    private final TrackerValidator validator = new TrackerValidator();

    @Test
    public void acceptsCodesWithADigitOfFiveOrMoreSafeCharacters() {
        // The shortest accepted code, "12345", has exactly five characters.
        for (String code : new String[]{"1Z999AA10123456784", "ab-1_c", "12345", "ARTISTEMPTY", "artistfull"}) {
            assertEquals(code, validator.validate(tracker(code)).getTrackingCode());
        }
    }

    @Test
    public void rejectsEmptyShortDigitlessOrOddCharacters() {
        // The loop catches any exception, so a wrong exception type is reported together with the
        // code that caused it.
        for (String code : new String[]{"", "1234", "abcdef", "text", "EA 123456789GB", "EA1234#5"}) {
            try {
                validator.validate(tracker(code));
                fail("accepted " + code);
            } catch (Exception e) {
                assertTrue(code, e instanceof WrongFormat);
            }
        }
    }

    /**
     * Only the tracking code varies; every other field is empty, zero or null.
     */
    private static Tracker tracker(String code) {
        return new Tracker(0L, "", "", "", code, "", "", "", Collections.emptyList(),
                0f, null, null, null, null, null, ItemType.Track);
    }
}
