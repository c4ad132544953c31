/*
 * Swing action with the given name that calls saveCurrent on the DPro instance whenever it fires.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
	private final DPro app;

	CommandAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) { app.saveCurrent(); }
}
