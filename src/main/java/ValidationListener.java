/*
 * Listener contract: validate checks an ItemFilterContext and returns a boolean.
 */
import java.util.EventListener;

interface ValidationListener extends EventListener {

    public boolean validate(ItemFilterContext context);
}
