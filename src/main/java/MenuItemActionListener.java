/*
 * Opens a recent file when a menu item fires: the item's component name is used as the file name
 * and passed to the main frame's openRecentFile.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class MenuItemActionListener implements ActionListener {
    
    private final DPro mainFrame;
    
    MenuItemActionListener(final DPro mainFrame) {
        this.mainFrame = mainFrame;
    }
    
    public final void actionPerformed(final ActionEvent e) {
        String fileName = ((JMenuItem) e.getSource()).getName();
        mainFrame.openRecentFile(fileName); 
    }
}
