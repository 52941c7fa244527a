/*
 * Reads and writes a controller's initial cluster mode as a text file under a given output
 * directory, holding it as CORE, EDGE or NONE. load falls back to NONE when the file is missing or
 * cannot be read, and does not throw. write stores the enum name, which load later matches.
 */
package com.rallavex.proximo.usb.gui.network;

import com.rallavex.proximo.usb.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;

/**
 * Encapsulates a CORE/EDGE configuration for a controller.
 *
 */

public class FTSUConfig {

    /*
     * ---------- Types ----------
     */

    enum Flavor {
        CORE,
        EDGE,
        NONE
    }

    /*
     * ---------- Attributes ----------
     */

    Flavor systemFlavor = Flavor.NONE;

    /*
     * ---------- Constants ----------
     */

    private static final String fullFileName = "/proximo/config/cluster/initialMode.txt";

    /*
     * ---------- Methods ----------
     */

    public static FTSUConfig load(File outputDirectory) {
        FTSUConfig ftsuConfig = new FTSUConfig();

        // The fixed path is appended to the absolute directory, so an output directory of /mnt/x
        // reads /mnt/x/proximo/config/cluster/initialMode.txt.
        String filePath = outputDirectory.getAbsolutePath() + fullFileName;
        String contents = null;
        try {
            contents = new String(Files.readAllBytes(Paths.get(filePath)));
            // Matching is by substring with CORE tested first, so a file containing both names
            // loads as CORE, and a file containing neither loads as NONE.
            if (contents.contains(Flavor.CORE.toString())) {
                ftsuConfig.systemFlavor = Flavor.CORE;
            } else if (contents.contains(Flavor.EDGE.toString())) {
                ftsuConfig.systemFlavor = Flavor.EDGE;
            } else {
                ftsuConfig.systemFlavor = Flavor.NONE;
            }
        } catch (NoSuchFileException e) {
            ftsuConfig.systemFlavor = Flavor.NONE;
        } catch (IOException e) {
            Logger.error("Could not read file contents: ");
            e.printStackTrace();
            ftsuConfig.systemFlavor = Flavor.NONE;
        }

        return ftsuConfig;
    }

    public boolean write(File outputDirectory) {
        String filePath = outputDirectory.getAbsolutePath() + fullFileName;

        try {
            // Writes only the enum name, for example EDGE, and replaces any existing file
            // contents.
            FileUtils.writeStringToFile(new File(filePath), systemFlavor.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // True is returned only when the write succeeded; failures are printed and return false.
        return true;
    }
}
