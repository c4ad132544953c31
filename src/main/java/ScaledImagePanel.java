/*
 * Draws a source image scaled to a requested size, where zoom is a percentage of the constructor's
 * size. Scaling is lazy. rescale only records the new size and clears scaleRequested when the size
 * changes. The next paint makes a fast scaled copy, sets the flag, and queues an ImageScaleThread
 * on the event thread, which can replace the image through setScaledImage. Preferred, minimum and
 * maximum sizes all equal the image size plus insets.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class ScaledImagePanel extends JPanel {
	private Image scaledImage;
    private int width;
    private int height;
	
	private Image sourceImage;

    private int originalWidth;
    private int originalHeight;
	
	/**
	 * False means the next paint must rebuild scaledImage from the current width and height.
	 */
	private boolean scaleRequested = false;
	
	public ScaledImagePanel(int width, int height, Image sourceImage){
		this.width = width;
		this.height = height;

        this.originalWidth = width;
        this.originalHeight = height;
		this.sourceImage = sourceImage;
	}
    public final void rescale(double zoomFactorPercent){

        // An original size of 200x100 at 150 gives 300x150. The int cast truncates, so 33.3
        // percent of 100 gives 33. A zoom of 0 gives a zero size, which getScaledInstance rejects
        // at the next paint.
        int trueImageWidth = (int)(zoomFactorPercent / 100 * this.originalWidth);
        int trueImageHeight = (int)(zoomFactorPercent / 100 * this.originalHeight);
        // An unchanged size keeps the current scaled image, so repeated calls at the same zoom
        // cause no rescale.
        if ( width != trueImageWidth || height != trueImageHeight ){
            this.scaleRequested = false;
        }
        
        this.width = trueImageWidth;
        this.height = trueImageHeight;
    }
	public final Dimension getPreferredSize() {
		final Insets insets = this.getInsets();
		return new Dimension(width+insets.left+insets.right, height+insets.top+insets.bottom);
	}

	public final Dimension getMaximumSize() {
		return this.getPreferredSize();
	}

	public final Dimension getMinimumSize() {
		return this.getPreferredSize();
	}
	public final void paint(Graphics g) {
	    g.setColor(this.getBackground());
	    // Fills the whole component first, because it may be larger than the image.
	    g.fillRect(0,0,this.getWidth(),this.getHeight());
	    if (scaleRequested == false) {
		    scaledImage = sourceImage.getScaledInstance(width,height, Image.SCALE_FAST);
		    scaleRequested = true;
            SwingUtilities.invokeLater(new ImageScaleThread(this));
	    }
        
	    // Passing this as the ImageObserver triggers repaints as the scaled pixels arrive
	    // asynchronously.
	    g.drawImage(scaledImage, 0, 0, this);
	    // Subtracting 1 keeps the one-pixel border inside the image area.
	    g.drawRect(0, 0, width - 1, height - 1);
	}

	static final Image setScaledImage(ScaledImagePanel panel, Image scaledImage) {
		panel.scaledImage = scaledImage;
		return scaledImage;
	}

	static final int getImageWidth(ScaledImagePanel panel) {
		return panel.width;
	}

	static final int getImageHeight(ScaledImagePanel panel) {
		return panel.height;
	}

	static final Image getSourceImage(ScaledImagePanel panel) {
		return panel.sourceImage;
	}
}
