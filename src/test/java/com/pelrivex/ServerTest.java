package com.pelrivex;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the built plugin jar in the stand-in server, in a fresh server folder, and drives it through
 * the server's console lines.
 */
public abstract class ServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Host host;

    /** Starts the server with target/Activity.jar in plugins/, leaving out the stand-in plugins named. */
    protected String start(String... without) throws Exception {
        File plugins = new File(folder.getRoot(), "plugins");
        plugins.mkdirs();
        Files.copy(Paths.get("target/Activity.jar"), plugins.toPath().resolve("Activity.jar"), StandardCopyOption.REPLACE_EXISTING);
        host = new Host(folder.getRoot(), Arrays.asList(without), new PrintStream(output, true, "UTF-8"));
        return run();
    }

    /** Runs console lines, waits for the async tasks they queued, and returns what was printed. */
    protected String run(String... lines) throws Exception {
        for (String line : lines) {
            host.run(line);
        }
        host.awaitAsync();
        String printed = new String(output.toByteArray(), StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    /** Joins and lets the plugin's 60-tick loader load the player's data. */
    protected String join(String player) throws Exception {
        String printed = run("join " + player);
        for (int i = 0; i < 60; i++) {
            host.tick();
        }
        return printed + run();
    }

    protected File file(String path) {
        return new File(folder.getRoot(), "plugins/Activity/" + path);
    }

    /** Writes a file of the plugin's data folder before the start, which then keeps it. */
    protected void write(String path, String text) throws Exception {
        file(path).getParentFile().mkdirs();
        Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The plugin's default config.yml with texts replaced: each text followed by its replacement. */
    protected void config(String... replacements) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        write("config.yml", config);
    }

    protected String read(String path) throws Exception {
        return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
    }

    @After
    public void stop() throws Exception {
        if (host != null) {
            run("stop");
            host = null;
        }
    }
}
