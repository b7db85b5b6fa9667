package com.pelrivex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.black_ixx.playerpoints.libs.rosegarden.command.framework.ArgumentParser;
import org.junit.Test;

public class ArgumentParserTest {

    @Test
    public void argumentsAreTakenFromTheFront() {
        ArgumentParser parser = new ArgumentParser(null, new ArrayList<>(Arrays.asList("give", "Steve")));
        assertEquals("", parser.previous());
        assertEquals("give", parser.peek());
        assertEquals("give", parser.next());
        assertEquals("Steve", parser.next());
        assertEquals("Steve", parser.previous());
        assertFalse(parser.hasNext());
        assertEquals("", parser.peek());
        assertEquals("", parser.next());
        assertEquals("Steve", parser.previous());
        assertTrue(new ArgumentParser(null, Arrays.asList("a")).hasNext());
    }
}
