/*
 * Checks that CountDownHelper, counting down 2000 ms, fills each remaining second into the pattern
 * and then reports the finish text.
 */
package com.solvimex.mbp.common;

import android.os.Looper;

import com.solvimex.mbp.common.util.CountDownHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void ticksEachSecondThenShowsTheFinishedText() {
        final List<String> texts = new ArrayList<>();
        CountDownHelper.getInstance().start("%s后开售", 2000, "立即投资", new CountDownHelper.CountDownCallback() {
            @Override
            public void onFinish(String text) {
                texts.add("finish:" + text);
            }

            @Override
            public void onTick(CharSequence text) {
                texts.add(text.toString());
            }
        }, CountDownHelper.TimeFormat.HOUR_MIN_SEC);

        // Three seconds of main-looper time run every posted tick. 2 s and 1 s show as 00:00:02
        // and 00:00:01 under HOUR_MIN_SEC, and then onFinish fires in place of a zero tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals("[00:00:02后开售, 00:00:01后开售, finish:立即投资]", texts.toString());
    }
}
