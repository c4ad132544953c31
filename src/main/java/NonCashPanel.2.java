import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NonCashPanel 
					extends JPanel
					implements ItemListener, ActionListener, FocusListener, KeyListener, MouseListener{
	
	public static JPanel contentPanel;
	private JLabel titleLabel;	
	private JLabel nameLabel;
	private JLabel milesLabel;
	private JLabel statusLabel;
	private JLabel messageLabel;
	private JLabel detailLabel;
	private static JTextField valueField; 
	private JButton addButton;
	public static JPanel contentPanel2;
	private static JPanel mainPanel;
	private JPanel scrollPanel;
	public static int defaultSpacing = 10;
	private static int rowCount = 0;
	private static Vector rows;
	public static String action = "";
	private LinkedHashMap dateMap = new LinkedHashMap();
	public static JScrollPane contentScroll;
	private JButton[] buttons;
	public static boolean active = true;
	public static boolean ready = true;
	private boolean initialized = false;
	public boolean changed = false;
	
	private JPanel createRowPanel(String[] strRow, boolean odd){
		// This local panel hides the static mainPanel; the row is built on it and returned for the
		// caller to add.
		JPanel mainPanel = new JPanel();
		try{	
			mainPanel.setLayout(null);
			// defaultSpacing is both this row's y offset and the shared running total. Each row is
			// 30 high and advances it by 33, so starting from 10 rows sit at y = 10, 43, 76.
			mainPanel.setBounds(0, defaultSpacing, contentPanel.getWidth() - 45, 30);
			mainPanel.setBackground(UiResources.panelBackground);
			mainPanel.setName(strRow[3]);
			dateMap.put(strRow[3], DateUtil.formatDate(strRow[1]));
			// UiResources.count is raised to the largest numeric id (column 3) seen so far.
			if(Integer.parseInt(strRow[3]) > UiResources.count){
				UiResources.count = Integer.parseInt(strRow[3]);
			}
			JLabel titleLabel = new JLabel(strRow[0]);
			titleLabel.setBounds(5, 3, 140, 25);
			titleLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(titleLabel);
			
			String postedDate = DateUtil.formatDate(strRow[1]);
			JLabel dateLabel = new JLabel("<html><body>" + postedDate + 
																	"</body></html>");
			dateLabel.setBounds(190, 3, 100, 25);
			dateLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(dateLabel);
			
			String converted = DProUtility.formatCurrency(strRow[2]); 
			JLabel totalLabel = new JLabel("<html><body>" + converted + 
																	"</body></html>", JLabel.RIGHT);
			totalLabel.setBounds(320, 3, 100, 25);
			totalLabel.setFont(new Font("Arial", Font.PLAIN, 12));
			mainPanel.add(totalLabel);
			
			JButton editButton = new JButton(UiResources.editIcon);
			editButton.setName(strRow[3]);
			editButton.setContentAreaFilled(false);
			editButton.setBorder(null);
			
			editButton.addFocusListener(new EditFocusListener(this));
			editButton.addMouseListener(new EditMouseListener(this));
			editButton.addActionListener(new EditActionListener(this));
			editButton.setBounds(470, 3, UiResources.editIcon.getIconWidth(), 
																			UiResources.editIcon.getIconHeight());
			mainPanel.add(editButton);
		    
			JButton removeButton = new JButton(UiResources.deleteIcon);
			removeButton.setContentAreaFilled(false);
			removeButton.setBorder(null);
			removeButton.addFocusListener(new DeleteFocusListener(this));
			removeButton.addMouseListener(new IconHoverMouseListener(this));
			// The name joins title, date and id with "~", e.g. "A~B~7".
			removeButton.setName(strRow[0] + "~" + strRow[1] + "~" + strRow[3]);
			removeButton.addActionListener(new SelectButtonAction(this));
 
			removeButton.setBounds(600, 3, UiResources.deleteIcon.getIconWidth(), 
																		UiResources.deleteIcon.getIconHeight());
			mainPanel.add(removeButton);
			defaultSpacing+= 33;	
			rowCount++;
		}catch(Exception e){
			e.printStackTrace();
		}
		return mainPanel;
	}
	
	public final void clear(){
		scrollPanel = new JPanel();
		scrollPanel.setBackground(UiResources.lightBackground);
		scrollPanel.setLayout(null);
		scrollPanel.setBounds(2, 2, contentPanel.getWidth() - 45, 300);
		// This one array is reused for every row; only columns 0 to 3 (title, date, amount, id)
		// are copied in, overwriting the previous row's values.
		String[] row = new String[11];
		boolean odd;
		// dateMap is emptied here and refilled by createRowPanel, one entry per loaded row, keyed
		// by id.
		rows = loadRows("");
		dateMap.clear();
		if(rows.size() > 0){
			for(int i = 0; i < rows.size(); i++){
				if(i % 2 == 0){
					odd = false;
				}else{
					odd = true;
				}
				Vector values = (Vector)rows.get(i);
				for(int x = 0; x < values.size(); x++){
					if(x < 4){
						row[x]=""+values.get(x);
					}
				}
				mainPanel.add(createRowPanel(row, odd));
			}
			// Adds a 10-pixel bottom margin. defaultSpacing is never reset to 10 when rows exist,
			// so the caller must reset it first, as removeRow does.
			defaultSpacing+=10;
		}else{
			// With no rows the spacing is 0, so the preferred height is just the fixed 175 allowed
			// for the empty-state panel.
			defaultSpacing = 0;
		}
	}
	
	public static final void updateLayout(){
		int height =  ScreenSize.contentSize.height - 150;
		// 50 pixels of room under the last row, or 175 when contentPanel2 is showing.
		int prefHeight = defaultSpacing + 50;
		if(contentPanel2.isVisible()){
			prefHeight = defaultSpacing + 175;
		}
	   	if(height > contentScroll.getVerticalScrollBar().getValue()){
			contentScroll.setBounds(26, 76, 746, height);
			mainPanel.setPreferredSize(new Dimension(728, prefHeight));
			contentScroll.setPreferredSize(new Dimension(746, prefHeight));
		}else{
			contentScroll.setBounds(26, 76, 763, height);
			mainPanel.setPreferredSize(new Dimension(745, prefHeight));
			contentScroll.setPreferredSize(new Dimension(763, prefHeight));
		}
	}
	
	public final JScrollPane createScrollPane(){
		initialized = false;
		active = true;
		// mainPanel must exist before clear(), which adds the row panels to it.
		mainPanel = new JPanel();
		mainPanel.setBackground(UiResources.lightBackground);
		mainPanel.setLayout(null);
		clear();
		mainPanel.add(buildHeaderPanel(0, "", true));
	
		contentScroll = new JScrollPane();
		contentScroll.setBounds(26, 76, contentPanel.getWidth() - 40, 
						contentPanel.getHeight() - 90);
		contentScroll.setAutoscrolls(true);
		// rows is the vector that clear() just loaded.
		if(rows.size() > 0){
			addButton.setEnabled(true);
			contentPanel2.setVisible(false);
			mainPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 56, defaultSpacing + 50));
			contentScroll.setPreferredSize(new Dimension(contentPanel.getWidth() - 40, defaultSpacing + 50));
		}else{
			addButton.setEnabled(false);
			contentPanel2.setVisible(true);
			mainPanel.setPreferredSize(new Dimension(contentPanel.getWidth() - 56, defaultSpacing + 175));
			contentScroll.setPreferredSize(new Dimension(contentPanel.getWidth() - 40, defaultSpacing + 175));
		}
		
		contentScroll.setViewportBorder(new LineBorder(new Color(102,102,102), 1));
		contentScroll.getViewport().add(mainPanel);
		contentScroll.setBackground(UiResources.lightBackground);
		contentScroll.getVerticalScrollBar().setValue(
					contentScroll.getVerticalScrollBar().getMaximum());
		JScrollBar bar = contentScroll.getVerticalScrollBar();
		bar.setValue(bar.getMaximum());
		contentScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		contentScroll.setBorder(null);
		updateLayout();
		return contentScroll;
	}
	
	public final void removeEntries(String xmlNode, String ZX){
		NodeList charityNode = DPro.store.xmlDocument.getElementsByTagName(xmlNode);
		NodeList organizationNode = null;
		if(ZX == null){
			return;
		}
		String date = (String)dateMap.get(ZX);
		// An id with no listed row falls back to the typed date, but only when changed is set.
		if(changed && date == null ) date = valueField.getText().trim();

		// entries dated 2007 live under the first node, all others under the second
		if (date != null ){
			if(date.endsWith("2007")){
				organizationNode = charityNode.item(0).getChildNodes(); 
			}else{
				organizationNode = charityNode.item(1).getChildNodes(); 
			}
		}
		// With no date there is no year to pick a node by, so nothing is removed.
		if(organizationNode == null)return;

		String value = "";
		String dateValue = "";
		int index = 0;
		for (int x = 0; x < organizationNode.getLength(); x++)	{		
			if (organizationNode.item(x).getNodeType() == Node.ELEMENT_NODE){			
				boolean removed = false;
				NodeList child = organizationNode.item(x).getChildNodes();
				for(int y = 0; y < child.getLength(); y++){
					if(child.item(y).getNodeType() == Node.ELEMENT_NODE){
						removed = false;
						dateValue = DProUtility.getAttributeValues(child.item(y), "contribDate").elementAt(
								0).toString();
						NamedNodeMap map = child.item(y).getAttributes();
						for(int z = 0; z < map.getLength(); z++){
							Attr attr = (Attr) map.item(z);
							// Only a child whose ZX attribute equals the given id is removed;
							// value keeps its organization's name.
							if(attr.getNodeName().equals("ZX")){
								if(attr.getNodeValue().equals(ZX)){
									child.item(y).getParentNode().removeChild(child.item(y));
									value = DProUtility.getAttributeValues(organizationNode.item(x), 
											"organization").elementAt(0).toString();
									removed = true;
								}
							}
						}
					}
				}
				// An organization left without element children is removed as well.
				if(removed){
					if(!organizationNode.item(x).hasChildNodes()){
						organizationNode.item(x).getParentNode().removeChild(
								organizationNode.item(x));
					}else{
						// drop non-element children; remove the organization if no element is left
						NodeList subChild = organizationNode.item(x).getChildNodes();
						boolean delete = true;
						for(int y = 0; y < subChild.getLength(); y++){
							if(subChild.item(y).getNodeType() == Node.ELEMENT_NODE){
									delete = false;
							}else{
									subChild.item(y).getParentNode().removeChild(subChild.item(y));
							}
						}
						if(delete){
								organizationNode.item(x).getParentNode().removeChild(
										organizationNode.item(x));
						}
					}
				}
			}
		}
		// "-1" means no linked expense id, so no expense entries are removed.
		String zxId = "-1";
		if(ZX != null && !ZX.equals("")){
			zxId = ExpensesAndMileage.findZXByOverride(ZX);
		}
		
		// Linked expense entries are removed only for an explicit "Delete" action, or when changed
		// and ready are both set.
		if(!zxId.equals("-1") && (action.equals("Delete") || (changed && ready))){
			NodeList expenses = DPro.store.xmlDocument.getElementsByTagName("OPE");
			// date is non-null here, since a null date already returned above.
			if(date.endsWith("2007")){
				ExpensesAndMileage.removeEntriesByZX(expenses.item(0), zxId);
			}else{
				ExpensesAndMileage.removeEntriesByZX(expenses.item(1), zxId);
			}
		}
		// The totals table is rebuilt so it reflects the removed entries.
		DPro.instance.totalTable =
			DProTotalTable.getInstance(DPro.instance);
		DPro pro = DPro.instance;
		DPro.contentPanel.repaint();
	}
	
	private void removeRow(JButton button){
		String name = button.getName();
		mainPanel.remove(button.getParent());
		removeEntries("NonCash", name);
		// Resetting to 10 makes the rebuilt list start again at the top.
		defaultSpacing = 10;
		contentPanel.remove(contentScroll);
		contentPanel.add(createScrollPane());
		this.repaint();
	}
	
	
}
