import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static totals of the account file: the deductions of one category and year, the sum of amount
 * texts, the number of times a recurring donation falls between two dates, and the estimated tax
 * savings. The tax rates are read from the system document that holds the filing statuses.
 */
public class TaxCalculator {

    // Get the logger for this class.
    static Logger logger = Logger.getLogger(TaxCalculator.class.getName());

    // Non-cash donations above this total need IRS Form 8283.
    private static final double FORM_8283_LIMIT = 500.0;

    private TaxCalculator() {

    }

    /**
     * Returns how often a recurring donation falls between start and end, both included, as
     * element 0 of the Vector. Dates are "MM/dd/yyyy"; frequency is "Daily", "Weekly",
     * "Monthly" or "Bi-Monthly". An end before the start, or a date that does not parse, gives 0.
     */
    public static final Vector countOccurrences(String start, String end, String frequency) {

        Vector result = new Vector();
        int count = 0;

        try {

            Date startDate = DateUtil.parseDate(start);
            Date endDate = DateUtil.parseDate(end);

            if (startDate != null && endDate != null && !endDate.before(startDate)) {

                Calendar from = Calendar.getInstance();
                from.setTime(startDate);
                Calendar to = Calendar.getInstance();
                to.setTime(endDate);

                // Whole days; the half day absorbs a daylight saving change.
                long days = (to.getTimeInMillis() - from.getTimeInMillis() + 43200000L) / 86400000L;

                if (frequency.equalsIgnoreCase("Daily")) {
                    count = (int) days + 1;
                } else if (frequency.equalsIgnoreCase("Weekly")) {
                    count = (int) (days / 7) + 1;
                } else if (frequency.equalsIgnoreCase("Monthly")) {
                    count = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                            + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
                    if (to.get(Calendar.DAY_OF_MONTH) >= from.get(Calendar.DAY_OF_MONTH)) {
                        count++;
                    }
                } else if (frequency.equalsIgnoreCase("Bi-Monthly")) {
                    // Two entries a month, 15 days apart: on the start day and 15 days before or
                    // after it. A day the month does not have falls on its last day.
                    int day = from.get(Calendar.DAY_OF_MONTH);
                    int[] entryDays = {day, day > 15 ? day - 15 : day + 15};
                    Calendar month = (Calendar) from.clone();
                    month.set(Calendar.DAY_OF_MONTH, 1);
                    while (!month.after(to)) {
                        for (int i = 0; i < entryDays.length; i++) {
                            Calendar entry = (Calendar) month.clone();
                            entry.set(Calendar.DAY_OF_MONTH, Math.min(entryDays[i], month.getActualMaximum(Calendar.DAY_OF_MONTH)));
                            if (!entry.before(from) && !entry.after(to)) {
                                count++;
                            }
                        }
                        month.add(Calendar.MONTH, 1);
                    }
                }

            }

        } catch (Exception e) {
            logger.error("Error in countOccurrences " + e);
        }

        result.add(String.valueOf(count));

        return result;

    }

    /**
     * Adds up amount texts such as "$1,250.50"; empty or unreadable texts count as 0. The sum comes
     * back with two decimals and no grouping, so no amounts give "0.00".
     */
    public static final String sumAmounts(Vector amounts) {

        double total = 0.0;

        for (int i = 0; i < amounts.size(); i++) {
            total += toDouble((String) amounts.elementAt(i));
        }

        return new DecimalFormat("0.00").format(total);

    }

    /** Money donations of the year: each amount less the benefit received. */
    public static final double sumCash(Document doc, String year) {

        double total = 0.0;

        try {

            NodeList entries = XPathAPI.selectNodeList(doc, "//UsrAcc/Year[@yr='" + year + "']/Cash/Contribution/Event/Entry");
            for (int i = 0; i < entries.getLength(); i++) {
                total += toDouble(CashDonations.subtractAmounts(attribute(entries.item(i), "amount"), attribute(entries.item(i), "benefit")));
            }

            NodeList recurring = XPathAPI.selectNodeList(doc, "//UsrAcc/Year[@yr='" + year + "']/Cash/Contribution/RecurringEvent");
            for (int i = 0; i < recurring.getLength(); i++) {
                total += toDouble(CashDonations.subtractAmounts(attribute(recurring.item(i), "totalAmount"), attribute(recurring.item(i), "totalBenefit")));
            }

        } catch (Exception e) {
            logger.error("Error in sumCash " + e);
        }

        return total;

    }

    /** Item donations of the year: the value of every non-cash event other than stock. */
    public static final double sumItems(Document doc, String year) {

        return sumEvents(doc, "//UsrAcc/Year[@yr='" + year + "']/NonCash/Contribution/Event[not(@evtCat='Stock/Bonds/MutualFunds')]");

    }

