/*
 * Drives the tool's main window and its dialogs from the test thread and checks what they leave in
 * the dma folder under the working directory. Each test starts with that folder deleted and builds
 * a MainFrame through start. Calls that open a modal dialog are queued with invokeLater, and the
 * test then polls for the dialog with awaitDialog; all other calls go through edt, which runs them
 * on the event thread and returns their result. Widgets are found by walking the component tree
 * with find. Backup fixtures come from legacyBackup and rppufBackup, and after each test every
 * window except the help dialog is disposed.
 */
package com.rallavex.proximo.usb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rallavex.proximo.usb.gui.shared.HelpDialog;
import com.rallavex.proximo.usb.utils.BackupInfo;
import com.rallavex.proximo.usb.utils.BackupInfoParser;
import com.rallavex.proximo.usb.utils.TimeZoneData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The tool's jobs as MainFrame runs them, in the working directory surefire gives (its dma/ folder). */
public class UsbToolTest {
    /**
     * The path is relative, so it resolves against the working directory of the test run; tests
     * compare its sorted listing through dma().
     */
    private static final File DMA = new File("dma");
    private MainFrame frame;

    /**
     * Deleting the folder gives every test an empty start; the first test shows that start()
     * brings the folder back.
     */
    @Before
    public void emptyDma() throws Exception {
        FileUtils.deleteDirectory(DMA);
    }

    @After
    public void closeWindows() throws Exception {
        // The help dialog is skipped because later tests reach it again through getInstance and
        // load pages into it.
        edt(() -> { for (Window w : Window.getWindows()) if (w != HelpDialog.getInstance()) w.dispose(); return null; });
        edt(() -> null); // the action behind a closed modal dialog (e.g. the upload's rescan) ends first
    }

