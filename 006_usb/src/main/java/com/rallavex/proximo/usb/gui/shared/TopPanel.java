package com.rallavex.proximo.usb.gui.shared;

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

/**
 * Top panel. 
 * 
 * Provides a unique rendering for the top portion 
 * of the panel. Creates title in appropriate location as well. 
 * 
 * Preferred width is the default width scaled by 1.5384615384615383,
 * height is fixed. Will shrink down to a width of 5 and grow up to 1600.
 */
public class TopPanel extends JPanel {

	private static final long serialVersionUID = 2464481929963923047L;

	//the height at which this panel is fixed at
	private static final int FIXED_HEIGHT = 22;
	
	//fraction of the width by which the end segment is shifted from the right edge
	private static final double RIGHT_PERCENT = .35;
	//the # of pixels to add to a shift to the right
	private static final int TRANSITION_WIDTH = 25;
	
	/**
	 * Equals 1 / (1 - RIGHT_PERCENT) but is not computed from it; change both together. Natural
	 * width 100 becomes 153, and the fill, 65% of 153, is about 100.
	 */
	private static final double WIDTH_MULTIPLIER = 1.5384615384615383;
	
	//the top bar segments. The end is drawn with a nonscaling affinetransform
	//that keeps the image aspect ratio.  
	private BufferedImage topBar, topBarEnd, topBarRemainder;

	//text rendered on top of the panel. 
	private String titleText = null;
	private Font titleFont;
	
	private JLabel titleLabel;
	/***
	 * 
	 * @param text the title to display
	 * @param font the font to use
	 * @param active if the panel is active
	 */
	public TopPanel(String text, Font font, boolean active){
		super(true);
		
		titleText = text;
		titleFont = font;
		setActive(active);
		init();
	}
	
	public void setActive(boolean active){
		String topBarImageName, topBarImageEndName, topBarRemainerName;
		if (active){
			topBarImageName = "topBorderImageFillActive";
			topBarImageEndName = "topBorderImageEndActive";
			topBarRemainerName = "topBorderImageRemainderActive";
		}
		else{
			topBarImageName = "topBorderImageFillInactive";
			topBarImageEndName = "topBorderImageEndInactive";
			topBarRemainerName = "topBorderImageRemainderInactive";
		}


		try {
			// A missing resource gives a null URL, for which ImageIO.read throws
			// IllegalArgumentException, not caught here. A read failure exits with status -1. No
			// repaint is requested.
			topBar			= ImageIO.read(getClass().getResource("/" + 
					ResourceBundleManager.getResourceString(
							topBarImageName)));
			topBarEnd	= ImageIO.read(getClass().getResource("/" + 
					ResourceBundleManager.getResourceString(
							topBarImageEndName)));
			topBarRemainder = ImageIO.read(getClass().getResource ("/" + 
					ResourceBundleManager.getResourceString(
							topBarRemainerName)));
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-1);
		}

	}
	
	public String getTitleText(){
		return titleText;
	}
	
	public void setTitleText(String tt){
		titleText = tt;
		if (null != tt){
			if (null != titleLabel)
				remove(titleLabel);

			titleLabel = new JLabel(tt);
			titleLabel.setOpaque(false);
			titleLabel.setForeground(Color.WHITE);
			titleLabel.setFont(titleFont);
			
			setLayout(new FlowLayout(FlowLayout.LEFT));
			add(titleLabel);
		}
		else if (null != titleLabel)
			remove(titleLabel);
		
		
		validate();
		repaint();
	}
	
	public void init(){
		// Title first, so the width read below includes the label before scaling.
		setTitleText(titleText);
		
		setPreferredSize(new Dimension(
				(int)(getPreferredSize().getWidth() * WIDTH_MULTIPLIER),
				FIXED_HEIGHT));
		setMinimumSize(new Dimension(5, (int)getPreferredSize().getHeight()));
		setMaximumSize(new Dimension(1600, (int)getPreferredSize().getHeight()));
		setVisible(true);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);  
		
		Graphics2D g2 = (Graphics2D)g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		
		// Width 400: widthAdj is 140, the fill is scaled into 0–260 and the end image drawn
		// unscaled at x 260.
		int width = getWidth();
		int height = getHeight();
		
		if (height > FIXED_HEIGHT)
			height =FIXED_HEIGHT;
		
		//# pixels to shift right
		int widthAdj = (int)(width*RIGHT_PERCENT);
		
		//amount of right transition shift = total shift - adj
		int topBarEndAdj = TRANSITION_WIDTH - widthAdj;
		
		//draw from 0 to width - widthadj
		g2.drawImage(topBar, 
				0, 0, 
				width - widthAdj,height, this);
		
		
		//now draw end
		g2.drawImage(topBarEnd,  
				new AffineTransformOp(new AffineTransform(),
						AffineTransformOp.TYPE_BICUBIC), 
						width - widthAdj, 0);
		
		// For width 400, topBarEndAdj is 25 − 140 = −115, so this starts at 285 and, painted last,
		// covers the end image from 25 pixels in. Its width is the whole panel's, so it is clipped
		// at the right edge.
		g2.drawImage(topBarRemainder, 
				width+topBarEndAdj,0, 
				width, height, this);
	}
}
