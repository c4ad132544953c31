/*
 * Consumes every mouse click this listener receives, so listeners and handlers that check
 * isConsumed can ignore the event.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickConsumer extends MouseAdapter
{

    ClickConsumer(NonCashTreeCellEditor treecelleditor)
    {
        super();
        nCashTreeListener = treecelleditor;
    }

    public final void mouseClicked(MouseEvent mouseevent)
    {
        mouseevent.consume();
    }

    private final NonCashTreeCellEditor nCashTreeListener;
}
