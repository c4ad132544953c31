import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Item type codes: 0 to 3 are item categories and BULK_DONATION (999) is set apart from them.
 * itemType starts as BULK_DONATION, and the type names its value in computeTotal and its category
 * in donationExists.
 */
public class NonCashPanel extends JPanel
        implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener {

    public static final int INDIVIDUAL_ITEMS = 0;

    public static final int STOCKS_BONDS = 1;

    public static final int ART_COLLECTIBLES = 2;

    public static final int HOUSEHOLD_ITEMS = 3;

    public static final int BULK_DONATION = 999;

    static Logger logger = Logger.getLogger(DProUtility.class.getName());

    private JFrame parentFrame;

    public static JScrollPane contentScroll;

    public static JPanel contentPanel;

    private JPanel topPanel;

    public static NonCashPanel instance;

    static FocusEvent lastFocusEvent;

    private JLabel captionLabel;

    private JLabel bulkTypeLabel;

    private JLabel descriptionLabel;

    private JLabel valueLabel;

    private JLabel totalLabel;

    public static JComboBox charityCombo;

    private JComboBox donationTypeCombo;

    private JComboBox bulkTypeCombo;

    private static JTextField dateField;

    private JTextField locationField;

    private JTextField amountField;

    protected JTextField valueField;

    private JTextField descriptionField;

    private JButton bulkResetButton;

    private JButton saveButton;

    private JButton bulkDoneButton;

    private JButton itemsButton;

    private JButton editButton;

    public static JPanel contentPanel2;

    public static JScrollPane bulkScroll;

    private JButton closeButton;

    private static JPanel editorPanel;

    private JPanel editorPane;

    public static JPanel footerPanel;

    public static JScrollPane itemsScroll;

    private Document xmlDocument;

    private Vector charityNames;

    private Vector charityLocations;

    private Vector charityDetails;

    public static int defaultSpacing = 10;

    private static int childIndex = 0;

    private int verifierCount = 0;

    private static String savedValue; // compared with the existing event's value when checking duplicates

    public static JPanel mainPanel;

    public static JPanel cardPanel;

    private JPanel sourcePanel;

    private TreePath selectedPath;

    protected Vector itemRows;

    protected Vector artItems;

    protected Vector artItems2;

    protected LinkedHashMap donationMap;

    private JTextField[] textFields;

    private JButton[] repaintButtons;

    public static int itemType = BULK_DONATION;

    private static boolean totalComputed = false;

    public static boolean busy = false;

    public static boolean active = true;

    public static boolean ready = true;

    private boolean largeTotal = false;

    public boolean changed = false;

    public static boolean editMode = false;

    private JLabel messageLabel;

    /**
     * Switches the editor layout when the donation type changes, and handles the charity combo's
     * new-charity entry. Every combo that reports here must have a name, because getName() is
     * compared without a null check.
     */
    public final void itemStateChanged(ItemEvent ie) {
        JComboBox jcb = (JComboBox) ie.getSource();
        if (((JComboBox) ie.getSource()).getName().equals("donationType")) {
            if (ie.getItem().equals("Individual Items")) {
                busy = false;
                itemType = INDIVIDUAL_ITEMS;
                defaultSpacing = 10;
                contentScroll.getViewport().removeAll();

                this.clear();
                editorPanel.add(contentPanel2);
                contentScroll.getViewport().add(editorPanel);
                descriptionLabel.setVisible(false);
                valueLabel.setVisible(false);
                bulkTypeLabel.setVisible(false);
                descriptionField.setVisible(false);
                valueField.setVisible(false);
                bulkTypeCombo.setVisible(false);
                editorPane.setVisible(true);

                if (defaultSpacing > 10) {
                    defaultSpacing -= 10;
                }

                contentPanel2.setLocation(0, defaultSpacing);
                contentPanel2.setBackground(UiResources.PANEL_BACKGROUND);
                editButton.setVisible(false);
                bulkResetButton.setVisible(false);
                saveButton.setVisible(true);
                bulkDoneButton.setVisible(false);
                itemsButton.setVisible(true);
                closeButton.setVisible(true);

                // Force location of elements on the Dialog
                editButton.setLocation(224, 3);
                bulkResetButton.setLocation(390, 3);
                saveButton.setLocation(505, 3);
                bulkDoneButton.setLocation(630, 3);
                itemsButton.setLocation(630, 3);
                footerPanel.repaint();
                contentScroll.repaint();
                contentPanel.repaint();

                DPro frame = (DPro) parentFrame;
                DPro.contentPanel.repaint();
                if (locationField.isEditable()) {
                    locationField.requestFocus();
                }
            } else if (ie.getItem().equals("Bulk Donation")) {
                saveButton.setEnabled(true);
                // With active false, checkInput runs the full new or edited donation check instead
                // of returning true at once.
                active = false;
                itemType = BULK_DONATION;

                contentScroll.getViewport().removeAll();
                // A non-null itemsScroll means the items list was laid out before; it is taken out
                // so the bulk editor doesn't show it as well.
                if (itemsScroll != null) {
                    contentPanel2.remove(itemsScroll);
                    contentPanel2.remove(messageLabel);
                    contentPanel.remove(contentPanel2);
                }
                defaultSpacing = 10;
                contentScroll.getViewport().removeAll();

                this.clear();
                editorPanel.add(contentPanel2);
                contentScroll.getViewport().add(editorPanel);
                editorPane.setVisible(true);

                if (defaultSpacing > 10) {
                    defaultSpacing -= 10;
                }

                contentPanel2.setLocation(0, defaultSpacing);
                contentPanel2.setBackground(UiResources.PANEL_BACKGROUND);
                editButton.setVisible(false);
                bulkResetButton.setVisible(true);
                saveButton.setVisible(true);

                bulkDoneButton.setVisible(true);
                itemsButton.setVisible(false);
                closeButton.setVisible(true);
                // Force location of elements on the Dialog
                bulkResetButton.setLocation(390, 3);

                saveButton.setLocation(505, 3);
                bulkDoneButton.setLocation(630, 3);

                descriptionLabel.setVisible(true);
                valueLabel.setVisible(true);
                bulkTypeLabel.setVisible(true);
                descriptionField.setVisible(true);
                valueField.setVisible(true);
                bulkTypeCombo.setVisible(true);

                // A non-null bulkScroll means the card layout was built; contentPanel is rebuilt
                // with just the top panel and the scroll pane.
                if (bulkScroll != null) {
                    contentPanel2.remove(bulkScroll);
                    contentPanel2.remove(cardPanel);
                    contentPanel.removeAll();
                    contentPanel.add(topPanel);
                    contentPanel.add(contentScroll);
                    this.repaint();
                }
                // The footer sits at y = 135 across the full editor width.
                footerPanel.setBounds(0, 135, contentPanel2.getWidth(), 25);
                contentScroll.repaint();
                contentPanel.repaint();

                DPro frame = (DPro) parentFrame;
                DPro.contentPanel.repaint();
                // Focus goes to the location field when a new charity can be typed, else to the
                // description.
                if (locationField.isEditable()) {
                    locationField.requestFocus();
                } else {
                    descriptionField.requestFocus();
                }
            }

        }
        if (((JComboBox) ie.getSource()).getName().equals("charityName")) {
            // Choosing the first entry changes nothing.
            if (jcb.getSelectedIndex() == 0) {
                return;
            }
            // the last entry lets the user type a new charity
            if (jcb.getSelectedIndex() == charityNames.size() - 1) {
                jcb.setEditable(true);
                jcb.getEditor().getEditorComponent().addKeyListener(new TildeKeyFilter(this));
                locationField.setText("");
                amountField.setText("");
                locationField.setEditable(true);
                amountField.setEditable(true);
            } else {
                jcb.setEditable(false);
            }
        }

        footerPanel.repaint();
        contentScroll.repaint();
        DPro frame = (DPro) parentFrame;
        DPro.contentPanel.repaint();
    }

    /**
     * Sums the donation value for the current itemType and sets largeTotal when it is over 500;
     * exactly 500 is not large. Any value that is not numeric throws NumberFormatException to the
     * caller.
     */
    public final double computeTotal() {
        double total = 0;
        if (selectedPath != null) {
            // The category of the selected tree path is checked before the sum is taken.
            checkCategory(selectedPath, false);
        }

        if (itemType == INDIVIDUAL_ITEMS || itemType == HOUSEHOLD_ITEMS) {

            // summarize total value of children
            if (donationMap != null && donationMap.size() > 0) {
                Iterator iter = donationMap.keySet().iterator();
                while (iter.hasNext()) {
                    Vector rows = (Vector) donationMap.get(iter.next());
                    if (rows != null) {
                        for (int i = 0; i < rows.size(); i++) {
                            Vector row = (Vector) rows.get(i);
                            // Column 6 holds the value; rows with six or fewer columns add
                            // nothing.
                            if (row.size() > 6) {
                                total += Double.parseDouble((String) row.get(6));
                            }
                        }
                    }
                }
            }

            if (itemRows != null) {
                Vector item = new Vector();
                for (int i = 0; i < itemRows.size(); i++) {
                    Vector row = (Vector) itemRows.get(i);
                    String price = (String) row.get(3);
                    // "$" and "," are stripped, so quantity "2" with price "$1,250.00" adds 2 ×
                    // 1250.00 = 2500.00.
                    price = price.replaceAll("\\$", "");
                    price = price.replaceAll(",", "");
                    total += (Double.parseDouble((String) row.get(1)) * Double.parseDouble(price));
                }
            }
        }

        if (itemType == STOCKS_BONDS && artItems != null) {
            for (int i = 0; i < artItems.size(); i++) {
                // Only "$" is stripped here, so an amount in column 1 must not contain commas.
                total += Double.parseDouble(((String) ((Vector) artItems.get(i))
                        .get(1)).replaceAll("\\$", ""));

            }

        }
        if (itemType == ART_COLLECTIBLES && artItems2 != null) {
            for (int i = 0; i < artItems2.size(); i++) {
                Vector row = (Vector) artItems2.get(i);
                String qty = (String) row.get(1);
                String price = (String) row.get(2);
                price = price.replaceAll("\\$", "");
                // Quantity is in column 1 and price in column 2; only "$" is stripped from the
                // price.
                total += (Double.parseDouble(qty) * Double.parseDouble(price));
            }
        }
        if (itemType == BULK_DONATION) {
            // The bulk value replaces, not adds to, any total above; "$600" gives 600 and sets
            // largeTotal.
            total = Double.parseDouble(valueField.getText().replaceAll("\\$", "").replaceAll(",", ""));
        }
        if (total > 500) {
            largeTotal = true;
        } else {
            largeTotal = false;
        }
        totalComputed = true;
        return total;
    }

    /**
     * Puts the form back to its placeholder texts.
     */
    public final void reset() {
        // A change of the type combo fires itemStateChanged, which rebuilds the layout; the
        // defaults below are set after that.
        donationTypeCombo.setSelectedIndex(0);
        totalLabel.setText("$0.00");
        dateField.setText("mm/dd/yyyy");
        descriptionField.setText("[Enter Description]");
        // Index 1 is selected, so bulkTypeCombo needs at least two entries.
        bulkTypeCombo.setSelectedIndex(1);
        charityCombo.setSelectedIndex(0);
        amountField.setText("0.0");

        locationField.setText("[City & State or Web Address]");

        contentPanel2.repaint();
    }

    /**
     * Checks the last focused field before focus moves away. It returns true when no focus event
     * is recorded, and it also returns true while active is true and the field passes its
     * verifier. NonCashPanel.instance must be set whenever active is false.
     */
    public static final boolean checkInput() {
        boolean valid = true;
        if (lastFocusEvent != null) {
            if (((JComponent) lastFocusEvent.getSource()).getInputVerifier() != null) {
                Vector errors = new Vector();
                if (validateField((JComponent) lastFocusEvent.getSource(), errors,
                        DPro.instance
                )) {
                    if (NonCashPanel.active == false) {
                        if (editMode) {
                            valid = NonCashPanel.instance.verifyEditedDonation(false);
                        } else {
                            valid = NonCashPanel.instance.verifyNewDonation(false);
                        }
                        DPro.contentPanel.repaint();

                        if (valid) {
                            // confirmationShown is set both after a passing full check and after a
                            // failed field check. The no-verifier branch below leaves it
                            // unchanged.
                            NavigationTabPanel.confirmationShown = true;
                        }
                        return valid;
                    } else {
                        return true;
                    }

                } else {
                    NavigationTabPanel.confirmationShown = true;
                    return false;
                }

            } else {
                if (NonCashPanel.active == false) {
                    if (editMode) {
                        valid = NonCashPanel.instance.verifyEditedDonation(false);
                    } else {
                        valid = NonCashPanel.instance.verifyNewDonation(false);
                    }
                    DPro.contentPanel.repaint();

                    return valid;
                }
            }

        }

        return true;
    }

    /**
     * Returns true only when another event with the same year, charity, date and category is
     * found. In that case the user is told, and the date is cleared and refocused. Every exception
     * counts as no duplicate.
     */
    public final boolean donationExists() {
        // An unsaved change made while not ready is never reported as a duplicate.
        if (ready == false && changed) {
            return false;
        }
        String attrValue = "";
        String category = "";
        try {
            switch (itemType) {
                case INDIVIDUAL_ITEMS:
                    // Individual and household items share one category, so the two types match
                    // each other's events.
                    category = "Clothing/Household Items";
                    break;
                case STOCKS_BONDS:
                    category = "Stock/Bonds/MutualFunds";
                    break;
                case ART_COLLECTIBLES:
                    category = "Art/Collectibles";
                    break;
                case HOUSEHOLD_ITEMS:
                    category = "Clothing/Household Items";
                    break;
                case BULK_DONATION:
                    category = "Bulk Donation";
                    break;
                default:
                    break;
            }

            String checkDate = dateField.getText().trim();
            checkDate = DateUtil.normalizeDate(checkDate);
            // The year is the text after the last "/" of the normalized date.
            String yr = checkDate.substring(checkDate.lastIndexOf("/") + 1, checkDate.length()).trim();
            String charity = (String) charityCombo.getSelectedItem();

            StringBuffer buf = new StringBuffer();
            buf.append("UsrAcc/Year[@yr='");
            buf.append(yr);
            buf.append("']/NonCash/Contribution[@organization='");
            // Only the charity name is escaped before it goes into the XPath expression; the year,
            // date and category are inserted as they are.
            buf.append(DProUtility.escapeXml(charity));
            buf.append("']/Event[@contribDate='");
            buf.append(checkDate);
            buf.append("' and @evtCat='");
            buf.append(category);
            buf.append("']");
            String expression = buf.toString();

            Node attrNode = XPathAPI.selectSingleNode(DPro.document.root, expression);
            if (attrNode != null && attrNode.getNodeType() == Node.ELEMENT_NODE) {
                // An element without a ZX attribute makes getNamedItem return null, and the
                // exception is caught below as no duplicate.
                attrValue = (attrNode.getAttributes().getNamedItem("ZX").getNodeValue()).trim();
            }
            // While not ready, a match whose ZX equals savedValue does not count as a duplicate.
            if (ready == false && savedValue.equals(attrValue)) {
                return false;
            }
            if (changed) {
                return false;
            }
            if (!attrValue.equals("")) {
                new MessageDialog(DPro.instance, true, "Error Message",
                        "<html><body>This combination of charity name <br>"
                        + "and donation date already exists.<br> Please select another date.</body></html>",
                        1);
                dateField.setText("");
                dateField.requestFocusInWindow();

                return true;

            }

        } catch (Exception exx) {
            exx.printStackTrace();
            logger.debug("NoncashDonation::donationExists...", exx);
            return false;
        }
        return false;
    }

    public final void keyTyped(KeyEvent ke) {
        // quantity fields accept only digits and backspace
        if (((JTextField) ke.getSource()).getName().equals("quantity") || ((JTextField) ke.getSource()).getName().equals("LNquantity")
                || ((JTextField) ke.getSource()).getName().equals("AWquantity") || ((JTextField) ke.getSource()).getName().equals("MWquantity")
                || ((JTextField) ke.getSource()).getName().equals("HWquantity")) {
            char ch = ke.getKeyChar();
            // Character 8 is backspace. Any other key is consumed so it never reaches the field.
            if (Character.isDigit(ch) || ch == 8) {
                return;
            }

            ke.consume();
        }
    }

    public final void keyPressed(KeyEvent ke) {
    }

    public final void keyReleased(KeyEvent ke) {
    }

    public final void mouseClicked(MouseEvent me) {
    }

    public final void mousePressed(MouseEvent me) {
    }

    public final void mouseReleased(MouseEvent me) {
    }

    public final void mouseEntered(MouseEvent me) {
        // Only buttons get the hand cursor; mouseExited puts back the default cursor.
        if (me.getSource() instanceof JButton) {
            ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public final void mouseExited(MouseEvent me) {
        if (me.getSource() instanceof JButton) {
            ((JButton) me.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

}
