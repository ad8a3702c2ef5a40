/*
 * Checks that getTrimText drops leading spaces and a trailing space and newline, leaving only the
 * typed word.
 */
package com.elnenia.reusablesmobilev2.views;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens read typed user names, passwords and numbers through getTrimText. */
@RunWith(RobolectricTestRunner.class)
public class AppEditTextTest {

    @Test
    public void trimTextDropsSurroundingWhiteSpace() {
        AppEditText editText = new AppEditText(RuntimeEnvironment.getApplication());
        editText.setText("  admin \n");

        assertEquals("admin", editText.getTrimText());
    }
}
