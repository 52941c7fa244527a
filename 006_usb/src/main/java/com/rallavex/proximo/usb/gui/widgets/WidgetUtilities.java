/*
 * Builds Swing labels, read-only text areas, glue fillers and titled borders, taking their text
 * from the resource bundle through a Namable key's name. It also supplies GridBagConstraints
 * presets, each built from one private base (a single cell, no fill, top-left anchor, 5-pixel top
 * and side insets) and then changed in fill, weight, span or anchor. Callers pair a widget maker
 * with the matching constraints maker when adding to a GridBag panel. It also finds a visible
 * frame to own dialogs, and offers simple text checks for digits, letters and digits with '-' or
 * '_', and length bounds.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.network.ResourceNames;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Utilities for creating common widgets in the Swing interface....
 */
public class WidgetUtilities {

    /**
     * Passes the key's getName() to ResourceBundleManager; every maker that takes a Namable key
     * resolves its text through here.
     */
    public static String getResourceText(ResourceNames.Namable resourceKey) {
        return ResourceBundleManager.getResourceString(resourceKey.getName());
    }

    public static JComponent makeResourceLabel(ResourceNames.Namable resourceKey) {

        String text = getResourceText(resourceKey);
        return makeLabel(text);
    }

    /**
     * w is the column count and h the row count; makeArea passes them to JTextArea in the opposite
     * order.
     */
    public static JComponent makeResourceArea(ResourceNames.Namable resourceKey, int w, int h) {

        String text = getResourceText(resourceKey);
        return makeArea(text, w, h);
    }

    public static JComponent makeBoldResourceLabel(ResourceNames.Namable resourceKey) {

        String text = getResourceText(resourceKey);
        return makeBoldLabel(text);
    }

    public static JComponent makeArea(String text, int w, int h) {

        // JTextArea takes rows first, so h goes before w; for example w=40, h=5 gives a preferred
        // size of 5 rows by 40 columns.
        JTextArea ta = new JTextArea(h, w);
        ta.setText(text);
        ta.setEditable(false);

        // The scroll pane is returned, not the text area, so reaching the text later means going
        // through getViewport().getView().
        JScrollPane scrollPane = new JScrollPane(ta);
        return scrollPane;
    }
    public static JComponent makeLabel(String text) {

        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(JLabel.LEFT);
        label.setFont(GuiConstants.DEFAULT_NORMAL_FONT);
        return label;
    }

    /**
     * Centered and bold where makeLabel is left-aligned and normal; it suits makeBoldConstraints,
     * which also centers.
     */
    public static JComponent makeBoldLabel(String text) {

        JLabel label = new JLabel(text);
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setFont(GuiConstants.DEFAULT_BOLD_FONT);
        return label;
    }

    /**
     * A single space rather than an empty string, so the label still has text height and keeps its
     * row open.
     */
    public static JComponent makeBlankLabel() {
        return makeLabel(" ");
    }

    /**
     * Picks one of two fixed bundle keys, requiredIdLabel or notRequiredIdLabel, so the text
     * matches what flipRequiredLabel compares against.
     */
    public static JComponent makeRequiredLabel(boolean required) {

        String text;
        if (required) {
            text = ResourceBundleManager.getResourceString("requiredIdLabel");
        }
        else {
            text = ResourceBundleManager.getResourceString("notRequiredIdLabel");
        }
        return makeLabel(text);
    }

    public static void setRequiredLabel(JLabel label, boolean required) {

        String text;
        if (required) {
            text = ResourceBundleManager.getResourceString("requiredIdLabel");
        }
        else {
            text = ResourceBundleManager.getResourceString("notRequiredIdLabel");
        }
        label.setText(text);
    }

    /**
     * Only text exactly equal to the current required string switches to not-required; any other
     * text, including unrelated text, becomes the required string.
     */
    public static void flipRequiredLabel(JLabel label) {

        String text = label.getText();
        String requiredText = ResourceBundleManager.getResourceString("requiredIdLabel");

        if (text.equals(requiredText)) {
            label.setText(ResourceBundleManager.getResourceString("notRequiredIdLabel"));
        }
        else {
            label.setText(requiredText);
        }
    }

    /**
     * Glue takes up spare horizontal space; place it with makeXFillerConstraints.
     */
    public static Component makeXFiller() {
        return Box.createHorizontalGlue();
    }

    public static Component makeYFiller() {
        return Box.createVerticalGlue();
    }

