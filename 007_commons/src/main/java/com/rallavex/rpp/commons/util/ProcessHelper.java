package com.rallavex.rpp.commons.util;

import com.rallavex.rpp.commons.nodeps.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProcessHelper {

    private static final Logger LOG                = LoggerFactory.getLogger(ProcessHelper.class);

    public static int run(String[] cmd, boolean logOutput) throws IOException {
        return run(cmd, logOutput, null);
    }

    public static int run(String[] cmd, boolean logOutput, File outputFile) throws IOException {

        ProcessBuilder pb = new ProcessBuilder(cmd);
        LOG.debug("starting command: {}", StringUtils.join(cmd, " "));
        // Without an output file, stderr is merged into stdout so one stream carries both. With a
        // file, only stdout is copied and stderr stays separate.
        if (outputFile == null) {
            pb.redirectErrorStream(true); // redirect output stream to input
                                          // stream so that we can log it
        } else {
            pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        }
        Process p = pb.start();

        // An interrupt during the wait leaves this at -1.
        int returnCode = -1;
        try {
            if (outputFile != null) {
                // Copies stdout to the file until end of stream, before waiting for exit.
                redirectOutput(p, outputFile);
            }
            // Output is read to its end before the wait, so a full pipe cannot stall the process;
            // it is logged only when logOutput is set.
            String processOutput = StringUtils.toString(p.getInputStream());
            if (logOutput && !processOutput.isEmpty()) {
                LOG.debug("process output:\n{}", processOutput);
            }
            returnCode = p.waitFor();

        } catch (InterruptedException e) {
            // Stop the child and keep the interrupt status for the caller.
            p.destroy();
            Thread.currentThread().interrupt();
        }

        return returnCode;
    }

    private static void redirectOutput(Process process, File outputFile) {
        if (outputFile == null) {
            return;
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(outputFile);
            BufferedReader stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = stdout.readLine()) != null) {
                writer.write(s);
                writer.write(System.lineSeparator());
            }
        } catch (IOException e) {
            LOG.error("Unexpected Exception", e);
        } finally {
            FileUtil.close(writer);
        }
    }
}
