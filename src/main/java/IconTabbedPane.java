import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabbed pane whose tabs are drawn only as images: the selected tab shows the first icon, the
 * others the second, each tab sized to its image, with no borders, titles or content insets.
 * The tab strip is at least tabHeight high, the height of the caller's own label bar that lies
 * over it as the header, so the pages start below that bar.
 */
public class IconTabbedPane extends JTabbedPane {

    private Icon selectedIcon;
    private Icon tabIcon;
    private int tabHeight;

    public IconTabbedPane(Icon selectedIcon, Icon tabIcon, int tabHeight) {
        this.selectedIcon = selectedIcon;
        this.tabIcon = tabIcon;
        this.tabHeight = tabHeight;
        setUI(new IconTabbedPaneUI());
    }

    private Icon iconAt(int index) {
        return index == getSelectedIndex() ? selectedIcon : tabIcon;
    }

    private class IconTabbedPaneUI extends BasicTabbedPaneUI {

        protected int calculateTabWidth(int placement, int index, FontMetrics metrics) {
            return Math.max(iconAt(index).getIconWidth(), 0);
        }

        protected int calculateTabHeight(int placement, int index, int fontHeight) {
            return Math.max(iconAt(index).getIconHeight(), tabHeight);
        }

        protected Insets getTabAreaInsets(int placement) {
            return new Insets(0, 0, 0, 0);
        }

        protected Insets getContentBorderInsets(int placement) {
            return new Insets(0, 0, 0, 0);
        }

        protected void paintTabBackground(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected) {
            iconAt(index).paintIcon(tabPane, g, x, y);
        }

        protected void paintTabBorder(Graphics g, int placement, int index, int x, int y, int w, int h, boolean selected) {
        }

        protected void paintText(Graphics g, int placement, Font font, FontMetrics metrics, int index, String title, Rectangle textRect, boolean selected) {
        }

        protected void paintIcon(Graphics g, int placement, int index, Icon icon, Rectangle iconRect, boolean selected) {
        }

        protected void paintFocusIndicator(Graphics g, int placement, Rectangle[] rects, int index, Rectangle iconRect, Rectangle textRect, boolean selected) {
        }

        protected void paintContentBorder(Graphics g, int placement, int selectedIndex) {
        }
    }
}
