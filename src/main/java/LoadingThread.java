/*
 * A borderless splash window that loads an image, sizes itself to it and paints it at the origin.
 * run centers and shows the window. A click anywhere disposes both the window and the invisible
 * Frame created as its owner.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class LoadingThread extends Window implements java.lang.Runnable, MouseListener
{

    int defaultWidth;
    int defaultHeight;
    Image image;
    Toolkit toolkit;
    
    LoadingThread(String imageFileName)
    {
       // A Window needs an owner frame; this invisible one exists only for that purpose and is
       // disposed in mouseClicked.
       super(new Frame());
       defaultWidth = 100;
       defaultHeight = 100;
       image = null;
       this.toolkit = Toolkit.getDefaultToolkit();
       setVisible(false);
       addMouseListener(this);
       loadImage(imageFileName);
    }

    private void loadImage(String imageFileName)
    {
        MediaTracker mediatracker = new MediaTracker(this);
        if(image == null)
        {
            image = toolkit.getImage(imageFileName);
        }
        if(image != null)
        {
            mediatracker.addImage(image, 0);
            try
            {
                // Blocks until the image finishes loading, so getWidth and getHeight below report
                // its real size; an interrupt just ends the wait early.
                mediatracker.waitForID(0);
            }
            catch(InterruptedException interruptedexception) { }
            setSize(image.getWidth(this), image.getHeight(this));
        }
    }

    public final void run()
    {
        centerWindow();
    }

    public final void centerWindow()
    {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension windowSize = getSize();
        // getSize returns a copy, so clamping to the screen only affects the centering arithmetic,
        // not the window. For example, a 400x300 window on a 1280x800 screen goes to (440, 250).
        if(windowSize.width > screenSize.width)
        {
            windowSize.width = screenSize.width;
        }
        if(windowSize.height > screenSize.height)
        {
            windowSize.height = screenSize.height;
        }
        setLocation((screenSize.width - windowSize.width) / 2, (screenSize.height - windowSize.height) / 2);
        if(image != null)
        {
            setVisible(true);
        }
        setVisible(true);
    }

    public final void paint(Graphics g)
    {
        int width = getSize().width, height = getSize().height, imageWidth = 0, imageHeight = 0;
        if(image != null)
        {
            // Pixels the image leaves transparent are filled with the window's background color.
            g.drawImage(image, 0, 0, getBackground(), this);
        }
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
        dispose();
        getOwner().dispose();
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
    }

    public final void mouseReleased(MouseEvent mouseevent)
    {
    }

    public final void mouseEntered(MouseEvent mouseevent)
    {
    }

    public final void mouseExited(MouseEvent mouseevent)
    {
    }
}
