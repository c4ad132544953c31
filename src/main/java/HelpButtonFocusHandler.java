import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;

class HelpButtonFocusHandler implements FocusListener {
    
    // Variable that references the main class.
    private final IRSForm8283 form;

    // Constructor - requires the instance of the enclosed class. 	
    HelpButtonFocusHandler(IRSForm8283 form) {

        this.form =  form;
        
    }    
    
    public final void focusGained(FocusEvent e) {
        
        ((JButton)e.getSource()).setIcon(UiResources.formButtonFocusedIcon);
        
    }
    
    /**
     * Each loss of focus requests focus for the close button, whatever component focus was heading
     * to.
     */
    public final void focusLost(FocusEvent e) {
        
        ((JButton)e.getSource()).setIcon(UiResources.formButtonIcon);

        //Set focus on next component: close button
        IRSForm8283.getCloseButton(form).requestFocusInWindow();        
        
    }  
    
}
