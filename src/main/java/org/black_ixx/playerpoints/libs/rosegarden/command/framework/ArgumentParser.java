/*
 * Hands out command arguments one at a time from the front of the list it was given, remembering
 * the last one taken.
 */
package org.black_ixx.playerpoints.libs.rosegarden.command.framework;

import java.util.List;

public class ArgumentParser {

    private final CommandContext context;
    private final List<String> arguments;
    
    private String previous;

    public ArgumentParser(CommandContext context, List<String> arguments) {
        this.context = context;
        // The caller's own list is stored and shrinks as next removes entries, so it must be
        // mutable.
        this.arguments = arguments;
        previous = "";
    }

    public CommandContext getContext() {
        return context;
    }

    public boolean hasNext() {
        return !arguments.isEmpty();
    }

    public String next() {
        // When empty, next returns an empty string and leaves previous unchanged.
        if (!hasNext())
            return "";
        previous = arguments.remove(0);
        return previous;
    }

    public String previous() {
        return previous;
    }

    public String peek() {
        if (!hasNext())
            return "";
        return arguments.get(0);
    }
}
