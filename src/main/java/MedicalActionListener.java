/*
 * Shows a print preview of the medical report when its button is pressed, filled from the heading
 * and table text that Reports keeps in medicalHtml and medicalTable.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextPane;

class MedicalActionListener implements ActionListener {
	private final Reports reports;

	MedicalActionListener(Reports reports) {
		this.reports = reports;
	}

	public final void actionPerformed(ActionEvent e) {
		// Does nothing while ComboOwner.open is true.
		if (ComboOwner.open)
			return;
		ComboOwner owner = new ComboOwner();
		JTextPane jTextPane = new JTextPane();
		JTextPane jTextPane1 = new JTextPane();
		jTextPane.setText(reports.medicalHtml);
		jTextPane1.setText(reports.medicalTable);
		JTextPane jTextPane2 = new JTextPane();
		// The heading and rows go in the first two panes; the third is passed empty.
		owner.preparePreview(Reports.getFrame(reports), jTextPane, jTextPane1, jTextPane2);
		owner.showPreview(true);
	}
}
