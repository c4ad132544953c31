/*
 * Marks a button's focus with the scroll icons. When focus leaves, it moves the vertical scroll
 * bar of the static ExpensesMileagePanel.scrollPane by 30: down toward a combo box, up toward a
 * text field.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

class ScrollOnFocusListener extends FocusAdapter {
    private final ExpensesMileagePanel owner;
    ScrollOnFocusListener(ExpensesMileagePanel owner){
        super();
        this.owner = owner;
    }

    public final void focusGained(FocusEvent e){
        ((JButton)e.getSource()).setIcon(UiResources.scrollFocusIcon);


    }

    public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.scrollBlurIcon);
        if (e.getOppositeComponent() instanceof JComboBox )
        {   ExpensesMileagePanel.scrollPane.getVerticalScrollBar().setValue(ExpensesMileagePanel.scrollPane.getVerticalScrollBar().getValue() + 30);}
        else if (e.getOppositeComponent() instanceof JTextField) {
            ExpensesMileagePanel.scrollPane.getVerticalScrollBar().setValue(ExpensesMileagePanel.scrollPane.getVerticalScrollBar().getValue() - 30);
        }
        // Runs after every focus loss, even when no scrolling happened.
        ExpensesMileagePanel.scrollPane.validate();
    }

}