    /** Stock, bond and mutual fund donations of the year. */
    public static final double sumStock(Document doc, String year) {

        return sumEvents(doc, "//UsrAcc/Year[@yr='" + year + "']/NonCash/Contribution/Event[@evtCat='Stock/Bonds/MutualFunds']");

    }

    /** Out-of-pocket expenses of the year, mileage left out. */
    public static final double sumExpenses(Document doc, String year) {

        double total = 0.0;

        try {

            NodeList entries = XPathAPI.selectNodeList(doc, "//UsrAcc/Year[@yr='" + year + "']/OPE/Contribution/Event/Entry");
            for (int i = 0; i < entries.getLength(); i++) {
                total += toDouble(attribute(entries.item(i), "expenses"));
            }

            // A recurring event's total holds its mileage amount and its expenses.
            NodeList recurring = XPathAPI.selectNodeList(doc, "//UsrAcc/Year[@yr='" + year + "']/OPE/Contribution/RecurringEvent");
            for (int i = 0; i < recurring.getLength(); i++) {
                total += toDouble(attribute(recurring.item(i), "totalAmount")) - toDouble(attribute(recurring.item(i), "amount"));
            }

        } catch (Exception e) {
            logger.error("Error in sumExpenses " + e);
        }

        return total;

    }

    /** Mileage amounts of the year. */
    public static final double sumMileage(Document doc, String year) {

        double total = 0.0;

        try {

            NodeList entries = XPathAPI.selectNodeList(doc, "//UsrAcc/Year[@yr='" + year + "']/OPE/Contribution/Event/Entry | //UsrAcc/Year[@yr='" + year + "']/OPE/Contribution/RecurringEvent");
            for (int i = 0; i < entries.getLength(); i++) {
                total += toDouble(attribute(entries.item(i), "amount"));
            }

        } catch (Exception e) {
            logger.error("Error in sumMileage " + e);
        }

        return total;

    }

    /** Non-cash donations of the year, items and stock. */
    public static final double getNonCashTotal(Document doc, String year) {

        return sumItems(doc, year) + sumStock(doc, year);

    }

    public static final boolean requiresForm8283(double nonCashTotal) {

        return nonCashTotal > FORM_8283_LIMIT;

    }

    /**
     * The estimated tax savings of the contributions total, formatted as currency. rates is the
     * system document with the tax rates.
     */
    public static final String formatTotal(Document rates, String contributions, String filingStatus, String incomeTier, String taxYear) {

        Vector categories = new Vector();
        categories.add(filingStatus);
        categories.add(incomeTier);

        return calculateTaxSavings(rates, categories, taxYear, contributions, false);

    }

    /**
     * The estimated tax savings of amount: amount times the rate of the taxpayer's filing status
     * (categories element 0) and income tier (element 1, counted from 0) in the tax year. The other
     * itemized deductions are taken to equal the standard deduction, so every dollar given saves
     * the rate. No rate found gives 0. plainNumber returns "0.00" style, else currency.
     */
    public static final String calculateTaxSavings(Document rates, Vector categories, String taxYear, String amount, boolean plainNumber) {

        double savings = 0.0;

        try {

            NodeList options = XPathAPI.selectNodeList(rates, "//StateDetails/Options[@yr='" + taxYear + "']/Option[@status=\"" + categories.elementAt(0) + "\"]");
            int tier = Integer.parseInt(categories.elementAt(1).toString());

            if (tier >= 0 && tier < options.getLength()) {
                savings = toDouble(amount) * toDouble(attribute(options.item(tier), "rate")) / 100.0;
            }

        } catch (Exception e) {
            logger.error("Error in calculateTaxSavings " + e);
        }

        if (plainNumber) {
            return new DecimalFormat("0.00").format(savings);
        }

        return DProUtility.formatCurrency(String.valueOf(savings));

    }

    private static double sumEvents(Document doc, String xpath) {

        double total = 0.0;

        try {

            NodeList events = XPathAPI.selectNodeList(doc, xpath);
            for (int i = 0; i < events.getLength(); i++) {
                total += toDouble(attribute(events.item(i), "evtFMV"));
            }

        } catch (Exception e) {
            logger.error("Error in sumEvents " + e);
        }

        return total;

    }

    private static String attribute(Node node, String name) {

        Vector values = DProUtility.getAttributeValues(node, name);

        return values.size() > 0 ? values.elementAt(0).toString() : "";

    }

    private static double toDouble(String amount) {

        try {
            return Double.parseDouble(amount.replaceAll("\\$", "").replaceAll("\\,", "").trim());
        } catch (Exception e) {
            return 0.0;
        }

    }

}
