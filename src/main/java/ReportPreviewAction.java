import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextPane;

class ReportPreviewAction implements ActionListener {
    private final Reports reports;

    ReportPreviewAction(Reports reports) {
        this.reports = reports;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        // Create the print object
        if (ComboOwner.open) {
            return;
        }
        ComboOwner l_print = new ComboOwner();
        // Get the data for the various tables into separate documents

        JTextPane moneyDonations = new JTextPane();
        JTextPane cashDonations = new JTextPane();
        JTextPane itemDonations = new JTextPane();
        // Get rid of the HTML tags
        reports.moneyDonationsHtml = reports.moneyDonationsHtml.replaceAll("<body>", "");
        reports.moneyDonationsHtml = reports.moneyDonationsHtml.replaceAll("<html>", "");
        reports.moneyDonationsHtml = reports.moneyDonationsHtml.replaceAll("</body>", "");
        reports.moneyDonationsHtml = reports.moneyDonationsHtml.replaceAll("</html>", "");

        // Set the data into the text panes (so we can print it)
        moneyDonations.setText(reports.moneyDonationsHtml);
        // The cash table is passed without stripping.
        cashDonations.setText(reports.cashTable);

        // Preview the report
        l_print.preparePreview(Reports.getFrame(reports),
                moneyDonations, cashDonations, itemDonations);
        l_print.showPreview(true);
    }
}