    /**
     * createLineBorder(Color) draws a 1-pixel black line, and the bundle text is set into it as
     * the title.
     */
    public static Border makeTitledBorder(ResourceNames.Namable resourceKey) {

        String titleText = getResourceText(resourceKey);
        Border blackline = BorderFactory.createLineBorder(Color.black);
        return BorderFactory.createTitledBorder(blackline, titleText);
    }

    /**
     * row goes to gridy and col to gridx, so callers pass the row first. Weights stay at their
     * default 0, so no cell takes spare space unless a filler preset sets a weight. The bottom
     * inset is 0, which leaves stacked rows 5 pixels apart.
     */
    private static GridBagConstraints makeBaseConstraints(int row, int col) {

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = col;
        c.gridy = row;

        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = new Insets(5, 5, 0, 5);

        return c;
    }

    /**
     * weightx 1.0 gives this column all leftover width, which keeps the columns to its left at
     * their preferred widths.
     */
    public static GridBagConstraints makeXFillerConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        return c;
    }

    /**
     * Always starts in column 0 and spans numberOfColumns; weighty 1.0 pushes the rows above it to
     * the top. For example, row 7 with 3 columns fills cells 0 to 2 of row 7.
     */
    public static GridBagConstraints makeYFillerConstraints(int row, int numberOfColumns) {

        GridBagConstraints c = makeBaseConstraints(row, 0);
        c.gridwidth = numberOfColumns;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.VERTICAL;
        return c;
    }

    /**
     * Sets both weights, so this row absorbs spare space in both directions.
     */
    public static GridBagConstraints makeXYFillerConstraints(int row, int numberOfColumns) {

        GridBagConstraints c = makeBaseConstraints(row, 0);
        c.gridwidth = numberOfColumns;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        return c;
    }

    /**
     * The label, field and required presets equal the base, but each role still has its own method
     * to change.
     */
    public static GridBagConstraints makeLabelConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        return c;
    }

    public static GridBagConstraints makeFieldConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        return c;
    }

    /**
     * Two rows tall: an area placed at row 3 covers rows 3 and 4, so the next component belongs at
     * row 5.
     */
    public static GridBagConstraints makeAreaConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridheight = 2;
        return c;
    }

    /**
     * Spans colCount columns starting at col; for example col 1 with colCount 2 covers columns 1
     * and 2.
     */
    public static GridBagConstraints makeMergedConstraints(int row, int col, int colCount) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        c.gridwidth = colCount;
        return c;
    }

    public static GridBagConstraints makeBoldConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        c.anchor = GridBagConstraints.CENTER;
        return c;
    }

    public static GridBagConstraints makeRequiredConstraints(int row, int col) {

        GridBagConstraints c = makeBaseConstraints(row, col);
        return c;
    }

    /**
     * JFrame.getFrames is Frame's static list of frames in this application; the first visible one
     * is returned, and null is returned when none are visible or none exist.
     */
    public static Frame getDialogOwnerFrame() {
        Frame[] frames = JFrame.getFrames();
        Frame frame = null;
        for (int i = 0; i < frames.length; i++) {
            frame = frames[i];
            if (frame.isVisible()) {
                return frame;
            }
        }
        return null;
    }

    /**
     * An empty string returns true because the loop never runs. Character.isDigit also accepts
     * non-ASCII Unicode digits, while "12a" returns false.
     */
    public static boolean isNumeric(String text) {
        for (char c : text.toCharArray()) {
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private static boolean allowedSymbol(char c) {
        if( c =='-' || c =='_') {
            return true;
        }
        return false;
    }

    /**
     * Unlike isNumeric, an empty string returns false here. For example "ab-1_" passes, and "a b"
     * fails on the space.
     */
    public static boolean isAlphaNumeric(String text) {

        char[] chars = text.toCharArray();
        if(0 == chars.length) return false;
        
        for (char c : chars) {
             // The empty branch just moves to the next character when it is acceptable.
             if(Character.isLetter(c) || Character.isDigit(c) || allowedSymbol(c)) {
             }
             else {
                return false;
            }
        }
        return true;
    }

    /**
     * A null bound skips that side, and both bounds are inclusive: with min 3 and max 8, "abc"
     * passes and "ab" fails. length() counts UTF-16 units.
     */
    public static boolean isLength(String text, Integer min, Integer max) {
        if(null != min && text.length() < min.intValue()) return false;
        if(null != max && text.length() > max.intValue()) return false;

        return true;
    }
}
