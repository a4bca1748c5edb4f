/*
 * Runs ThreeValueSubsets.main with typed standard input and captures what it prints. Four distinct
 * digits give a count of 4 followed by the four three-digit subsets in order. A repeated digit
 * throws IllegalArgumentException.
 */
package com.aldalor.matkakalyan.activity;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

public class ThreeValueSubsetsTest {
    /**
     * The real streams are kept so that restore can put them back after each test, since run
     * replaces both.
     */
    private final InputStream in = System.in;
    private final PrintStream out = System.out;

    @After
    public void restore() {
        System.setIn(in);
        System.setOut(out);
    }

    /**
     * Feeds the typed text as standard input and returns everything main printed. The PrintStream
     * flushes automatically, so the buffer is complete when main returns.
     */
    private String run(String typed) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(typed.getBytes()));
        System.setOut(new PrintStream(printed, true));
        ThreeValueSubsets.main(new String[0]);
        return printed.toString();
    }

    @Test
    public void printsEachCombinationAndRefusesRepeatedDigits() {
        // Only the end of the output is checked, so anything printed before the count does not
        // matter.
        String printed = run("1234\n");
        assertTrue(printed.endsWith(String.join(System.lineSeparator(),
                "Total subsets of three values: 4", "123", "124", "134", "234", "")));

        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> run("112\n"));
        assertTrue(refused.getMessage().startsWith("Invalid input"));
    }
}
