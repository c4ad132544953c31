/*
 * Scales the panel's source image to the panel's width and height with smooth scaling on a
 * separate thread, stores the result in the panel and requests a repaint.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;

class ImageScaleThread extends Thread {
    private final ScaledImagePanel panel;

    ImageScaleThread(ScaledImagePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        Image img = ScaledImagePanel.getSourceImage(panel).getScaledInstance(ScaledImagePanel.getImageWidth(panel),
                ScaledImagePanel.getImageHeight(panel), BufferedImage.SCALE_SMOOTH);
        ScaledImagePanel.setScaledImage(panel, img);
        panel.repaint();
    }
}
