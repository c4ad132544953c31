import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.NodeList;

/**
 * Progress dialog of the printable value sheet. A worker thread builds the sheet of the selected
 * categories from the catalogue values and prepares its print preview. ProgressTickListener shows
 * the preview once the work is done and the dialog has been up for two seconds, or drops it when
 * Cancel was pressed.
 */
public class PrintPreviewDialog extends JDialog implements ActionListener, Runnable {

    static Logger logger = Logger.getLogger(PrintPreviewDialog.class.getName());

    /**
     * Set from the start of the work until the preview is closed or cancelled; the print button
     * of the value sheet does nothing while it is set.
     */
    public static boolean open = false;

    public int elapsed = 0;
    public boolean done = false;
    public boolean cancelled = false;
    public Timer timer;
    public ComboOwner printTask;

    private String result = "Yes";
    private JFrame owner;
    private TreeMap selectedCategories;
    private JButton cancelButton;

    /**
     * Category name to a Vector of item names, as CategorySelectionPanel collects them. An empty
     * Vector stands for the whole category.
     */
    public PrintPreviewDialog(JFrame owner, boolean modal, TreeMap selectedCategories) {
        super(owner, "Printable Value Sheet", modal);
        this.owner = owner;
        this.selectedCategories = selectedCategories;
        open = true;

        JPanel panel = new JPanel();
        panel.setLayout(null);
        panel.setBackground(UiResources.PANEL_BACKGROUND);
        JLabel message = new JLabel("Preparing the value sheet...");
        message.setFont(new Font("Arial", Font.PLAIN, 12));
        message.setBounds(15, 10, 270, 20);
        panel.add(message);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setBounds(15, 35, 265, 18);
        panel.add(progressBar);
        cancelButton = new JButton("Cancel");
        cancelButton.setBounds(110, 62, 80, 22);
        cancelButton.addActionListener(this);
        panel.add(cancelButton);

        getContentPane().add(panel);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        setSize(300, 125);
        setLocationRelativeTo(owner);

        timer = new Timer(50, new ProgressTickListener(this));
        new Thread(this).start();
        timer.start();
        setVisible(true);
    }

    /**
     * "No" once Cancel was pressed, "Yes" otherwise.
     */
    static final String getResult(PrintPreviewDialog dialog) {
        return dialog.result;
    }

    public final void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            result = "No";
            cancelButton.setEnabled(false);
        }
    }

    /**
     * Builds the sheet and prepares its preview without showing it.
     */
    public final void run() {
        try {
            JTextPane sheet = new JTextPane();
            sheet.setText(buildSheet());
            printTask = new ComboOwner();
            printTask.preparePreview(owner, sheet, new JTextPane(), new JTextPane());
        } catch (Exception e) {
            logger.error("Value sheet not prepared: " + e.getMessage());
            result = "No";
        }
        done = true;
    }

    /**
     * One table per category: each catalogue item desc with its values, one column per quality.
     * Consecutive Items with the same desc are one row, as the catalogue lists them.
     */
    private String buildSheet() {
        String html = "<table border='0' cellspacing='0' cellpadding='2' width='720'>"
                + "<tr><td colspan='" + (UiResources.labels.length + 1) + "'><font face='Arial' size='5'><b>Printable Value Sheet</b></font></td></tr>";
        Iterator categories = selectedCategories.keySet().iterator();
        while (categories.hasNext()) {
            String category = categories.next().toString();
            Vector items = (Vector) selectedCategories.get(category);
            Vector paths = new Vector();
            if (items.isEmpty()) {
                paths.add("//NonCashDetails/Category[@name=\"" + category + "\"]//Item");
            }
            for (int i = 0; i < items.size(); i++) {
                paths.add("//NonCashDetails/Category[@name=\"" + category + "\"]/Category[@name=\"" + items.elementAt(i) + "\"]//Item");
            }
            html = html + "<tr><td colspan='" + (UiResources.labels.length + 1) + "' bgColor='#8fb73d'><font face='Arial' size='3'><b>" + category + "</b></font></td></tr>";
            html = html + "<tr><td bgColor='#ccff99'><font face='Arial' size='2'><b>Item</b></font></td>";
            for (int i = 0; i < UiResources.labels.length; i++) {
                html = html + "<td bgColor='#ccff99' align='right'><font face='Arial' size='2'><b>" + UiResources.labels[i] + "</b></font></td>";
            }
            html = html + "</tr>";
            for (int p = 0; p < paths.size(); p++) {
                try {
                    NodeList itemNodes = XPathAPI.selectNodeList(DPro.systemSettings.tabDataDocument, paths.elementAt(p).toString());
                    String lastDesc = null;
                    for (int j = 0; j < itemNodes.getLength(); j++) {
                        String desc = DProUtility.getAttributeValues(itemNodes.item(j), "desc").elementAt(0).toString();
                        String fmv = DProUtility.getAttributeValues(itemNodes.item(j), "fmv").elementAt(0).toString();
                        if (!desc.equals(lastDesc)) {
                            html = html + (lastDesc == null ? "" : "</tr>") + "<tr><td><font face='Arial' size='2'>" + desc + "</font></td>";
                            lastDesc = desc;
                        }
                        html = html + "<td align='right'><font face='Arial' size='2'>" + DProUtility.formatCurrency(fmv) + "</font></td>";
                    }
                    if (lastDesc != null) {
                        html = html + "</tr>";
                    }
                } catch (Exception e) {
                    logger.error("Catalogue values of " + category + " not read: " + e.getMessage());
                }
            }
        }
        return html + "</table>";
    }
}
