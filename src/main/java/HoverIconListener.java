import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Manages mouse events and updates of the icon image for JButtons it is registered to.
 * Provides constructor to load reference to the owning NonCashPanel instance.         
 */
class HoverIconListener implements MouseListener{

    private final NonCashPanel nonCashPanel;

    /** 
     * Constructor to receive class reference to master panel from which new instance is instantiated
     * 
     * @param nonCashPanel - NonCashPanel instance with which to associate new HoverIconListener instance 
     */
    HoverIconListener(NonCashPanel nonCashPanel){                
        // Every handler casts the event source to JButton, so this listener must be registered
        // only on buttons or a ClassCastException follows.
        this.nonCashPanel = nonCashPanel;
    }
    
    /**
     * Action performed upon mouse entry to registered GUI component specified by "e".  
     * Sets JButton icon resource image to hover background and sets mouse cursor to hand image. 
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseEntered(MouseEvent e) {        
        ((JButton)(e.getSource())).setIcon(UiResources.HOVER_ICON);            
        ((JButton)(e.getSource())).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    } 
    
    /**
     * Action performed when mouse leaves a registered GUI component specified by "e".  
     * Sets JButton icon resource image to normal background and sets mouse cursor to default image. 
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseExited(MouseEvent e) {
        ((JButton)(e.getSource())).setIcon(UiResources.NORMAL_ICON);
        ((JButton)(e.getSource())).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
     /**
     * Action performed when mouse press event occurs over a registered GUI component specified by "e".  
     * Sets JButton icon resource image to hover background. 
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mousePressed(MouseEvent e) {
        ((JButton)(e.getSource())).setIcon(UiResources.HOVER_ICON);
    }
    
     /**
     * Action performed when mouse button released from registered GUI component specified by "e".  
     * Sets JButton icon resource image to normal background. 
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseReleased(MouseEvent e) {
        ((JButton)(e.getSource())).setIcon(UiResources.NORMAL_ICON);
    }
    
    /** 
     * Action performed when mouse clicks a registered GUI component specified by "e".
     * Sets JButton icon resource image to hover background.
     * 
     * @param e - MouseEvent from GUI components for which addMouseListener(this) is called
     */
    public final void mouseClicked(MouseEvent e) {
        ((JButton)(e.getSource())).setIcon(UiResources.HOVER_ICON);        
    }
    
    
}
