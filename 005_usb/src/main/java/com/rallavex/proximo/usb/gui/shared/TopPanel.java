/*
 * Draws a title bar at most 22 pixels high, tiling three images and showing optional white title
 * text on top. setActive picks the active or inactive image set by resource-bundle key and loads
 * it from the classpath root; it runs in the constructor before init. init fixes the size limits
 * and calls setTitleText, which places a JLabel in a left-aligned FlowLayout. paintComponent
 * stretches the images across the current width on every repaint.
 */
package com.rallavex.proximo.usb.gui.shared;

import com.rallavex.proximo.usb.support.Initable;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TopPanel extends JPanel implements Initable {

    private static final long serialVersionUID = 2464481929963923047L;

    /**
     * Fill, end and remainder images; all three are replaced on each setActive call.
     */
    private BufferedImage topBar;
    private BufferedImage topBarEnd;
    private BufferedImage topBarRemainder;
    private String titleText = null;
    private Font titleFont;
    private JLabel titleLabel;

    public TopPanel(String text,Font font,boolean active) {
        super(true);
        titleText = text;
        titleFont = font;
        setActive(active);
        init();
    }

    
    /**
     * Loads three images by looking up each key in the resource bundle and prefixing "/". An
     * IOException prints the trace and ends the process with status -1. Nothing is repainted here,
     * so a later repaint is needed to show a changed state.
     */
    public void setActive(boolean active) {
        String topBarImageName;
        String topBarImageEndName;
        String topBarRemainerName;

        if (active) {
            topBarImageName = "topBorderImageFillActive";
            topBarImageEndName = "topBorderImageEndActive";
            topBarRemainerName = "topBorderImageRemainderActive";
        } else {
            topBarImageName = "topBorderImageFillInactive";
            topBarImageEndName = "topBorderImageEndInactive";
            topBarRemainerName = "topBorderImageRemainderInactive";
        }
        
        
        try {
            topBar = ImageIO.read(getClass()
                    .getResource("/" + ResourceBundleManager.getResourceString(topBarImageName)));
            topBarEnd = ImageIO.read(getClass()
                    .getResource("/" + ResourceBundleManager.getResourceString(topBarImageEndName)));
            topBarRemainder = ImageIO.read(getClass()
                    .getResource("/" + ResourceBundleManager.getResourceString(topBarRemainerName)));
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(-1);
        }
    }
    
    
    public String getTitleText() {
        return titleText;
    }
    
    /**
     * Each non-null call removes the previous label, builds a new one in the title font and resets
     * the layout. A null text removes the current label and adds none.
     */
    public void setTitleText(String tt) {
        titleText = tt;
        if (null != tt) {
            if (null != titleLabel) {
                remove(titleLabel);
            }
            
            titleLabel = new JLabel(tt);
            titleLabel.setOpaque(false);
            titleLabel.setForeground(Color.WHITE);

            titleLabel.setFont(titleFont);
            
            setLayout(new FlowLayout(FlowLayout.LEFT));
            add(titleLabel);
        } else if (null != titleLabel) {
                remove(titleLabel);            
        }
        repaint();
    }

    public void init() {
        // Called from the constructor, before any layout, so getWidth() is 0 and only the 22-pixel
        // height really matters. Width may range from 5 to 1600 pixels.
        setPreferredSize(new Dimension(getWidth(),22));
        setMinimumSize(new Dimension(5,(int)getPreferredSize().getHeight()));
        setMaximumSize(new Dimension(1600,(int)getPreferredSize().getHeight()));
        
        
        
        setTitleText(titleText);
        setVisible(true);
    }
    
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        int width = getWidth();
        int height = getHeight();
        
        // Images never draw taller than 22 pixels, even if the layout gives the panel more height.
        if (height > 22) {
            height = 22;
        }

        // The fill image covers the left 65% of the panel; the end piece follows it
        // and the remainder starts 25 pixels after the end piece
        int widthAdj = (int)(width*.35);
        
        // For a width of 400: widthAdj is 140, so the fill spans x 0 to 260 and the end piece
        // starts at 260. topBarEndAdj is -115, so the remainder starts at x 285 and is scaled to
        // 400 wide, with the panel clipping the part past its right edge.
        int topBarEndAdj = (25-widthAdj);
        
        g2.drawImage(topBar,0,0,width-widthAdj,height,this);
        // An identity transform draws the end piece at its natural size; only the fill and the
        // remainder are scaled.
        g2.drawImage(topBarEnd,new AffineTransformOp(new AffineTransform(),AffineTransformOp.TYPE_BICUBIC),width-widthAdj,0);
        g2.drawImage(topBarRemainder, width+topBarEndAdj, 0, width, height, this);
    }

}
