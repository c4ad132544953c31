/*
 * Reads and edits the charity list of a DOM account file with XPath queries, matching charities by
 * name throughout: each lookup, delete and rename scans the Organization elements and every year's
 * Contribution elements for that name. loadCharities builds display rows from getCharities plus a
 * computed total and a position id. validateField edits those rows in place and, for saved rows,
 * writes the change into DPro.document.xmlDocument, so the rows must come from that document.
 * sortCharities reorders rows for display. XPath and DOM exceptions are logged and swallowed, so
 * callers get an empty or partial result instead.
 */
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The charity list of the account file: the Organization elements (name, addr, miles) under
 * UsrAcc/Organizations. A charity row, as CharityPanel shows it, holds 0 name, 1 address, 2 miles,
 * 3 total of the donations to it and 4 its id, "Not defined" for a row not saved yet.
 */
public class CharityManager {

    /**
     * Every method logs its caught exception here rather than passing it on.
     */
    static Logger logger = Logger.getLogger(CharityManager.class.getName());

    /**
     * The path begins with //, so it searches the whole document of whatever node it is run on.
     */
    private static final String ORGANIZATIONS = "//UsrAcc/Organizations/Organization";

    /**
     * Names come in document order and duplicates stay; with no charities or on error the vector
     * is empty.
     */
    public static Vector getCharityNames(Document doc) {
        Vector names = new Vector();
        try {
            NodeList orgs = XPathAPI.selectNodeList(doc, ORGANIZATIONS);
            for (int i = 0; i < orgs.getLength(); i++) {
                names.add(((Element) orgs.item(i)).getAttribute("name"));
            }
        } catch (Exception e) {
            logger.error("Error in CharityManager.getCharityNames: " + e);
        }
        return names;
    }

    /**
     * Rows of name, address and miles, one per charity.
     */
    public static Vector getCharities(Node root) {
        // Because the path is absolute, root only picks the document; a subtree node still yields
        // every charity.
        Vector charities = new Vector();
        try {
            NodeList orgs = XPathAPI.selectNodeList(root, ORGANIZATIONS);
            for (int i = 0; i < orgs.getLength(); i++) {
                Element org = (Element) orgs.item(i);
                Vector row = new Vector();
                row.add(org.getAttribute("name"));
                row.add(org.getAttribute("addr"));
                row.add(org.getAttribute("miles"));
                charities.add(row);
            }
        } catch (Exception e) {
            logger.error("Error in CharityManager.getCharities: " + e);
        }
        return charities;
    }

    /**
     * The rows of getCharities with the total donated to each charity and, as its id, its position
     * in the list. The charity itself is found by its name.
     */
    public static Vector loadCharities(Document doc) {
        // Ids are positions at load time, so the third charity gets "2"; sorting later moves rows
        // but not their ids, which validateField matches on.
        Vector charities = getCharities(doc);
        for (int i = 0; i < charities.size(); i++) {
            Vector row = (Vector) charities.get(i);
            // The total is looked up by name, so two charities with the same name each show the
            // combined total.
            row.add(getTotal(doc, (String) row.get(0)));
            row.add(String.valueOf(i));
        }
        return charities;
    }

    /**
     * Adds a charity; info holds name, address and miles.
     */
    public static void addCharity(Document doc, Vector info) {
        try {
            // Only the first three elements of info are read. Without an Organizations element
            // selectSingleNode gives null, the exception is logged and nothing is added.
            Element org = doc.createElement("Organization");
            org.setAttribute("name", (String) info.get(0));
            org.setAttribute("addr", (String) info.get(1));
            org.setAttribute("miles", (String) info.get(2));
            XPathAPI.selectSingleNode(doc, "//UsrAcc/Organizations").appendChild(org);
        } catch (Exception e) {
            logger.error("Error in CharityManager.addCharity: " + e);
        }
    }

    /**
     * Stores the new charity row of CharityPanel; nothing happens without one.
     */
    public static void saveCharity(Document doc, Vector row) {
        if (row != null) {
            // The row is copied before "[Round Trip]" becomes "0.0", so the caller's row keeps its
            // placeholder text.
            if (row.get(2).equals("[Round Trip]")) {
                row = new Vector(row);
                row.set(2, "0.0");
            }
            addCharity(doc, row);
        }
    }

