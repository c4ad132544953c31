/*
 * Static helpers that keep a table of deduction rows in step with an XML document whose Year
 * elements each hold an OtherD list of Entry and RecurringEntry elements. parseEntries turns those
 * elements into row Vectors. Slot 0 is category, 1 description, 2 amount, 3 a date (or a
 * start/end/frequency Vector for recurring rows), 4 the element name, 5 the ZX id, 6 "Collapse"
 * and 7 the stored total for recurring rows. sortEntries reorders rows for display, and
 * validateField checks an edited text field. updateEntryField then changes the row and, through
 * setEntryAttribute, the matching element. appendEntry, removeEntry and moveEntryToYear add,
 * delete or re-parent elements by ZX id.
 */
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MedicalAndOther {

	/**
	 * Builds the result by sorting the key values and then, for each sorted key, moving the first
	 * remaining row with that key from entries into temp. Rows are removed from the caller's
	 * vector as they are placed, so entries is consumed. Equal keys are taken in their original
	 * order, because each match is removed before the next search. For example, amounts "50",
	 * "20", "50" ascending give keys 20, 50, 50, and the two 50 rows keep their relative order.
	 */
	public static final Vector sortEntries(Vector entries,int sortCol,char order) {
		Vector temp = new Vector(entries.size());
		Vector newData = null;
		// Holds back the first row whose id is "Not defined", so it is never sorted and is
		// appended last. Removing it inside the loop is harmless only because the loop breaks
		// right after.
		for(int i=0;i<entries.size();++i) {
			Vector entry = (Vector) entries.get(i);
			if(entry.get(5).equals("Not defined")) {
				newData = entry;
				entries.removeElement(entry);
				break;
			}
		}
		// Sized after the held-back row is removed, so it has one slot per row that takes part in
		// the sort.
		Object sortedColValues[] = new Object[entries.size()];
		switch(sortCol) {
			case 4:{
				/* sorted by total amount of given entry/recurring entry.*/
				for(int j=0;j<entries.size();j++) {
					Vector temp1 = (Vector) entries.get(j);
					// Recurring rows sort by amount times occurrences, and plain rows by their
					// amount alone, so both kinds compare as Double.
					if(temp1.get(4).equals("RecurringEntry"))
						sortedColValues[j] = computeEntryTotal((Vector) temp1.get(3),(String) temp1.get(2));
					else
						sortedColValues[j] = new Double(Double.parseDouble((String) temp1.get(2)));
				}
				if(sortedColValues.length > 0)
					sortedColValues = sortValues(sortedColValues,order);
				for(int i=0;i<sortedColValues.length;i++) {
					for(int j=0;j<entries.size();j++) {
						Vector tempData = (Vector) entries.get(j);
						if(tempData.get(4).equals("RecurringEntry")) {
							Vector entryDetails = (Vector) tempData.get(3);
							// The total is recomputed here rather than cached, so it must match
							// the key computed above exactly for equals to find the row.
							if(sortedColValues[i].equals(computeEntryTotal(entryDetails,(String) tempData.get(2)))) {
								temp.add(i,tempData);
								entries.removeElement(tempData);
								break;
							}
						}
						else {
							Double amtValue = new Double(Double.parseDouble((String) tempData.get(2)));
							if(sortedColValues[i].equals(amtValue)) {
								temp.add(i,tempData);
								entries.removeElement(tempData);
								break;
							}
						}
					}
				}
				break;
			}
			// Column 2 sorts only dated plain rows, and recurring rows, which have no single date,
			// are appended afterwards in their original order.
			case 2:{
				/* sorted by contribution date.*/
				Vector recurDataList = new Vector(1);
				for(int i=0;i<entries.size();++i) {
					Vector tempData = (Vector) entries.get(i);
					if(tempData.get(4).equals("RecurringEntry")) {
						recurDataList.add(tempData);
						entries.removeElement(tempData);
						// Steps the index back because removeElement shifts the following rows
						// down one place.
						i--;
					}
				}
				Object columnValues[] = new Object[entries.size()];
				for(int i=0;i<entries.size();i++)
					columnValues[i] = MedicalAndOther.reorderDate(((Vector) entries.get(i)).get(3).toString());
				if(columnValues.length > 0)
					columnValues = sortValues(columnValues,order);
				for(int i=0;i<columnValues.length;i++) {
					for(int j=0;j<entries.size();j++) {
						Vector tempData = (Vector) entries.get(j);
						if(columnValues[i].equals(reorderDate(tempData.get(3).toString()))){
							temp.add(i,tempData);
							entries.removeElement(tempData);
							break;
						}
					}
				}
				for(int i=0;i<recurDataList.size();++i)
					temp.add(recurDataList.get(i));
				break;
			}
			case 3:{
				/* sorted by description column.*/
				for(int j=0;j<entries.size();j++)
					sortedColValues[j] = ((Vector) entries.get(j)).get(1);
				if(sortedColValues.length > 0)
					sortedColValues = sortValues(sortedColValues,order);
				for(int i=0;i<sortedColValues.length;i++) {
					for(int j=0;j<entries.size();j++) {
						Vector tempData = (Vector) entries.get(j);
						if(sortedColValues[i].equals(tempData.get(1))){
							temp.add(i,tempData);
							entries.removeElement(tempData);
							break;
						}
					}
				}
				break;
			}
			case 1:{
				/* sorted by category column.*/
				for(int j=0;j<entries.size();j++)
					sortedColValues[j] = ((Vector) entries.get(j)).get(0) ;
				if(sortedColValues.length > 0)
					sortedColValues = sortValues(sortedColValues,order);
				for(int i=0;i<sortedColValues.length;i++) {
					for(int j=0;j<entries.size();j++) {
						Vector tempData = (Vector) entries.get(j);
						if(sortedColValues[i].equals(tempData.get(0))){
							temp.add(i,tempData);
							entries.removeElement(tempData);
							break;
						}
					}
				}
				break;
			}
		}
		// Any sortCol other than 1 to 4 matches no case and leaves temp empty, so only the
		// held-back row, if any, is returned.
		if(newData != null)
			temp.add(newData);
		return temp;
	}

	public static final String reorderDate(String dateStr) {
		// Turns mm/dd/yyyy into yyyy/mm/dd. Text with fewer than two slashes makes StringTokenizer
		// throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(dateStr,"/");
		String month = st.nextToken();
		String day = st.nextToken();
		String year = st.nextToken();
		String orderedDate = year+"/"+month+"/"+day;
		return orderedDate;
	}

	/* sorts the column values ascending ('A') or descending ('D') */
	private static Object[] sortValues(Object[] col,char order) {
		// Sorts col in place and returns the same array, or null for an order other than 'A' or
		// 'D'. The type of col[0] alone picks string or natural ordering, so callers must pass a
		// non-empty array.
		Comparator insensitiveComp = String.CASE_INSENSITIVE_ORDER;
		if(order == 'A') {
			if(col[0] instanceof String)
				Arrays.sort(col,insensitiveComp);
			else
				Arrays.sort(col);
			return col;
		}
		else if(order == 'D') {
			if(col[0] instanceof String)
				Arrays.sort(col,new DescendingStringComparator());
			else
				Arrays.sort(col,Collections.reverseOrder());
			return col;
		}
		return null;
	}

	/**
	 * Total is the amount times the first value returned by countOccurrences. For example, amount
	 * "150" with a count of 12 gives 1800.0. An empty amount gives 0.0. The result is a Double so
	 * callers can compare it with equals.
	 */
	public static final Object computeEntryTotal(Vector entryDetails,String amtAttr) {
		double toReturn = 0d;
		// "$" and "," are stripped before parsing, so "$1,200" is read as 1200.
		if(amtAttr.length() > 0) {
			if(amtAttr.indexOf("$") != -1)
				amtAttr = amtAttr.replaceAll("\\$","");
			if(amtAttr.indexOf(",") != -1)
				amtAttr = amtAttr.replaceAll("\\,","");
			double recurringAmount = Double.parseDouble(amtAttr);
			/* entryDetails[0] = start date,entryDetails[1] = end date,entryDetails[2]=frequency */
			int months = 0;
			Vector timeDiff = TaxCalculator.countOccurrences((String) entryDetails.get(0),(String) entryDetails.get(1),(String) entryDetails.get(2));
			// Only the first element of the countOccurrences result is used, and it must parse as
			// an int.
			months = Integer.parseInt(timeDiff.get(0).toString());
			toReturn =  recurringAmount * months;
		}
		return new Double(toReturn);
	}

	public static final Vector parseEntries(Document doc) {
		// Expects at least two OtherD elements in document order. The one under the Year whose yr
		// is "2007" is read first, so its rows come before the other year's rows.
		NodeList yearElements = doc.getElementsByTagName("OtherD");
		NodeList elements = null;
		NodeList elements2 = null;
		int rows = 0;
		if((yearElements.item(0).getParentNode().getAttributes().getNamedItem("yr")).getNodeValue().equals("2007")) {
			elements = (yearElements.item(0)).getChildNodes();
			elements2 = (yearElements.item(1)).getChildNodes();
		}
		else {
			elements = (yearElements.item(1)).getChildNodes();
			elements2 = (yearElements.item(0)).getChildNodes();;
		}
		// Counts only element children, skipping whitespace text nodes, to size the result Vector.
		for(int j=0;j<elements.getLength();j++) {
			if(elements.item(j).getNodeType() == Node.ELEMENT_NODE)
				rows++;
		}
		for(int k=0;k<elements2.getLength();k++) {
			if(elements2.item(k).getNodeType() == Node.ELEMENT_NODE)
				rows++;
		}
		Vector toReturn = new Vector(rows);
		int count = 0;
		// On the second pass, elements is switched to the second list, and every pass reads rows
		// from elements.
		for(int i=0;i<yearElements.getLength();i++) {
			if(i==1)
				elements = elements2;
			for(int j=0;j<elements.getLength();j++) {
				// Each element child becomes one row. Amounts lose their commas here, so later
				// equality checks against typed text compare comma-free strings.
				if(elements.item(j).getNodeType() == Node.ELEMENT_NODE) {
					Vector subVector = new Vector(8);
					subVector.add(0,new String((elements.item(j).getAttributes().getNamedItem("category")).getNodeValue()));
					subVector.add(1,new String((elements.item(j).getAttributes().getNamedItem("description")).getNodeValue()));
					subVector.add(2,new String((elements.item(j).getAttributes().getNamedItem("amount")).getNodeValue().replaceAll(",","")));
					if((elements.item(j).getNodeName()).equals("RecurringEntry")) {
						Vector recurringDetails = new Vector(3);
						// Stored dates are converted to display form for the table.
						// setEntryAttribute and appendEntry convert back with toStorageFormat.
						recurringDetails.add(0,new String(DateUtil.toDisplayFormat((elements.item(j).getAttributes().getNamedItem("startDate")).getNodeValue())));
						recurringDetails.add(1,new String(DateUtil.toDisplayFormat((elements.item(j).getAttributes().getNamedItem("endDate")).getNodeValue())));
						recurringDetails.add(2,new String((elements.item(j).getAttributes().getNamedItem("frequency")).getNodeValue()));
						subVector.add(3,recurringDetails);
					}
					else
						subVector.add(3,new String(DateUtil.toDisplayFormat((elements.item(j).getAttributes().getNamedItem("contribDate")).getNodeValue())));
					subVector.add(4,new String(elements.item(j).getNodeName()));
					subVector.add(5,new String((elements.item(j).getAttributes().getNamedItem("ZX")).getNodeValue()));
					subVector.add(6,new String("Collapse"));
					// Only recurring rows get slot 7, so plain rows have seven slots and recurring
					// rows have eight.
					if((elements.item(j).getNodeName()).equals("RecurringEntry")) {
						subVector.add(7,new String((elements.item(j).getAttributes().getNamedItem("totalAmount")).getNodeValue().replaceAll(",","")));
					}
					toReturn.add(count,subVector);
					count++;
				}
			}
		}
		return toReturn;
	}

	public static final Vector parseOptions(Document doc) {
		// For each Option element, its first text child, trimmed, becomes entry i. Each Option is
		// expected to have a text child, since add(i) needs the list to already hold i entries.
		NodeList elements = doc.getElementsByTagName("Option");
		Vector toReturn = new Vector(elements.getLength());
		for(int i=0;i<elements.getLength();i++) {
			NodeList subElements = (elements.item(i)).getChildNodes();
			for(int j=0;j<subElements.getLength();j++) {
				if(subElements.item(j).getNodeType() == Node.TEXT_NODE) {
					toReturn.add(i,new String(((subElements.item(j)).getNodeValue()).trim()));
					break;
				}
			}
		}
		return toReturn;
	}

	/**
	 * Returns the index of the first element equal to val, or 6 when none matches.
	 */
	public static final int indexOfValue(Vector vec,String val) {
		for(int i=0;i<vec.size();i++) {
			if(vec.get(i).equals(val))
				return i;
		}
		return 6;
	}

	/**
	 * Finds the row whose slot 5 equals delId, changes it in memory, and then writes the change to
	 * the document unless the row is "Not defined". When recurring is true, col indexes the detail
	 * Vector (0 start, 1 end, 2 frequency). Otherwise col indexes the row itself.
	 */
	public static final void updateEntryField(Document doc,Vector vec,int col,String val,String delId,boolean recurring) {
		for(int i=0;i<vec.size();i++)	{
			Vector subVector = (Vector) vec.get(i);
			if((subVector.get(5)).equals(delId)) {
				if(recurring) {
					((Vector) subVector.get(3)).set(col,val);
					if((subVector.get(4)).equals("RecurringEntry") && !delId.equals("Not defined")) {
						Vector entryDetails = (Vector) subVector.get(3);
						if(col == 0 || col == 1) {
							/* start or end date changed; don't proceed if the date range is not accepted. */
							if(!isValidDateRange(entryDetails.get(0).toString(),entryDetails.get(1).toString()))
								break;
						}
						// The total is recomputed after the change, so a new start or end date is
						// reflected, for example amount "100" over 12 occurrences writes "1200.0".
						setEntryAttribute(doc,col,val,delId,recurring,computeEntryTotal(entryDetails,subVector.get(2).toString()).toString());
					}
				}
				else {
					// Setting the slot first means that an amount edit on a recurring row (col 2)
					// feeds the new amount into the total computed just below.
					subVector.set(col,val);
					/* the "Not defined" row is not written to the document */
					if(!delId.equals("Not defined")) {
						if((subVector.get(4)).equals("RecurringEntry"))
							setEntryAttribute(doc,col,val,delId,recurring,computeEntryTotal((Vector) subVector.get(3),subVector.get(2).toString()).toString());
						else
							setEntryAttribute(doc,col,val,delId,recurring,"");
					}
				}
				break;
			}
		}
	}

	public static final void setEntryAttribute(Document doc,int col,String val,String delId,boolean recurring,String totalAmount) {
		// Matches an Entry or RecurringEntry with this ZX under the Year whose yr is "2007" or
		// "2008". selectSingleNode returns the first match in document order.
		String xPathExpr1 = "UsrAcc/Year[@yr=\'2007\']"+"/OtherD/"+"Entry[@ZX=\'"+delId+"\']"+
							" | UsrAcc/Year[@yr=\'2007\']"+"/OtherD/"+"RecurringEntry[@ZX=\'"+delId+"\']"+" |"+
							" UsrAcc/Year[@yr=\'2008\']"+"/OtherD/"+"Entry[@ZX=\'"+delId+"\']"+
							" | UsrAcc/Year[@yr=\'2008\']"+"/OtherD/"+"RecurringEntry[@ZX=\'"+delId+"\']";
		Element e = null;
		boolean move = false;
		try {
			e = (Element) XPathAPI.selectSingleNode(doc,xPathExpr1);
			// An empty totalAmount means plain entries get no totalAmount attribute. It is written
			// before the edited attribute.
			if(!totalAmount.equals(""))
				e.setAttribute("totalAmount",totalAmount);
			// Column numbers mean different attributes for recurring and plain edits, matching the
			// slots used in updateEntryField. Columns outside those listed change nothing.
			if(recurring) {
				switch(col) {
					case 0:{
						e.setAttribute("startDate",DateUtil.toStorageFormat(val));
						move = true;
						break;
					}
					case 1:{
						e.setAttribute("endDate",DateUtil.toStorageFormat(val));
						move = true;
						break;
					}
					case 2:{
						e.setAttribute("frequency",val);
						break;
					}
				}
			}
			else {
				switch(col) {
					case 0:{
						e.setAttribute("category",val);
						break;
					}
					case 1:{
						e.setAttribute("description",val);
						break;
					}
					case 2:{
						e.setAttribute("amount",val);
						break;
					}
					case 3:{
						e.setAttribute("contribDate",DateUtil.toStorageFormat(val));
						move = true;
						break;
					}
				}
			}
			// Only date columns set move, because the year in a date decides which Year element
			// owns the entry.
			if(move) {
				/* date column changed;see if the entry has to be moved to other year's entries. */
				moveEntryToYear(doc,delId);
			}
		}
		catch(Exception e2){
			// Any failure here, including a null e when no element matches, is printed and
			// swallowed, so callers get no signal.
			e2.printStackTrace();
		}
	}

	public static final void appendEntry(Document doc,Vector newEntryData) {
		String parentNodeName = "OtherD";
		NodeList elements = doc.getElementsByTagName(parentNodeName);
		Element childElement = null;
		// Appends the new element under the first OtherD whose parent Year has a yr equal to the
		// entry's year. When no Year matches, nothing is added.
		for(int i=0;i<elements.getLength();i++) {
			if((elements.item(i).getNodeName()).equals("OtherD")) {
				String year = (elements.item(i).getParentNode().getAttributes().getNamedItem("yr")).getNodeValue();
				if(newEntryData.get(4).equals("Entry")) {
					String contribDate = (String) newEntryData.get(3);
					// The year is the text after the last slash of the display date, so mm/dd/yyyy
					// yields yyyy.
					String entryYear = contribDate.substring((contribDate.lastIndexOf("/") + 1),contribDate.length()).trim();
					if(entryYear.equals(year)) {
						childElement = doc.createElement("Entry");
						childElement.setAttributeNode(doc.createAttribute("contribDate"));
						childElement.setAttributeNode(doc.createAttribute("category"));
						childElement.setAttributeNode(doc.createAttribute("description"));
						childElement.setAttributeNode(doc.createAttribute("amount"));
						childElement.setAttributeNode(doc.createAttribute("ZX"));
						childElement.setAttribute("category",(newEntryData.get(0)).toString());
						childElement.setAttribute("description",(newEntryData.get(1)).toString());
						childElement.setAttribute("amount",(newEntryData.get(2)).toString());
						childElement.setAttribute("contribDate",DateUtil.toStorageFormat(newEntryData.get(3).toString()));
						// The new id is one above the largest id in the document, for example ids
						// 3 and 7 give 8.
						int ZX_value = Integer.parseInt((maxEntryId(doc)).toString());
						childElement.setAttribute("ZX",(new Integer(ZX_value+1)).toString());
						elements.item(i).appendChild(childElement);
						break;
					}
				}
				else {
					Vector entryDetails = (Vector) newEntryData.get(3);
					String startDate = (String) entryDetails.get(0);
					String entryYear = startDate.substring((startDate.lastIndexOf("/") + 1),startDate.length()).trim();
					if(entryYear.equals(year)) {
						childElement = doc.createElement("RecurringEntry");
						childElement.setAttributeNode(doc.createAttribute("startDate"));
						childElement.setAttributeNode(doc.createAttribute("endDate"));
						childElement.setAttributeNode(doc.createAttribute("frequency"));
						childElement.setAttributeNode(doc.createAttribute("category"));
						childElement.setAttributeNode(doc.createAttribute("description"));
						childElement.setAttributeNode(doc.createAttribute("amount"));
						childElement.setAttributeNode(doc.createAttribute("totalAmount"));
						childElement.setAttributeNode(doc.createAttribute("ZX"));
						childElement.setAttribute("category",(String) newEntryData.get(0));
						childElement.setAttribute("description",(String) newEntryData.get(1));
						childElement.setAttribute("amount",(String) newEntryData.get(2));
						// The total is computed from the display-format details before the dates
						// are converted for storage.
						childElement.setAttribute("totalAmount",computeEntryTotal(entryDetails,newEntryData.get(2).toString()).toString());
						entryDetails = (Vector) newEntryData.get(3);
						childElement.setAttribute("startDate",DateUtil.toStorageFormat(entryDetails.get(0).toString()));
						childElement.setAttribute("endDate",DateUtil.toStorageFormat(entryDetails.get(1).toString()));
						childElement.setAttribute("frequency",(String) entryDetails.get(2));
						int ZX_value = Integer.parseInt((maxEntryId(doc)).toString());
						childElement.setAttribute("ZX",(new Integer(ZX_value+1)).toString());
						elements.item(i).appendChild(childElement);
						break;
					}
				}
			}
		}
	}

	/**
	 * Collects the ZX values of every Entry and RecurringEntry under any Year and returns the
	 * largest, or 0 when there are none. Values are parsed to Integer, so "10" ranks above "9".
	 * Exceptions are swallowed.
	 */
	public static final Object maxEntryId(Document doc) {
		Integer toReturn = new Integer(0);
		String xPathExpr1 = "UsrAcc/Year"+"/OtherD/"+"Entry/@ZX";
		String xPathExpr2 = "UsrAcc/Year"+"/OtherD/"+"RecurringEntry/@ZX";
		Object nodeValues[] = null;
		int k=0;
		try {
			NodeList nodes1 = XPathAPI.selectNodeList(doc,xPathExpr1);
			NodeList nodes2 = XPathAPI.selectNodeList(doc,xPathExpr2);
			if(nodes1.getLength() == 0 && nodes2.getLength() == 0) {
				nodeValues = new Object[1];
				nodeValues[0] = new Integer(toReturn.intValue());
			}
			else {
				nodeValues = new Object[nodes1.getLength()+nodes2.getLength()];
				for(int i=0;i<nodes1.getLength();i++) {
					nodeValues[k] = new Integer(Integer.parseInt(nodes1.item(i).getNodeValue()));
					k++;
				}
				for(int j=0;j<nodes2.getLength();j++) {
					nodeValues[k] = new Integer(Integer.parseInt(nodes2.item(j).getNodeValue()));
					k++;
				}
				// Sorting descending puts the maximum at index 0.
				Arrays.sort(nodeValues,Collections.reverseOrder());
			}
		}
		catch(Exception e) {}
		toReturn = (Integer) nodeValues[0];
		return toReturn;
	}

	/**
	 * Removes only the first element child, across all OtherD lists, whose ZX equals delId. When
	 * no child matches, the document is unchanged.
	 */
	public static final void removeEntry(Document doc,String delId) {
		NodeList elements = doc.getElementsByTagName("OtherD");
		for(int i=0;i<elements.getLength();i++) {
			NodeList subElements = elements.item(i).getChildNodes();
			boolean flag = false;
			for(int j=0;j<subElements.getLength();j++) {
				/* only elements carry the ZX attribute */
				if(subElements.item(j).getNodeType() != Node.ELEMENT_NODE)
					continue;
				Node nodeAttr = subElements.item(j).getAttributes().getNamedItem("ZX");
				if(nodeAttr.getNodeValue().equals(delId)) {
					elements.item(i).removeChild(subElements.item(j));
					// The flag stops the outer loop too, because the removal already changed this
					// child list.
					flag = true;
					break;
				}
			}
			if(flag)
				break;
		}
	}

	/**
	 * Re-parents the entry under the Year named by the year in its date, when that differs from
	 * its current Year.
	 */
	public static final void moveEntryToYear(Document doc,String delId) {
		String xPathExpr = "UsrAcc/Year"+"/OtherD/"+"Entry[@ZX=\'"+delId+"\']"+
								" | UsrAcc/Year"+"/OtherD/"+"RecurringEntry[@ZX=\'"+delId+"\']";
		Node entry = null;
		try {
			entry = XPathAPI.selectSingleNode(doc,xPathExpr);
			String year = "";
			String startDate = "";
			String endDate = "";
			// Plain entries use the year of contribDate. The grandparent of the entry is its Year
			// element.
			if(((entry.getNodeName()).equals("Entry"))) {
				startDate = (entry.getAttributes().getNamedItem("contribDate")).getNodeValue();
				year = (startDate.substring((startDate.lastIndexOf("/") + 1),startDate.length())).trim();
				String year2 = (entry.getParentNode().getParentNode().getAttributes().getNamedItem("yr")).getNodeValue();
				if(year.equals(year2))
					return;	/* entry is already under its own year */
			}
			else {
				startDate = (entry.getAttributes().getNamedItem("startDate")).getNodeValue();
				year = (startDate.substring((startDate.lastIndexOf("/") + 1),startDate.length())).trim();
				endDate = (entry.getAttributes().getNamedItem("endDate")).getNodeValue();
				endDate = (endDate.substring((endDate.lastIndexOf("/") + 1),endDate.length())).trim();
				String year2 = (entry.getParentNode().getParentNode().getAttributes().getNamedItem("yr")).getNodeValue();
				if(year.equals(year2))
					return;
				// A recurring entry moves only when its start and end years are equal and differ
				// from its current Year. A range spanning two years stays where it is.
				if(!endDate.equals(year))
					return;
			}
			Element parent = (Element) entry.getParentNode();
			// The entry is detached before the target OtherD is looked up and re-attached by
			// appendChild.
			Node removeEntry = parent.removeChild(entry);
			xPathExpr = "UsrAcc/Year[@yr=\'"+year+"\']/OtherD";
			Element parent2 = (Element) XPathAPI.selectSingleNode(doc,xPathExpr);
			parent2.appendChild(removeEntry);
		}
		catch(Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Rejects the range when compareDates returns 2 or 3, and accepts every other result.
	 */
	public static final boolean isValidDateRange(String startDate,String endDate) {
		int toReturn = CashDonations.compareDates(startDate,endDate);
		if(toReturn == 2)
			return false;
		else if(toReturn == 3)
			return false;
		return true;
	}

	/**
	 * Checks an edited JTextField, chosen by its name, against the row whose id is the parent
	 * component's name. A valid change is written through updateEntryField and clears
	 * MedicalAndOtherPanel.focusedField. Each branch first returns true without writing when the
	 * value is unchanged. An empty value is accepted only for the "Not defined" row. With
	 * showMessages false, errors are silent and only the return value reports them.
	 */
	public static final boolean validateField(JComponent fieldComponent,Vector currentTabData,DPro dc,boolean showMessages,MedicalAndOtherPanel medPanel) {
		int dotCounter = 0;
		try {
			if(fieldComponent instanceof JTextField) {
				JTextField field = (JTextField) fieldComponent;
				String selDelName = field.getParent().getName();
				String field_value = (field.getText()).trim();
				if((field.getName()).equals("Description")) {
					for(int i=0;i<currentTabData.size();i++) {
						Vector subVector = (Vector) currentTabData.get(i);
						// Blank descriptions are rejected only for a real row that is found here.
						// The "Not defined" row may hold an empty description.
						if(subVector.get(5).equals(selDelName)) {
							if(!subVector.get(5).equals("Not defined")) {
								if(field_value.length() == 0) {
									if(showMessages)
										new MessageDialog(dc,true,"Error Message","Description can not be left blank",1);
									return false;
								}
							}
							if((subVector.get(1)).equals(field_value)){
								if((field.getText()).length() > 0)
									field.setCaretPosition(0);
								return true;
							}
						}
					}
					// Reached only when no row with this id held the same description, so the new
					// text is stored in slot 1.
					MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,1,field_value,selDelName,false);
					MedicalAndOtherPanel.focusedField = null;
					if((field.getText()).length() > 0)
						field.setCaretPosition(0);
					return true;
				}
				else if((field.getName()).equals("Amount")) {
					// A blank amount is stored as-is for the "Not defined" row and refused for any
					// other row.
					if(field_value.length() == 0) {
						if(!selDelName.equals("Not defined")){
							if(showMessages)
								new MessageDialog(dc,true,"Error Message","Please enter Amount Donated.",1);
							return false;
						}
						else {
							MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,2,field_value,selDelName,false);
							MedicalAndOtherPanel.focusedField = null;
							if(showMessages)
								medPanel.updateTotalLabel(selDelName);
							return true;
						}
					}
					for(int i=0;i<currentTabData.size();i++) {
						Vector subVector = (Vector) currentTabData.get(i);
						// Compares with the stored comma-free amount, so typing "1,200" over a
						// stored "1200" does not count as unchanged and is validated again.
						if(subVector.get(5).equals(selDelName) && subVector.get(2).equals(field_value)) {
							field.setText(DProUtility.formatCurrency(field_value));
							return true;
						}
					}
					if(!DProUtility.isNumeric(field_value)) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>There are some incorrect characters in"+
										"<br>the Donation Amount field. Use only"+"<br>numbers in this field.</body></html>",1);
						return false;
					}
					else {
						String amount = field_value;
						// More than one decimal point is refused, for example "1.2.3".
						for(int i=0;i<amount.length();i++) {
							if(amount.charAt(i) == '.') {
								dotCounter++;
								if(dotCounter > 1) {
									if(showMessages)
										new MessageDialog(dc,true,"Error Message","<html><body>Illegal currency format. Please enter "+
											"<br> amount in correct format.</body></html>",1);
									return false;
								}
							}
						}
						// The stripped string is what gets stored, while the field shows it
						// formatted as currency.
						String enteredAmountStr = amount.replaceAll(",","").replaceAll("\\$","");
						double entryAmt=0;
						entryAmt = Double.parseDouble(enteredAmountStr);
						if(entryAmt<=0) {
							if(showMessages)
								new MessageDialog(dc,true,"Error Message","<html><body>Please enter the value greater than $0.00 .</body></html>",1);
							return false;
						}
						else {
							// Amounts must be above zero and at most 10000000. Exactly 10000000 is
							// accepted.
							if(entryAmt>10000000) {
								if(showMessages)
								new MessageDialog(dc,true,"Error Message",
									"<html><body>DeductionPro does not accept amounts over <br>$10 million.</body></html>",1);
								return false;
							}
							else {
								MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,2,enteredAmountStr,selDelName,false);
								MedicalAndOtherPanel.focusedField = null;
								if(showMessages)
									medPanel.updateTotalLabel(selDelName);
								field.setText(DProUtility.formatCurrency(enteredAmountStr));
								return true;
							}
						}
					}
				}
				else if((field.getName()).equals("Calender")){
					for(int i=0;i<currentTabData.size();i++) {
						Vector subVector = (Vector) currentTabData.get(i);
						if(subVector.get(5).equals(selDelName)) {
							// Only plain entries have a single date in slot 3 to compare against.
							if((subVector.get(4)).equals("Entry") && (subVector.get(3)).equals(field_value)) {
								return true;
							}
						}
					}
					if(field_value.length() == 0) {
						if(selDelName.equals("Not defined")) {
							field.setText(field_value);
							MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,3,field_value,selDelName,false);
							MedicalAndOtherPanel.focusedField = null;
							return true;
						}
						else {
							if(showMessages)
								new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
													"<br>or click the calendar icon to select a date.</body></html>",1);
							return false;
						}
					}
					// An empty result or the marker "Invalid Date Range" means rejection. Any
					// other result is the date text to store.
					field_value = DProUtility.validateTaxYearDate(field_value);
					if(field_value.length() == 0) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
												"<br>or click the calendar icon to select a date.</body></html>",1);
						return false;
					}
					else if(field_value.equals("Invalid Date Range")) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>The date you entered is invalid. Enter"+
										"<br>a valid date that falls in 2007 or 2008.</body></html>",1);
						return false;
					}
					else if(field_value != null) {
						field.setText(field_value);
						MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,3,field_value,selDelName,false);
						if(!selDelName.equals("Not defined"))
							MedicalAndOther.moveEntryToYear(DPro.document.xmlDocument,selDelName);
						MedicalAndOtherPanel.focusedField = null;
						return true;
					}
				}
				else if((field.getName()).equals("StartDate")) {
					for(int i=0;i<currentTabData.size();i++) {
						Vector subVector = (Vector) currentTabData.get(i);
						if(subVector.get(5).equals(selDelName)) {
							if((subVector.get(4)).equals("RecurringEntry")) {
								Vector entryDetails = (Vector) subVector.get(3);
								// Start dates compare against slot 0 of the detail Vector.
								if((entryDetails.get(0)).equals(field_value))
									return true;
							}
						}
					}
					// Blankness is tested on the untrimmed text, so spaces alone fall through to
					// validateTaxYearDate with an empty value and are rejected there.
					if((field.getText()).length() == 0) {
						if(selDelName.equals("Not defined")) {
							field.setText(field_value);
							MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,0,field_value,selDelName,true);
							MedicalAndOtherPanel.focusedField = null;
							if(showMessages)
								medPanel.updateTotalLabel(selDelName);
							return true;
						}
						else {
							if(showMessages)
								new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
													"<br>or click the calendar icon to select a date.</body></html>",1);
							return false;
						}
					}
					field_value = DProUtility.validateTaxYearDate(field_value);
					if(field_value.length() == 0) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
												"<br>or click the calendar icon to select a date.</body></html>",1);
						return false;
					}
					else if(field_value.equals("Invalid Date Range")) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>The date you entered is invalid. Enter"+
										"<br>a valid date that falls in 2007 or 2008.</body></html>",1);
						return false;
					}
					else if(field_value != null) {
						field.setText(field_value);
						// The true flag makes column 0 index the detail Vector, so the start date
						// changes and the total is recomputed.
						MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,0,field_value,selDelName,true);
						MedicalAndOtherPanel.focusedField = null;
						if(showMessages)
							medPanel.updateTotalLabel(selDelName);
						return true;
					}
				}
				else if((field.getName()).equals("EndDate")) {
					for(int i=0;i<currentTabData.size();i++) {
						Vector subVector = (Vector) currentTabData.get(i);
						if(subVector.get(5).equals(selDelName)) {
							if((subVector.get(4)).equals("RecurringEntry")) {
								Vector entryDetails = (Vector) subVector.get(3);
								// End dates compare against slot 1 of the detail Vector.
								if((entryDetails.get(1)).equals(field_value))
									return true;
							}
						}
					}
					if((field.getText()).length() == 0) {
						if(selDelName.equals("Not defined")) {
							field.setText(field_value);
							MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,1,field_value,selDelName,true);
							MedicalAndOtherPanel.focusedField = null;
							if(showMessages)
								medPanel.updateTotalLabel(selDelName);
							return true;
						}
						else {
							if(showMessages)
								new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
													"<br>or click the calendar icon to select a date.</body></html>",1);
							return false;
						}
					}
					field_value = DProUtility.validateTaxYearDate(field_value);
					if(field_value.length() == 0) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>Please enter the date in mm/dd/yyyy format,"+
												"<br>or click the calendar icon to select a date.</body></html>",1);
						return false;
					}
					else if(field_value.equals("Invalid Date Range")) {
						if(showMessages)
							new MessageDialog(dc,true,"Error Message","<html><body>The date you entered is invalid. Enter"+
										"<br>a valid date that falls in 2007 or 2008.</body></html>",1);
						return false;
					}
					else if(field_value != null) {
						field.setText(field_value);
						// Column 1 with the recurring flag changes the end date. updateEntryField
						// rejects it if isValidDateRange refuses the new range.
						MedicalAndOther.updateEntryField(DPro.document.xmlDocument,currentTabData,1,field_value,selDelName,true);
						MedicalAndOtherPanel.focusedField = null;
						if(showMessages)
							medPanel.updateTotalLabel(selDelName);
						return true;
					}
				}
			}
		}
		catch(Exception e){
			// Any exception, such as a number that fails to parse, makes the field invalid without
			// a message.
			return false;
		}
		// Components that are not text fields, or fields with other names, are accepted unchanged.
		return true;
	}
}
