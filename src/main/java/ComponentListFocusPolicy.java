/*
 * Takes a dialog's tab order from a fixed component array. Forward and backward moves step through
 * it by index and wrap at either end, and first, last and default are the array ends. The
 * container arguments are ignored, and an empty array makes every lookup fail.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Arrays;
import java.util.List;

/**
 * Focus traversal policy that is based on a list of components that define the
 * traversal cycle.
 */
class ComponentListFocusPolicy extends FocusTraversalPolicy {

    List                   asList;
    private final Component[]    components;
    private final ConfirmDialog3 owner;

    ComponentListFocusPolicy(ConfirmDialog3 owner, Component[] components) {
        this.owner = owner;
        this.components = components;
        asList = Arrays.asList(this.components);
    }

    @Override
    public final Component getFirstComponent(Container c) {
        return components[0];
    }

    @Override
    public final Component getLastComponent(Container c) {
        return components[components.length - 1];
    }

    @Override
    public final Component getComponentAfter(Container aContainer, Component aComponent) {
        // From the last of 3 components, (2 + 1) % 3 = 0 wraps to the first. A component not in
        // the list gives -1, so forward goes to index 0.
        int idx = (asList.indexOf(aComponent) + 1) % components.length;
        return components[idx];
    }

    @Override
    public final Component getComponentBefore(Container aContainer, Component aComponent) {
        int idx = asList.indexOf(aComponent);

        // Adding the length keeps the index non-negative: from index 0 with 3 components, (0 - 1 +
        // 3) % 3 = 2 picks the last. An unknown component (-1) yields index 1.
        return components[(idx - 1 + components.length) % components.length];
    }

    @Override
    public final Component getDefaultComponent(Container aContainer) {
        return components[0];
    }
}
