import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ValidateAction extends AbstractAction{
    private final DPro x;

	ValidateAction(DPro x,String name){
		super(name);
        this.x=x;
	}

	/**
	 * Runs the exit confirmation; no action follows whichever answer it returns.
	 */
	public final void actionPerformed(ActionEvent evt){
		if ( x.confirmExit()  ){
		}
	}

}
