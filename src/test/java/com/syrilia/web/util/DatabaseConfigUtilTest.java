/*
 * Runs DatabaseConfigUtil's main in a separate JVM whose working directory is the temporary
 * folder, then reads the ormlite_config.txt it writes under res/raw and checks that the file names
 * the Account entity and the accounts table.
 */
package com.syrilia.web.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** J39: DatabaseConfigUtil's main, run as the README runs it (from a folder holding res/raw), writes the ORMLite config. */
public class DatabaseConfigUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainWritesTheConfigFileForAccount() throws Exception {
        File raw = new File(folder.getRoot(), "res/raw");
        assertTrue(raw.mkdirs());
        // A child process is needed because a running JVM cannot change its own working directory;
        // this JDK's java binary and the test classpath let the child load DatabaseConfigUtil.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), DatabaseConfigUtil.class.getName())
                .directory(folder.getRoot()).redirectErrorStream(true).start();
        // The output is read to the end before waitFor so a full pipe cannot stall the child; with
        // stderr merged in, it becomes the failure message when the exit code is not 0.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, process.waitFor());

        String config = new String(Files.readAllBytes(new File(raw, "ormlite_config.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(config, config.contains("com.syrilia.web.entities.Account"));
        assertTrue(config, config.contains("tableName=accounts"));
    }
}
