/*
 * Keeps mileage and expense records in the shared XML document DPro.document.xmlDocument, under
 * //UsrAcc/Year[@yr]/OPE/Contribution. Dated records are stored as Event/Entry elements and
 * repeating ones as RecurringEvent elements, each found again by its ZX attribute. loadEntries
 * flattens every record into a row Vector. Those rows are then sorted for display by
 * sortRowsByColumn, written back through saveAllRows and updateEntry, or scanned by saveEntry to
 * pick the next ZX number. The calculate methods derive mileage amounts, recurrence counts and
 * totals, which are stored as amount, totalMiles and totalAmount whenever an element is built.
 * Updates replace the whole element with a rebuilt one instead of editing attributes in place, and
 * updateEntry also copies the new miles to matching NonCash events and to the Organizations list.
 */
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 *
 * <p><b>Note: This class provides functionality to write/modify the XML document
 * according to the Expenses & Mileage.</b><p>
 * It can do the following:
 * <ul>
 * <li>Creates the expense and mileage records</li>
 * </ul>
 */

public class ExpensesAndMileage
{
    /**
     * Filled by loadOrganizations in this order: the first-item label, each charity name, then the
     * last-item label, so its length is the charity count plus two.
     */
    static String [] organizationList;
    /**
     * Holds the same charity names without the first-item label, followed by the last-item label,
     * so it is always one shorter than organizationList.
     */
    static String [] organizationNames;
    /**
     * Index 0 is "No" and index 1 is "Yes", the same two words the calculate methods compare
     * opeType against after mapping the stored flags.
     */
    static String [] yesNoOptions = {"No","Yes"};
    static boolean recordAdded = false;
    /**
     * saveEntry and addRecurringEntry reset this to false on entry. saveEntry sets it to true only
     * when the new Entry is appended to an Event that already existed.
     */
    static boolean recordAppended = false;
    static Node pendingNode = null;
    static NodeList pendingNodes = null;
    static int entryCounter = 0;
    /**
     * Rebuilds both organization arrays from the charity names CharityManager finds in the shared
     * document. It must be called again after charities are added, because saveEntry and
     * addRecurringEntry can add a charity without touching these arrays.
     */
    public final static void loadOrganizations(){
        try{
            entryCounter = 0;
            Vector vecCharityName = CharityManager.getCharityNames(DPro.document.xmlDocument);
            // With 3 charity names, organizationList gets 5 slots (label, 3 names, label) and
            // organizationNames gets 4 (3 names, label).
            organizationList = new String[vecCharityName.size()+2];
            organizationNames = new String[vecCharityName.size()+1];
            organizationList[0] = UiResources.ORGANIZATION_LIST_FIRST_ITEM;
            for(int j=0; j<vecCharityName.size(); j++){
                // Names are shifted up by one in organizationList to leave slot 0 for the
                // first-item label, but they keep their own index in organizationNames.
                organizationList[j+1] = (String)vecCharityName.get(j);
                organizationNames[j] = (String)vecCharityName.get(j);
            }
            // The last slot of both arrays is filled after the loop, so with zero charities
            // organizationList is [first label, last label] and organizationNames is [last label].
            organizationList[organizationList.length-1] = UiResources.ORGANIZATION_LIST_LAST_ITEM;
            organizationNames[organizationNames.length-1] = UiResources.ORGANIZATION_LIST_LAST_ITEM;
        }
                catch(Exception exc){
                exc.printStackTrace();
        }
    }//2. loadOrganizations()



    //create a sorted Vector of elements based on integer values.
    public final static Vector sortByNumericColumn(Vector vectRows, int column){
        // Sorts the extracted integers, then rebuilds the row order by moving, for each sorted
        // number, the first remaining row whose cell holds that number.
        Vector sortedVector = new Vector();
        int [] listNumbers = new int[vectRows.size()];
        Vector [] listRows = new Vector[vectRows.size()];
        for( int i=0;i<vectRows.size();i++ ){
            listRows[i] = (Vector)vectRows.elementAt(i);
            // Each cell's toString must be a plain integer. An empty cell, a comma or a decimal
            // point makes parseInt throw NumberFormatException, which reaches the caller.
            listNumbers[i] = Integer.parseInt(listRows[i].elementAt(column).toString());
        }
        // The order is always ascending; this method takes no direction.
        Arrays.sort(listNumbers);
        for(int j=0;j<listNumbers.length;j++){
            int value = listNumbers[j];
            // Rows with equal numbers keep their original relative order. For cells 5, 2, 5 the
            // keys become 2, 5, 5: the first 5 takes the first row with 5 and removes it, so the
            // second 5 finds the other one.
            for(int k=0;k<vectRows.size();k++){
                int rowNumber = Integer.parseInt((((Vector)vectRows.elementAt(k)).elementAt(column)).toString());
                if( rowNumber==value ){
                    sortedVector.add(vectRows.elementAt(k));
                    // The caller's vector is changed in place: every matched row is removed from
                    // it, so after a full run vectRows is empty and only the returned vector holds
                    // the rows.
                    vectRows.removeElementAt(k);
                    break;
                }
            }
        }
        return sortedVector;
    }//sortByNumericColumn()

