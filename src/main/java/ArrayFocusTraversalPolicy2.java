/*
 * Supplies a focus order taken from a fixed array of components, and stepping wraps from the last
 * component back to the first and the other way round. Positions are looked up through a List view
 * over the same array, so the index found and the element returned refer to the same slot. The
 * first and default component is element 0, so the array must not be empty.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Arrays;
import java.util.List;

class ArrayFocusTraversalPolicy2 extends FocusTraversalPolicy {
    private final Component[] components;
    List componentList;
	private final FormFocusManager focusOwner;

    ArrayFocusTraversalPolicy2(FormFocusManager focusOwner, Component[] components) {
    	this.focusOwner=focusOwner;
        this.components = components;
        componentList      = Arrays.asList(this.components);
    }

    public final Component getFirstComponent(Container container) {
        return components[0];
    }

    public final Component getLastComponent(Container container) {
        return components[components.length - 1];
    }

    public final Component getComponentAfter(Container aContainer,
            Component aComponent) {
        // Example with 3 components: at index 2, (2 + 1) % 3 = 0 wraps to the first. A component
        // not in the array gives indexOf -1, so (−1 + 1) % 3 = 0 also returns the first.
        int i = componentList.indexOf(aComponent);
        // Returns the component after the current index circularly.
        return components[(i + 1) % components.length];
    }

    public final Component getComponentBefore(Container aContainer,
            Component aComponent) {
        // Adding the length keeps the dividend non-negative, because Java's % keeps the sign of
        // the left operand. With 3 components at index 0, (0 − 1 + 3) % 3 = 2 gives the last.
        int i = componentList.indexOf(aComponent);
        // Returns the component before the current index circularly.
        return components[(i - 1 + components.length) % components.length];
    }

    public final Component getDefaultComponent(Container aContainer) {
        return components[0];
    }
}
