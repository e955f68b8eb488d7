package activity.farmlandmanager.manong.farmlandmanagement.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTransitionUtilTest {

    @Test
    public void bookedDurationTurnsIntoSeconds() {
        assertEquals(2 * 3600 + 30 * 60, TimeTransitionUtil.stringToSecond1("2小时30分钟"));
        assertEquals(45 * 60, TimeTransitionUtil.stringToSecond1("0小时45分钟"));
        assertEquals(0, TimeTransitionUtil.stringToSecond1(""));
    }
}
