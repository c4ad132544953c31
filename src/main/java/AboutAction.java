import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the program's name and tax year version in a message box. */
class AboutAction extends AbstractAction {
	private final DPro app;

	AboutAction(DPro app, String name) {
		super(name);
		this.app = app;
	}

	public final void actionPerformed(ActionEvent e) {
		new MessageDialog(app, true, "About DeductionPro",
				"<html><body><center>Sample Software DeductionPro<br>Tax Year 2007</center></body></html>", 1);
	}
}