    /**
     * Removes the charity and every donation made to it.
     */
    public static void deleteCharity(Document doc, String name) {
        try {
            // Every Organization with exactly this name goes, duplicates included.
            NodeList orgs = XPathAPI.selectNodeList(doc, ORGANIZATIONS);
            for (int i = 0; i < orgs.getLength(); i++) {
                if (((Element) orgs.item(i)).getAttribute("name").equals(name)) {
                    orgs.item(i).getParentNode().removeChild(orgs.item(i));
                }
            }
            // Donations in every year and category are matched by the escaped name.
            NodeList contributions = XPathAPI.selectNodeList(doc, "//UsrAcc/Year/*/Contribution");
            for (int i = 0; i < contributions.getLength(); i++) {
                if (isDonatedTo((Element) contributions.item(i), name)) {
                    contributions.item(i).getParentNode().removeChild(contributions.item(i));
                }
            }
        } catch (Exception e) {
            logger.error("Error in CharityManager.deleteCharity: " + e);
        }
    }

    /**
     * Checks the text of a field of a charity row and keeps it in that row. A saved charity takes
     * the change in the account file at once; a new donation keeps its charity when the name
     * changes.
     */
    public static boolean validateField(Component input, Vector charities, DPro mainFrame, boolean showMsg,
            CharityPanel panel) {
        // The field's name chooses the column and its parent's name holds the row id.
        String fieldName = input.getName();
        String id = input.getParent().getName();
        String text = ((JTextField) input).getText().trim();
        Vector row = null;
        // The last row with a matching id wins; with none the text is accepted and nothing
        // changes.
        for (int i = 0; i < charities.size(); i++) {
            if (((Vector) charities.get(i)).get(4).equals(id)) {
                row = (Vector) charities.get(i);
            }
        }
        if (row == null) {
            return true;
        }
        // Only a saved row must have a name and address; a blank one is allowed on a new row.
        boolean saved = !id.equals("Not defined");

        if (fieldName.equals("CharityName") && saved && text.length() == 0) {
            if (showMsg)
                new MessageDialog(mainFrame, true, "Error Message",
                        "<html><body>Please enter the Charity Name.</body></html>", 1);
            return false;
        }
        if (fieldName.equals("CharityAddress") && saved && text.length() == 0) {
            if (showMsg)
                new MessageDialog(mainFrame, true, "Error Message",
                        "<html><body>Please enter the address of your Charity.</body></html>", 1);
            return false;
        }
        // Miles are checked on new and saved rows alike; blank text and the placeholder skip the
        // checks.
        if (fieldName.equals("CharityMiles") && text.length() > 0 && !text.equals("[Round Trip]")) {
            if (!DProUtility.isNumeric(text)) {
                if (showMsg)
                    new MessageDialog(mainFrame, true, "Error Message",
                            "<html><body><center>Please enter numeric value for miles.</center></body></html>", 1);
                return false;
            }
            if (DateUtil.milesMagnitude(text) == DateUtil.MILES_TOO_LARGE) {
                if (showMsg)
                    new MessageDialog(mainFrame, true, "Error Message",
                            "<html><body>The number of miles you entered is too great. Enter a number in the Miles field that "
                            + "<br>is less than 10,000.</body></html>", 2);
                return false;
            }
        }

        // A new row keeps the placeholder until saveCharity turns it into "0.0".
        if (saved && fieldName.equals("CharityMiles") && text.equals("[Round Trip]")) {
            text = "0.0";
        }
        // Any field other than the name and address fields is treated as the miles column.
        int column = fieldName.equals("CharityName") ? 0 : fieldName.equals("CharityAddress") ? 1 : 2;
        // The old value is kept so a rename can still find the element by its former name.
        String old = (String) row.get(column);
        row.set(column, text);
        if (saved && !old.equals(text)) {
            try {
                Document doc = DPro.document.xmlDocument;
                // A rename looks up the old name, other edits the current one. Renaming "Red
                // Cross" to "Red Cross USA" changes the name attribute of each matching
                // Organization, then every donation whose organization equals the escaped "Red
                // Cross".
                String name = column == 0 ? old : (String) row.get(0);
                NodeList orgs = XPathAPI.selectNodeList(doc, ORGANIZATIONS);
                for (int i = 0; i < orgs.getLength(); i++) {
                    Element org = (Element) orgs.item(i);
                    if (org.getAttribute("name").equals(name)) {
                        org.setAttribute(column == 0 ? "name" : column == 1 ? "addr" : "miles", text);
                    }
                }
                if (column == 0) {
                    NodeList contributions = XPathAPI.selectNodeList(doc, "//UsrAcc/Year/*/Contribution");
                    for (int i = 0; i < contributions.getLength(); i++) {
                        Element contribution = (Element) contributions.item(i);
                        if (isDonatedTo(contribution, old)) {
                            // Organization attributes hold the plain name, donations the escaped
                            // one, as isDonatedTo expects.
                            contribution.setAttribute("organization", DProUtility.escapeXml(text));
                        }
                    }
                }
            } catch (Exception e) {
                logger.error("Error in CharityManager.validateField: " + e);
            }
        }
        return true;
    }

