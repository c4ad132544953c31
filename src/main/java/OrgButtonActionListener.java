import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JTextPane;

class OrgButtonActionListener implements ActionListener {
	private final Reports reports;

	OrgButtonActionListener(Reports reports) {
		this.reports = reports;
	}

	public final void actionPerformed(ActionEvent e) {
		// Does nothing while ComboOwner.open is true.
		if (ComboOwner.open)
			return;
		ComboOwner owner = new ComboOwner();
		// The action command is the organization name under which the heading and rows were kept.
		Vector entry = (Vector) reports.organizationDonations.get(e.getActionCommand());
		JTextPane jTextPane = new JTextPane();
		JTextPane jTextPane1 = new JTextPane();
		jTextPane.setText((String) entry.get(0));
		jTextPane1.setText((String) entry.get(1));
		JTextPane jTextPane2 = new JTextPane();
		// The third pane is passed empty; the first two carry the heading and the rows.
		owner.preparePreview(Reports.getFrame(reports), jTextPane, jTextPane1, jTextPane2);
		owner.showPreview(true);
	}
}
