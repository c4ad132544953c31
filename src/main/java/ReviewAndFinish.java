/*
 * Provides a single shared four-tab panel (export, IRS form, reports, finished) whose visible tab
 * strip is a row of image labels. A label click sets the tabbed pane's selected index. The
 * resulting change event in stateChanged updates the label images, installs that tab's singleton
 * panel in place of its placeholder and moves focus into it. Hover and exit handlers only swap
 * label images and cursors. getInstance builds the panel once, and later calls reset it to the
 * first tab through refresh.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ReviewAndFinish extends JPanel
    implements ChangeListener, MouseListener
{

    private JPanel parentPanel;
    private JLabel tabLabel0;
    private JLabel tabLabel1;
    private JLabel tabLabel2;
    private JLabel barLabel;
    private JLabel tabLabel3;
    private JFrame frame;
    private JTabbedPane mainTabbedPane;
    private ImageIcon tabBarIcon;
    private String formName;
    /**
     * Static so other code can reach the tab pane; it is assigned by the constructor, which
     * getInstance runs only once.
     */
    public static JTabbedPane tabbedPane;
    public static ReviewAndFinish instance;

    /**
     * The arguments are used only on the first call; later calls ignore them and reset the
     * existing panel to the first tab.
     */
    public static final ReviewAndFinish getInstance(JFrame jframe, JTabbedPane jtabbedpane, JPanel jpanel)
    {
        if(instance == null)
        {
            instance = new ReviewAndFinish(jframe, jtabbedpane, jpanel);
        } else
        {
            instance.refresh();
        }
        return instance;
    }

    public final void refresh()
    {
        // If another tab was selected, this fires stateChanged, which updates the labels; when
        // index 0 is already selected, no event fires.
        tabbedPane.setSelectedIndex(0);
        // After the reset only the index 0 branch can match, which re-installs the export panel.
        switch(tabbedPane.getSelectedIndex())
        {
        case 0:
            tabbedPane.setComponentAt(0, ExportToTaxCut.getInstance(frame, mainTabbedPane, parentPanel));
            break;

        case 1:
            tabbedPane.setComponentAt(1, IRSForm8283.getInstance(frame, mainTabbedPane, parentPanel, formName));
            break;

        case 2:
            tabbedPane.setComponentAt(2, Reports.getInstance(frame, mainTabbedPane, parentPanel));
            break;

        case 3:
            tabbedPane.setComponentAt(3, Finished.getInstance(frame, mainTabbedPane, parentPanel));
            break;
        }
        // the frame is expected to be the main window
        DPro pro = (DPro) frame;
        // Repaints the main window's content panel so the swapped-in tab content is drawn.
        DPro.contentPanel.repaint();
    }

    /**
     * The first addTab below selects index 0 and fires stateChanged before createTabBar has
     * created the labels, which is why case 0 of stateChanged checks tabLabel0 for null.
     */
    private ReviewAndFinish(JFrame jframe, JTabbedPane jtabbedpane, JPanel jpanel)
    {
        formName = "ReviewAndFinish";
        frame = jframe;
        mainTabbedPane = jtabbedpane;
        parentPanel = jpanel;
        tabBarIcon = UiResources.tabBarIcon;
        // The tabs get blank icons, and the row of labels from createTabBar provides the clickable
        // tab images. The last argument matches the tab bar panel height: tab image height plus 5.
        tabbedPane = new IconTabbedPane(new ImageIcon(""), new ImageIcon(""), UiResources.tab0Selected.getIconHeight() + 5);
        tabbedPane.addChangeListener(this);
        setBackground(new Color(192, 192, 196));
        setBorder(null);
        setLayout(null);
        tabbedPane.addTab("exporttotaxcut", new ImageIcon(""), ExportToTaxCut.getInstance(jframe, jtabbedpane, jpanel));
        // Tabs 1 to 3 hold empty placeholders until stateChanged replaces them with their
        // singleton panels when each is first selected.
        tabbedPane.addTab("irsform", new ImageIcon(""), new JPanel());
        tabbedPane.addTab("reports", new ImageIcon(""), new JPanel());
        tabbedPane.addTab("finished", new ImageIcon(""), new JPanel());
        tabbedPane.setBounds(0, 4, ScreenSize.contentSize.width, ScreenSize.contentSize.height - 20);
        tabbedPane.setSelectedIndex(0);
        tabbedPane.setBorder(null);
        // With a null layout, components added earlier are painted on top, so the tab bar added
        // first overlays the top of the tabbed pane.
        add(createTabBar());
        add(tabbedPane);
    }

    /**
     * Fired whenever the selected index changes, from label clicks or refresh. For each index it
     * marks that label as selected, swaps in the tab's shared panel and calls that panel's focus
     * helper.
     */
    public final void stateChanged(ChangeEvent e)
    {
        switch(tabbedPane.getSelectedIndex())
        {
        case 0:
            // tabLabel0 is null only during the first addTab in the constructor. The other
            // branches have no check, because no other index is selected during construction.
            if(tabLabel0 != null)
            {
                tabLabel0.setIcon(UiResources.tab0Selected);
                tabLabel1.setIcon(UiResources.tab1Normal);
                tabLabel2.setIcon(UiResources.tab2Normal);
                tabLabel3.setIcon(UiResources.tab3Normal);
            }
            tabbedPane.setComponentAt(0, ExportToTaxCut.getInstance(frame, mainTabbedPane, parentPanel));
            break;

        case 1:
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Selected);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Normal);
            tabbedPane.setComponentAt(1, IRSForm8283.getInstance(frame, mainTabbedPane, parentPanel, formName));
            IRSForm8283.focusFirstName();
            break;

        case 2:
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Selected);
            tabLabel3.setIcon(UiResources.tab3Normal);
            tabbedPane.setComponentAt(2, Reports.getInstance(frame, mainTabbedPane, parentPanel));
            Reports.requestComboFocus();
            break;

        case 3:
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Selected);
            tabbedPane.setComponentAt(3, Finished.getInstance(frame, mainTabbedPane, parentPanel));
            Finished.requestRatingFocus();
            break;
        }
        // the frame is expected to be the main window
        DPro pro = (DPro) frame;
        DPro.contentPanel.repaint();
    }

    /**
     * Builds the strip: the four tab labels then a filler bar image, laid out left to right with
     * no gaps. The outer panel is as tall as the tab images plus 5 pixels, and each tab label gets
     * this object as its mouse listener.
     */
    public final JPanel createTabBar()
    {
        JPanel panel = new JPanel();
        panel.setBounds(0, 1, ScreenSize.contentSize.width, UiResources.tab0Selected.getIconHeight() + 5);
        panel.setBackground(new Color(190, 190, 195));
        JPanel panel1 = new JPanel();
        panel1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        tabLabel0 = new JLabel(UiResources.tab0Selected);
        tabLabel1 = new JLabel(UiResources.tab1Normal);
        tabLabel2 = new JLabel(UiResources.tab2Normal);
        barLabel = new JLabel(tabBarIcon);
        tabLabel3 = new JLabel(UiResources.tab3Normal);
        // FlowLayout sizes children from their preferred size, so at layout this size is replaced
        // by the icon's size.
        tabLabel3.setSize(new Dimension(100, 20));
        barLabel.setBackground(new Color(192, 192, 196));
        tabLabel0.setBorder(null);
        tabLabel1.setBorder(null);
        tabLabel2.setBorder(null);
        tabLabel3.setBorder(null);
        barLabel.setBorder(null);
        tabLabel0.addMouseListener(this);
        tabLabel1.addMouseListener(this);
        tabLabel2.addMouseListener(this);
        tabLabel3.addMouseListener(this);
        panel1.add(tabLabel0);
        panel1.add(tabLabel1);
        panel1.add(tabLabel2);
        panel1.add(tabLabel3);
        panel1.add(barLabel);
        panel.add(panel1);
        return panel;
    }

    /**
     * Sets the label images at once and then changes the selection, which triggers stateChanged to
     * install the content. Clicking the tab that is already selected fires no change event, so its
     * content is not re-installed.
     */
    public final void mouseClicked(MouseEvent e)
    {
        if(e.getComponent() == tabLabel0)
        {
            tabLabel0.setIcon(UiResources.tab0Selected);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Normal);
            tabbedPane.setSelectedIndex(0);
        }
        if(e.getComponent() == tabLabel1)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Selected);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Normal);
            tabbedPane.setSelectedIndex(1);
        }
        if(e.getComponent() == tabLabel2)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Selected);
            tabLabel3.setIcon(UiResources.tab3Normal);
            tabbedPane.setSelectedIndex(2);
        }
        if(e.getComponent() == tabLabel3)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Selected);
            tabbedPane.setSelectedIndex(3);
        }
        // The filler bar image is reset after each mouse event on a tab label.
        barLabel.setIcon(tabBarIcon);
    }

    /**
     * The selected tab keeps its selected image on hover; only unselected tabs show the hover
     * image.
     */
    public final void mouseEntered(MouseEvent e)
    {
        if(e.getComponent() == tabLabel0)
        {
            tabLabel0.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if(tabbedPane.getSelectedIndex() != 0)
            {
                tabLabel0.setIcon(UiResources.tab0Hover);
            } else
            {
                tabLabel0.setIcon(UiResources.tab0Selected);
            }
        }
        if(e.getComponent() == tabLabel1)
        {
            tabLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if(tabbedPane.getSelectedIndex() != 1)
            {
                tabLabel1.setIcon(UiResources.tab1Hover);
            } else
            {
                tabLabel1.setIcon(UiResources.tab1Selected);
            }
        }
        if(e.getComponent() == tabLabel2)
        {
            tabLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if(tabbedPane.getSelectedIndex() != 2)
            {
                tabLabel2.setIcon(UiResources.tab2Hover);
            } else
            {
                tabLabel2.setIcon(UiResources.tab2Selected);
            }
        }
        if(e.getComponent() == tabLabel3)
        {
            tabLabel3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            if(tabbedPane.getSelectedIndex() != 3)
            {
                tabLabel3.setIcon(UiResources.tab3Hover);
            } else
            {
                tabLabel3.setIcon(UiResources.tab3Selected);
            }
        }
        barLabel.setIcon(tabBarIcon);
    }

    /**
     * On exit, each tab returns to the image its selection state calls for, undoing the hover
     * image.
     */
    public final void mouseExited(MouseEvent e)
    {
        if(e.getComponent() == tabLabel0)
        {
            tabLabel0.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if(tabbedPane.getSelectedIndex() != 0)
            {
                tabLabel0.setIcon(UiResources.tab0Normal);
            } else
            {
                tabLabel0.setIcon(UiResources.tab0Selected);
            }
        }
        if(e.getComponent() == tabLabel1)
        {
            tabLabel1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if(tabbedPane.getSelectedIndex() != 1)
            {
                tabLabel1.setIcon(UiResources.tab1Normal);
            } else
            {
                tabLabel1.setIcon(UiResources.tab1Selected);
            }
        }
        if(e.getComponent() == tabLabel2)
        {
            tabLabel2.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if(tabbedPane.getSelectedIndex() != 2)
            {
                tabLabel2.setIcon(UiResources.tab2Normal);
            } else
            {
                tabLabel2.setIcon(UiResources.tab2Selected);
            }
        }
        if(e.getComponent() == tabLabel3)
        {
            tabLabel3.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if(tabbedPane.getSelectedIndex() != 3)
            {
                tabLabel3.setIcon(UiResources.tab3Normal);
            } else
            {
                tabLabel3.setIcon(UiResources.tab3Selected);
            }
        }
        barLabel.setIcon(tabBarIcon);
    }

    public final void mousePressed(MouseEvent mouseevent)
    {
    }

    /**
     * Runs before mouseClicked for the same press, so it re-applies images for the selection as it
     * stood before the click; mouseClicked then moves the selected image.
     */
    public final void mouseReleased(MouseEvent mouseevent)
    {
        if(tabbedPane.getSelectedIndex() == 0)
        {
            tabLabel0.setIcon(UiResources.tab0Selected);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Normal);
        }
        if(tabbedPane.getSelectedIndex() == 1)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Selected);
            tabLabel2.setIcon(UiResources.tab2Normal);
        }
        if(tabbedPane.getSelectedIndex() == 2)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Selected);
        }
        if(tabbedPane.getSelectedIndex() == 3)
        {
            tabLabel0.setIcon(UiResources.tab0Normal);
            tabLabel1.setIcon(UiResources.tab1Normal);
            tabLabel2.setIcon(UiResources.tab2Normal);
            tabLabel3.setIcon(UiResources.tab3Selected);
        }
        barLabel.setIcon(tabBarIcon);
    }

}
