import java.awt.Dimension;
import java.awt.Rectangle;

/**
 * Sizes of the main frame's areas, worked out from the frame size. The tabbed content area
 * starts 57 pixels down and ends where the bottom strip (mainPanelBounds) begins, which DPro
 * places 110 pixels (112 off Windows) above the frame's lower edge.
 */
public class ScreenSize {

    public static Dimension frameSize;
    public static Dimension contentSize;
    public static Rectangle mainPanelBounds;

    public ScreenSize(Dimension frame, DPro dpro) {
        frameSize = frame;
        recalculate(dpro);
    }

    /**
     * Called again after every resize of the frame, once frameSize holds the new size.
     */
    public static void recalculate(DPro dpro) {
        int stripY = frameSize.height - (DProUtility.detectOsType() == 0 ? 110 : 112);
        contentSize = new Dimension(frameSize.width, stripY - 57);
        mainPanelBounds = new Rectangle(0, stripY, frameSize.width, 60);
    }
}
