import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class IrsScheduleAAction extends AbstractAction {
    
    // Variable that references the main class.
    private final DPro mainFrame;    
    
    // Constructor - requires the instance of the main class.
    IrsScheduleAAction(DPro mainFrame, String label) {
        
        super(label);

        this.mainFrame = mainFrame;
        
    }
        
    /**
     * ReviewAndFinish.getInstance runs before its static tabbedPane is read. The summary is built
     * before the report combo is set to its entry.
     */
    public final void actionPerformed(final ActionEvent e) {
        
        mainFrame.tabbedPane.setSelectedIndex(3);
        
        ReviewAndFinish.getInstance(DPro.instance, DPro.instance.tabbedPane, DPro.contentPanel);
        
        ReviewAndFinish.tabbedPane.setSelectedIndex(2);

        Reports r = Reports.getInstance(DPro.instance, DPro.instance.tabbedPane, DPro.contentPanel);
        
        r.buildScheduleA();
        
        r.reportComboBox.setSelectedIndex(3);
        
        mainFrame.tabbedPane.repaint();
        DPro.contentPanel.repaint();
        mainFrame.repaint();
        
    }
    
}