    //create a sorted Vector of the rows based on the values of one column,
    //in the given direction ('A' ascending, 'D' descending).
    public final static Vector sortRowsByColumn(Vector vectRows, int column, String direction){
        // An empty or single-row vector comes back as the same object. Larger inputs are emptied
        // as their rows move into a new vector.
        if( vectRows.size()<=1 ) return vectRows;
        Vector [] listRows = new Vector[vectRows.size()];
        Object [] columnElements = new Object[vectRows.size()];
        Vector sortedVector = new Vector();
        // Column 1 holds either a date or the word "Recurring", so dates are turned into sortable
        // strings first and "Recurring" is sorted as plain text among them.
        if( column==1 ){//sort wrt the date/event cause, parsing necessary
            for( int i=0;i<vectRows.size();i++ ){
                listRows[i] = (Vector)vectRows.elementAt(i);
                // All keys in this branch are Strings, so sortByOrder compares them ignoring case,
                // and "Recurring" falls wherever its letters place it among the sortable dates.
                if( ((String)listRows[i].elementAt(column)).equals("Recurring") )
                    columnElements[i] = (String)listRows[i].elementAt(column);
                else
                    columnElements[i] = DateUtil.toSortableDate((String)listRows[i].elementAt(column));
            }
            // direction must be non-empty. A first character other than 'A' or 'D' makes
            // sortByOrder return null, and listColumnValues.length then throws
            // NullPointerException.
            Object[] listColumnValues = sortByOrder(columnElements, direction.charAt(0));
            for(int j=0;j<listColumnValues.length;j++){
                String value;
                // Each sorted key is turned back into display form with fromSortableDate. A row is
                // placed only if its stored cell equals that round-tripped string exactly.
                if(((String)(listColumnValues[j])).equals("Recurring"))
                    value = "Recurring";
                else
                    value = DateUtil.fromSortableDate((String)(listColumnValues[j]));
                for(int k=0;k<vectRows.size();k++){
                    String rowValue = ((((Vector)vectRows.elementAt(k)).elementAt(column)).toString());
                    // Rows sharing a date are handled like duplicates in sortByNumericColumn: each
                    // key takes the first remaining row with that date, so equal dates keep their
                    // original order.
                    if( rowValue.equals(value) ){
                        sortedVector.add(vectRows.elementAt(k));
                        vectRows.removeElementAt(k);
                        break;
                    }
                }
            }
        }else if( column==3 ){
            String templateValue = "0.0";
            for( int i=0;i<vectRows.size();i++ ){
                listRows[i] = (Vector)vectRows.elementAt(i);
                String columnValue = (String)listRows[i].elementAt(column);
                columnValue = (columnValue.length() == 0)?templateValue:columnValue;
                columnValue = columnValue.replaceAll("\\,","");
                // Only commas are stripped here. A cell containing "$" or other text makes new
                // Double throw NumberFormatException, which is not caught.
                columnElements[i] =   new Double(columnValue);
            }
            Object[] listColumnValues = sortByOrder(columnElements, direction.charAt(0));
            for(int j=0;j<listColumnValues.length;j++){
                // The Double key is rendered through normalizeAmount with any "$" removed. The
                // stored cell must already be in that exact form, or its row is not moved into the
                // result.
                String value = DProUtility.normalizeAmount(String.valueOf(listColumnValues[j]));
                value = value.replaceAll("\\$","");
                for(int k=0;k<vectRows.size();k++){
                    String rowValue = (((String)((Vector)vectRows.elementAt(k)).elementAt(column)));
                    if( rowValue.equals(value) ){
                        sortedVector.add(vectRows.elementAt(k));
                        vectRows.removeElementAt(k);
                        break;
                    }
                }
            }
        }else if( column==5 ){
            //convert to numbers & then sort depending on direction & reassemble the array after conversion
            String templateValue = "0.00";
            for( int i=0;i<vectRows.size();i++ ){
                listRows[i] = (Vector)vectRows.elementAt(i);
                String columnValue = (String)listRows[i].elementAt(column);
                columnValue = (columnValue.length() == 0)?templateValue:columnValue;
                columnValue = columnValue.replaceAll("\\,","");
                columnValue = columnValue.replaceAll("\\$","");
                columnElements[i] =   new Double(columnValue);
            }
            Object[] listColumnValues = sortByOrder(columnElements, direction.charAt(0));
            for(int j=0;j<listColumnValues.length;j++){
                // Keys are rebuilt with formatDollars minus the '$', and each stored cell is
                // rebuilt the same way before it is compared.
                String value = DProUtility.formatCurrency(String.valueOf(listColumnValues[j]));
                value = value.replaceAll("\\$","");
                for(int k=0;k<vectRows.size();k++){
                    String rowValue = (((String)((Vector)vectRows.elementAt(k)).elementAt(column)));
                    // An empty cell is read as "0.00" on the matching side too, so it can match
                    // the key that the same empty cell produced in the first loop.
                    rowValue = (rowValue.length() == 0)?templateValue:rowValue;
                    // Both the key and the stored cell go through Double and formatCurrency, so
                    // differently written equal amounts match. For example "1,200" and "1200.00"
                    // both become 1200.0 and then the same formatted string.
                    rowValue = DProUtility.formatCurrency(String.valueOf(new Double(rowValue.replaceAll("\\,","").replaceAll("\\$","")))).replaceAll("\\$","");
                    if( rowValue.equals(value) ){
                        sortedVector.add(vectRows.elementAt(k));
                        vectRows.removeElementAt(k);
                        break;
                    }
                }
            }
        }else if( column==6 ){
            for( int i=0;i<vectRows.size();i++ ){
                listRows[i] = (Vector)vectRows.elementAt(i);
                String columnValue = ((String)listRows[i].elementAt(3)).replaceAll("\\,","");
                // Stored flags are mapped to "Yes" or "No", because the calculate methods test the
                // words with equalsIgnoreCase. Any other value is passed on unchanged and yields
                // no mileage amount.
                String oPEFlag = (String)listRows[i].elementAt(4);
                if( oPEFlag.equals(UiResources.YES_FLAG) )
                    oPEFlag = "Yes";
                else if( oPEFlag.equals(UiResources.NO_FLAG) )
                    oPEFlag = "No";
                String otherExpenses = ((String)listRows[i].elementAt(5)).replaceAll("\\,","");
                // A row whose date column is "Recurring" is totalled over all its occurrences
                // between its start date (column 7) and end date (column 8) at its frequency
                // (column 9).
                if( ((String)listRows[i].elementAt(1)).equals("Recurring") ){
                    String contributionDate = (String)listRows[i].elementAt(7);
                    String contributionEndDate = (String)listRows[i].elementAt(8);
                    String contributionFrequency = (String)listRows[i].elementAt(9);
                    String dollarValue = calculateRecurringTotal(contributionDate,contributionEndDate,contributionFrequency,columnValue,oPEFlag,otherExpenses);
                    dollarValue = dollarValue.replaceAll("\\$","").replaceAll("\\,","");
                    // The total comes back formatted, so "$" and commas are stripped before
                    // parsing it as a Double to sort on.
                    columnElements[i] = new Double(dollarValue);
                }else{
                    String dollarValue = calculateEntryTotal(columnValue,oPEFlag,otherExpenses);
                    dollarValue = dollarValue.replaceAll("\\$","").replaceAll("\\,","");
                    columnElements[i] = new Double(dollarValue);
                }
            }
            Object[] listColumnValues = sortByOrder(columnElements, direction.charAt(0));
            // For each sorted key, totals are computed again for every remaining row until one
            // matches. That makes the work grow with the square of the row count.
            for(int m=0;m<listColumnValues.length;m++){
                String value = DProUtility.formatCurrency(String.valueOf(listColumnValues[m]));
                value = value.replaceAll("\\$","");
                Vector tempVector = new Vector();
                double totalAMT = 0.0;
                String totalAmount = "";
                for(int j=0;j<vectRows.size();j++){
                    Vector row = (Vector)vectRows.elementAt(j);
                    String miles = ((String)row.elementAt(3)).replaceAll("\\,","");
                    String oPEFlag = (String)row.elementAt(4);
                    if( oPEFlag.equals(UiResources.YES_FLAG) )
                        oPEFlag = "Yes";
                    else if( oPEFlag.equals(UiResources.NO_FLAG) )
                        oPEFlag = "No";
                    String otherExpenses = ((String)row.elementAt(5)).replaceAll("\\,","");
                    if( ((String)row.elementAt(1)).equals("Recurring") ){
                        String startDate = (String)row.elementAt(7);
                        String endDate = (String)row.elementAt(8);
                        String frequency = (String)row.elementAt(9);
                        totalAmount = ((String)calculateRecurringTotal(startDate,endDate,frequency,miles,oPEFlag,otherExpenses));
                    }else{
                        totalAmount = calculateEntryTotal(miles,oPEFlag,otherExpenses);
                    }
                    // Only "$" is removed here, matching the way the key itself was rendered, so
                    // both sides keep any commas that formatCurrency inserted.
                    totalAmount = totalAmount.replaceAll("\\$","");
                    if( totalAmount.equals(value)){
                        sortedVector.add(vectRows.elementAt(j));
                        vectRows.removeElementAt(j);
                        break;
                    }
                }
            }//end of third for()
        }else{
            // Any other column is sorted as text. Each cell must be a String, or the cast throws
            // ClassCastException.
            for( int i=0;i<vectRows.size();i++ ){
                listRows[i] = (Vector)vectRows.elementAt(i);
                columnElements[i] =  ((String)listRows[i].elementAt(column));
            }
            Object[] listColumnValues = sortByOrder(columnElements, direction.charAt(0));
            for(int j=0;j<listColumnValues.length;j++){
                String value = (String)(listColumnValues[j]);
                for(int k=0;k<vectRows.size();k++){
                    String rowValue = (((String)((Vector)vectRows.elementAt(k)).elementAt(column)));
                    // The sort ignores case but this match does not. Every key came from a cell,
                    // though, so a row with the exact same text always remains to be found.
                    if( rowValue.equals(value) ){
                        sortedVector.add(vectRows.elementAt(k));
                        vectRows.removeElementAt(k);
                        break;
                    }
                }
            }
        }
        return sortedVector;
    }//2. sortRowsByColumn()

    /**
     * The class of the first element picks the comparison for the whole array, and the array is
     * sorted in place and returned. The array needs at least one element, which the caller's size
     * check ensures.
     */
    private static Object[] sortByOrder(Object [] unSorted, char order){
        // 'A' sorts ascending, 'D' descending; strings ascending ignore case
        // any other order gives null
        Comparator nbcomp = String.CASE_INSENSITIVE_ORDER;
        if( order == 'A' ){
            if(unSorted[0] instanceof String)
                Arrays.sort(unSorted, nbcomp);
            else
                Arrays.sort(unSorted);
            return unSorted;
        }else if(order == 'D'){
            if(unSorted[0] instanceof String)
                Arrays.sort(unSorted, new DescendingStringComparator());
            else
                Arrays.sort(unSorted, Collections.reverseOrder() );
            return unSorted;
        }
        return null;
    }//1. sortByOrder()




    /**
     * Runs updateRecurringEntry on every row whose date column is "Recurring". Each call
     * overwrites updateFlag, so the result is that of the last recurring row: true when there is
     * none, and false if an exception escapes.
     */
    public final static boolean updateRecurringEvents(){
        boolean updateFlag = true;
        try{
            Vector vectDetails = loadEntries();
            String status = "";
            for( int i=0;i<vectDetails.size();i++ ){
                Vector row = (Vector)vectDetails.elementAt(i);
                if(((String)row.elementAt(1)).equalsIgnoreCase("Recurring"))
                    updateFlag = updateRecurringEntry(row);
            }
        }catch(Exception exc){
            exc.printStackTrace();
            updateFlag = false;
        }
        return updateFlag;
    }