    /**
     * Uses invokeAndWait so the caller blocks until the callable has run on the event thread. A
     * checked exception from the callable is wrapped in a RuntimeException, which invokeAndWait
     * reports as an InvocationTargetException. Because invokeAndWait throws an Error when called
     * on the event thread, helpers call edt only from the test thread.
     */
    public static <T> T edt(Callable<T> c) throws Exception {
        // The reference carries the result out of the Runnable, since the lambda may only capture
        // effectively final locals.
        AtomicReference<T> r = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> { try { r.set(c.call()); } catch (Exception e) { throw new RuntimeException(e); } });
        return r.get();
    }

    /**
     * Depth-first search that returns the first component of the given type whose label or button
     * text equals text; a null text matches any component. For a type that is neither JLabel nor
     * JButton, a non-null text never matches, because the compared value is then null.
     */
    public static <T extends Component> T find(Component root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(root instanceof JLabel ? ((JLabel) root).getText()
                : root instanceof JButton ? ((JButton) root).getText() : null))) return type.cast(root);
        // Children are searched in order and the first match in any subtree wins, so of two
        // buttons with the same text, the earlier one in the tree is returned.
        if (root instanceof Container) for (Component c : ((Container) root).getComponents()) {
            T t = find(c, type, text);
            if (t != null) return t;
        }
        return null;
    }

    /** Waits for a modal dialog that an invokeLater'd action opened. */
    static JDialog awaitDialog() throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, before the test fails.
        for (int i = 0; i < 200; i++) {
            // The window list and showing state are read on the event thread; the first showing
            // JDialog other than the help dialog is taken.
            JDialog d = edt(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()
                    && w != HelpDialog.getInstance()) return (JDialog) w; return null; });
            if (d != null) return d;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog opened");
    }

    /**
     * The frame is built and initialized on the event thread, then its MainCommandPanel is looked
     * up by type alone.
     */
    private MainCommandPanel start() throws Exception {
        frame = edt(() -> { MainFrame f = new MainFrame(); f.init(); return f; });
        return edt(() -> find(frame, MainCommandPanel.class, null));
    }

    /**
     * Yields the text itself when a label with exactly that text exists in the frame, else null,
     * so callers can assertNotNull on it or poll on it.
     */
    private String modeLabel(String text) throws Exception {
        return edt(() -> find(frame, JLabel.class, text) == null ? null : text);
    }

    /**
     * uploadClicked is queued rather than run through edt because it blocks inside the modal file
     * chooser. The test thread waits for the chooser, picks the file and approves it, then waits
     * for the next dialog, which carries the upload's outcome.
     */
    private JDialog upload(MainCommandPanel panel, File file) throws Exception {
        SwingUtilities.invokeLater(panel::uploadClicked);
        JDialog chooser = awaitDialog();
        // approveSelection closes the chooser as its OK button would, so the blocked uploadClicked
        // goes on with the chosen file.
        edt(() -> { JFileChooser fc = find(chooser, JFileChooser.class, null); fc.setSelectedFile(file); fc.approveSelection(); return null; });
        return awaitDialog();
    }

    /**
     * Writes a gzipped tar whose only entry is META/Master, holding meta as UTF-8. The entry size
     * is set before putNextEntry so that the tar header matches the bytes written.
     */
    static File legacyBackup(File f, String meta) throws Exception {
        byte[] bytes = meta.getBytes("UTF-8");
        try (TarOutputStream tar = new TarOutputStream(new GZIPOutputStream(new FileOutputStream(f)))) {
            TarEntry e = new TarEntry("META/Master");
            e.setSize(bytes.length);
            tar.putNextEntry(e);
            tar.write(bytes);
            tar.closeEntry();
        }
        return f;
    }

    /**
     * Writes the text RPPUF, then the metadata length as a four-byte big-endian int, then the
     * metadata followed by the text payload. writeBytes keeps only the low byte of each char while
     * length counts chars, so the length matches only for one-byte characters.
     */
    static File rppufBackup(File f, String metadata) throws Exception {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeBytes("RPPUF");
            out.writeInt(metadata.length());
            out.writeBytes(metadata + "payload");
        }
        return f;
    }

    /**
     * With an empty dma, start creates the folder, sets the title and shows the no-configuration
     * label; every help screen must load a page, and the About box must show a Java version label.
     */
    @Test
    public void startShowsNoConfigModeWithHelpAndAbout() throws Exception {
        start();
        assertTrue(DMA.isDirectory());
        assertEquals("Rallavex Network Configuration Utility", edt(frame::getTitle));
        assertNotNull(modeLabel("No configuration is set to load"));
        for (HelpScreens id : HelpScreens.values()) {
            String page = edt(() -> { HelpDialog.getInstance().setHelpId(id);
                return "" + find(HelpDialog.getInstance(), JTextPane.class, null).getPage(); });
            // The page URL must end in /gui/shared/help/, then one word and .html.
            assertTrue(page, page.matches(".*/gui/shared/help/\\w+\\.html"));
        }
        // Queued because the About box is modal and would block an edt call until it closed.
        SwingUtilities.invokeLater(frame::showAboutBoxActionPerformed);
        JDialog about = awaitDialog();
        assertEquals("About", about.getTitle());
        assertNotNull(edt(() -> find(about, JLabel.class, "Java version:")));
    }

    /**
     * Files 0_A and 3_B are listed as 0_A and 1_B once the dialog opens, so the gap in the
     * numbering is closed.
     */
    @Test
    public void nodeListRenamesReordersAndDeletesDmaFiles() throws Exception {
        DMA.mkdir();
        new File(DMA, "NetworkConfig0_A.zip").createNewFile();
        new File(DMA, "NetworkConfig3_B.zip").createNewFile();
        start();
        NodeSelectionDialog dialog = edt(() -> new NodeSelectionDialog(frame));
        JTable table = edt(() -> find(dialog, JTable.class, null));
        assertEquals(Arrays.asList("NetworkConfig0_A.zip", "NetworkConfig1_B.zip"), dma());
        click(table, 0, 0); // Swap
        table.getModel().setValueAt("Lab", 1, 3);
        // Swap on row 0 turned 0_A, 1_B into 0_B, 1_A, and then setting column 3 of row 1 renamed
        // file 1 to Lab.
        assertEquals(Arrays.asList("NetworkConfig0_B.zip", "NetworkConfig1_Lab.zip"), dma());
        edt(() -> { JButton cancel = find(dialog, JButton.class, "Cancel");
            // The action is taken from the button's action map by key and run with a null event,
            // before the deletion below.
            cancel.getActionMap().get("Mode").actionPerformed(null); return null; }); // Alt+M
        click(table, 0, 5); // Delete
        // Deleting row 0 removes 0_B, and the remaining Lab file moves down to number 0.
        assertEquals(Arrays.asList("NetworkConfig0_Lab.zip"), dma());
        assertEquals(1, table.getRowCount());
    }

    /**
     * When both nodes have the same name, the file names cannot show the swap, so the test checks
     * that the contents changed places.
     */
    @Test
    public void swapOfTwoNodesWithTheSameNameSwapsTheirFiles() throws Exception {
        DMA.mkdir();
        FileUtils.writeStringToFile(new File(DMA, "NetworkConfig0_A.zip"), "first", "UTF-8");
        FileUtils.writeStringToFile(new File(DMA, "NetworkConfig1_A.zip"), "second", "UTF-8");
        start();
        NodeSelectionDialog dialog = edt(() -> new NodeSelectionDialog(frame));
        click(edt(() -> find(dialog, JTable.class, null)), 0, 0); // Swap
        assertEquals(Arrays.asList("NetworkConfig0_A.zip", "NetworkConfig1_A.zip"), dma());
        assertEquals("second", FileUtils.readFileToString(new File(DMA, "NetworkConfig0_A.zip"), "UTF-8"));
        assertEquals("first", FileUtils.readFileToString(new File(DMA, "NetworkConfig1_A.zip"), "UTF-8"));
    }

    private static void click(JTable table, int row, int column) throws Exception {
        // editCellAt makes ButtonColumn hand out its edit button for that cell; doClick then runs
        // the column's action with the model row.
        edt(() -> { table.editCellAt(row, column); ((JButton) table.getEditorComponent()).doClick(); return null; });
    }

    private static java.util.List<String> dma() {
        // File.list gives no set order, so the names are sorted before comparing.
        String[] names = DMA.list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /**
     * Queues the guided menu, clicks column 4 of row 1 in the node table, then polls up to 100
     * times at 50 ms for the guide's first step label.
     */
    @Test
    public void editOpensTheGuideForTheNode() throws Exception {
        start();
        SwingUtilities.invokeLater(frame::showGuidedMenu);
        JDialog nodes = awaitDialog();
        click(edt(() -> find(nodes, JTable.class, null)), 1, 4); // Edit Node_2
        for (int i = 0; i < 100 && modeLabel("Select the type of this system") == null; i++) Thread.sleep(50);
        assertNotNull(modeLabel("Select the type of this system"));
    }

    /**
     * A legacy tgz sets restore mode. An rppuf file is copied into dma and becomes the restore
     * target, replacing the legacy file. A text file gives the Backup error dialog and is not
     * copied.
     */
    @Test
    public void uploadSetsRestoreModeAndRefusesOtherFiles() throws Exception {
        File dir = Files.createTempDirectory("upload").toFile();
        MainCommandPanel panel = start();
        File legacy = legacyBackup(new File(dir, "legacy.tgz"), "Date: 20261216120000 \nVersion: 3.1.0 \n");
        assertEquals("Configuration changed", upload(panel, legacy).getTitle());
        // restore.mode holds a single line naming the backup by its dma-relative path with a
        // forward slash.
        assertEquals("BACKUP_FILENAME=dma/legacy.tgz\n", FileUtils.readFileToString(new File(DMA, "restore.mode"), "UTF-8"));
        assertNotNull(modeLabel("Set to restore a backup"));

        // Disposes the outcome dialog so that the next awaitDialog cannot find it instead of the
        // new chooser.
        awaitClose();
        File rppuf = rppufBackup(new File(dir, "system.rppuf"), "version=4.0\ndate=2026-12-16\n");
        upload(panel, rppuf);
        assertEquals(Arrays.asList("restore.mode", "system.rppuf"), dma());
        assertEquals("BACKUP_FILENAME=dma/system.rppuf\n", FileUtils.readFileToString(new File(DMA, "restore.mode"), "UTF-8"));

        awaitClose();
        File text = new File(dir, "notes.txt");
        FileUtils.writeStringToFile(text, "not a backup", "UTF-8");
        assertEquals("Backup error", upload(panel, text).getTitle());
        assertFalse(new File(DMA, "notes.txt").exists());
    }

    /**
     * The upload names the file in dma by its absolute path; the unchanged length shows that the
     * file was kept as it was, and restore.mode points to it.
     */
    @Test
    public void uploadOfABackupAlreadyInDmaKeepsIt() throws Exception {
        DMA.mkdir();
        File inDma = legacyBackup(new File(DMA, "legacy.tgz"), "Date: 20261216120000 \nVersion: 3.1.0 \n");
        long size = inDma.length();
        MainCommandPanel panel = start();
        assertEquals("Configuration changed", upload(panel, inDma.getAbsoluteFile()).getTitle());
        assertEquals(size, new File(DMA, "legacy.tgz").length());
        assertEquals("BACKUP_FILENAME=dma/legacy.tgz\n", FileUtils.readFileToString(new File(DMA, "restore.mode"), "UTF-8"));
    }

    /**
     * Unlike closeWindows, this does not wait for actions still queued behind the dialogs.
     */
    private static void awaitClose() throws Exception {
        edt(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog && w != HelpDialog.getInstance()) w.dispose(); return null; });
    }

    /**
     * The Date and Version lines of a legacy package give its creation date and version, and its
     * hash is SHA-1; an rppuf package's key=value metadata gives the same fields, and its hash is
     * SHA-256.
     */
    @Test
    public void backupInfoOfLegacyAndRppufPackages() throws Exception {
        File dir = Files.createTempDirectory("bk").toFile();
        BackupInfo legacy = BackupInfoParser.getBackupInfoFromFile(legacyBackup(new File(dir, "a.tgz"), "Date: 20261216120000 \nVersion: 3.1.0 \n"));
        assertEquals(BackupInfo.BackupStatusCode.OK, legacy.getStatusCode());
        // The trailing space after each value in META/Master does not reach the parsed fields, as
        // the single joining space shows.
        assertEquals("20261216120000 3.1.0", legacy.getCreationDate() + " " + legacy.getVersion());
        assertTrue(legacy.getHash().endsWith(" (SHA-1)"));
        BackupInfo rppuf = BackupInfoParser.getBackupInfoFromFile(rppufBackup(new File(dir, "b"), "version=4.0\ndate=2026-12-16\n"));
        assertEquals("2026-12-16 4.0 OK", rppuf.getCreationDate() + " " + rppuf.getVersion() + " " + rppuf.getStatusCode());
        assertEquals("011427164214526a529b503b6386663808808f232b29e0b266dc2073bf3e403c (SHA-256)", rppuf.getHash()); // sha256sum
        File gz = new File(dir, "d.tgz"); // an empty gzip member, hashed though it holds no META/Master
        Files.write(gz.toPath(), new byte[] {0x1f, (byte) 0x8b, 8, 0, 30, 0, 0, 0, 0, (byte) 0xff, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        assertEquals("0d02c2d1c2eec36bcffd3ce168eb61171ee193f1 (SHA-1)", BackupInfoParser.getBackupInfoFromFile(gz).getHash()); // sha1sum
        // An archive whose META/Master has no Date or Version lines gives NOT_A_BACKUP rather than
        // an error.
        assertEquals(BackupInfo.BackupStatusCode.NOT_A_BACKUP,
                BackupInfoParser.getBackupInfoFromFile(legacyBackup(new File(dir, "c.tgz"), "no meta")).getStatusCode());
    }

    /**
     * With one node file in dma, the command writes configure.mode and changes the mode label; its
     * modal message is awaited because the command runs queued.
     */
    @Test
    public void configureToLoadSystemParametersWritesConfigureMode() throws Exception {
        DMA.mkdir();
        new File(DMA, "NetworkConfig0_A.zip").createNewFile();
        MainCommandPanel panel = start();
        SwingUtilities.invokeLater(panel::configToLoadSysParametersClicked);
        assertEquals("Configuration changed", awaitDialog().getTitle());
        assertTrue(new File(DMA, "configure.mode").exists());
        assertNotNull(modeLabel("Set to load system parameters"));
    }

    @Test
    public void timeZoneDataReadsItsTable() throws Exception {
        TimeZoneData tz = TimeZoneData.getInstance();
        // The table holds 48 zones, and an id ending in SPECIAL_TZID_APPEND marks a special entry.
        assertEquals(48, tz.getZoneCount());
        assertEquals("(GMT-07:00) Mountain Time (US & Canada)", tz.getEntryById("US/Mountain").getDisplay());
        assertTrue(tz.getEntryById("Pacific/Tongatapu" + TimeZoneData.SPECIAL_TZID_APPEND).isSpecial());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture what main prints and is restored in finally, even if
        // main throws.
        System.setOut(new PrintStream(printed));
        try { TimeZoneData.main(new String[0]); } finally { System.setOut(out); }
        assertTrue(printed.toString().contains("tz count:48"));
    }
}