    /**
     * Sorts the rows by column col (1 name, 2 address, 3 miles, 4 total), 'A' ascending or 'D'
     * descending. Names and addresses sort without regard to case, miles and totals as numbers.
     */
    public static Vector sortCharities(Vector charities, final int col, char order) {
        // The vector is copied so the caller's order stays, but the row vectors are shared. col is
        // one-based, hence get(col - 1).
        Vector sorted = new Vector(charities);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object o1, Object o2) {
                String s1 = ((Vector) o1).get(col - 1).toString();
                String s2 = ((Vector) o2).get(col - 1).toString();
                if (col <= 2) {
                    return s1.compareToIgnoreCase(s2);
                }
                // Miles and totals compare as numbers, so "1,200.00" (1200.0) sorts after "95.50"
                // (95.5), unlike as text.
                return Double.compare(toNumber(s1), toNumber(s2));
            }
        });
        // Any order other than 'D' leaves the rows ascending.
        if (order == 'D') {
            Collections.reverse(sorted);
        }
        return sorted;
    }

    /**
     * Donations store the charity's name escaped, as DProUtility.escapeXml gives it.
     */
    private static boolean isDonatedTo(Element contribution, String name) {
        return contribution.getAttribute("organization").equals(DProUtility.escapeXml(name));
    }

    /**
     * Strips dollar signs and commas, so "$1,234.50" gives 1234.5; text that still will not parse,
     * such as "" or "[Round Trip]", counts as 0.
     */
    private static double toNumber(String value) {
        try {
            return Double.parseDouble(value.replaceAll("\\$", "").replaceAll(",", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Money donations less benefits received, item donations at their value, and expenses with
     * the mileage amounts, in every year of the account file.
     */
    private static String getTotal(Document doc, String name) {
        // The category is the name of the donation's parent element, for example Cash or NonCash.
        double total = 0;
        try {
            NodeList contributions = XPathAPI.selectNodeList(doc, "//UsrAcc/Year/*/Contribution");
            for (int i = 0; i < contributions.getLength(); i++) {
                Element contribution = (Element) contributions.item(i);
                if (!isDonatedTo(contribution, name)) {
                    continue;
                }
                String category = contribution.getParentNode().getNodeName();
                if (category.equals("NonCash")) {
                    // Item donations count each Event's evtFMV and skip the entry and recurring
                    // loops below.
                    NodeList events = XPathAPI.selectNodeList(contribution, "Event");
                    for (int j = 0; j < events.getLength(); j++) {
                        total += toNumber(((Element) events.item(j)).getAttribute("evtFMV"));
                    }
                    continue;
                }
                NodeList entries = XPathAPI.selectNodeList(contribution, "Event/Entry");
                for (int j = 0; j < entries.getLength(); j++) {
                    Element entry = (Element) entries.item(j);
                    if (category.equals("Cash")) {
                        total += toNumber(CashDonations.subtractAmounts(entry.getAttribute("amount"), entry.getAttribute("benefit")));
                    } else {
                        // For other categories mileage entries add their expenses too, so amount
                        // 10 with expenses 5.60 adds 15.60.
                        total += toNumber(entry.getAttribute("amount"));
                        String opeType = entry.getAttribute("opeType");
                        if (opeType.equals("Mileage") || opeType.equals("Katrina Mileage")) {
                            total += toNumber(entry.getAttribute("expenses"));
                        }
                    }
                }
                // Recurring events add their stored totals once rather than per occurrence.
                NodeList recurring = XPathAPI.selectNodeList(contribution, "RecurringEvent");
                for (int j = 0; j < recurring.getLength(); j++) {
                    Element event = (Element) recurring.item(j);
                    if (category.equals("Cash")) {
                        total += toNumber(CashDonations.subtractAmounts(event.getAttribute("totalAmount"), event.getAttribute("totalBenefit")));
                    } else {
                        total += toNumber(event.getAttribute("totalAmount"));
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Error in CharityManager.getTotal: " + e);
        }
        // An error partway through still formats the sum so far, and 15.6 becomes "15.60".
        return new DecimalFormat("0.00").format(total);
    }
}
