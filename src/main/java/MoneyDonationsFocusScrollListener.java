/*
 * Marks a button's focus with the scroll icons. When focus leaves, it moves the static
 * ButtonOwner.scrollPane by 30 pixels: down when focus goes to a combo box, up when it goes to a
 * text field.
 */
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

class MoneyDonationsFocusScrollListener extends FocusAdapter {
    private final ButtonOwner owner;
    MoneyDonationsFocusScrollListener(ButtonOwner owner){
        super();
        this.owner = owner;
    }

    public final void focusGained(FocusEvent e){
        ((JButton)e.getSource()).setIcon(UiResources.scrollFocusIcon);


    }

    public final void focusLost(FocusEvent e){

        ((JButton)e.getSource()).setIcon(UiResources.scrollBlurIcon);
        // getOppositeComponent can be null, for example when focus goes to another window;
        // instanceof is then false and nothing scrolls.
        if (e.getOppositeComponent() instanceof JComboBox )
        {
            // Sets the viewport position directly, with x fixed at 0, from the scroll bar's
            // current value. A value of 120 gives a view y of 150.
            ButtonOwner.scrollPane.getViewport().setViewPosition(new Point(0, ButtonOwner.scrollPane.getVerticalScrollBar().getValue() + 30));
               ((JButton)e.getSource()).setIcon(UiResources.scrollBlurIcon);}
        else if (e.getOppositeComponent() instanceof JTextField) {
            {
                ButtonOwner.scrollPane.getViewport().setViewPosition(new Point(0, ButtonOwner.scrollPane.getVerticalScrollBar().getValue() - 30));
                ((JButton)e.getSource()).setIcon(UiResources.scrollBlurIcon);}

        }

        // Runs after every focus loss, whether or not the view moved.
        ButtonOwner.scrollPane.validate();
    }

}