    /**
     * Rebuilds one RecurringEvent from a loadEntries row: 0 organization, 2 description, 3 miles,
     * 4 opeType, 5 expenses, 6 ZX, 7 to 9 start date, end date and frequency.
     */
    private static boolean updateRecurringEntry(Vector row){
        Document document = DPro.document.xmlDocument;
        String name = (String)row.get(0);
        String contributionDate = (String)row.get(1);
        String description = (String)row.get(2);
        String miles = (String)row.get(3);
        String oPEFlag = (String)row.get(4);
        String otherExpenses = (String)row.get(5);
        String authorization = (String)row.elementAt(6);
        String recurringEventStartDate = (String)row.get(7);
        String recurringEventEndDate = (String)row.get(8);
        String recurringEventFrequency = (String)row.get(9);
        String finidingYear = "";
        // The year is taken from the suffix of the start date. Any other year leaves it empty, and
        // then the Year lookup below matches only a Year whose yr attribute is empty.
        if( recurringEventStartDate.endsWith("2007") ) finidingYear = "2007";
        else if( recurringEventStartDate.endsWith("2008") ) finidingYear = "2008";
        boolean updateFlag = true;
        try{
            // Only the first OPE under the matching Year is searched, then the first Contribution
            // whose organization equals the escaped name.
            NodeList ndlOPE = XPathAPI.selectNodeList(document, "//UsrAcc/Year[@yr='"+finidingYear+"']/OPE");
            if( ndlOPE.getLength()>0 ){
                NodeList ndlContribution = XPathAPI.selectNodeList(ndlOPE.item(0),
                "Contribution[@organization='"+DProUtility.escapeXml(name)+"']");
                if( ndlContribution.getLength()>0 ){
                    // The ZX value is pasted into the XPath literal, so it must contain no single
                    // quote.
                    NodeList ndlRecInx = XPathAPI.selectNodeList(ndlContribution.item(0),"RecurringEvent[@ZX='"+authorization+"']");
                    int updateNodeTotalMiles = 0;
                    if( ndlRecInx.getLength()>0 ){
                        // The element is rebuilt only when getAttributeValues returns no
                        // totalMiles value, which fills in the derived attributes. Events that
                        // already carry totalMiles are left as they are.
                        Vector vectmiles = DProUtility.getAttributeValues(ndlRecInx.item(0),"totalMiles");
                        updateNodeTotalMiles = vectmiles.size();
                    }
                    if( ndlRecInx.getLength()>0 && updateNodeTotalMiles==0 ){
                        // All attribute nodes are created before any value is set, which fixes
                        // their presence in the new element even when a value turns out empty.
                        Element elem = document.createElement("RecurringEvent");
                        elem.setAttributeNode(document.createAttribute("startDate"));
                        elem.setAttributeNode(document.createAttribute("endDate"));
                        elem.setAttributeNode(document.createAttribute("frequency"));
                        elem.setAttributeNode(document.createAttribute("description"));
                        elem.setAttributeNode(document.createAttribute("opeType"));
                        elem.setAttributeNode(document.createAttribute("miles"));
                        elem.setAttributeNode(document.createAttribute("totalMiles"));
                        elem.setAttributeNode(document.createAttribute("amount"));
                        elem.setAttributeNode(document.createAttribute("expenses"));
                        elem.setAttributeNode(document.createAttribute("totalAmount"));
                        elem.setAttributeNode(document.createAttribute("ZX"));
                        elem.setAttribute("startDate",recurringEventStartDate);
                        elem.setAttribute("endDate",recurringEventEndDate);
                        elem.setAttribute("frequency",recurringEventFrequency);
                        // The description from loadEntries was unescaped, so it is escaped again
                        // before being stored.
                        elem.setAttribute("description",DProUtility.escapeXml(description));
                        elem.setAttribute("opeType",oPEFlag);
                        elem.setAttribute("miles",miles);
                        elem.setAttribute("totalMiles",calculateTotalMiles(recurringEventStartDate,recurringEventEndDate, recurringEventFrequency,miles));
                        // The calculate methods return currency text, and "$" is stripped so the
                        // stored amount is bare.
                        elem.setAttribute("amount",(calculateRecurringAmount(recurringEventStartDate,recurringEventEndDate,recurringEventFrequency,miles,oPEFlag)).replaceAll("\\$",""));
                        elem.setAttribute("expenses",otherExpenses);
                        elem.setAttribute("totalAmount",(calculateRecurringTotal(recurringEventStartDate,recurringEventEndDate,
                        recurringEventFrequency,miles,oPEFlag,otherExpenses)).replaceAll("\\$",""));
                        elem.setAttribute("ZX",authorization);
                        // replaceChild puts the new element at the old one's position, so sibling
                        // order under the Contribution is kept.
                        ndlRecInx.item(0).getParentNode().replaceChild(elem,ndlRecInx.item(0));
                        updateFlag = true;
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            updateFlag = false;
        }
        // Returns true both when an element was replaced and when nothing matched. Only an
        // exception makes it false.
        return updateFlag;
    }


    /**
     * Gives every OPE Entry that has no expenses pair in its parsed attribute list an expenses
     * attribute of "0.00", across all years in the given document.
     */
    public final static void zeroUnmarkedEntries(Document document){
        String temp = "";
        String iD = "";
        NodeList ndlOPECollection = document.getElementsByTagName("OPE");
        try{
            for(int nodePosition=0; nodePosition<ndlOPECollection.getLength(); nodePosition++){
                // parseContributionsByDate returns organization → (date Vector → list of entries),
                // where each entry is a Vector of "key=value" strings.
                LinkedHashMap mapContribID = DProUtility.parseContributionsByDate(ndlOPECollection.item(nodePosition));
                Set setOfIDs = mapContribID.keySet();
                String organization = null;
                for( Iterator it = setOfIDs.iterator();it.hasNext();){
                    organization = (String)it.next();
                    LinkedHashMap mapContribDate = (LinkedHashMap)mapContribID.get(organization);
                    Set setOfDates = mapContribDate.keySet();
                    Vector entryDate = null;
                    for( Iterator itr = setOfDates.iterator(); itr.hasNext();){
                        entryDate = (Vector)itr.next();
                        Vector vecEntryInx = (Vector)mapContribDate.get(entryDate);
                        for( int i=0;i<vecEntryInx.size();i++)
                        {
                            String flag = "";
                            Vector vecContents = (Vector)vecEntryInx.elementAt(i);
                            for(int value=0;value<vecContents.size();value++){
                                int defUpdateExpendValue = 0;
                                // Keys are matched with indexOf, so a pair whose text merely
                                // contains the key also counts.
                                if(vecContents.elementAt(value).toString().indexOf(UiResources.EXPENSES_KEY)>=0){
                                    flag="yes";
                                }
                                int defUpdateAuthorizationValue = 0;
                                if(vecContents.elementAt(value).toString().indexOf(UiResources.ZX_KEY)>=0){
                                    // The value is everything after the first "=", so a value may
                                    // itself contain "=".
                                    int eq = ((vecContents.elementAt(value)).toString()).indexOf("=");
                                    // iD is declared outside all loops, so it keeps the last ZX
                                    // value read, including one from an earlier entry if the
                                    // current entry has no ZX pair.
                                    iD = ((vecContents.elementAt(value)).toString()).substring(eq+1);
                                }
                            }
                            if( !(flag.equals("yes")) ){
                                // The path reaches only Entry elements under Contribution/Event.
                                // Only the first Entry with that ZX in this OPE is changed.
                                NodeList ndlOPEEventNodes = XPathAPI.selectNodeList(ndlOPECollection.item(nodePosition), "Contribution/Event/Entry[@ZX='"+iD+"']");
                                if( ndlOPEEventNodes.getLength()>0 ){
                                    Element elem = (Element)ndlOPEEventNodes.item(0);
                                    // The attribute node is created explicitly before its value is
                                    // set, as the add and update methods do for every attribute.
                                    elem.setAttributeNode(document.createAttribute(UiResources.EXPENSES_KEY));
                                    elem.setAttribute(UiResources.EXPENSES_KEY,"0.00");
                                }
                            }
                        }//fourth for
                    }//third for()
                }//second for}
            }//first for{
        }catch(TransformerException tEx){
                tEx.printStackTrace();
        }
    }//zeroUnmarkedEntries()


    /**
     * Writes every row from loadEntries back through updateEntry after normalizing it. Rows that
     * updateEntry cannot match are skipped silently, since its result is not checked.
     */
    public final static void saveAllRows(){
        Vector vectDetails = loadEntries();
        String name = "";
        String contributionDate = "";
        String description = "";
        String miles = "";
        String flag = "";
        String otherExpenses = "";
        String pickDate = "";
        String iD = "";
        String startDate = "";
        String endDate = "";
        String frequency = "";
        String defEntry = "";
        String placeVal = "";
        for( int i=0;i<vectDetails.size();i++ ){
            Vector row = (Vector)vectDetails.elementAt(i);
            name = (String)row.elementAt(0);
            contributionDate = (String)row.elementAt(1);
            description = (String)row.elementAt(2);
            miles = (String)row.elementAt(3);
            flag = (String)row.elementAt(4);
            otherExpenses = (String)row.elementAt(5);
            pickDate = (String)row.elementAt(6);
            startDate = (String)row.elementAt(7);
            endDate = (String)row.elementAt(8);
            frequency = (String)row.elementAt(9);
            defEntry = (String)row.elementAt(10);
            placeVal = (String)row.elementAt(11);
            // A row whose opeType is the placeholder type is saved as a plain "No" entry: column
            // 11 becomes its expenses and its miles become "0.0".
            if( flag.equals(UiResources.PLACEHOLDER_TYPE) ){
                otherExpenses = placeVal;
                flag = UiResources.NO_FLAG;
                miles = "0.0";
            }
            // Miles are normalized before the write, so an Entry's stored miles take
            // normalizeAmount's form after a save.
            miles = DProUtility.normalizeAmount(miles);
            // The row is cleared and rebuilt in place with 11 columns. Column 11 is dropped, and
            // updateEntry reads nothing beyond index 10.
            row.clear();
            row.add(name);
            row.add(contributionDate);
            row.add(description);
            row.add(miles);
            row.add(flag);
            row.add(otherExpenses);
            row.add(pickDate);
            row.add(startDate);
            row.add(endDate);
            row.add(frequency);
            row.add(defEntry);
            updateEntry(row);
        }
    }//saveAllRows()


    /**
     * Flattens every OPE Entry and RecurringEvent in the shared document into one 12-column row
     * per entry. Rows come out in document order of OPE elements, then in the map orders
     * parseContributionsByDate returns.
     */
    public final static Vector loadEntries(){
        Vector vectRows = new Vector();
        String item = "";
        String oPEDate = "";
        String flag = "";
        String description = "";
        String miles = "";
        String key = "";
        String compare = "";
        String iD = "";
        String startDate = "";
        String endDate = "";
        String frequency = "";
        String defEntry = "";
        String otherExpenses = "";
        // getElementsByTagName collects OPE elements under every Year, so rows from all years are
        // mixed in one result.
        NodeList ndlOPENode = DPro.document.xmlDocument.getElementsByTagName("OPE");
        for(int opeNum=0; opeNum<ndlOPENode.getLength(); opeNum++){
            LinkedHashMap mapContribID = DProUtility.parseContributionsByDate(ndlOPENode.item(opeNum));
            Object value1 = null;
            Set setOfIDs = mapContribID.keySet();
            String organization = null;
            for( Iterator it = setOfIDs.iterator(); it.hasNext();){
                organization = (String)it.next();
                LinkedHashMap mapContribDate = (LinkedHashMap)mapContribID.get(organization);
                Set setOfDates = mapContribDate.keySet();
                Vector entryDate = null;
                for( Iterator itr = setOfDates.iterator();itr.hasNext();){
                    entryDate = (Vector)itr.next();
                    Vector vecEntryInx = (Vector)mapContribDate.get(entryDate);
                    for( int i=0;i<vecEntryInx.size();i++){
                        Vector vecEntryText = (Vector)vecEntryInx.elementAt(i);
                        int updateOrgNames = 0;
                        for(int value=0;value<vecEntryText.size();value++){
                            int defUpdateOrgValue = 0;
                            // Every pair is tested against each key in turn with indexOf, and the
                            // value is the text after the first "=".
                            if((vecEntryText.elementAt(value).toString()).indexOf(UiResources.DESCRIPTION_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                item = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                                // Descriptions are escaped with escapeXml when written, so they
                                // are unescaped here to get back the text the user entered.
                                item = DProUtility.unescapeXml(item);
                                (vecEntryText).removeElement(vecEntryText.elementAt(value));
                            }
                            int defUpdateDescValue = 0;
                            // The pair for MILES_KEY goes into column 3 after normalizeAmount.
                            // That is the column sortRowsByColumn and the update methods read as
                            // miles.
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.MILES_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                description = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                                description = DProUtility.normalizeAmount(description);
                            }
                            int defUpdateOPEDateValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.OPE_TYPE_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                flag = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateMilesValue = 0;
                            // The pair for EXPENSES_KEY goes into column 5.
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.EXPENSES_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                miles = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            // While no expenses pair has been seen, column 5 is set to "0.00". A
                            // later expenses pair still overwrites it, because the check runs
                            // after each pair.
                            if( miles.length()==0 ){
                                miles = "0.00";
                            }
                            int defUpdateAuthorizationValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.ZX_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                iD = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateStartDateValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.START_DATE_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                startDate = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateEndDateValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.END_DATE_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                endDate = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateFrequencyValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.FREQUENCY_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                frequency = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateDefEntryValue = 0;
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.OVERRIDE_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                defEntry = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                            int defUpdateOtherExpValue = 0;
                            // The pair for PLACEHOLDER_VALUE_KEY goes into column 11, which
                            // saveAllRows uses as the expenses for placeholder rows.
                            if(vecEntryText.elementAt(value).toString().indexOf(UiResources.PLACEHOLDER_VALUE_KEY)>=0){
                                int eq = ((vecEntryText.elementAt(value)).toString()).indexOf("=");
                                otherExpenses = ((vecEntryText.elementAt(value)).toString()).substring(eq+1);
                            }
                        }//second for
                        // The first element of the date key is the row's date. Recurring groups
                        // have keys starting with "Recurring" and are collapsed to exactly
                        // "Recurring", the word that sortRowsByColumn and updateRecurringEvents
                        // test for.
                        String contributionDate = entryDate.elementAt(0).toString();
                        if( contributionDate.startsWith("Recurring") ){
                            contributionDate = "Recurring";
                        }
                        // Column layout: 0 organization, 1 date or "Recurring", 2 description, 3
                        // miles, 4 opeType, 5 expenses, 6 ZX, 7 start date, 8 end date, 9
                        // frequency, 10 override, 11 placeholder value.
                        Vector vectPopulate = new Vector();
                        vectPopulate.add(organization);
                        vectPopulate.add(contributionDate);
                        vectPopulate.add(item);
                        vectPopulate.add(description);
                        vectPopulate.add(flag);
                        vectPopulate.add(miles);
                        vectPopulate.add(iD);
                        vectPopulate.add(startDate);
                        vectPopulate.add(endDate);
                        vectPopulate.add(frequency);
                        vectPopulate.add(defEntry);
                        vectPopulate.add(otherExpenses);
                        vectRows.add(vectPopulate);
                        // Every field is reset after each row, so an entry without some pair gets
                        // "" in that column instead of the previous entry's value. Column 5 is the
                        // exception: it becomes "0.00" once the next entry's pairs are scanned.
                        item = ""; description = ""; flag = ""; miles = ""; iD = ""; startDate = ""; endDate = "";
                        frequency = ""; otherExpenses = ""; defEntry = "";
                    }//first for
                }
            }
        }
        return vectRows;
    }//loadEntries()


    //this method can be used to calculate the total miles
    //for the recurring events.
    public final static String calculateTotalMiles(String contributionDate,String contributionEndDate,String contributionFrequency,String miles){
        // Counts the occurrences between the two dates, multiplies by the miles of one occurrence,
        // rounds to one decimal place and passes the result through normalizeAmount.
        String totalMiles = "";
        miles = miles.replaceAll("\\,","");
        // The literal input hint "mm/dd/yyyy" is treated as no date, in any letter case.
        if( contributionDate.equalsIgnoreCase("mm/dd/yyyy") )
        contributionDate = "";
        if( contributionEndDate.equalsIgnoreCase("mm/dd/yyyy") )
        contributionEndDate = "";
        String startDateString = DateUtil.normalizeDate(contributionDate);
        String endDateString = DateUtil.normalizeDate(contributionEndDate);
        int numberOfRecurrences = 0;
        // If either date normalizes to empty, the count stays 0 and the result is zero miles.
        if( startDateString.length()>0 && endDateString.length()>0 ){
            // countOccurrences returns a Vector whose first element holds the count as text.
            Vector freqCount = TaxCalculator.countOccurrences(startDateString, endDateString,contributionFrequency);
            numberOfRecurrences = Integer.parseInt(freqCount.elementAt(0).toString());
        }
        DecimalFormat df = new DecimalFormat("0.0");
        // miles must parse as a number once commas are removed. An empty string makes parseDouble
        // throw NumberFormatException. Example: 12 occurrences of 15.5 miles gives 186.0.
        double numberOfMiles = numberOfRecurrences * Double.parseDouble(miles);
        String totalmiles = String.valueOf(df.format(numberOfMiles));
        totalMiles = DProUtility.normalizeAmount(totalmiles);
        return totalMiles;
    }//1. calculateTotalMiles()


    //this method can be used to calculate the mileage
    //amount for the individual entry
    public final static String calculateMileageAmount(String miles, String oPEFlag){
        // Multiplies miles by 0.32 when the flag means "Yes" and by 0.14 when it means "No", then
        // formats the product with formatCurrency.
        String dollarAR = "";
        double totalAmount = 0.00;
        // The stored flag constants are mapped to the words first, so both the constants and the
        // words "Yes"/"No" in any case are accepted.
        if( oPEFlag.equals(UiResources.YES_FLAG) )
        oPEFlag = "Yes";
        else if( oPEFlag.equals(UiResources.NO_FLAG) )
        oPEFlag = "No";
        miles = miles.replaceAll("\\,","");
        // Empty miles, or a flag that is neither word, leaves the amount at 0.0, which is still
        // passed through formatCurrency.
        if( miles.length()>0 ){
            try{
                if( oPEFlag.equalsIgnoreCase("Yes") ){
                    // Example: 100 miles with "Yes" gives 32.0, and with "No" gives 14.0.
                    totalAmount = Double.parseDouble(miles)*0.32;
                }else if( oPEFlag.equalsIgnoreCase("No") ){
                    totalAmount = Double.parseDouble(miles)*0.14;
                }
            }catch(Exception exc){
                System.err.println("Wrong input for miles "+miles);
                // Unparsable miles return the bare text "0.00", without passing through
                // formatCurrency as every other path does.
                return "0.00";
            }
        }
        dollarAR = DProUtility.formatCurrency(String.valueOf(totalAmount));
        return dollarAR;
    }//1. calculateMileageAmount()

    // mileage amount for the recurring events.
    public final static String calculateRecurringAmount(String contributionDate, String contributionEndDate,String contributionFrequency, String miles, String oPEFlag){
        // Computes the amount for one occurrence the same way calculateMileageAmount does, then
        // multiplies it by the number of occurrences between the two dates.
        String dollarAR = "";
        double totalAmount = 0.00;
        if( oPEFlag.equals(UiResources.YES_FLAG) ){
            oPEFlag = "Yes";
        }else if( oPEFlag.equals(UiResources.NO_FLAG) ){
            oPEFlag = "No";
        }
        miles = miles.replaceAll("\\,","");
        if( miles.length()>0 ){
            try{
                if( oPEFlag.equalsIgnoreCase("Yes") ){
                    totalAmount = Double.parseDouble(miles)*0.32;
                }else if( oPEFlag.equalsIgnoreCase("No") ){
                    totalAmount = Double.parseDouble(miles)*0.14;
                }
            }catch(Exception exc){
                System.err.println("Wrong input for miles recurring");
                return "0.00";
            }
        }
        // Date handling matches calculateTotalMiles: the "mm/dd/yyyy" hint counts as empty, and a
        // missing date makes the count 0 and the amount zero.
        if( contributionDate.equalsIgnoreCase("mm/dd/yyyy") )
        contributionDate = "";
        if( contributionEndDate.equalsIgnoreCase("mm/dd/yyyy") )
        contributionEndDate = "";
        String startDateString = DateUtil.normalizeDate(contributionDate);
        String endDateString = DateUtil.normalizeDate(contributionEndDate);
        int frequency = 0;
        if( startDateString.length()>0 && endDateString.length()>0 ){
            Vector freqCount = TaxCalculator.countOccurrences(startDateString, endDateString,contributionFrequency);
            frequency = Integer.parseInt(freqCount.elementAt(0).toString());
        }
        // Example: 10 miles with "No" gives 1.4 per occurrence, and 52 occurrences give about 72.8
        // before formatting.
        double calculatedTotal = totalAmount*frequency;
        dollarAR = DProUtility.formatCurrency(String.valueOf(calculatedTotal));
        return dollarAR;
    }//1. calculateRecurringAmount()




    /**
     * Adds the other expenses to the mileage amount from calculateMileageAmount and formats the
     * sum with formatCurrency.
     */
    public final static String calculateEntryTotal(String miles, String oPEFlag, String otherExpenses){
        String dollarAmount = "";
        double calculatedAmount = 0.00;
        double iterationDiff = 0.00;
        String dollarAR = "";
        // The mileage amount comes back as currency text, so commas and "$" are removed before it
        // is parsed.
        double amount = Double.parseDouble((String)calculateMileageAmount(miles,oPEFlag).replaceAll("\\,","").replaceAll("\\$",""));
        otherExpenses = otherExpenses.replaceAll("\\$","").replaceAll("\\,","");
        if( otherExpenses.length()>0 ){
            try{
                // Example: 100 miles with "Yes" and expenses "$10.00" give 32.0 + 10.0 = 42.0.
                calculatedAmount = Double.parseDouble(otherExpenses) + amount;
            }catch(Exception exc){
                System.err.println("Wrong input for expenses");
                // Unparsable expenses return the bare text "0.00", dropping the mileage amount as
                // well.
                return "0.00";
            }
        }else{
            // Empty expenses count as zero, so the total is just the mileage amount.
            calculatedAmount = amount;
        }
        dollarAmount = DProUtility.formatCurrency(String.valueOf(calculatedAmount));
        return dollarAmount;
    }//6. calculateEntryTotal()




    /**
     * Multiplies both the miles and the other expenses by the number of occurrences, then prices
     * the combined figures in a single calculateEntryTotal call.
     */
    public final static String calculateRecurringTotal(String contributionDate, String contributionEndDate,String contributionFrequency, String miles, String oPEFlag, String otherExpenses){
        if( contributionDate.equalsIgnoreCase("mm/dd/yyyy") ){
            contributionDate = "";
        }
        if( contributionEndDate.equalsIgnoreCase("mm/dd/yyyy") ){
            contributionEndDate = "";
        }
        String startDateString = DateUtil.normalizeDate(contributionDate);
        String endDateString = DateUtil.normalizeDate(contributionEndDate);
        int numberOfRecurrences = 0;
        // As in the other recurring calculations, a missing or placeholder date makes the count 0,
        // and the total then covers no occurrences.
        if( startDateString.length()>0 && endDateString.length()>0 ){
            Vector freqCount = TaxCalculator.countOccurrences(startDateString, endDateString,contributionFrequency);
            numberOfRecurrences = Integer.parseInt(freqCount.elementAt(0).toString());
        }
        // otherExpenses must be a number once "$" and commas are removed. An empty value makes
        // parseDouble below throw NumberFormatException, which is not caught here.
        otherExpenses = otherExpenses.replaceAll("\\$","").replaceAll("\\,","");
        miles = miles.replaceAll("\\,","");
        // Empty miles are read as zero, unlike in calculateTotalMiles.
        if( miles.length()==0 ) miles = "0.00";
        double calculatedMiles = numberOfRecurrences*Double.parseDouble(miles);
        double calculatedExpenses = numberOfRecurrences*Double.parseDouble(otherExpenses);
        // Example: 12 occurrences of 10 miles with "Yes" and 5.00 expenses give 120 miles and 60.0
        // expenses, so 38.4 + 60.0 = 98.4.
        String calculatedTotal = calculateEntryTotal(String.valueOf(calculatedMiles), oPEFlag,String.valueOf(calculatedExpenses));
        // formatCurrency is applied a second time here, to text that calculateEntryTotal has
        // already formatted.
        return DProUtility.formatCurrency(calculatedTotal);
    }//7. calculateRecurringTotal()



    /**
     * Searches three levels below organizationNode and removes third-level elements whose ZX
     * attribute equals defEntry. It then removes second- and first-level parents that are left
     * with no element children.
     */
    public final static void removeEntriesByZX(Node organizationNode, String defEntry){
        NodeList ndl = organizationNode.getChildNodes();
        int count = 0;
        boolean bRemove = false;
        // First-level children are taken to be Contribution-like nodes, their children Event-like
        // nodes, and the grandchildren the Entry-like nodes that carry ZX.
        for(int i=0; i<ndl.getLength(); i++){
            if(ndl.item(i).getNodeType()==Node.ELEMENT_NODE){
                bRemove = false;
                NodeList ndlSub = ndl.item(i).getChildNodes();
                for(int j=0; j<ndlSub.getLength(); j++){
                    if(ndlSub.item(j).getNodeType()==Node.ELEMENT_NODE){
                        bRemove = false;
                        NodeList ndlSubFurther = ndlSub.item(j).getChildNodes();
                        for(int k=0; k<ndlSubFurther.getLength(); k++){
                            if( ndlSubFurther.item(k).getNodeType()==Node.ELEMENT_NODE){
                                NamedNodeMap attribs = ndlSubFurther.item(k).getAttributes();
                                // Attributes are scanned by name, so the match needs an attribute
                                // named exactly "ZX". The break ends only this attribute scan, not
                                // the scan of siblings.
                                for(int ax=0; ax<attribs.getLength(); ax++){
                                    Attr a = (Attr)attribs.item(ax);
                                    if( a.getNodeName().equals("ZX") ){
                                        if( a.getNodeValue().equals(defEntry) ){
                                            // The NodeList is live: removing a node shifts later
                                            // siblings down one index while k still moves forward.
                                            ndlSubFurther.item(k).getParentNode().removeChild(ndlSubFurther.item(k));
                                            bRemove = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // bRemove is reset for each second-level element, so this cleanup runs
                        // only for a second-level node that just lost a child.
                        if( bRemove ){
                            //has something after the removal
                            if( ndlSub.item(j).hasChildNodes() ){
                                NodeList ndlRemaining = ndlSub.item(j).getChildNodes();
                                boolean bRemoveThirdLevel = true;
                                for(int k=0; k<ndlRemaining.getLength(); k++){
                                    if( ndlRemaining.item(k).getNodeType()==Node.ELEMENT_NODE){
                                        bRemoveThirdLevel = false;
                                        // Clearing bRemove when element children remain also keeps
                                        // the first-level cleanup below from running for this
                                        // node.
                                        bRemove = false;
                                    }
                                }
                                if( bRemoveThirdLevel )
                                ndlSub.item(j).getParentNode().removeChild(ndlSub.item(j));
                            }else //has nothing after removal
                            ndlSub.item(j).getParentNode().removeChild(ndlSub.item(j));
                        }
                    }
                }
                // This check uses the bRemove left by the last second-level element processed, so
                // a first-level node is pruned only when that last one was emptied and removed.
                if( bRemove ){
                    if( ndl.item(i).hasChildNodes() ){
                        NodeList ndlRemainingSub = ndl.item(i).getChildNodes();
                        boolean bRemoveSecondLevel = true;
                        for(int k=0; k<ndlRemainingSub.getLength(); k++){
                            if( ndlRemainingSub.item(k).getNodeType()==Node.ELEMENT_NODE){
                                bRemoveSecondLevel = false;
                            }
                        }
                        if( bRemoveSecondLevel )
                        ndl.item(i).getParentNode().removeChild(ndl.item(i));
                    }else //has nothing left
                    ndl.item(i).getParentNode().removeChild(ndl.item(i));
                }
            }
        }
    }//2. removeEntriesByZX()

    /**
     * Removes RecurringEvent children with the given ZX from each first-level element of
     * organizationNode. If a parent is left without element children, the parent is removed too.
     */
    public final static boolean removeRecurringEvents(Node organizationNode, String defEntry){
        NodeList ndl = organizationNode.getChildNodes();
        String organization = "";
        boolean bRemove = false;
        for(int i=0; i<ndl.getLength(); i++){
            if(ndl.item(i).getNodeType()==Node.ELEMENT_NODE){
                bRemove = false;
                // Each first-level element must carry an organization attribute. Its first value
                // is read but not used further.
                Vector vectOrg = DProUtility.getAttributeValues(ndl.item(i),"organization");
                organization = vectOrg.elementAt(0).toString();
                NodeList ndlSub = ndl.item(i).getChildNodes();
                for(int j=0; j<ndlSub.getLength(); j++){
                    // Only RecurringEvent elements are considered, so dated Event/Entry children
                    // with the same ZX stay.
                    if( ndlSub.item(j).getNodeType()==Node.ELEMENT_NODE && ndlSub.item(j).getNodeName().equals("RecurringEvent") ){
                        bRemove = false;
                        NamedNodeMap attribs = ndlSub.item(j).getAttributes();
                        for(int ax=0; ax<attribs.getLength(); ax++){
                            Attr a = (Attr)attribs.item(ax);
                            if( a.getNodeName().equals("ZX") ){
                                if( a.getNodeValue().equals(defEntry) ){
                                    ndlSub.item(j).getParentNode().removeChild(ndlSub.item(j));
                                    bRemove = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if( bRemove ){
                    if( ndl.item(i).hasChildNodes() ){
                        NodeList ndlSubFurther = ndl.item(i).getChildNodes();
                        boolean bRemoveSecondLevel = true;
                        // While it checks for remaining elements, this loop also removes text and
                        // other non-element children. k is decremented after each removal because
                        // the live list shrinks under it.
                        for(int k=0; k<ndlSubFurther.getLength(); k++){
                            if( ndlSubFurther.item(k).getNodeType()==Node.ELEMENT_NODE){
                                bRemoveSecondLevel = false;
                            }else{
                                ndlSubFurther.item(k).getParentNode().removeChild(ndlSubFurther.item(k));
                                k--;
                            }
                        }
                        // The parent is removed only when every child left is a non-element.
                        // Whitespace-only text does not keep an empty Contribution alive, because
                        // it was removed just above.
                        if( bRemoveSecondLevel )
                        ndl.item(i).getParentNode().removeChild(ndl.item(i));
                    }else //has nothing after removal
                    ndl.item(i).getParentNode().removeChild(ndl.item(i));
                }
            }
        }
        // Returns the bRemove of the last first-level element processed, not whether any removal
        // happened.
        return bRemove;
    }//3. removeRecurringEvents()



    /**
     * Adds one dated Entry under Year/OPE/Contribution/Event. The Contribution and Event are
     * created when missing, and a new organization is also registered as a charity.
     */
    public final static void saveEntry(Vector vect){
        recordAdded = false;
        recordAppended = false;
        Document document = DPro.document.xmlDocument;
        String name = (String)vect.get(0);
        String contributionDate = (String)vect.get(1);
        String startDate = "";
        String endDate = "";
        String description = (String)vect.get(2);
        String miles = (String)vect.get(3);
        String flag = (String)vect.get(4);
        String otherExpenses = (String)vect.get(5);
        String pickDate = "";
        // The vector needs at least 11 elements. Index 10 is the override number, which may be
        // empty.
        String defEntry = (String)vect.elementAt(10);
        String iD = (String)vect.get(6);

        int defEntryCount = 0;

        if( defEntry.length()>0 ) defEntryCount = Integer.parseInt((String)vect.elementAt(10));

        // Index 6 must be an integer ZX, or parseInt throws before the try below.
        int xId = Integer.parseInt(iD);

        // A ZX of -1 with a positive override asks for a new ZX: one more than the largest ZX
        // among all rows loadEntries returns.
        if( xId == -1 && defEntryCount > 0 )
        {
            Vector vectEntries = loadEntries();

            // Every row's column 6 must parse as an integer here. A row with an empty ZX makes
            // parseInt throw, and nothing catches it.
            for( int i=0; i< vectEntries.size(); i++ )
                if( Integer.parseInt(String.valueOf((((Vector)vectEntries.elementAt(i))).get(6))) > xId )
                    xId = Integer.parseInt(String.valueOf((((Vector)vectEntries.elementAt(i))).get(6)));

            xId = xId + 1;
            // Starting from -1 with no rows, the result would be 0, so it is bumped to 1. With
            // existing ZX values 3 and 7 the new ZX is 8.
            if (xId == 0) xId = xId + 1;

            iD = String.valueOf(xId);
        }
        else iD = (String)vect.get(6);

        String year = "";

        // The year comes from the date's suffix. Any other year leaves it empty, and the OPE
        // lookup then finds nothing unless some Year has an empty yr.
        if( contributionDate.endsWith("2007") ) year = "2007";
        else if( contributionDate.endsWith("2008") ) year = "2008";

        try{
            NodeList ndlUsrOPE =  XPathAPI.selectNodeList(document, "//UsrAcc/Year[@yr='"+year+"']/OPE");
            if( ndlUsrOPE.getLength()>0 ){
                // The organization is matched against its escaped form, because names are stored
                // with escapeXml.
                NodeList ndlOrgIDChoice = XPathAPI.selectNodeList(ndlUsrOPE.item(0), "Contribution[@organization='"+ DProUtility.escapeXml(name)+"']");
                if( ndlOrgIDChoice.getLength()>0  ){
                    // contribDate is compared as stored text, so the same day written differently
                    // creates a second Event.
                    NodeList ndlOPEDate = XPathAPI.selectNodeList(ndlOrgIDChoice.item(0),"Event[@contribDate='" + contributionDate + "']");
                    if( ndlOPEDate.getLength()>0  ){
                        Element elemEntryNode = document.createElement("Entry");
                        elemEntryNode.setAttributeNode(document.createAttribute("description"));
                        elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                        elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                        elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                        elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                        elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                        elemEntryNode.setAttributeNode(document.createAttribute("override"));
                        elemEntryNode.setAttribute("description",DProUtility.escapeXml(description));
                        elemEntryNode.setAttribute("opeType",flag);
                        elemEntryNode.setAttribute("miles",miles);
                        // amount holds only the mileage part, with "$" stripped. The expenses are
                        // kept separately in their own attribute.
                        elemEntryNode.setAttribute("amount",((calculateMileageAmount(miles,flag)).replaceAll("\\$","")));
                        elemEntryNode.setAttribute("expenses",otherExpenses);
                        elemEntryNode.setAttribute("ZX",iD);
                        elemEntryNode.setAttribute("override",defEntry);
                        ndlOPEDate.item(0).appendChild(elemEntryNode);
                        // recordAppended is set only on this branch, where the Event already
                        // existed.
                        recordAppended = true;

                    }else if( ndlOPEDate.getLength()==0 ){
                        Element elemContribDate = document.createElement("Event");
                        elemContribDate.setAttributeNode(document.createAttribute("contribDate"));
                        elemContribDate.setAttribute("contribDate",contributionDate);
                        // The new Event is appended last, so the getLastChild call below reaches
                        // it and the Entry lands inside it.
                        ndlOrgIDChoice.item(0).appendChild(elemContribDate);
                        Element elemEntryNode = document.createElement("Entry");
                        elemEntryNode.setAttributeNode(document.createAttribute("description"));
                        elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                        elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                        elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                        elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                        elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                        elemEntryNode.setAttributeNode(document.createAttribute("override"));
                        elemEntryNode.setAttribute("description",DProUtility.escapeXml(description));
                        elemEntryNode.setAttribute("opeType",flag);
                        elemEntryNode.setAttribute("miles",miles);
                        elemEntryNode.setAttribute("amount",((calculateMileageAmount(miles,flag)).replaceAll("\\$","")));
                        elemEntryNode.setAttribute("expenses",otherExpenses);
                        elemEntryNode.setAttribute("ZX",iD);
                        elemEntryNode.setAttribute("override",defEntry);
                        // This depends on the appendChild above having just made the Event the
                        // Contribution's last child.
                        ndlOrgIDChoice.item(0).getLastChild().appendChild(elemEntryNode);
                    }
                }else if( ndlOrgIDChoice.getLength()==0 ){
                    Element elemOrgID = document.createElement("Contribution");
                    elemOrgID.setAttributeNode(document.createAttribute("organization"));
                    elemOrgID.setAttribute("organization",DProUtility.escapeXml(name));
                    // Appended last under OPE, so getLastChild finds the new Contribution and
                    // getLastChild twice finds the new Event.
                    ndlUsrOPE.item(0).appendChild(elemOrgID);
                    Element elemContribDate = document.createElement("Event");
                    elemContribDate.setAttributeNode(document.createAttribute("contribDate"));
                    elemContribDate.setAttribute("contribDate",contributionDate);
                    ndlUsrOPE.item(0).getLastChild().appendChild(elemContribDate);
                    Element elemEntryNode = document.createElement("Entry");
                    elemEntryNode.setAttributeNode(document.createAttribute("description"));
                    elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                    elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                    elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                    elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                    elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                    elemEntryNode.setAttributeNode(document.createAttribute("override"));
                    elemEntryNode.setAttribute("description",DProUtility.escapeXml(description) );
                    elemEntryNode.setAttribute("opeType",flag);
                    elemEntryNode.setAttribute("miles",miles);
                    elemEntryNode.setAttribute("amount",((calculateMileageAmount(miles,flag)).replaceAll("\\$","")) );
                    elemEntryNode.setAttribute("expenses",otherExpenses);
                    elemEntryNode.setAttribute("ZX",iD);
                    elemEntryNode.setAttribute("override",defEntry);
                    ndlUsrOPE.item(0).getLastChild().getLastChild().appendChild(elemEntryNode);
                    // Only a brand-new Contribution triggers the charity check. Existing
                    // organizations are assumed to be registered already.
                    Vector organizationName = CharityManager.getCharityNames(DPro.document.xmlDocument);
                    if(!organizationName.contains(name)){
                        // The charity record is [name, "", miles or "0.0" when empty, ""], with
                        // miles trimmed.
                        Vector vEntry = new Vector();
                        vEntry.add(name);
                        vEntry.add("");
                        if(miles.equals(""))
                            vEntry.add("0.0");
                        else
                            vEntry.add(miles.trim());
                        vEntry.add("");
                        CharityManager.addCharity(DPro.document.xmlDocument,vEntry);
                    }
                }
            }else if( ndlUsrOPE.getLength()==0 ){
                // Without an OPE for the year, nothing is written and no flag is set.
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }//1. add a new Entry()

    /**
     * Adds one RecurringEvent straight under the organization's Contribution, creating the
     * Contribution and the charity record when missing. There is no Event level, and the element
     * gets no override attribute.
     */
    public final static void addRecurringEntry(Vector vect){
        recordAdded = false;
        recordAppended = false;
        Document document = DPro.document.xmlDocument;
        String name = (String)vect.get(0);
        String contributionDate = (String)vect.get(1);
        String startDate = "";
        String endDate = "";
        String description = (String)vect.get(2);
        String miles = (String)vect.get(3);
        String flag = (String)vect.get(4);
        String otherExpenses = (String)vect.get(5);
        // The ZX at index 6 is written as given. Unlike saveEntry, no new number is allocated.
        String iD = (String)vect.get(6);
        String pickDate = "";
        String recurringStartDate = (String)vect.get(7);
        String recurringEndDate = (String)vect.get(8);
        String frequency =(String)vect.get(9);
        String defEntry = (String)vect.elementAt(10);
        String year = "";

        // The year comes from the start date's suffix, not from the date column, which for
        // recurring rows is "Recurring".
        if( recurringStartDate.endsWith("2007") ) year = "2007";
        else if( recurringStartDate.endsWith("2008") ) year = "2008";

        try{

            NodeList ndlUsrOPE =  XPathAPI.selectNodeList(document, "//UsrAcc/Year[@yr='"+year+"']/OPE");

            if( ndlUsrOPE.getLength()>0 ){
                NodeList ndlOrgIDChoice = XPathAPI.selectNodeList(ndlUsrOPE.item(0), "Contribution[@organization='"+ DProUtility.escapeXml(name)+"']");
                if( ndlOrgIDChoice.getLength()>0  ){
                    Element elemEntryNode = document.createElement("RecurringEvent");
                    elemEntryNode.setAttributeNode(document.createAttribute("startDate"));
                    elemEntryNode.setAttributeNode(document.createAttribute("endDate"));
                    elemEntryNode.setAttributeNode(document.createAttribute("frequency"));
                    elemEntryNode.setAttributeNode(document.createAttribute("description"));
                    elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                    elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                    elemEntryNode.setAttributeNode(document.createAttribute("totalMiles"));
                    elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                    elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                    elemEntryNode.setAttributeNode(document.createAttribute("totalAmount"));
                    elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                    elemEntryNode.setAttribute("startDate",recurringStartDate);
                    elemEntryNode.setAttribute("endDate",recurringEndDate);
                    elemEntryNode.setAttribute("frequency",frequency);
                    elemEntryNode.setAttribute("description",DProUtility.escapeXml(description) );
                    elemEntryNode.setAttribute("opeType",flag);
                    elemEntryNode.setAttribute("miles",miles);
                    // The derived totalMiles, amount and totalAmount are computed once here from
                    // the same dates, frequency, miles and flag. Changing any input later requires
                    // rebuilding them through updateRecurringEvent.
                    elemEntryNode.setAttribute("totalMiles",calculateTotalMiles(recurringStartDate,recurringEndDate,frequency,miles));
                    elemEntryNode.setAttribute("amount",((calculateRecurringAmount(recurringStartDate,recurringEndDate,frequency,miles,flag)).replaceAll("\\$","")) );
                    elemEntryNode.setAttribute("expenses",otherExpenses);
                    elemEntryNode.setAttribute("totalAmount",((calculateRecurringTotal(recurringStartDate,recurringEndDate,frequency,miles,flag,otherExpenses)).replaceAll("\\$","")) );
                    elemEntryNode.setAttribute("ZX",iD);
                    ndlOrgIDChoice.item(0).appendChild(elemEntryNode);
                }
                else if( ndlOrgIDChoice.getLength()==0 ){
                    Element elemOrgID = document.createElement("Contribution");
                    elemOrgID.setAttributeNode(document.createAttribute("organization"));
                    elemOrgID.setAttribute("organization",DProUtility.escapeXml(name));
                    ndlUsrOPE.item(0).appendChild(elemOrgID);
                    Element elemEntryNode = document.createElement("RecurringEvent");
                    elemEntryNode.setAttributeNode(document.createAttribute("startDate"));
                    elemEntryNode.setAttributeNode(document.createAttribute("endDate"));
                    elemEntryNode.setAttributeNode(document.createAttribute("frequency"));
                    elemEntryNode.setAttributeNode(document.createAttribute("description"));
                    elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                    elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                    elemEntryNode.setAttributeNode(document.createAttribute("totalMiles"));
                    elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                    elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                    elemEntryNode.setAttributeNode(document.createAttribute("totalAmount"));
                    elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                    elemEntryNode.setAttribute("startDate",recurringStartDate);
                    elemEntryNode.setAttribute("endDate",recurringEndDate);
                    elemEntryNode.setAttribute("frequency",frequency);
                    elemEntryNode.setAttribute("description",DProUtility.escapeXml(description) );
                    elemEntryNode.setAttribute("opeType",flag);
                    elemEntryNode.setAttribute("miles",miles);
                    elemEntryNode.setAttribute("totalMiles",calculateTotalMiles(recurringStartDate,recurringEndDate,frequency,miles));
                    elemEntryNode.setAttribute("amount",((calculateRecurringAmount(recurringStartDate,recurringEndDate,frequency,miles,flag)).replaceAll("\\$","")) );
                    elemEntryNode.setAttribute("expenses",otherExpenses);
                    elemEntryNode.setAttribute("totalAmount",((calculateRecurringTotal(recurringStartDate,recurringEndDate,frequency,miles,flag,otherExpenses)).replaceAll("\\$","")) );
                    elemEntryNode.setAttribute("ZX",iD);
                    // getLastChild is the Contribution appended just above, so the RecurringEvent
                    // lands inside it.
                    ndlUsrOPE.item(0).getLastChild().appendChild(elemEntryNode);
                    Vector organizationName = CharityManager.getCharityNames(DPro.document.xmlDocument);
                    if(!organizationName.contains(name)){
                        Vector vEntry = new Vector();
                        vEntry.add(name);
                        vEntry.add("");
                        if(miles.equals(""))
                            vEntry.add("0.0");
                        else
                            vEntry.add(miles.trim());
                        vEntry.add("");
                        CharityManager.addCharity(DPro.document.xmlDocument,vEntry);
                    }
                }
            }else if( ndlUsrOPE.getLength()==0 ){
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }//2. addRecurringEntry()


    /**
     * Returns the named attribute of the first Entry, in the given year, whose ZX equals defEntry,
     * or "" when no Entry matches.
     */
    public final static String getEntryValue(String year, String defEntry, String field){
        String valueFound = "";
        try{
            NodeList ndlEntry = XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Year[@yr='"+year+"']/OPE/Contribution/Event/Entry[@ZX='"+defEntry+"']");
            if( ndlEntry.getLength()>0 ){
                // The found Entry must carry the attribute. Reading element 0 of an empty result
                // throws, and only TransformerException is caught here.
                Vector value = DProUtility.getAttributeValues(ndlEntry.item(0),field);
                valueFound = (value.elementAt(0)).toString();
            }
        }catch(TransformerException tex){
            tex.printStackTrace();
        }
        return valueFound;
    }//3. getEntryValue()


    /**
     * Finds the ZX of the first Entry whose override equals defEntryNo, searching Year 2007 first
     * and then 2008. Returns "" when neither year has a match.
     */
    public final static String findZXByOverride(String defEntryNo){
        Document currentDocument = DPro.document.xmlDocument;
        String defEntryNoFound = "";
        try{
            NodeList ndlDefEntryNo = XPathAPI.selectNodeList(currentDocument, "//UsrAcc/Year[@yr='2007']/OPE/Contribution/Event/Entry[@override='"+defEntryNo+"']");
            if( ndlDefEntryNo.getLength()>0 ){
                defEntryNoFound = (DProUtility.getAttributeValues(ndlDefEntryNo.item(0),"ZX")).elementAt(0).toString();
            }else{
                ndlDefEntryNo = XPathAPI.selectNodeList(currentDocument, "//UsrAcc/Year[@yr='2008']/OPE/Contribution/Event/Entry[@override='"+defEntryNo+"']");
                if( ndlDefEntryNo.getLength()>0 ){
                    defEntryNoFound = (DProUtility.getAttributeValues(ndlDefEntryNo.item(0),"ZX")).elementAt(0).toString();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return defEntryNoFound;
    }//4. findZXByOverride()



    /**
     * Replaces an existing Entry found by year, organization, date and ZX. It never creates one,
     * and it returns true only when a replacement happened. ZX must be an integer and override
     * empty or an integer, or parseInt throws before the try.
     */
    public final static boolean updateEntry(Vector vect){
        // Rows reach this from saveAllRows with 11 columns. Only indexes 0 to 6 and 10 are read.
        Document document = DPro.document.xmlDocument;
        String name = (String)vect.get(0);
        String contributionDate = (String)vect.get(1);
        String description = (String)vect.get(2);
        String miles = (String)vect.get(3);
        String flag = (String)vect.get(4);
        String otherExpenses = (String)vect.get(5);
        String iD = (String)vect.elementAt(6);
        String defEntry = (String)vect.elementAt(10);
        boolean modify = false;
        int value = 0;
        String year = "";
        // The year is taken from the date's suffix, as in saveEntry.
        if( contributionDate.endsWith("2007") ) year = "2007";
        else if( contributionDate.endsWith("2008") ) year = "2008";

        int xId = Integer.parseInt(iD);
        int defEntryCount = 0;
        if( defEntry.length()>0 ) defEntryCount = Integer.parseInt(defEntry);

        // A ZX of -1 with a positive override means the caller knows the entry only by its
        // override. The real ZX is looked up, and the stored opeType and expenses replace the
        // vector's values.
        if( xId == -1 && defEntryCount > 0 )
        {
            iD = findZXByOverride(defEntry);
            flag = getEntryValue(year, iD, "opeType");
            otherExpenses = getEntryValue(year, iD, "expenses");
        }

        try{
            NodeList ndlUsrOPE =  XPathAPI.selectNodeList(document, "//UsrAcc/Year[@yr='"+year+"']/OPE");
            if( ndlUsrOPE.getLength()>0 ){
                NodeList ndlOrgIDChoice = XPathAPI.selectNodeList(ndlUsrOPE.item(0), "Contribution[@organization='"+ DProUtility.escapeXml(name)+"']");
                if( ndlOrgIDChoice.getLength()>0  ){
                    // The Event must already exist with exactly this contribDate text. Otherwise
                    // nothing is replaced and false is returned.
                    NodeList ndlOPEDate = XPathAPI.selectNodeList(ndlOrgIDChoice.item(0),"Event[@contribDate='" + contributionDate + "']");
                    if( ndlOPEDate.getLength()>0  ){
                        NodeList ndlEntryInx = XPathAPI.selectNodeList(ndlOPEDate.item(0),"Entry[@ZX='"+iD+"']");
                        if( ndlEntryInx.getLength()>0 ){
                            Element elemEntryNode = document.createElement("Entry");
                            elemEntryNode.setAttributeNode(document.createAttribute("description"));
                            elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                            elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                            elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                            elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                            elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                            elemEntryNode.setAttributeNode(document.createAttribute("override"));
                            elemEntryNode.setAttribute("description",DProUtility.escapeXml(description));
                            elemEntryNode.setAttribute("opeType",flag);
                            elemEntryNode.setAttribute("miles",miles);
                            elemEntryNode.setAttribute("amount",((calculateMileageAmount(miles,flag)).replaceAll("\\$","")));
                            elemEntryNode.setAttribute("expenses",otherExpenses);
                            elemEntryNode.setAttribute("ZX",iD);
                            elemEntryNode.setAttribute("override",defEntry);
                            // The rebuilt Entry takes the old one's position. Attributes not
                            // written here, such as any others the old Entry had, are lost.
                            ndlEntryInx.item(0).getParentNode().replaceChild(elemEntryNode,ndlEntryInx.item(0));

                            // carry the new miles over to the related non-cash events
                            updateNonCashEvents(year,  name,  defEntry, miles);

                            // and to the organization in the charities list
                            updateOrganizationMiles(name, miles);

                            // The two follow-up calls above run only when the Entry was actually
                            // replaced.
                            modify = true;
                        }
                    }
                }
            }
        }catch(TransformerException tEx){
            tEx.printStackTrace();
        }
        return modify;
    }//5. update the Entry()

    /**
     * Sets OPEmiles on every NonCash Event of the organization, in the given year, whose ZX equals
     * the value passed in. updateEntry passes the entry's override here, not its ZX.
     */
    public final static void updateNonCashEvents(String year, String name, String defExpenseValue, String miles){
        try{
            // Values are pasted into the XPath literals, so none of them may contain a single
            // quote.
            NodeList ndlEvent = XPathAPI.selectNodeList(DPro.document.xmlDocument, "//UsrAcc/Year[@yr='" + year + "']/NonCash/Contribution[@organization='"+ DProUtility.escapeXml(name)+"']/Event[@ZX='" + defExpenseValue + "']");
            for(int i=0; i<ndlEvent.getLength(); i++)
               DProUtility.setAttributeIfElement(ndlEvent.item(i),"OPEmiles",miles);
        }catch(Exception exc){
            exc.printStackTrace();
        }
    }//1. updateNonCashEvents


    /**
     * Writes miles into every Organization whose first name value equals name exactly, case
     * included, and prints the attributes before and after to standard output.
     */
    public final static void updateOrganizationMiles(String name, String miles){
        try{
                NodeList ndlOrganisationNodes = XPathAPI.selectNodeList(DPro.document.xmlDocument,"//UsrAcc/Organizations/Organization");
                System.out.println( "in modifyManageCharityMiles ndlOrganisationNodes "+ ndlOrganisationNodes.getLength());
                for(int i=0; i<ndlOrganisationNodes.getLength(); i++){
                    // Organizations are compared by their unescaped name, whereas OPE
                    // contributions are looked up with escapeXml applied.
                    if(!DProUtility.getAttributeValues(ndlOrganisationNodes.item(i),"name").get(0).toString().equals(name)) continue;
                    System.out.println("list dem.. before modifyng ......"+DProUtility.getAttributeStrings(ndlOrganisationNodes.item(i)));
                    DProUtility.setAttributeIfElement(ndlOrganisationNodes.item(i),"miles",miles);
                    System.out.println("list dem.. after modifyng ......"+DProUtility.getAttributeStrings(ndlOrganisationNodes.item(i)));
                }
        }catch(Exception exc){
            exc.printStackTrace();
        }
    }//1. updateOrganizationMiles()



    //For updating Recurring Events
    public final static boolean updateRecurringEvent(Vector vect){
        // Rebuilds the RecurringEvent found by year, organization and ZX, recomputing its derived
        // totals. Returns true only when an element was replaced, and nothing is created when none
        // matches.
        Document document = DPro.document.xmlDocument;
        String name = (String)vect.get(0);
        String description = (String)vect.get(2);
        String flag = (String)vect.get(4);
        String miles = (String)vect.get(3);
        String otherExpenses = (String)vect.get(5);
        String oPEDate = (String)vect.get(1);
        String iD = (String)vect.elementAt(6);
        String recurringStartDate = (String)vect.get(7);
        String recurringEndDate = (String)vect.get(8);
        String recurringEventFrequency = (String)vect.get(9);
        String defEntry = (String)vect.elementAt(10);
        boolean update = false;
        int value = 0;
        String year = "";

        // The year comes from the start date's suffix, as in addRecurringEntry.
        if( recurringStartDate.endsWith("2007") ) year = "2007";
        else if( recurringStartDate.endsWith("2008") ) year = "2008";

        try{
            NodeList ndlUsrOPE =  XPathAPI.selectNodeList(document, "//UsrAcc/Year[@yr='"+year+"']/OPE");
            if( ndlUsrOPE.getLength()>0 ){
                NodeList ndlOrgIDChoice = XPathAPI.selectNodeList(ndlUsrOPE.item(0), "Contribution[@organization='"+ DProUtility.escapeXml(name)+"']");
                if( ndlOrgIDChoice.getLength()>0  ){
                    // Only direct RecurringEvent children of the first matching Contribution are
                    // searched.
                    NodeList ndlRecInx = XPathAPI.selectNodeList(ndlOrgIDChoice.item(0),
                    "RecurringEvent[@ZX='"+iD+"']");

                    if( ndlRecInx.getLength()>0 ){
                        Element elemEntryNode = document.createElement("RecurringEvent");
                        elemEntryNode.setAttributeNode(document.createAttribute("startDate"));
                        elemEntryNode.setAttributeNode(document.createAttribute("endDate"));
                        elemEntryNode.setAttributeNode(document.createAttribute("frequency"));
                        elemEntryNode.setAttributeNode(document.createAttribute("description"));
                        elemEntryNode.setAttributeNode(document.createAttribute("opeType"));
                        elemEntryNode.setAttributeNode(document.createAttribute("miles"));
                        elemEntryNode.setAttributeNode(document.createAttribute("totalMiles"));
                        elemEntryNode.setAttributeNode(document.createAttribute("amount"));
                        elemEntryNode.setAttributeNode(document.createAttribute("expenses"));
                        elemEntryNode.setAttributeNode(document.createAttribute("totalAmount"));
                        elemEntryNode.setAttributeNode(document.createAttribute("ZX"));
                        elemEntryNode.setAttribute("startDate",recurringStartDate);
                        elemEntryNode.setAttribute("endDate",recurringEndDate);
                        elemEntryNode.setAttribute("frequency",recurringEventFrequency);
                        elemEntryNode.setAttribute("description",DProUtility.escapeXml(description));
                        elemEntryNode.setAttribute("opeType",flag);
                        elemEntryNode.setAttribute("miles",miles);
                        elemEntryNode.setAttribute("totalMiles",calculateTotalMiles(recurringStartDate,recurringEndDate,recurringEventFrequency,miles));
                        elemEntryNode.setAttribute("amount",((calculateRecurringAmount(recurringStartDate,recurringEndDate,recurringEventFrequency,miles,flag)).replaceAll("\\$","")));
                        elemEntryNode.setAttribute("expenses",otherExpenses);
                        elemEntryNode.setAttribute("totalAmount",((calculateRecurringTotal(recurringStartDate,recurringEndDate,recurringEventFrequency,miles,flag,otherExpenses)).replaceAll("\\$","")));
                        elemEntryNode.setAttribute("ZX",iD);
                        // The replacement keeps the position, but it has no override attribute,
                        // just like elements built by addRecurringEntry.
                        ndlRecInx.item(0).getParentNode().replaceChild(elemEntryNode,ndlRecInx.item(0));
                        update = true;
                    }
                }
            }
        }catch(TransformerException tEx){
            tEx.printStackTrace();
        }
        return update;
    }//1. update the Recurring Event()

}//end of class
