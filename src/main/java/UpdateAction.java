import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Runs the update check; the AutoUpdater constructor runs the whole flow. */
class UpdateAction extends AbstractAction {
	private final DPro app;

	UpdateAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) { new AutoUpdater(1); }
}
