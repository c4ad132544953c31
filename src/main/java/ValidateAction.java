/*
 * When fired, this asks the frame to confirm exit. The answer is tested, but neither outcome leads
 * to a further step here.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ValidateAction extends AbstractAction{
    private final DPro frame;

	ValidateAction(DPro frame,String name){
		super(name);
        this.frame=frame;
	}

	public final void actionPerformed(ActionEvent evt){
		if ( frame.confirmExit()  ){
		}
	}

}
