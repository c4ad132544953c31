import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NonCashPanel extends JPanel implements ItemListener,
		ActionListener, FocusListener, KeyListener, MouseListener {

	/**
	 * Output goes under the DProUtility logger name.
	 */
	static Logger logger = Logger.getLogger(DProUtility.class.getName());

	private int itemCount = 0;

	protected JTextField valueField;

	private JTextField nodeValueField;
	private JRadioButton parentNodeButton;
	private JPanel propertyPanel;

	private JPanel rootPanel;

	private TreePath viewportPath;
	private TreePath verticalPath;

	protected Vector miscItems;
	protected Vector artItems;
	protected Vector artItems2;
	protected Vector cashItems;

	private Vector digitItems;
	private Vector editableItems;

	private Vector heightValues;
	private Vector iconHeights;
	private Vector iconWidths;

	private LinkedHashMap leafMap;
	protected LinkedHashMap donationMap;

	public static int itemType = 999;

	/**
	 * Returns the panel to its initial state. The static flags, currentItem and itemType are
	 * shared by every instance, so this resets them for all panels.
	 */
	public final void reset() {
		miscItems = null;
		artItems = null;
		artItems2 = null;
		cashItems = null;
		donationMap = null;
		leafMap = null;

		propertyPanel = null;
		rootPanel = null;

		// Only the button is null-checked, so nodeValueField must exist whenever the button does.
		if (parentNodeButton != null) {
			parentNodeButton.setSelected(true);
			nodeValueField.setText("");

		}

		viewportPath = verticalPath = null;

		ready = true;
		currentItem = "";
		active = true;
		itemType = 999;

		digitItems = null;
		editableItems = null;
		heightValues = null;
		iconHeights = null;
		iconWidths = null;
		
		enabled = true;

	}

	private static String currentItem;

	public static boolean active = true;

	public static boolean ready = true;

	public static boolean enabled = true;

	/**
	 * Reports whether the first UsrAcc element has an addToOPE attribute. Returns false when no
	 * document is loaded or on any exception.
	 */
	public final boolean attributeExists() {
		try {
			if (DPro.session.xmlDocument != null) {
				// Only the first UsrAcc element is checked. If there is none, item(0) gives null
				// and the caught exception yields false.
				NamedNodeMap namedNodeMap = DPro.session.xmlDocument
						.getElementsByTagName("UsrAcc").item(0).getAttributes();
				for (int count = 0; count < namedNodeMap.getLength(); count++) {
					Node node = namedNodeMap.item(count);
					if (((Attr) node).getNodeName().equals("addToOPE")) {
						return true;
					}
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			logger.info("NonCashPanel :: attributeExists()" + e);
			return false;
		}
		return false;
	}

	/**
	 * Returns false when no document is loaded, the node is not an element, or an exception is
	 * logged.
	 */
	public final boolean setAddToOPE(String addToOPE) {

		boolean duplicateAttr = false;

		try {
			if ((DPro.session.xmlDocument == null)) {
				return false;
			} else {

				org.w3c.dom.Node Node = DPro.session.xmlDocument
						.getElementsByTagName("UsrAcc").item(0);

				duplicateAttr = attributeExists();

				if (duplicateAttr == true) {
					// attribute already present: update its value
					DProUtility.setAttributeIfElement(Node, "addToOPE", addToOPE);
					return true;
				} else {
					if (Node.getNodeType() == Node.ELEMENT_NODE) {
						Element FooNode = (Element) Node;
						Attr newAtt = DPro.session.xmlDocument
								.createAttribute("addToOPE");
						// The attribute is attached empty, and setAttribute then updates that same
						// attribute's value.
						FooNode.setAttributeNode(newAtt);
						FooNode.setAttribute("addToOPE", addToOPE);
						return true;
					} else {
						return false;
					}
				}
			}
		} catch (Exception e) {
			logger.info("NoncashPanel :: addToOPE() - " + e);
		}
		return false;
	}

}
