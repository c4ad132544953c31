/*
 * Gives a dialog a fixed, wrapping keyboard focus order taken from the array passed at
 * construction. First and default are element 0 and last is the final element. Next and previous
 * move one index forward or back with modular wrap-around. Every method ignores focusCycleRoot,
 * and the list view is used only to look up a component's position.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;

class ArrayFocusTraversalPolicy extends FocusTraversalPolicy {
    private final JDialog owner;
    private final Component[] components;
    ArrayFocusTraversalPolicy(JDialog self, Component[] components) {
        super();
        this.owner = self;
        this.components = components;
        // Arrays.asList is backed by the same array, so indexOf sees exactly the array's order.
        componentList = Arrays.asList(components);

    }
    List componentList;
    public final Component getFirstComponent(Container focusCycleRoot) {
        return components[0];
    }
    public final Component getLastComponent(Container focusCycleRoot) {
        return components[components.length - 1];
    }
    public final Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
        int componentPosition = componentList.indexOf(aComponent);
        // With length 3, position 2 wraps to 0. A component not in the array gives -1, which
        // becomes 0, so focus goes to the first element.
        componentPosition =
                (componentPosition + 1) % components.length;
        return components[componentPosition];
    }
    public final Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
        int componentPosition = componentList.indexOf(aComponent);
        // Adding the length keeps the dividend non-negative: position 0 with length 3 gives
        // (0-1+3)%3 = 2, the last element.
        componentPosition =
                (componentPosition - 1 + components.length)
                        % components.length;
        return components[componentPosition];
    }

    public final Component getDefaultComponent(Container focusCycleRoot) {
        return components[0];
    }

}
