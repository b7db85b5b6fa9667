/* Stand-in for PlayerPoints' shaded CommandContext: a type ArgumentParser holds; no member of it is called. */
package org.black_ixx.playerpoints.libs.rosegarden.command.framework;

public class CommandContext {
}
