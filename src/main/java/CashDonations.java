/*
 * Reads and edits cash donation records in the shared XML document DPro.document.xmlDocument,
 * turning Cash subtrees into flat row Vectors for display and writing rows back as Entry or
 * RecurringEvent elements. A row holds nine strings in the order organization, date, payMethod,
 * amount, benefit, ZX, startDate, endDate, frequency. collectCashRows produces that layout, and
 * addEntry, addRecurringEvent, replaceRecurringEvent and updateRecurringEvent read it by position.
 * The amount helpers strip "$" and "," before parsing, multiply recurring amounts by an occurrence
 * count from TaxCalculator, and subtract the benefit with a floor of zero. selectSortedRows sorts
 * one key per row through sortObjects, then matches each sorted key back to a row, and all state
 * lives in static fields shared by every caller.
 */
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CashDonations
{
    /**
     * Built by loadLists as UiResources.firstEntry, then each charity name in the order
     * CharityManager returns them, then UiResources.lastEntry, so its length is the name count
     * plus two.
     */
    static     String[]    displayNames;
    /**
     * Built by loadLists with the same charity names as displayNames but without the first entry,
     * followed by UiResources.lastEntry, so its length is the name count plus one.
     */
    static     String[]    charityNames;
    /**
     * Method names copied by loadLists from DPro.systemSettings.getMethodNames, in the same order.
     */
    static     String[]    categories;
    /**
     * Set to false at the start of addEntry and addRecurringEvent; no method in this class sets it
     * to true.
     */
    static     boolean     addPending = false;
    /**
     * Set to true only when addEntry appends to an Event that already has the same contribDate.
     * addEntry and addRecurringEvent reset it first, so it describes only the most recent add.
     */
    static     boolean     afterExisting = false;
    static     Node        appendTarget = null;
    static     NodeList    appendTargets = null;
    /**
     * Holds the last totalAmount string written by addRecurringEvent or replaceRecurringEvent, as
     * computeTotalAmount returns it without a "$".
     */
    static     String      totalAmountValue = "0.00";
    /**
     * Holds the last totalBenefit string written by addRecurringEvent or replaceRecurringEvent,
     * computed the same way as totalAmountValue.
     */
    static     String      totalBenefitValue = "0.00";
    /**
     * loadLists sets this back to zero each time it runs.
     */
    static     int         initCount = 0;   



    // ==========================================================================
    public static final void loadLists()
    {
        // Rebuilds the three lookup arrays from the current document and settings. Any exception
        // is only printed, so an array assigned before the failure keeps whatever slots were
        // filled by then.
        try {
            initCount = 0;
            CashDonations cashDonations = new CashDonations();
            
            Vector names = CharityManager.getCharityNames(
                    DPro.document.xmlDocument);
            // With three names a, b, c, displayNames gets five slots [first, a, b, c, last] and
            // charityNames gets four slots [a, b, c, last].
            displayNames = new String[names.size()+2];
            charityNames = new String[names.size()+1];
    
            displayNames[0] = UiResources.firstEntry;
            // Index i+1 is used in displayNames because slot 0 holds the first entry, while
            // charityNames starts at slot 0.
            for(int i=0; i<names.size(); i++) {
                displayNames[i+1] = (String)names.get(i);
                charityNames[i] = (String)names.get(i);
            }
            // The last slot is written after the loop, so it holds lastEntry even when there are
            // no charity names at all.
            displayNames[displayNames.length-1] = UiResources.lastEntry;
            charityNames[charityNames.length-1] = UiResources.lastEntry;
    
            // categories is sized to the settings list exactly, with no extra first or last entry.
            Vector list = DPro.systemSettings.getMethodNames();
            categories = new String[list.size()];
            for(int i=0; i<list.size(); i++) {
                categories[i] = (String)list.get(i);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    

    // ==========================================================================
    public static final Vector collectCashRows()
    {
        // Receives one nine-element row Vector per entry found under any Cash element.
        Vector rowData = new Vector();
        
        // These nine values are filled from one entry at a time and cleared again after each row,
        // so a key that is missing from an entry yields an empty string in that row's column.
        String  contributionOrg = "";
        String  contribDate = "";
        String  payMethod = "";
        String  amount = "";
        String  benefit = "";
        String  zx = "";
        String  startDate = "";
        String  endDate = "";
        String  frequency = "";
        
        // get all cash nodes
        NodeList contributions = DPro.document.xmlDocument
            .getElementsByTagName("Cash");
                    
        // Each Cash element is handed to DProUtility.parseContributionsByDate. The casts below
        // show its result is a map from organization name to a map from a date-key Vector to a
        // Vector of entries, where each entry is a Vector of "key=value" items.
        for (int i=0; i<contributions.getLength(); i++)
        {
            final LinkedHashMap orgDateData = 
                DProUtility.parseContributionsByDate(contributions.item(i));
            
            Vector dateEntry = null;
            
            // iterate over the organizations and their dates
            Iterator it1 = orgDateData.keySet().iterator();
            Iterator it2 = null;
            while(it1.hasNext())
            {
                // Organizations and their dates are visited in the map's insertion order, so rows
                // come out grouped by organization, then by date.
                String orgName = (String) it1.next();
                final LinkedHashMap dateData = 
                    (LinkedHashMap) orgDateData.get(orgName);
                
                it2 = dateData.keySet().iterator();
                while(it2.hasNext())
                {
                    // iterate
                    Vector dateKey = (Vector) it2.next();
                    // One date key can hold several entries, and each entry becomes a row of its
                    // own.
                    dateEntry = (Vector) dateData.get(dateKey);
                    for(int j=0; j<dateEntry.size(); j++) 
                    {
                        // get xml node
                        Vector entry = (Vector) dateEntry.elementAt(j);
                        for (int k=0; k<entry.size(); k++) 
                        {
                            // Each test runs indexOf over the whole item text, so the key may
                            // appear anywhere in it. The value taken is everything after the first
                            // "=", for example "amount=1,250.00" gives "1,250.00".
                            if(entry.elementAt(k).toString()
                                        .indexOf("payMethod")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                                        .indexOf("=");
                                payMethod = 
                                    entry.elementAt(k).toString()
                                                    .substring(index+1);
                            }
                            // The tests are separate ifs rather than an else chain, so one item
                            // whose text contains two key words fills both columns with the same
                            // value.
                            if(entry.elementAt(k).toString()
                                        .indexOf("amount")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                                        .indexOf("=");
                                amount = 
                                    entry.elementAt(k).toString()
                                                    .substring(index+1);
                            }
                            if(entry.elementAt(k).toString()
                                        .indexOf("benefit")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                                       .indexOf("=");
                                benefit = 
                                    entry.elementAt(k).toString()
                                                    .substring(index+1);
                            }
                            // The ZX text is copied unchanged into column 5, which
                            // removeEntriesByZx, updateRecurringEvent and replaceRecurringEvent
                            // later use to find the same XML element.
                            if(entry.elementAt(k).toString()
                                        .indexOf("ZX")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                                    .indexOf("=");
                                zx = 
                                    entry.elementAt(k).toString()
                                                    .substring(index+1);
                            }

                            // start date
                            if(entry.elementAt(k).toString()
                                    .indexOf("startDate")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                        .indexOf("=");
                                startDate = 
                                    entry.elementAt(k).toString()
                                        .substring(index+1);
                            }
                            
                            // end date
                            if(entry.elementAt(k).toString()
                                    .indexOf("endDate")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                        .indexOf("=");
                                endDate = 
                                    entry.elementAt(k).toString()
                                        .substring(index+1);
                            }
                            
                            // frequency
                            if(entry.elementAt(k).toString()
                                    .indexOf("frequency")>=0) {
                                int index = 
                                    entry.elementAt(k).toString()
                                        .indexOf("=");
                                frequency = 
                                    entry.elementAt(k).toString()
                                        .substring(index+1);
                            }
                        } // for
                        
                        // The organization comes from the outer map key rather than from the
                        // entry's own items.
                        contributionOrg = orgName;
                        // The date column is the first element of the date key; any key starting
                        // with "Recurring" is reduced to exactly "Recurring", the literal that
                        // selectSortedRows tests for.
                        contribDate = dateKey.elementAt(0).toString();
                        
                        // fix it for a recurring event
                        if(contribDate.startsWith("Recurring")) {
                            contribDate = "Recurring";
                        }
                        
                        // Column order 0 to 8 must match the indexes that the add, replace and
                        // sort methods read.
                        Vector v = new Vector();
                        v.add(contributionOrg);
                        v.add(contribDate);
                        v.add(payMethod);
                        v.add(amount);
                        v.add(benefit);
                        v.add(zx);
                        
                        // the following params relate to recurring events
                        v.add(startDate);
                        v.add(endDate);
                        v.add(frequency);
                        
                        rowData.add(v);

                        // reset data for the next entry/event
                        contributionOrg = "";
                        contribDate = "";
                        payMethod = "";
                        amount = "";
                        benefit = "";
                        zx = "";
                        startDate = "";
                        endDate = "";
                        frequency = "";
                    } // for 
                } // while over dates
            } // while
        } // for

        // The result is empty when the document has no Cash elements.
        return rowData;
    }
    
    
    // ==========================================================================
    public static final String subtractAmounts(String amount, String benefit)
    {
        // Returns amount minus benefit as plain String.valueOf text, not currency-formatted.
        // Callers pass the result through DProUtility.formatCurrency when they need display text.
        double total = 0.0;
        double received = 0.0;
        double returnValue = 0.0;
        
        // An empty amount or benefit counts as zero.
        if(amount.length()==0) {
            amount = "0.00";
        }
        if(benefit.length()==0) {
            benefit = "0.00";
        }
        
        // Both "$" and "," are stripped before parsing, so "$1,200.50" minus "200" gives 1000.5,
        // returned as "1000.5".
        amount = amount.replaceAll("\\$", "");
        benefit = benefit.replaceAll("\\$", "");

        amount = amount.replaceAll("\\,", "");
        benefit = benefit.replaceAll("\\,", "");
        
        try {
            total = Double.parseDouble(amount);
            received = Double.parseDouble(benefit);
            returnValue = total-received;
            
            // A benefit larger than the amount is clamped, so amount 50 with benefit 80 returns
            // "0.0" rather than a negative value.
            if(returnValue < 0) {
                returnValue = 0.0;
            }
        }
        catch(Exception error) {
            System.err.println("Wrong data for Amount Donated or Benefit Received");
            return "0.00";
        }
        
        return String.valueOf(returnValue);
    }
    
    // ==========================================================================
    public static final String computeTotalAmount(
                        String start, 
                        String end, 
                        String frequency, 
                        String amount)
    {
        // Returns amount times the number of occurrences between start and end, as formatCurrency
        // text with "$" removed.
        double total = 0.0;
        
        int days = 0;
        
        // The literal text "mm/dd/yyyy", in any letter case, counts as no date.
        if(start.equalsIgnoreCase("mm/dd/yyyy")) {
            start = "";
        }
        if(end.equalsIgnoreCase("mm/dd/yyyy")) {
            end = "";
        }
        
        // Dates are normalized through DateUtil before their length is tested.
        start = DateUtil.normalizeDate(start);
        end   = DateUtil.normalizeDate(end);
        
        // TaxCalculator.countOccurrences runs only when both dates are present, and its first
        // element is parsed as the count. Otherwise the count stays 0 and the total is 0.
        if(start.length() > 0  &&  end.length() > 0) 
        {
            Vector frequencyData = 
                TaxCalculator.countOccurrences(start, end, frequency);
            
            days = Integer.parseInt(
                    frequencyData.elementAt(0).toString());
        }

        // An empty amount becomes zero. Unlike subtractAmounts, other text that cannot be parsed
        // after stripping throws NumberFormatException to the caller.
        if(amount.length()==0) {
            amount = "0.00";
        }
        
        amount = amount.replaceAll("\\$", "");
        
        // remove ","
        amount = amount.replaceAll("\\,", "");
        
        // compute
        double amt = Double.parseDouble(amount);
        
        // With a count of 12 and amount "$1,000", the steps give 12 times 1000.0, which is
        // 12000.0, before formatting.
        total = days * amt;
        
        String returnValue = 
            DProUtility.formatCurrency(String.valueOf(total));
        
        // Only "$" is removed from the formatted result; whatever other formatting formatCurrency
        // adds stays in the string.
        return returnValue.replaceAll("\\$", "");
    }
            
        
    // ==========================================================================
    public static final String computeNetTotals(String start,
                                                String end,
                                                String frequency,
                                                String amount,
                                                String benefit)
    {
        // Like computeTotalAmount, but scales both amount and benefit by the same occurrence count
        // and returns their difference.
        double totalAmount = 0.0;
        double totalBenefit = 0.0;
        int days = 0;
        
        // The literal "mm/dd/yyyy", in any letter case, counts as no date, which leaves the count
        // at zero.
        if(start.equalsIgnoreCase("mm/dd/yyyy")) {
            start = "";
        }
        if(end.equalsIgnoreCase("mm/dd/yyyy")) {
            end = "";
        }
        
        start = DateUtil.normalizeDate(start);
        end   = DateUtil.normalizeDate(end);
        
        // Without both dates the count is 0, so both totals are 0 and the result is formatCurrency
        // of "0.0".
        if(start.length() > 0  &&  end.length() > 0) 
        {
            Vector frequencyData = 
                TaxCalculator.countOccurrences(start, end, frequency);
            
            // get days value
            days = Integer.parseInt(
                    frequencyData.elementAt(0).toString());
        }
        
        // An empty amount or benefit counts as zero before the "$" and "," are stripped.
        if(amount.length()==0) {
            amount = "0.00";
        }

        if(benefit.length()==0) {
            benefit = "0.00";
        }
        
        amount = amount.replaceAll("\\$", "");
        benefit = benefit.replaceAll("\\$", "");

        // remove ","
        amount = amount.replaceAll("\\,", "");
        benefit = benefit.replaceAll("\\,", "");

        // compute
        double amnt = Double.parseDouble(amount);
        double bnft = Double.parseDouble(benefit);

        // With count 4, amount 100 and benefit 30, the totals are 400.0 and 120.0, and
        // subtractAmounts returns "280.0", floored at zero if the benefit total is larger.
        totalAmount = days * amnt;
        totalBenefit = days * bnft;
        
        // The formatCurrency result is returned without removing "$", unlike computeTotalAmount;
        // selectSortedRows strips it itself.
        String retValueString = 
            DProUtility.formatCurrency(subtractAmounts(
                    String.valueOf(totalAmount), String.valueOf(totalBenefit)));
        
        return retValueString;
    }  
    
    
    /**
     * This method removes node that has a specified zx attribute
     */
    public static final void removeEntriesByZx(final Node node, 
                                                     final String zxValue) 
    {
        // Walks three element levels below node: its children, their children, and their children
        // in turn. Only that third level is checked for a ZX attribute.
        NodeList existItems = node.getChildNodes();
        
        boolean hasChildren;
        for (int i = 0; i < existItems.getLength(); i++) {
            if (existItems.item(i).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            // The flag records whether a matching element was removed. When it is false, the
            // pruning steps below are skipped and the node is left as it is.
            hasChildren = false;
            NodeList orgs =
                existItems.item(i).getChildNodes();
            
            for (int ii = 0; ii < orgs.getLength(); ii++) {
                if (orgs.item(ii).getNodeType() != Node.ELEMENT_NODE) {
                    continue;
                }
                hasChildren = false;
                NodeList existingNodes =
                    orgs.item(ii).getChildNodes();
                
                // find a node with the same ZX
                for (int j = 0; j < existingNodes.getLength(); j++) {
                    // Text nodes, such as whitespace between elements, are skipped because they
                    // have no attributes to check.
                    if (existingNodes.item(j).getNodeType() 
                                                    != Node.ELEMENT_NODE) {
                        continue;
                    }
                    NamedNodeMap attrs = 
                        existingNodes.item(j).getAttributes();
                    
                    // find ZX node
                    for (int k = 0; k < attrs.getLength(); k++) {
                        final Attr attr = (Attr) attrs.item(k);
                        
                        // Only an attribute named exactly "ZX" is compared, by exact string
                        // equality. The break after a removal ends the attribute scan for that
                        // element.
                        if (attr.getNodeName().equals("ZX")) {
                            if (attr.getNodeValue().equals(
                                            zxValue)) 
                            {
                                // remove the node
                                existingNodes.item(j).getParentNode()
                                            .removeChild(existingNodes.item(j));
                                hasChildren = true;
                                break;
                            }
                        }
                    }
                }
                
                // Nothing was removed under this node, so it is not pruned even if it was already
                // empty.
                if(!hasChildren) {
                    continue;
                }

                // remove org/date that don't have entries anymore
                if(!orgs.item(ii).hasChildNodes()) 
                {
                    // remove a org
                    orgs.item(ii).getParentNode().removeChild(orgs.item(ii));
                } 
                else 
                {
                    // The remaining children are checked to see whether any element is left.
                    NodeList orgsList =
                        orgs.item(ii).getChildNodes();
                    boolean removeOrg = true;
                    for (int jj = 0; jj < orgsList.getLength(); jj++) 
                    {
                        // Non-element children are deleted one at a time. If nothing but such
                        // nodes remained, the parent is removed as well.
                        if (orgsList.item(jj).getNodeType() != Node.ELEMENT_NODE) 
                        {
                            orgsList.item(jj).getParentNode()
                                        .removeChild(orgsList.item(jj));
                            // getChildNodes returns a live list that shifts left after each
                            // removal, so the index steps back to avoid skipping the node that
                            // moved into this slot.
                            jj--;
                        } else {
                            removeOrg = false;
                        }
                    }

                    // remove the org/date
                    if (removeOrg) {
                        // After the whitespace is cleared, no element children remain, so the
                        // emptied second-level node is removed as well.
                        orgs.item(ii).getParentNode().removeChild(orgs.item(ii));
                    }
                } 
            } 
            
            // The same pruning is repeated one level up for the top-level child.
            if(!hasChildren) {
                continue;
            }

            // remove org that don't have entries anymore      
            if(!existItems.item(i).hasChildNodes()) 
            {
                // remove a org
                existItems.item(i).getParentNode()
                                .removeChild(existItems.item(i));
            } 
            else 
            {
                // As at the level below, non-element children are cleared, and the top-level child
                // is removed if no element remains.
                NodeList orgsList =
                    existItems.item(i).getChildNodes();
                boolean revomeItem = true;
                for (int jj = 0; jj < orgsList
                        .getLength(); jj++) 
                {
                    if (orgsList.item(jj).getNodeType() 
                                            != Node.ELEMENT_NODE) 
                    {
                        orgsList.item(jj).getParentNode()
                                        .removeChild(orgsList.item(jj));
                        // Compensates for the live list shifting after a removal, as in the loop
                        // above.
                        jj--;
                    } else {
                        revomeItem = false;
                    }
                }
                
                // remove the item
                if (revomeItem) {
                    existItems.item(i).getParentNode()
                                    .removeChild(existItems.item(i));
                }
            }
        } 
    }
    
    /**
     * This method add one-time donations to the document
     * @param data Vector respresenting an entry
     */
    public static final void addEntry(Vector data) 
    {
        // Both flags are cleared first so that callers see only the outcome of this call.
        CashDonations.addPending = false;
        CashDonations.afterExisting = false;
        final Document doc = DPro.document.xmlDocument;

        // Reads row positions 0 to 5 in the collectCashRows layout; positions 6 to 8 are not used
        // for one-time entries.
        final String org = 
           (String) data.get(0);
        final String date = 
           (String) data.get(1);
        final String startDate = "";
        final String endDate = "";
        final String payMethod = 
           (String) data.get(2);
        final String amount = 
           (String) data.get(3);
        final String benefit = 
           (String) data.get(4);
        final String zx = 
           (String) data.get(5);
        final NodeList rootList = null;
        final NodeList existItems = 
            doc.getElementsByTagName("Cash");
        
        // The target year is set only when the date ends with one of the two year strings tested.
        // Any other date leaves it empty, the XPath then looks for yr='', and without a match the
        // method returns having changed nothing.
        String year = "";
        if (date.endsWith("2007")) {
            year = "2007";
        }
        else if(date.endsWith("2008")) {
            year = "2008";
        }

        try 
        {
            // Only the first matching Cash element is used.
            final NodeList roots = XPathAPI.selectNodeList(doc,
                            "//UsrAcc/Year[@yr='" + year + "']/Cash");
            if(roots.getLength()<=0) {
                return;
            }

            // get organization
            final NodeList orgs = XPathAPI.selectNodeList(
                            roots.item(0),
                            "Contribution[@organization='" + 
                             DProUtility.escapeXml(org) + "']");
            
            if (orgs.getLength() <= 0) {
                // create new organization
                Element organization = doc.createElement("Contribution");
                final Attr attr = doc.createAttribute("organization");
                organization.setAttributeNode(attr);
                organization.setAttribute("organization", 
                                        DProUtility.escapeXml(org));
                roots.item(0).appendChild(organization);
                
                // add event for this org
                Element event = doc.createElement("Event");
                Attr attr1 = doc.createAttribute("contribDate");
                event.setAttributeNode(attr1);
                event.setAttribute("contribDate", date);

                // appendChild placed the new Contribution last, so getLastChild returns it.
                // Likewise, getLastChild().getLastChild() below is the Event just added.
                roots.item(0).getLastChild().appendChild(event);
 
                // add an entry, payMethod, amount, benefit, ZX
                Element entry = doc.createElement("Entry");
                Attr attr11 = doc.createAttribute("date");
                entry.setAttributeNode(attr11);
                Attr attr12 = doc.createAttribute("organization");
                entry.setAttributeNode(attr12);
                Attr attr13 = doc.createAttribute("payMethod");
                entry.setAttributeNode(attr13);
                Attr attr14 = doc.createAttribute("amount");
                entry.setAttributeNode(attr14);
                Attr attr15 = doc.createAttribute("benefit");
                entry.setAttributeNode(attr15);
                Attr attr16 = doc.createAttribute("ZX");
                entry.setAttributeNode(attr16);
                
                // The date and organization attributes of Entry get fixed literal text, not the
                // row's values; the real date and name are held on the parent Event and
                // Contribution.
                entry.setAttribute("date", "#DATE#");
                entry.setAttribute("organization", "#ORG#");
   
                entry.setAttribute("payMethod", payMethod);
                entry.setAttribute("amount", amount);
                entry.setAttribute("benefit", benefit);
                entry.setAttribute("ZX", zx);
                
                roots.item(0).getLastChild().getLastChild()
                                                .appendChild(entry);
                
                // update organization's name list in CharityManager
                Vector names = CharityManager.getCharityNames(
                                DPro.document.xmlDocument);
                if(!names.contains(org)) {
                    Vector list = new Vector();
                    list.add(org);
                    list.add("");
                    list.add("0.0");
                    list.add("");
                    CharityManager.addCharity(
                                DPro.document.xmlDocument, list);
                }
            }
            else 
            {
                // find event with date = date
                final StringBuffer expr = new StringBuffer();
                expr.append("Event[@contribDate='");
                expr.append(date);
                expr.append("']");

                final NodeList events = 
                    XPathAPI.selectNodeList(orgs.item(0), expr.toString());
                // An entry with the same date joins the first matching Event, and afterExisting
                // tells the caller that no new Event was made.
                if (events.getLength() > 0) 
                {
                    // compose an entry for the existing event
                    Element entry = doc.createElement("Entry");
                    Attr attr11 = doc.createAttribute("date");
                    entry.setAttributeNode(attr11);
                    Attr attr12 = doc.createAttribute("organization");
                    entry.setAttributeNode(attr12);
                    Attr attr13 = doc.createAttribute("payMethod");
                    entry.setAttributeNode(attr13);
                    Attr attr14 = doc.createAttribute("amount");
                    entry.setAttributeNode(attr14);
                    Attr attr15 = doc.createAttribute("benefit");
                    entry.setAttributeNode(attr15);
                    Attr attr16 = doc.createAttribute("ZX");
                    entry.setAttributeNode(attr16);
                    
                    entry.setAttribute("date", "#DATE#");
                    entry.setAttribute("organization", "#ORG#");
    
                    entry.setAttribute("payMethod", payMethod);
                    entry.setAttribute("amount", amount);
                    entry.setAttribute("benefit", benefit);
                    entry.setAttribute("ZX", zx);

                    events.item(0).appendChild(entry);

                    CashDonations.afterExisting = true;
                    return;
                }
                else 
                {
                    // add event for this org
                    Element event = doc.createElement("Event");
                    Attr attr1 = doc.createAttribute("contribDate");
                    event.setAttributeNode(attr1);
                    event.setAttribute("contribDate", date);
    
                    orgs.item(0).appendChild(event);
     
                    // add an entry, payMethod, amount, benefit, ZX
                    Element entry = doc.createElement("Entry");
                    Attr attr11 = doc.createAttribute("date");
                    entry.setAttributeNode(attr11);
                    Attr attr12 = doc.createAttribute("organization");
                    entry.setAttributeNode(attr12);
                    Attr attr13 = doc.createAttribute("payMethod");
                    entry.setAttributeNode(attr13);
                    Attr attr14 = doc.createAttribute("amount");
                    entry.setAttributeNode(attr14);
                    Attr attr15 = doc.createAttribute("benefit");
                    entry.setAttributeNode(attr15);
                    Attr attr16 = doc.createAttribute("ZX");
                    entry.setAttributeNode(attr16);
                    
                    entry.setAttribute("date", "#DATE#");
                    entry.setAttribute("organization", "#ORG#");

                    entry.setAttribute("payMethod", payMethod);
                    entry.setAttribute("amount", amount);
                    entry.setAttribute("benefit", benefit);
                    entry.setAttribute("ZX", zx);

                    orgs.item(0).getLastChild().appendChild(entry);
                } 
            }
        } 
        catch (final Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * This method replaces or removes a recurring donation with the given ZX.
     * The event is replaced when its organization matches the data, and
     * removed when only the ZX matches.
     * @param node Node containing the organizations
     * @param zx ZX value of the recurring donation
     * @param data Vector representing the new entry, or null
     */
    public static final boolean updateRecurringEvent(final Node node,
                final String zx, final Vector data) 
    {
        // With null data, org stays empty. An event with the same ZX under an organization whose
        // name is not empty is then removed instead of replaced.
        String org = "";
        if(data!=null) {
            org = (String) data.get(0);
        }
        String descr = "";
        boolean existed = false;
        // Each element child of node is treated as an organization, and the first value of its
        // organization attribute is read through DProUtility.getAttributeValues.
        NodeList nodes = node.getChildNodes();
        for (int kk = 0; kk < nodes.getLength(); kk++) {
            if (nodes.item(kk).getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            existed = false;
            String orgName = DProUtility.getAttributeValues(
                    nodes.item(kk), 
                    new String("organization")).elementAt(0).toString();
            
            NodeList events = nodes.item(kk).getChildNodes();
            for (int jj = 0; jj < events.getLength(); jj++) 
            {
                // Only RecurringEvent children are examined; Event children and their entries are
                // left alone.
                if ((events.item(jj).getNodeType() == Node.ELEMENT_NODE)
                                && (events.item(jj).getNodeName().equals
                                                ("RecurringEvent"))) 
                {
                    existed = false;
                    NamedNodeMap attrs = events.item(jj).getAttributes();
                    for (int i = 0; i < attrs.getLength(); i++) 
                    {
                        final Attr attr = (Attr) attrs.item(i);

                        // Replacing requires the ZX to match and the organization attribute to
                        // equal the row's organization.
                        if (attr.getNodeName().equals("ZX")
                                        && attr.getNodeValue().equals(zx)
                                        && orgName.equals(org)) 
                        {
                            // update this event
                            if(data!=null) {
                                String payMethod = (String) data.get(2);
                                String amount = (String) data.get(3);
                                String benefit = (String) data.get(4);
                                // The new element takes its ZX from row position 5, so a
                                // replacement can carry a different ZX from the one searched for.
                                String zxValue = (String) data.get(5);
                                String startDateValue = (String) data.get(6);
                                String endDateValue = (String) data.get(7);
                                String frequencyValue = (String) data.get(8);
                                
                                // create a new one and replace
                                Element recurringEvent =  null;
                                // The replacement holds startDate, endDate, frequency, payMethod,
                                // amount, benefit and ZX only; no totalAmount or totalBenefit
                                // attributes are written.
                                recurringEvent = 
                                    DPro.document.xmlDocument.createElement("RecurringEvent");

                                Attr attr11 = DPro.document.xmlDocument.createAttribute(
                                                                        "startDate");
                                recurringEvent.setAttributeNode(attr11);
                                Attr attr12 = DPro.document.xmlDocument.createAttribute(
                                                                        "endDate");
                                recurringEvent.setAttributeNode(attr12);
                                Attr attr13 = DPro.document.xmlDocument.createAttribute(
                                                                        "frequency");
                                recurringEvent.setAttributeNode(attr13);
                                
                                Attr attr14 = DPro.document.xmlDocument.createAttribute(
                                                                        "payMethod");
                                recurringEvent.setAttributeNode(attr14);
                                
                                Attr attr15 = DPro.document.xmlDocument.createAttribute(
                                                                        "amount");
                                recurringEvent.setAttributeNode(attr15);

                                Attr attr16 = DPro.document.xmlDocument.createAttribute(
                                                                        "benefit");
                                recurringEvent.setAttributeNode(attr16);

                                Attr attr17 = DPro.document.xmlDocument.createAttribute(
                                                                        "ZX");
                                recurringEvent.setAttributeNode(attr17);

                                recurringEvent.setAttribute("startDate", startDateValue);
                                recurringEvent.setAttribute("endDate", endDateValue);
                                recurringEvent.setAttribute("frequency", frequencyValue);

                                recurringEvent.setAttribute("payMethod", payMethod);
                                recurringEvent.setAttribute("amount", amount);
                                recurringEvent.setAttribute("benefit", benefit);
                                
                                recurringEvent.setAttribute("ZX", zxValue);

                                // replace
                                events.item(jj).getParentNode().replaceChild(recurringEvent, 
                                                                            events.item(jj));
                                
                                // The method returns on the first replacement, so later
                                // organizations are not visited.
                                return true;
                            }
                        }
                        else if (attr.getNodeName().equals("ZX")
                                        && attr.getNodeValue().equals(zx)) 
                        {
                            // remove this event
                            events.item(jj).getParentNode().removeChild(events.item(jj));
                            existed = true;
                            break;
                        }
                    }
                }
            }

            // Pruning only runs for an organization that lost an event during this call.
            if(!existed) {
                continue;
            }

            // remove orgs that don't have entries anymore
            if(!nodes.item(kk).hasChildNodes()) 
            {
                // remove a org
                nodes.item(kk).getParentNode().removeChild(nodes.item(kk));
            } 
            else 
            {
                // Non-element children are deleted; if no element is left, the organization itself
                // is removed.
                boolean hasElements = false;
                NodeList orgsList =
                    nodes.item(kk).getChildNodes();
                for (int jj = 0; jj < orgsList
                        .getLength(); jj++) 
                {
                    if (orgsList.item(jj).getNodeType() != Node.ELEMENT_NODE) 
                    {
                        orgsList.item(jj).getParentNode()
                                            .removeChild(orgsList.item(jj));
                        // The child list is live, so the index steps back after each removal.
                        jj--;
                    } else {
                        hasElements = true;
                    }
                }
                
                // remove orgs that don't have elements anymore
                if (!hasElements) {
                    nodes.item(kk).getParentNode()
                                    .removeChild(nodes.item(kk));
                }
            }
        }

        // When nothing was replaced, the result is the flag as left by the last organization
        // element in the loop.
        return existed;
    }
    
    
    /**
     * This method change recurring donations in the document
     */
    public static final boolean replaceRecurringEvent(Vector data1) {
        
        // Reads all nine row positions. The year comes from startDate at position 6, not from the
        // date at position 1.
        final Document doc = DPro.document.xmlDocument;

        final String org = 
           (String) data1.get(0);
        final String date = 
           (String) data1.get(1);
        final String startDate = "";
        final String endDate = "";
        final String payMethod = 
           (String) data1.get(2);
        final String amount = 
           (String) data1.get(3);
        final String benefit = 
           (String) data1.get(4);
        final String zx = 
           (String) data1.get(5);
        final String startDate1 = 
            (String) data1.get(6);
        final String endDate1 = 
            (String) data1.get(7);
        final String frequency = 
            (String) data1.get(8);

        boolean replaced = false;
        // Stays 0, so only the first RecurringEvent with the ZX under the first matching
        // organization is replaced.
        int i = 0;
        // As in addEntry, a startDate that ends in neither tested year leaves the year empty, and
        // the XPath then finds no Cash element.
        String year = "";
        if (startDate1.endsWith("2007")) {
            year = "2007";
        } 
        else if(startDate1.endsWith("2008")) {
            year = "2008";
        }
        
        Element recurringEvent =  null;

        try {
           final NodeList roots = XPathAPI.selectNodeList(doc,
                            "//UsrAcc/Year[@yr='" + year + "']/Cash");
            if (roots.getLength() > 0) 
            {
               final NodeList existingOrgs = XPathAPI.selectNodeList(
                                roots.item(0),
                                "Contribution[@organization='" + 
                                DProUtility.escapeXml(org) + "']");

               if (existingOrgs.getLength() > 0) 
               {
                   // The search covers only RecurringEvent elements directly under the
                   // organization whose ZX equals the raw zx string.
                   final NodeList existingDates = 
                       XPathAPI.selectNodeList(existingOrgs.item(0),
                                              "RecurringEvent[@ZX='" + zx + "']");
                   
                   if(existingDates.getLength() > 0) 
                   {
                       // The replacement carries the same attribute set that addRecurringEvent
                       // writes, including both totals.
                       recurringEvent = doc.createElement("RecurringEvent");
                       Attr attr11 = doc.createAttribute("startDate");
                       recurringEvent.setAttributeNode(attr11);
                       Attr attr12 = doc.createAttribute("endDate");
                       recurringEvent.setAttributeNode(attr12);
                       Attr attr13 = doc.createAttribute("frequency");
                       recurringEvent.setAttributeNode(attr13);
                       
                       Attr attr14 = doc.createAttribute("payMethod");
                       recurringEvent.setAttributeNode(attr14);
                       
                       Attr attr15 = doc.createAttribute("amount");
                       recurringEvent.setAttributeNode(attr15);

                       Attr attr16 = doc.createAttribute("benefit");
                       recurringEvent.setAttributeNode(attr16);
                       
                       Attr attr21 = doc.createAttribute("totalAmount");
                       recurringEvent.setAttributeNode(attr21);
                       
                       Attr attr22 = doc.createAttribute("totalBenefit");
                       recurringEvent.setAttributeNode(attr22);

                       Attr attr17 = doc.createAttribute("ZX");
                       recurringEvent.setAttributeNode(attr17);

                       recurringEvent.setAttribute("startDate", startDate1);
                       recurringEvent.setAttribute("endDate", endDate1);
                       recurringEvent.setAttribute("frequency", frequency);

                       recurringEvent.setAttribute("payMethod", payMethod);
                       recurringEvent.setAttribute("amount", amount);
                       recurringEvent.setAttribute("benefit", benefit);

                       // Each total is amount or benefit times the occurrence count. For example,
                       // 12 occurrences of 50 gives 600.0 before formatting, and the value is also
                       // kept in the static field.
                       totalAmountValue = "0.00";
                       totalAmountValue = 
                           computeTotalAmount(startDate1, endDate1, frequency, amount);
                       recurringEvent.setAttribute("totalAmount", totalAmountValue);
                       
                       totalBenefitValue = "0.00";
                       totalBenefitValue = 
                           computeTotalAmount(startDate1, endDate1, frequency, benefit);
                       recurringEvent.setAttribute("totalBenefit", totalBenefitValue);
                       
                       recurringEvent.setAttribute("ZX", zx);
                       
                       // replace
                       existingDates.item(i).getParentNode().replaceChild(recurringEvent, 
                                                                          existingDates.item(i));
                       replaced = true;
                   }
               }
            }
        } catch (final TransformerException e) {
            e.printStackTrace();
        }
        
        // Returns true only if a replacement was made.
        return replaced;
    }
    
    
    /**
     * This method add recurring donations to the document
     * @param data Vector respresenting an entry
     */
    public static final void addRecurringEvent(final Vector data) 
    {
        // Both flags are cleared here; neither is set again in this method.
        CashDonations.addPending = false;
        CashDonations.afterExisting = false;
        final Document doc = DPro.document.xmlDocument;
        final String org = 
           (String) data.get(0);
        final String date = 
           (String) data.get(1);
        final String startDate = "";
        final String endDate = "";
        final String payMethod = 
           (String) data.get(2);
        final String amount = 
           (String) data.get(3);
        final String benefit = 
           (String) data.get(4);
        final String zx = 
           (String) data.get(5);
        // Positions 6 to 8 hold the recurrence. The year comes from startDate, so the date at
        // position 1 is read but not stored.
        final String startDate1 = 
            (String) data.get(6);
        final String endDate1 = 
            (String) data.get(7);
        final String frequency = 
            (String) data.get(8);
        
        // A startDate ending in neither tested year leaves the year empty, and the method returns
        // without adding anything.
        String year = "";
        if (startDate1.endsWith("2007")) {
            year = "2007";
        } 
        else if(startDate1.endsWith("2008")) {
            year = "2008";
        }
        
        try 
        {
           final NodeList roots = XPathAPI.selectNodeList(doc,
                            "//UsrAcc/Year[@yr='" + year + "']/Cash");
            if (roots.getLength() <= 0) {
                return;
            }

           final NodeList orgs = XPathAPI.selectNodeList(roots.item(0),
                            "Contribution[@organization='" + 
                             DProUtility.escapeXml(org) + "']");
            // For a new organization, a Contribution is created and the RecurringEvent goes
            // directly under it, with no Event level in between.
            if (orgs.getLength() <= 0) 
            {
                // create new organization
                Element organization = doc.createElement("Contribution");
                final Attr attr = doc.createAttribute("organization");
                organization.setAttributeNode(attr);
                organization.setAttribute("organization", 
                                        DProUtility.escapeXml(org));
                
                roots.item(0).appendChild(organization);

                // add an entry, payMethod, amount, benefit, ZX
                Element recurringEvent = doc.createElement("RecurringEvent");
                Attr attr11 = doc.createAttribute("startDate");
                recurringEvent.setAttributeNode(attr11);
                Attr attr12 = doc.createAttribute("endDate");
                recurringEvent.setAttributeNode(attr12);
                Attr attr13 = doc.createAttribute("frequency");
                recurringEvent.setAttributeNode(attr13);
                
                Attr attr14 = doc.createAttribute("payMethod");
                recurringEvent.setAttributeNode(attr14);
                
                Attr attr15 = doc.createAttribute("amount");
                recurringEvent.setAttributeNode(attr15);

                Attr attr16 = doc.createAttribute("benefit");
                recurringEvent.setAttributeNode(attr16);

                Attr attr21 = doc.createAttribute("totalAmount");
                recurringEvent.setAttributeNode(attr21);
                
                Attr attr22 = doc.createAttribute("totalBenefit");
                recurringEvent.setAttributeNode(attr22);
                
                Attr attr17 = doc.createAttribute("ZX");
                recurringEvent.setAttributeNode(attr17);

                recurringEvent.setAttribute("startDate", startDate1);
                recurringEvent.setAttribute("endDate", endDate1);
                recurringEvent.setAttribute("frequency", frequency);

                recurringEvent.setAttribute("payMethod", payMethod);
                recurringEvent.setAttribute("amount", amount);
                recurringEvent.setAttribute("benefit", benefit);
                
                // The totals are computed once here and stored on the element. Changing the dates
                // later needs replaceRecurringEvent so that they are recomputed.
                totalAmountValue = "0.00";
                totalAmountValue = 
                    computeTotalAmount(startDate1, endDate1, frequency, amount);
                recurringEvent.setAttribute("totalAmount", totalAmountValue);
                
                totalBenefitValue = "0.00";
                totalBenefitValue = 
                    computeTotalAmount(startDate1, endDate1, frequency, benefit);
                recurringEvent.setAttribute("totalBenefit", totalBenefitValue);

                recurringEvent.setAttribute("ZX", zx);
                
                // The Contribution just appended is the last child of the Cash element.
                roots.item(0).getLastChild()
                                 .appendChild(recurringEvent);
                
                // update organization's name list in CharityManager
                Vector names = CharityManager.getCharityNames(
                                DPro.document.xmlDocument);
                if(!names.contains(org)) {
                   Vector list = new Vector();
                   list.add(org);
                   list.add("");
                   list.add("0.0");
                   list.add("");
                   CharityManager.addCharity(
                               DPro.document.xmlDocument, list);
                }
            } 
            else 
            {
                // add an entry, payMethod, amount, benefit, ZX
                Element recurringEvent = doc.createElement("RecurringEvent");
                Attr attr11 = doc.createAttribute("startDate");
                recurringEvent.setAttributeNode(attr11);
                Attr attr12 = doc.createAttribute("endDate");
                recurringEvent.setAttributeNode(attr12);
                Attr attr13 = doc.createAttribute("frequency");
                recurringEvent.setAttributeNode(attr13);
                
                Attr attr14 = doc.createAttribute("payMethod");
                recurringEvent.setAttributeNode(attr14);
                
                Attr attr15 = doc.createAttribute("amount");
                recurringEvent.setAttributeNode(attr15);

                Attr attr16 = doc.createAttribute("benefit");
                recurringEvent.setAttributeNode(attr16);
                
                Attr attr21 = doc.createAttribute("totalAmount");
                recurringEvent.setAttributeNode(attr21);
                
                Attr attr22 = doc.createAttribute("totalBenefit");
                recurringEvent.setAttributeNode(attr22);
                
                Attr attr17 = doc.createAttribute("ZX");
                recurringEvent.setAttributeNode(attr17);

                recurringEvent.setAttribute("startDate", startDate1);
                recurringEvent.setAttribute("endDate", endDate1);
                recurringEvent.setAttribute("frequency", frequency);

                recurringEvent.setAttribute("payMethod", payMethod);
                recurringEvent.setAttribute("amount", amount);
                recurringEvent.setAttribute("benefit", benefit);
                
                totalAmountValue = "0.00";
                totalAmountValue = 
                    computeTotalAmount(startDate1, endDate1, frequency, amount);
                recurringEvent.setAttribute("totalAmount", totalAmountValue);
                
                totalBenefitValue = "0.00";
                totalBenefitValue = 
                    computeTotalAmount(startDate1, endDate1, frequency, benefit);
                recurringEvent.setAttribute("totalBenefit", totalBenefitValue);

                recurringEvent.setAttribute("ZX", zx);

                orgs.item(0).appendChild(recurringEvent);
            }
        } catch (final Exception ee) {
            ee.printStackTrace();
        }
    }
    
    /**
     * This method get sorted rows
     */
    public static final Vector selectSortedRows(Vector data,
                                                int sortedColumn,
                                                String order)
    {
        // Zero or one row is returned as the same Vector. Otherwise every matched row is removed
        // from data, so the caller's Vector is emptied as a side effect.
        if(data.size()<=1) {
            return data;
        }
        
        Vector itemDataSimple[] = new Vector[data.size()];
        Object rowDataObject[]  = new Object[data.size()];
        
        // Each branch builds one key per row, sorts the keys, then for each key takes the first
        // remaining row whose value matches and removes it. order must start with 'A' or 'D',
        // because sortObjects returns null for any other letter.
        Vector returnData = new Vector();

        // sort rows: columns with date
        if(sortedColumn==1)
        {
            // get rows
            for(int i=0; i<data.size(); i++)
            {
                itemDataSimple[i] = (Vector) data.elementAt(i);
                
                // Recurring rows keep the literal "Recurring" as their key while dated rows get
                // DateUtil.toSortableDate values. All keys are Strings, so they are sorted
                // case-insensitively together.
                if(((String) itemDataSimple[i].elementAt(sortedColumn)).equals("Recurring")) {
                    rowDataObject[i] = ((String) itemDataSimple[i].elementAt(sortedColumn));
                }
                else {
                    // Dated rows are converted so that the sort follows date order rather than the
                    // displayed text.
                    rowDataObject[i]= 
                        DateUtil.toSortableDate(
                        ((String) itemDataSimple[i].elementAt(sortedColumn)));
                }
            }
            
            // sort
            rowDataObject = sortObjects(rowDataObject, order.charAt(0));

            // create sorted Data
            for(int i=0; i<rowDataObject.length; i++)
            {
                for(int j=0; j<data.size(); j++)
                {
                    // convert the sortable value back to the displayed date
                    String value;
                    if(((String) rowDataObject[i]).equals("Recurring")) {
                        value = "Recurring";
                    }
                    else {
                        // The converted value must reproduce the displayed text exactly; a row
                        // whose date does not survive this conversion unchanged is never matched
                        // and is left out of the result.
                        value = DateUtil.fromSortableDate(rowDataObject[i].toString());
                    }

                    if(!((String) ((Vector) data.elementAt(j)).elementAt(sortedColumn))
                                .equals(value))
                    {
                        continue;
                    }
                    
                    returnData.add(data.elementAt(j));
                    // Removing the matched row before the break means a later equal key takes the
                    // next identical row, which keeps duplicates in their original order.
                    data.removeElementAt(j);
                    break;
                }
            }
        }
        else if(sortedColumn==5)
        {
            // get rows
            for(int i=0; i<data.size(); i++)
            {
                // Column 5 is sorted by the computed net value, not by the ZX text stored at that
                // position. One-time rows use amount minus benefit, and recurring rows use
                // computeNetTotals over positions 6 to 8.
                itemDataSimple[i] = (Vector) data.elementAt(i);
                
                String pay = (String) itemDataSimple[i].elementAt(3);
                String benefit = (String) itemDataSimple[i].elementAt(4);

                // Commas are stripped before parsing; for example amount "1,000.00" with benefit
                // "250.00" gives a key of 750.0.
                pay = pay.replaceAll("\\,", "");
                benefit = benefit.replaceAll("\\,", "");
                
                if(((String) itemDataSimple[i].elementAt(1)).equals("Recurring")) {
                    String start = (String) itemDataSimple[i].elementAt(6);
                    String end   = (String) itemDataSimple[i].elementAt(7);
                    String freq  = (String) itemDataSimple[i].elementAt(8);
                    
                    String v = computeNetTotals(start, end, freq, pay, benefit);
                    v = v.replaceAll("\\$", "");
                    v = v.replaceAll("\\,", "");
                    
                    // computeNetTotals keeps the "$" and the commas from formatCurrency, so both
                    // are removed before the text is parsed as a Double.
                    rowDataObject[i] = new Double(v);
                }
                else {
                    // One-time rows are passed through formatCurrency first, so their keys are
                    // rounded the same way as the values they are matched against below.
                    rowDataObject[i] = new Double(
                                        DProUtility.formatCurrency(
                                        subtractAmounts(pay, benefit))
                                        .replaceAll("\\$", "")
                                        .replaceAll("\\,", ""));
                }
            }
            
            // sort
            rowDataObject = sortObjects(rowDataObject, order.charAt(0));

            // create sorted Data
            for(int i=0; i<rowDataObject.length; i++)
            {
                // Sorted keys are turned back into formatted text without "$", and the net value
                // of each remaining row is recomputed in the same form for comparison.
                String returnV = DProUtility.formatCurrency(
                                    String.valueOf(rowDataObject[i]))
                                    .replaceAll("\\$","");

                Vector valV = new Vector();
                double valueD = 0.0;
                String valueS = "";

                // find the row with the same net amount
                for(int k=0; k<data.size(); k++)
                {
                    valV = (Vector) (data.elementAt(k));
                    // Recurring rows are matched by their formatted computeNetTotals value, and
                    // all other rows by subtractAmounts on the comma-free amount and benefit.
                    if(((String) valV.elementAt(1)).equals("Recurring")) {
                        valueS = String.valueOf(computeNetTotals(
                                    (String) valV.elementAt(6),
                                    (String) valV.elementAt(7),
                                    (String) valV.elementAt(8),
                                    (String) valV.elementAt(3), 
                                    (String) valV.elementAt(4)));
                    }
                    else {
                        valueS = subtractAmounts(((String) valV.elementAt(3)).replaceAll("\\,",""),
                                                 ((String) valV.elementAt(4)).replaceAll("\\,",""));
                    }
                    if(DProUtility.formatCurrency(valueS)
                                .replaceAll("\\$", "")
                                .equals(returnV)) 
                    {
                        // When two rows have the same net value, the first one remaining is taken,
                        // as in the other branches.
                        returnData.add(data.elementAt(k));
                        data.removeElementAt(k);

                        break;
                    }
                }
            }
        } 
        else if(sortedColumn==3 || sortedColumn==4) 
        {
            // get rows
            for(int i=0; i<data.size(); i++)
            {
                // Columns 3 and 4 are parsed as Double after removing commas; a "$" left in the
                // text throws NumberFormatException.
                itemDataSimple[i] = (Vector) data.elementAt(i);
                String value = (String) itemDataSimple[i].elementAt(sortedColumn);
                value = value.replaceAll("\\,", "");
                
                rowDataObject[i]= new Double(value);
            }
            
            // sort
            rowDataObject = sortObjects(rowDataObject, order.charAt(0));

            // create sorted Data
            for(int i=0; i<rowDataObject.length; i++)
            {
                // A row matches only when its stored text equals the formatCurrency form of the
                // sorted number without the "$".
                String returnV = DProUtility.formatCurrency(
                                    String.valueOf(rowDataObject[i]))
                                    .replaceAll("\\$","");
                for(int j=0; j<data.size(); j++)
                {
                    if(!((String) ((Vector) data.elementAt(j)).elementAt(sortedColumn))
                            .equals(returnV))
                    {
                        continue;
                    }
                    
                    returnData.add(data.elementAt(j));
                    data.removeElementAt(j);
                    break;
                }
            }
        }
        else
        {
            // get rows
            for(int i=0; i<data.size(); i++)
            {
                // Every other column is sorted as text, case-insensitively, but matched back with
                // exact equals.
                itemDataSimple[i] = (Vector) data.elementAt(i);
                rowDataObject[i]= 
                    ((String) itemDataSimple[i].elementAt(sortedColumn));
            }
            
            // sort
            rowDataObject = sortObjects(rowDataObject, order.charAt(0));
            
            // create sorted Data
            for(int i=0; i<rowDataObject.length; i++)
            {
                for(int j=0; j<data.size(); j++)
                {
                    if(!((String) ((Vector) data.elementAt(j)).elementAt(sortedColumn))
                                .equals(((String) rowDataObject[i])))
                    {
                        continue;
                    }
                    
                    returnData.add(data.elementAt(j));
                    data.removeElementAt(j);
                    break;
                }
            }
        }
        
        return returnData;
    }
    
    
    // ==========================================================================
    /**
      * This method sorts given array of objects
      *
      * @param dataIn  objects to be sorted; strings are compared
      *                case-insensitively
      * @param sort    'A' for ascending, 'D' for descending order
      *
      * @return        sorted array, or null for any other sort order
      */
    private static Object[] sortObjects(Object dataIn[], char sort) {

        // Strings are compared case-insensitively when sorting ascending.
        Comparator comp = String.CASE_INSENSITIVE_ORDER;

        if(sort=='A') {
            // The first element alone decides the comparison, so the array is expected to hold
            // keys of one type. Doubles sort by their natural numeric order.
            if(dataIn[0] instanceof String) {
                Arrays.sort(dataIn, comp);
            }
            else {
               Arrays.sort(dataIn);
            }
        }
        else if(sort=='D') {
            if(dataIn[0] instanceof String) {
                // Descending strings use DescendingStringComparator.
                Arrays.sort(dataIn, new DescendingStringComparator());
            }
            else {
               // Descending numbers use the reverse of natural order.
               Arrays.sort(dataIn, Collections.reverseOrder());
            }
        }
        else {
            return null;
        }

        // Arrays.sort works in place, so the returned array is the same one that was passed in.
        return dataIn;
    }
    
    
    /**
     * This method compares two dates:
     * 0 if one of them is empty,
     * 3 if date2 is after the end of date1's year,
     * 1 if date2 is after date1,
     * 2 if date2 is before date1,
     * 5 otherwise
     * 
     * @param date1 String
     * @param date2 String
     * 
     * @return int
     */
    public static final int compareDates(String date1, String date2) {
       // An empty argument returns 0 before any parsing takes place.
       if(date1.length()==0 || date2.length()==0) {
          return 0;
       }
       
       date1 = DateUtil.normalizeDate(date1);
       date2 = DateUtil.normalizeDate(date2);
       
       // Both dates are normalized and then parsed through DateUtil before being loaded into
       // calendars.
       Date date01 = DateUtil.parseDate(date1);
       Date date02 = DateUtil.parseDate(date2);
       
       Calendar c1 = Calendar.getInstance();
       Calendar c2 = Calendar.getInstance();
       
       c1.setTime(date01);
       c2.setTime(date02);
       
       // The boundary is December 31 of date1's year, at whatever time of day DateUtil.parseDate
       // gives.
       Date compareDate = DateUtil.parseDate("12/31/" + String.valueOf(c1.get(Calendar.YEAR)));

       Calendar c3 = Calendar.getInstance();
       c3.setTime(compareDate);
       
       // The year-end test comes first, so a date2 in any later year returns 3, never 1. For
       // example, date1 in March and date2 in January of the following year gives 3.
       if(c2.after(c3)) {
          return 3;
       }

       // Within the same year, a later date2 gives 1 and an earlier one gives 2. A date2 equal to
       // date1 falls through to 5, and a date2 on December 31 of that year gives 1.
       if (c2.after(c1)) {
          return 1;
       } 
       else if (c2.before(c1)) {
          return 2;
       } 

       return 5;
    }
}
